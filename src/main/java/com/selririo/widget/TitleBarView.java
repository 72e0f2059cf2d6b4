/*
 * Title bar built from an inflated layout holding a left image button, a right text button inside
 * a container, and a center title. Clicks on both buttons go to one BtnClickListener, dispatched
 * by view id; the right container starts invisible until setRightBtnVisable shows it.
 */
package com.selririo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selririo.meimei.lichengkongjian.R;

public class TitleBarView extends RelativeLayout implements View.OnClickListener {
    private ImageView btnLeft;
    private TextView btnRight;
    public LinearLayout ll_left;
    public RelativeLayout ll_right;
    private TextView tv_center;
    private BtnClickListener listener;

    /**
     * This constructor also runs init, so the child fields are set up for the setters.
     */
    public TitleBarView(Context context) {
        super(context);
        init(context);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflating with this as root attaches the layout's views directly, so the findViewById
     * lookups below find them; every setter relies on these fields.
     */
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.cusview_titlebar, this);
        btnLeft = (ImageView) findViewById(R.id.btn_titlebar_left);
        btnRight = (TextView) findViewById(R.id.btn_titlebar_right);
        tv_center = (TextView) findViewById(R.id.tv_center);
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        ll_right = (RelativeLayout) findViewById(R.id.ll_right);
        hideRight();

    }

    /**
     * INVISIBLE hides the right area but keeps its space in the layout, unlike GONE in
     * setRightBtnVisable(false).
     */
    private void hideRight() {
        ll_right.setVisibility(View.INVISIBLE);
    }

    /**
     * Click handlers are attached only here, so the buttons do nothing until a listener is set;
     * onClick calls it without a null check, so pass a non-null listener.
     */
    public void setTitleBarListener(BtnClickListener listener) {
        this.listener = listener;
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_titlebar_left:
                listener.leftClick();
                break;

            case R.id.btn_titlebar_right:
                listener.rightClick();
                break;
            default:
                break;
        }
    }

    public interface BtnClickListener {
        public void leftClick();

        public void rightClick();
    }

    /**
     * GONE, not INVISIBLE, so a hidden left button gives up its space.
     */
    public void setLeftBtnVisable(boolean visable) {
        if (visable) {
            btnLeft.setVisibility(View.VISIBLE);
        } else {
            btnLeft.setVisibility(View.GONE);
        }
    }

    public ImageView getLeftBtn() {
        return btnLeft;
    }

    /**
     * Shows or hides the whole right container, not just its text button.
     */
    public void setRightBtnVisable(boolean visable) {
        if (visable) {
            ll_right.setVisibility(View.VISIBLE);
        } else {
            ll_right.setVisibility(View.GONE);
        }

    }

    /**
     * 设置右边按钮文字
     */
    public void setRightText(String text) {
        btnRight.setText(text);
    }

    /**
     * 获取右边按钮文字
     */
    public String getRightText() {
        return btnRight.getText().toString();
    }


    public RelativeLayout getRightBtn() {
        return ll_right;
    }

    public void setCenterName(String name) {
        tv_center.setText(name);
    }
}
