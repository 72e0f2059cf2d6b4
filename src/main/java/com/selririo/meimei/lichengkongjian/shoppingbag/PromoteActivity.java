/*
 * Lets the user enter a customer's name, phone and a reason, optionally filled in from a customer
 * picker or a contacts screen, and posts them as a promote request. Clicks on the four buttons all
 * reach onClick, which routes to picking, submitting or closing. submit reads the fields and
 * checks them in the order name, phone, reason, stopping at the first empty one, and only then
 * calls doPost. Both pickers are started for a result, and onActivityResult tells them apart by
 * request code, REQUEST_CODE or 300, before writing into the name and phone inputs.
 */
package com.selririo.meimei.lichengkongjian.shoppingbag;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.content.CursorLoader;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.mine.ActivityContacts;
import com.selririo.meimei.lichengkongjian.mine.ActivityCustomerChoice;
import com.selririo.network.filter.PromoteRequestFilter;
import com.selririo.network.responsebean.PromoteSucessResponseBean;
import com.selririo.utils.ToastUtils;

/**
 * 推单
 */
public class PromoteActivity extends InterActivity implements View.OnClickListener {
    @InjectView(R.id.edt_name)
    EditText edtName;
    @InjectView(R.id.edt_phone)
    EditText edtPhone;
    @InjectView(R.id.edt_reason)
    EditText edtReason;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.rl_title)
    RelativeLayout rlTitle;
    @InjectView(R.id.ib_getcustomer)
    ImageButton ibGetcustomer;
    @InjectView(R.id.ib_contacts)
    ImageButton ibContacts;
    @InjectView(R.id.tv_save)
    TextView tvSave;
    /**
     * submit fills these from the three inputs on each save, and doPost then reads them to build
     * the request.
     */
    public String name, phone, reason;
    /**
     * Request code for the customer picker. It is static and not final, so changing it also
     * changes what onActivityResult matches.
     */
    public static int REQUEST_CODE = 100;
    private ReadContactMsg readContactMsg;

    @Override
    protected void initView() {
        ButterKnife.inject(this);
        // One AbsoluteSizeSpan of 14, with the true flag meaning sp, is reused on all three hints,
        // so each hint shows at 14sp whatever the input's own text size.
        SpannableString ss = new SpannableString("客户姓名");//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);//设置字体大小 true表示单位是sp
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Wrapping the spannable in a SpannedString gives each input a fixed copy of its hint
        // before ss is reassigned.
        SpannedString hint = new SpannedString(ss);
        edtName.setHint(hint);
        ss = new SpannableString("手机号码");//定义hint的值
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hint = new SpannedString(ss);
        edtPhone.setHint(hint);
        ss = new SpannableString("在此描述详细问题");//定义hint的值
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hint = new SpannedString(ss);
        edtReason.setHint(hint);
    }

    /**
     * Clicks reach this method through the listeners set up by the view injector; the switch picks
     * the action by view id.
     */
    @OnClick({R.id.ib_getcustomer, R.id.ib_contacts, R.id.tv_save, R.id.iv_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_getcustomer:
                chooseCustomer();
                break;
            case R.id.ib_contacts:
                chooseContact();
                break;
            case R.id.tv_save:
                submit();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // Text is read without trimming, so input that is only spaces passes the empty checks.
        name = edtName.getText().toString();
        phone = edtPhone.getText().toString();
        reason = edtReason.getText().toString();
        // Only the first missing field is reported, so the user fixes one field at a time.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请输入客户姓名");
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入客户电话");
        } else if (TextUtils.isEmpty(reason)) {
            ToastUtils.showToast("请输入推荐理由");
        } else {
            doPost();
        }
    }

    /**
     * 网络请求
     */
    private void doPost() {
        PromoteRequestFilter filter = new PromoteRequestFilter(activity);
        // Every promote request is sent with type "2".
        filter.requestBean.type = "2";
        filter.requestBean.phone = phone;
        filter.requestBean.push_msg = reason;
        filter.requestBean.name = name;
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<PromoteSucessResponseBean>() {
            @Override
            public void onSuccess(PromoteSucessResponseBean object) {
                // A response code of 0 counts as success and closes the screen; any other code
                // keeps the inputs so the user can retry.
                if (object.getCode() == 0) {
                    ToastUtils.showToast("推单成功");
                    finish();
                } else {
                    ToastUtils.showToast("推单失败，请稍后再试");
                }
            }

            @Override
            public void onFailed(View requestContent, RequestError e, int errorCode) {
                // On a failed request, the error's mess value is shown as it is.
                ToastUtils.showToast(e.mess.toString());
            }
        });
    }

    /**
     * 选择客户
     */
    private void chooseCustomer() {
        // The result comes back to onActivityResult under REQUEST_CODE.
        Intent intent = new Intent(this, ActivityCustomerChoice.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 从通信录中选择
     */
    private void chooseContact() {
        TurnToContactActivity();
    }

    private void TurnToContactActivity() {
        Intent i = new Intent(this, ActivityContacts.class);
        // Request code 300 is how onActivityResult recognises results from the contacts screen.
        startActivityForResult(i, 300);
    }

    /**
     * Reads a contact's display name and first phone number from the contact Uri in a picker
     * result. If the contact has no phone row, phone falls back to the text 此联系人暂未存入号码.
     */
    class ReadContactMsg {
        private String phone, name;

        public ReadContactMsg(Context context, Intent data) {
            Uri contactData = data.getData();
            CursorLoader cursorLoader = new CursorLoader(context, contactData, null, null, null, null);
            // Calling loadInBackground directly runs the query on the current thread, so the
            // constructor blocks until the contact row is read.
            Cursor contactCursor = cursorLoader.loadInBackground();
            // If the Uri yields no row, both name and phone stay null.
            if (contactCursor.moveToFirst()) {
                String contact_id = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts._ID));
                name = contactCursor.getString(contactCursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                phone = "此联系人暂未存入号码";
                // Phone rows are matched by putting contact_id into the selection string, and only
                // the NUMBER of the first matching row is used.
                Cursor phoneCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contact_id, null, null);
                if (phoneCursor.moveToFirst()) {
                    phone = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }

                // Both cursors are closed before the constructor returns.
                phoneCursor.close();
            }
            contactCursor.close();
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Customer picker results are applied only when resultCode is exactly 200 and data is
        // present; the phone and name extras then overwrite both inputs.
        if (requestCode == REQUEST_CODE) {
            if (resultCode != 200 || data == null) {
                return;
            }
            String phone = data.getStringExtra("phone");
            String name = data.getStringExtra("name");
            edtName.setText(name);
            edtPhone.setText(phone);
        }

        // Contacts screen results are applied for any resultCode as long as data is present, and
        // the number is read from the "number" extra rather than "phone".
        if (requestCode == 300) {
            if (data != null) {
                String name = data.getStringExtra("name");
                String number = data.getStringExtra("number");
                edtName.setText(name);
                edtPhone.setText(number);
            }
        }

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_promote;
    }
}
