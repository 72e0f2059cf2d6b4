/*
 * Dialog that lets the user pick a date and hands it back as a string. The caller supplies the
 * start date, title and listener through setInitDateAndListner before showing the dialog.
 * initViews builds the view and seeds the DatePicker from initDate. Every picker change rewrites
 * initDate as "yyyy-MM-dd" and shows it. Commit sends the current initDate to the listener; both
 * buttons close the dialog.
 */
package com.selririo.meimei.lichengkongjian.dialog;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.selririo.meimei.lichengkongjian.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 功能描述: 日历的弹窗
 */

public class CalendarDialog extends BaseCenterFragmentDialog implements
        View.OnClickListener, DatePicker.OnDateChangedListener {
    private ResponseListener<String> listener;
    private TextView timeTv;
    private String initDate;    //初始化时间
    private DatePicker datePicker;
    static CalendarDialog dialog;
    private String title;

    @Override
    protected void initViews() {
        if (listener == null) {
            // The caller's date, title and listener are not kept when the system recreates the
            // dialog, so a recreated one closes: its answer could reach no one.
            dismiss();
            return;
        }
        v = inflater.inflate(R.layout.dialog_datetimer, null);
        datePicker = (DatePicker) v.findViewById(R.id.detepicker);
        v.findViewById(R.id.cancle).setOnClickListener(this);
        v.findViewById(R.id.commit).setOnClickListener(this);
        timeTv = (TextView) v.findViewById(R.id.time);
        if (title != null) {
            ((TextView) v.findViewById(R.id.title)).setText(title);
        }
        initDate(datePicker);
    }

    private void initDate(DatePicker datePicker) {
        int year;
        int monthOfYear;
        int dayOfMonth;
        Calendar calendar = Calendar.getInstance();
        // initDate is set through setInitDateAndListner before the dialog is shown. A non-empty
        // value must read "year-month-day" with a 1-based month, e.g. "2020-3-5".
        if (!initDate.equals("")) {
            //获取初始化时间的int
            String[] split = initDate.split("-");

            // The text month is 1-based and init takes it minus one. For example, "2020-3-5" gives
            // year 2020, month 3 and day 5, and the picker is set with init(2020, 2, 5).
            year = Integer.parseInt(split[0]);
            monthOfYear = Integer.parseInt(split[1]);
            dayOfMonth = Integer.parseInt(split[2]);
            timeTv.setText(initDate);
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd");
            initDate = simpleDateFormat.format(calendar.getTime());
            timeTv.setText(initDate);
            year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is 0-based, so adding one keeps both branches on a 1-based month for
            // the shared init call below.
            monthOfYear = calendar.get(Calendar.MONTH) + 1;
            dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        }

        //初始化DatePicker
        datePicker.init(year, monthOfYear - 1, dayOfMonth, this);
    }

    /**
     * Returns this so the call can be chained. It must come before the dialog is shown, because
     * initViews reads all three fields.
     */
    public CalendarDialog setInitDateAndListner(String initDate, String title, ResponseListener<String> listener) {
        this.initDate = initDate;
        this.listener = listener;
        this.title = title;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Only commit answers. Cancel, or any other view wired here, just closes the dialog.
        if (v.getId() == R.id.commit) {
            listener.response(initDate);
        }
        dismiss();
    }


    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // The picker's own fields hold the same values as the callback arguments. Calendar.set
        // leaves the time of day as it is, and the format drops it.
        calendar.set(datePicker.getYear(), datePicker.getMonth(),
                datePicker.getDayOfMonth());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd");
        // From here on the text is zero-padded, so "2020-3-5" becomes "2020-03-05" after any
        // change.
        initDate = simpleDateFormat.format(calendar.getTime());
        timeTv.setText(initDate);
    }
}
