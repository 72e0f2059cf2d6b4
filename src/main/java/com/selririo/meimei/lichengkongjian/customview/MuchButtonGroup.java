/*
 * A horizontal RadioGroup filled with one inflated button per type code, labelled and tagged from
 * OrderListUtils.getStringFromType, whose result gives the text at index 0 and a numeric tag at
 * index 1. The one-argument addButton wires each RadioButton to this group's onClick, which passes
 * the tag to a MuchButtonClickedListener; the two-argument form wires each wrapper layout to a
 * ViewConfig instead. Each addButton call removes the earlier buttons first.
 */
package com.selririo.meimei.lichengkongjian.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elranor.BaseParentActivity;
import com.selririo.businessutils.OrderListUtils;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.utils.SelectorUtils;

import java.util.List;

public class MuchButtonGroup extends RadioGroup implements RadioGroup.OnClickListener {

    public BaseParentActivity activity;
    /**
     * Gets clicks from buttons built by the one-argument addButton; while null, those clicks are
     * dropped.
     */
    MuchButtonClickedListener listener;
    CustomShowListView.ViewConfig config;

    public MuchButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.HORIZONTAL);

    }

    public void addButton(List<Integer> typeList) {
        removeAllViews();
        for (int i = 0; i < typeList.size(); i++) {
            // Each button sits in its own inflated LinearLayout, so the group's direct children
            // are wrappers with the RadioButton as their first child.
            LinearLayout view = (LinearLayout) inflate(getContext(), R.layout.view_muchbuttongroup, null);
            RadioButton radioButton = (RadioButton) view.getChildAt(0);
            // The selector background is set only in this variant.
            radioButton.setBackgroundDrawable(SelectorUtils.getSelector(3));
            addView(view);
            // initView tags the button; onClick casts that tag back to Integer.
            initView(typeList.get(i), radioButton);
        }
    }

    /**
     * Variant in which the click listener goes on the wrapping LinearLayout, not on the
     * RadioButton. The tag read in onClick comes from the RadioButton inside that wrapper view,
     * which initView1 tags.
     */
    public void addButton(List<Integer> typeList, final CustomShowListView.ViewConfig config) {
        removeAllViews();
        for (int i = 0; i < typeList.size(); i++) {
            LinearLayout view = (LinearLayout) inflate(getContext(), R.layout.view_muchbuttongroup, null);
            RadioButton radioButton = (RadioButton) view.getChildAt(0);
            addView(view);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer tag = (Integer) ((LinearLayout) v).getChildAt(0).getTag();
                    // With a null config the click is dropped.
                    if (config != null) {
                        config.buttonClicked(v, tag);
                    }
                }
            });
            initView1(typeList.get(i), radioButton);
        }
    }

    private void initView(int type, RadioButton radioButton) {
        radioButton.setOnClickListener(this);
        String[] msg = OrderListUtils.getStringFromType(type);
        String text = msg[0];
        // Integer.valueOf throws NumberFormatException if the second entry isn't numeric.
        int arg = Integer.valueOf(msg[1]);
        radioButton.setText(text);
        radioButton.setTag(arg);

    }

    /**
     * Same labelling and tagging as initView, but without making this group the button's click
     * listener.
     */
    private void initView1(int type, RadioButton radioButton) {
        String[] msg = OrderListUtils.getStringFromType(type);
        String text = msg[0];
        int arg = Integer.valueOf(msg[1]);
        radioButton.setText(text);
        radioButton.setTag(arg);

    }


    @Override
    public void onClick(View v) {
        // v is the RadioButton itself, tagged in initView.
        Integer tag = (Integer) v.getTag();
        if (listener != null) {
            listener.clicked(v, tag);
        }
    }

    public  void setMuchButtonClickedListener(MuchButtonClickedListener listener){
        this.listener = listener;
    }

    /**
     * Called with the clicked button and the numeric tag set from getStringFromType.
     */
    public interface MuchButtonClickedListener {
        void clicked(View parentView, int type);
    }
}
