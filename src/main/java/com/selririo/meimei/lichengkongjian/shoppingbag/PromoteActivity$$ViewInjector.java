/*
 * Binds the nine views of PromoteActivity and wires four of them to its onClick. inject reuses one
 * local view variable: for each clickable id it assigns the field and then attaches a
 * DebouncingOnClickListener that forwards the view to target.onClick. The three text inputs, the
 * title and the title bar are only bound. reset clears all nine fields but does not remove the
 * listeners already set on the views.
 */
package com.selririo.meimei.lichengkongjian.shoppingbag;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selririo.meimei.lichengkongjian.R;

public class PromoteActivity$$ViewInjector {
    /**
     * target is final so that the anonymous click listeners below can call back into it.
     */
    public static void inject(ButterKnife.Finder finder, final com.selririo.meimei.lichengkongjian.shoppingbag.PromoteActivity target, Object source) {
        target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        // This single variable is reassigned for each clickable view, so the listener is always
        // set on the view that was just looked up.
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = (ImageView) view;
        // The debouncing listener passes the click to onClick through doClick, so clicks that
        // follow each other too closely are not all delivered.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0) {
                        target.onClick(p0);
                    }
                });
        target.rlTitle = (RelativeLayout) finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
        target.edtName = (EditText) finder.findRequiredView(source, R.id.edt_name, "field 'edtName'");
        target.edtPhone = (EditText) finder.findRequiredView(source, R.id.edt_phone, "field 'edtPhone'");
        target.edtReason = (EditText) finder.findRequiredView(source, R.id.edt_reason, "field 'edtReason'");
        // Picking an existing customer uses the same onClick as the other buttons; onClick tells
        // them apart by view id.
        view = finder.findRequiredView(source, R.id.ib_getcustomer, "field 'ibGetcustomer' and method 'onClick'");
        target.ibGetcustomer = (ImageButton) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ib_contacts, "field 'ibContacts' and method 'onClick'");
        target.ibContacts = (ImageButton) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
        target.tvSave = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Only the field references are nulled; the views keep their click listeners, which still
     * point at the target.
     */
    public static void reset(com.selririo.meimei.lichengkongjian.shoppingbag.PromoteActivity target) {
        target.tvTitle = null;
        target.ivBack = null;
        target.rlTitle = null;
        target.edtName = null;
        target.edtPhone = null;
        target.edtReason = null;
        target.ibGetcustomer = null;
        target.ibContacts = null;
        target.tvSave = null;
    }
}
