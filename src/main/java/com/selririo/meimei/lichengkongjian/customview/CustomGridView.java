/*
 * Lays out the names in data as a grid of TextViews, xCount (4) per row, built once just before
 * the first draw. The constructor registers a one-shot pre-draw listener that removes itself and
 * calls initView, so setData has to be called before the view is first drawn. Returning false
 * skips that frame so the new children are laid out before drawing. Each row is a horizontal
 * LinearLayout with weight 1, and each cell has weight 1, so rows share the height and cells share
 * the width.
 */
package com.selririo.meimei.lichengkongjian.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.responsebean.CategoryListResponseBean;

import java.util.List;

public class CustomGridView extends LinearLayout{
    public int xCount;
    public int yCount;
    public  List<CategoryListResponseBean.DataBean.ListBean> data;
    public boolean leftShow;
    public boolean isResetRightViewWidth=true;
    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        xCount=4;
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                initView();
                return false;
            }
        });
    }
    private void initView() {
        this.setOrientation(VERTICAL);
        // Rounds up. For example, 10 items with 4 columns give 3 rows, and the last row holds 2
        // cells.
        if (data.size()%xCount==0){
            yCount=data.size()/xCount;
        }else {
            yCount=data.size()/xCount+1;
        }
        for (int i = 0;i<yCount;i++){
            LinearLayout ll_line=new LinearLayout(getContext());
            LayoutParams lp1=new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0);
            lp1.weight=1;
            ll_line.setBackgroundColor(getResources().getColor(R.color.point_grey));
            ll_line.setOrientation(HORIZONTAL);
            ll_line.setLayoutParams(lp1);
            addView(ll_line);
            for (int j = 0;j<xCount;j++){
                // Cells are filled row by row at index i*xCount+j. The loop stops at the end of
                // data in a last, partial row.
                if (xCount*i+j>=data.size()){
                    break;
                }
                LayoutParams lp=new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.weight=1;
                TextView tv=new TextView(getContext());
                tv.setText(data.get(i*xCount+j).getName());
                tv.setTextColor(getResources().getColor(R.color.text_black));
                tv.setGravity(Gravity.CENTER);
                tv.setLayoutParams(lp);
                ll_line.addView(tv);
            }
        }
    }
    public int right_widht,right_height;

    public void setData(List<CategoryListResponseBean.DataBean.ListBean> data) {
        this.data = data;
    }
}
