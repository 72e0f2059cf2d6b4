/*
 * Chooses its layout from the login state each time the view is created: the person-center layout
 * when App.user is logged in, the login layout otherwise. initResourceID just returns that choice,
 * and initView does nothing further with the inflated view.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selririo.inter.InterFragment;
import com.selririo.meimei.lichengkongjian.App;
import com.selririo.meimei.lichengkongjian.R;

public class MineFragment extends InterFragment implements View.OnClickListener {

    int layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (App.user.getLoginState()) {
            layout = R.layout.fragment_personcenter;
        } else
        {
            layout = R.layout.fragment_login;
        }
        // layout must be set before this call, because initResourceID returns the field, which is
        // 0 until assigned.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int initResourceID() {
        return layout;
    }


    @Override
    protected void initView() {

    }

}
