/*
 * Edits a customer's name and phone. initView fills the two inputs from the launching intent's
 * name and phone extras and keeps id, type and position. A tap on save goes through verify, which
 * checks the input and sends a CustomerEditRequestFilter; on success, sucessDo returns type and
 * position with result code 200 and closes the screen. A tap on back closes the screen without a
 * result.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.requestbean.BaseResponseBean;
import com.elranor.responsejavabean.RequestError;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.filter.CustomerEditRequestFilter;
import com.selririo.utils.ToastUtils;

public class EditCustomerActivity extends InterActivity implements View.OnClickListener {
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.rl_title)
    RelativeLayout rlTitle;
    @InjectView(R.id.edt_name)
    EditText edtName;
    @InjectView(R.id.edt_phone)
    EditText edtPhone;
    @InjectView(R.id.tv_save)
    TextView tvSave;

    /**
     * Copied from the intent in initView; sucessDo echoes type and position back unchanged, and
     * name and phone hold the starting values that verify compares against.
     */
    public int type;
    public String name, phone, id;
    public int position;

    @Override
    protected int initContentView() {
        return R.layout.activity_editcustomer;
    }

    @Override
    protected void initView() {
        // Injection has to come before setEdtStyle and the setText calls, which use the injected
        // fields.
        ButterKnife.inject(this);
        setEdtStyle();
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        type = intent.getIntExtra("type", 0);
        name = intent.getStringExtra("name");
        phone = intent.getStringExtra("phone");
        // Missing int extras default to 0.
        position = intent.getIntExtra("position", 0);

        edtName.setText(name);
        edtPhone.setText(phone);
    }


    @Override
    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                verify();
                break;
        }
    }

    private void verify() {
        // isEmpty does not trim, so a name made only of spaces passes this check.
        if(TextUtils.isEmpty(edtName.getText().toString())){
            ToastUtils.showToast("请输入客户姓名");
            return;
        }
        if (TextUtils.isEmpty(edtPhone.getText().toString())) {
            ToastUtils.showToast("请输入客户电话");
            return;
        }
        // Compares against the values the screen opened with; for example, name "A" and phone "1"
        // left as they were show the unchanged toast and send nothing.
        if (name.equals(edtName.getText().toString())&&edtPhone.getText().toString().equals(phone)) {
            ToastUtils.showToast("未做任何更改");
            return;
        }
        final CustomerEditRequestFilter filter = new CustomerEditRequestFilter(activity);
        // The id extra must be a decimal integer string, or parseInt throws NumberFormatException
        // before the request is sent.
        filter.requestBean.id=Integer.parseInt(id);
        filter.requestBean.name=edtName.getText().toString();
        filter.requestBean.phone=edtPhone.getText().toString();
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean bean) {
                ToastUtils.showToast("修改成功");
                sucessDo();
            }

            @Override
            public void onFailed(View view, RequestError e, int errorCode) {
                ToastUtils.showToast(e.mess.toString());
            }
        });
    }

    private void sucessDo() {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("position", position);
        setResult(200, intent);
        finish();
    }

    public void setEdtStyle() {
         /*edittext样式*/
        SpannableString ss = new SpannableString("客户姓名");
        // One 14 dp span (the true flag makes the size device-independent) is reused for both
        // hints, so the hints keep that size whatever the fields' text size is.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        edtName.setHint(new SpannedString(ss));

        SpannableString ss1 = new SpannableString("手机号码");
        ss1.setSpan(ass, 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        edtPhone.setHint(new SpannedString(ss1));
    }
}
