/*
 * Lets the user choose no invoice, a personal invoice or a company invoice, and returns that
 * choice to the caller. The mode and company name arrive as intent extras and are shown by
 * checking one of three boxes. Taps on three rows change the choice, but the company row first
 * asks for a name in a dialog. selectMode keeps at most one box checked, and the confirm button
 * sends the mode back with result code 200, adding the company name when a mode is set.
 */
package com.selririo.meimei.lichengkongjian.classify;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.utils.ViewUtils;

import java.util.ArrayList;

public class ModeInvoiceSelectActivity extends InterActivity {
    /**
     * Filled in initView in the order no, personal, company, so a mode value is used directly as
     * the index into this list.
     */
    ArrayList<CheckBox> checkBoxes = new ArrayList<>();
    TextView tv_company;
    AlertDialog inputDialog;
    CheckBox checkbox_no;  //点击状态   0不开发票  1个人  2公司
    CheckBox checkbox_personal;
    CheckBox checkbox_company;
    /**
     * -1 means nothing is selected; otherwise the value is 0 to 2, matching the checkBoxes index.
     */
    int selectedMode = -1;
    String companyName = "";
    private EditText edt_input;

    @Override
    protected int initContentView() {
        return R.layout.activity_mode_invoice_select;
    }

    @Override
    protected void initView() {
        tv_company = (TextView) ViewUtils.getView(activity,R.id.tv_company);
        checkbox_no = (CheckBox) ViewUtils.getView(activity, R.id.checkbox_no);
        checkbox_personal = (CheckBox) ViewUtils.getView(activity, R.id.checkbox_personal);
        checkbox_company = (CheckBox) ViewUtils.getView(activity, R.id.checkbox_company);
        checkBoxes.add(checkbox_no);
        checkBoxes.add(checkbox_personal);
        checkBoxes.add(checkbox_company);
        // Restores a preselected mode. In company mode with a stored name, the label also shows
        // the name, cut to 8 characters plus "..." when longer.
        if(selectedMode!=-1){
            checkBoxes.get(selectedMode).setChecked(true);
            if(selectedMode==2&&!ViewUtils.isEmpty(companyName))
            tv_company.setText("开具公司发票（"+(companyName.length()<=8?companyName:(companyName.substring(0,8)+"..."))+"）");
        }
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // A missing mode extra gives -1; companyName takes whatever string the caller sent, if
        // any.
        selectedMode = getIntent().getIntExtra("mode",-1);
        companyName = getIntent().getStringExtra("companyName");
    }

    @Override
    protected void initEvent() {
        ViewUtils.getView(activity, R.id.iv_back).setOnClickListener(this);
        ViewUtils.getView(activity, R.id.tv_verify).setOnClickListener(this);
        ViewUtils.getView(activity, R.id.rl_no).setOnClickListener(this);
        ViewUtils.getView(activity, R.id.rl_personal).setOnClickListener(this);
        ViewUtils.getView(activity, R.id.rl_company).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                // Back returns result code 200 with no data.
                setResult(200);
                finish();
                break;
            case R.id.tv_verify:
                if(selectedMode == -1 ){
                    // With no selection only the mode -1 is returned, so the caller gets no
                    // company name.
                    setResult(200,new Intent().putExtra("mode",selectedMode));
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("mode",selectedMode);
                    // The stored name is sent for every set mode, including no invoice and
                    // personal, not only company.
                    intent.putExtra("companyName",companyName);
                    setResult(200,intent);

                }
                finish();
                break;
            case R.id.rl_no:
                selectMode(0);
                break;
            case R.id.rl_personal:
                selectMode(1);
                break;
            case R.id.rl_company:
                // The company row does not toggle directly. Company mode is set only when a name
                // is confirmed in the dialog, and cancelling leaves the current selection as it
                // is.
                initInputDialog();
                break;
        }
    }

    private void initInputDialog() {
        inputDialog = new AlertDialog.Builder(activity).create();
        inputDialog.setView(getLayoutInflater().inflate(R.layout.dialog_input, null));
        inputDialog.show();
        inputDialog.getWindow().setGravity(Gravity.CENTER);
        inputDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inputDialog.getWindow().setContentView(getLayoutInflater().inflate(R.layout.dialog_input, null));
        edt_input = (EditText) inputDialog.findViewById(R.id.edt_input);
        // Prefills the last entered or passed-in name so it can be edited.
        if(!ViewUtils.isEmpty(companyName)){
            edt_input.setText(companyName);
        }
        ViewUtils.getView(inputDialog, R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() releases the dialog, since every tap on the company row builds a new
                // one.
                inputDialog.dismiss();
            }
        });
        ViewUtils.getView(inputDialog, R.id.tv_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isEmpty(edt_input.getText().toString()))
                    Toast.makeText(context, "请输入公司名称", Toast.LENGTH_SHORT).show();
                else {
                    // All spaces are removed; an input made only of spaces is rejected above.
                    companyName = edt_input.getText().toString().replace(" ","");
                    // Company stays chosen when it already was; only the name changes.
                    if (selectedMode != 2) selectMode(2);
                    // Example: "ABCDEFGHIJ" (10 characters) shows as "ABCDEFGH..." inside the
                    // label; a name of 8 characters or fewer is shown whole.
                    tv_company.setText("开具公司发票（"+(companyName.length()<=8?companyName:(companyName.substring(0,8)+"..."))+"）");
                    inputDialog.dismiss();
                }
            }
        });
    }

    /**
     * Example: with mode 1 set, selectMode(0) unchecks index 1, checks index 0 and stores 0, and
     * calling selectMode(0) again unchecks it and sets -1. Callers must pass 0 to 2.
     */
    private void selectMode(int selectedMode) {
        //重复选中取消选中
        if (this.selectedMode == selectedMode) {
            checkBoxes.get(selectedMode).setChecked(false);
            this.selectedMode = -1;
        } else {
            // When no mode was set there is no box to uncheck.
            if (this.selectedMode != -1) {
                checkBoxes.get(this.selectedMode).setChecked(false);
            }
            checkBoxes.get(selectedMode).setChecked(true);
            this.selectedMode = selectedMode;
        }
    }

}
