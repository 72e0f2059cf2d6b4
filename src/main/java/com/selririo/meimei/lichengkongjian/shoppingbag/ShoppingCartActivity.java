/*
 * Shopping cart screen that only supplies the activity_shopping_cart layout; its initView sets
 * nothing up.
 */
package com.selririo.meimei.lichengkongjian.shoppingbag;

import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.R;

/**
 * 购物车
 */
public class ShoppingCartActivity extends InterActivity {

    @Override
    protected int initContentView() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    protected void initView() {

    }


}
