/*
 * Collects a customer's name and phone, typed or filled in from ActivityContacts, and sends them
 * with CustomerAddRequestFilter. Save runs the empty-field checks before the in-flight guard, so
 * an empty field always gets its toast. isSaving is set before sending and cleared in both
 * callbacks. The answer goes back with result code 200 rather than RESULT_OK, carrying the "type"
 * the screen was opened with, so a caller must test for 200.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.requestbean.BaseResponseBean;
import com.elranor.responsejavabean.RequestError;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.filter.CustomerAddRequestFilter;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.ViewUtils;

/**
 * Adds a customer (name and phone) with the customerAdd request. The name and phone are typed, or
 * taken from a phone contact picked in ActivityContacts (which answers "name" and "number"). On
 * success it returns result code 200 with the "type" it was opened with, which tells the customer
 * list to reload; back closes it without a result.
 */
public class ActivityAddCustomer extends InterActivity {

    /**
     * This request code marks the answer from ActivityContacts in onActivityResult.
     */
    private static final int REQUEST_CONTACTS = 300;

    EditText edtName;
    EditText edtPhone;
    TextView tvTitle;
    int type;
    boolean isSaving;

    @Override
    protected int initContentView() {
        return R.layout.activity_add_customer;
    }

    @Override
    protected void initExtra() {
        // The type defaults to 0 when the opener passes no "type". It is only echoed back on
        // success.
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initView() {
        tvTitle = ViewUtils.getView(activity, R.id.tv_title);
        edtName = ViewUtils.getView(activity, R.id.edt_name);
        edtPhone = ViewUtils.getView(activity, R.id.edt_phone);
        tvTitle.setText("添加客户");
        setEdtStyle();
    }

    @Override
    protected void initEvent() {
        ViewUtils.getView(activity, R.id.iv_back).setOnClickListener(this);
        ViewUtils.getView(activity, R.id.tv_save).setOnClickListener(this);
        ViewUtils.getView(activity, R.id.ib_contacts).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                save();
                break;
            case R.id.ib_contacts:
                startActivityForResult(new Intent(activity, ActivityContacts.class), REQUEST_CONTACTS);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving the contact list with back gives RESULT_CANCELED, which keeps whatever was
        // typed. A missing extra sets that field to empty text.
        if (requestCode == REQUEST_CONTACTS && resultCode == RESULT_OK && data != null) {
            edtName.setText(data.getStringExtra("name"));
            edtPhone.setText(data.getStringExtra("number"));
        }
    }

    private void save() {
        // Both values are trimmed, so input of only spaces counts as empty and is rejected below.
        String name = edtName.getText().toString().trim();
        String phone = edtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请输入客户姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入客户电话");
            return;
        }
        // One request at a time, so a double tap does not add the customer twice.
        if (isSaving) {
            return;
        }
        // The flag is set before the request, so a second tap while the request is pending returns
        // at the check above.
        isSaving = true;
        CustomerAddRequestFilter filter = new CustomerAddRequestFilter(activity);
        filter.requestBean.name = name;
        filter.requestBean.phone = phone;
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean bean) {
                isSaving = false;
                ToastUtils.showToast("添加成功");
                Intent intent = new Intent();
                intent.putExtra("type", type);
                // 200 is not RESULT_OK (-1), so the caller has to match on 200 to read "type".
                setResult(200, intent);
                finish();
            }

            @Override
            public void onFailed(View view, RequestError e, int errorCode) {
                // Clearing the flag lets the user tap save again after a failure.
                isSaving = false;
                // A fixed message is used when the error or its text is missing.
                ToastUtils.showToast(e == null || e.mess == null ? "添加失败，请稍后再试" : e.mess);
            }
        });
    }

    private void setEdtStyle() {
        // Hints in 14sp, smaller than the typed text, as on the edit screen.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        SpannableString ss = new SpannableString("客户姓名");
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Wrapping the text in a SpannedString hands setHint an immutable copy of the styled text.
        edtName.setHint(new SpannedString(ss));
        SpannableString ss1 = new SpannableString("手机号码");
        ss1.setSpan(ass, 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        edtPhone.setHint(new SpannedString(ss1));
    }
}
