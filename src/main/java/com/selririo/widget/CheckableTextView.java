/*
 * A TextView that works as a checkable toggle. Each click flips its state, swaps background and
 * text color to match, and reports the new state to an optional listener.
 */
package com.selririo.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.selririo.meimei.lichengkongjian.R;

public class CheckableTextView extends TextView implements Checkable{


    private OnCheckedChangeListener mOnCheckedChangeListener;

    public CheckableTextView(Context context) {
        super(context);
        initView();
    }

    public CheckableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CheckableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    /**
     * Registered by every constructor, so a click listener a caller sets later replaces the
     * toggling.
     */
    private void initView(){
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CheckableTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }


    private boolean check;

    @Override
    public void setChecked(boolean checked) {
        // Updates the flag and look only; the listener is not called, so setting state from code
        // does not echo back.
        this.check=checked;
        if (checked){
            setBackground(getResources().getDrawable(R.drawable.checkable_tv_bg));
            setTextColor(getResources().getColor(R.color.text_red));
        }else {
            setBackground(getResources().getDrawable(R.drawable.price_edit_bg));
            setTextColor(getResources().getColor(R.color.text_grey));
        }
    }

    @Override
    public boolean isChecked() {
        return check;
    }

    @Override
    public void toggle() {
        // The state changes first, so the listener receives the new value.
        setChecked(!check);
        if (mOnCheckedChangeListener != null){
            mOnCheckedChangeListener.onChecked(check);
        }
    }


    public interface OnCheckedChangeListener{
        void onChecked(boolean isCheck );
    }

    public OnCheckedChangeListener getOnCheckedChangeListener() {
        return mOnCheckedChangeListener;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.mOnCheckedChangeListener = onCheckedChangeListener;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        // Changes the flag without changing background or colors, unlike setChecked.
        this.check = check;
    }
}
