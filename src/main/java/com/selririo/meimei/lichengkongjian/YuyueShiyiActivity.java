/*
 * Lets the user pick a date and a time through two dialogs and sends them as one booking request.
 * The date dialog fills the date field and the time dialog fills the time field. Commit checks
 * both values against strict patterns before joining them as "date time" and sending the request.
 * The screen closes when the server answers with code 0.
 */
package com.selririo.meimei.lichengkongjian;

import android.view.View;
import android.widget.TextView;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.dialog.ResponseListener;
import com.selririo.meimei.lichengkongjian.dialog.SanTianDialog;
import com.selririo.meimei.lichengkongjian.dialog.TimeDialog;
import com.selririo.network.filter.ShiyijianYuyueRequestFilter;
import com.selririo.network.responsebean.ShiyijianResponseBean;
import com.selririo.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class YuyueShiyiActivity extends InterActivity {
    TextView editText1, editText2;


    /**
     * The pattern objects are reused for each check, and yanzheng turns leniency off before
     * parsing.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat format2 = new SimpleDateFormat("HH:mm");

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.commit).setOnClickListener(this);
        editText1 = (TextView) findViewById(R.id.riqi);
        editText2 = (TextView) findViewById(R.id.shijian);


        editText1.setOnClickListener(this);
        editText2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.commit:
                commmit();
                break;
            case R.id.riqi:
                SanTianDialog dateDialog = new SanTianDialog();
                dateDialog.setListener(new ResponseListener<String>() {
                    @Override
                    public void response(String response) {
                        editText1.setText(response);
                    }
                });
                dateDialog.show(getSupportFragmentManager(), "");
                break;
            case R.id.shijian:
                TimeDialog timeDialog = new TimeDialog();
                // The time dialog opens at 13:00, and the chosen value is written into the time
                // field unchanged.
                timeDialog.setInitDateAndListner("13:00", "时间", new ResponseListener<String>() {
                    @Override
                    public void response(String response) {
                        editText2.setText(response);
                    }
                });
                timeDialog.show(getSupportFragmentManager(), "");

                break;

        }
    }


    void commmit() {
        //约拍时间
        String p_date = editText1.getText().toString().trim();
        String p_time = editText2.getText().toString().trim();

        if (!yanzheng(p_date, p_time)) {
            return;
        }

        ShiyijianYuyueRequestFilter filter = new ShiyijianYuyueRequestFilter(this);
        // Date and time are joined with one space, for example "2018-1-10 15:30".
        filter.requestBean.time = p_date + " " + p_time;
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<ShiyijianResponseBean>() {
            @Override
            public void onSuccess(ShiyijianResponseBean listData) {
                // The server message is shown for any answer that reaches onSuccess; only code 0
                // also closes the screen.
                ToastUtils.showToast(listData.getMessage());
                if (listData.getCode() == 0) {
                    finish();
                }
            }

            @Override
            public void onFailed(View v, RequestError requestDataError, int responseCode) {
                ToastUtils.showToast(requestDataError.mess);
            }
        });


    }


    /**
     * This returns true only if both values parse. With leniency off, out-of-range values such as
     * month 13 or hour 25 throw instead of rolling over. An empty field also fails to parse and
     * shows the format hint. A single-digit month such as "2018-1-10" still passes.
     */
    boolean yanzheng(String date, String time) {

        boolean ret = false;
        try {
            format.setLenient(false);
            format.parse(date);
            format2.setLenient(false);
            format2.parse(time);


            ret = true;
        } catch (ParseException e) {
            ToastUtils.showToast("请正确输入日期(如:2018-1-10)或时间格式(如:15:30)");
            return ret;
        }

        return ret;
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_yuyue_shiyi;
    }
}
