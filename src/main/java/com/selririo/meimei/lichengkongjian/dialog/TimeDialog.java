/*
 * Dialog for picking a 24-hour time of day, with the answer restricted to hours 13 through 19. The
 * caller passes an optional "H:mm" start time, a title and a listener. initViews seeds the
 * TimePicker, label and hour from that start time, or from the picker when none is given. Each
 * picker change rewrites initDate and hour through onTimeChanged. Commit answers only when hour is
 * in range.
 */
package com.selririo.meimei.lichengkongjian.dialog;

import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.selririo.meimei.lichengkongjian.R;
import com.selririo.utils.ToastUtils;

public class TimeDialog extends BaseCenterFragmentDialog implements View.OnClickListener, TimePicker.OnTimeChangedListener {
    private ResponseListener<String> listener;
    private TextView timeTv;
    private String initDate;    //初始化时间
    private TimePicker timePicker;
    private String title;
    /**
     * The hour of the time shown: the given initDate's, or else the picker's, until the picker moves.
     */
    int hour = 0;

    @Override
    protected void initViews() {
        if (listener == null) {
            // The caller's listener is not kept when the system recreates the dialog, so a
            // recreated one closes: its answer could reach no one.
            dismiss();
            return;
        }
        v = inflater.inflate(R.layout.dialog_time, null);
        timePicker = (TimePicker) v.findViewById(R.id.timepicker);
        timePicker.setIs24HourView(true);
        // Accepts "H" or "H:mm". For example, "14:05" sets 14 and 5, while "14" sets only the
        // hour.
        if (initDate != null) {
            String[] parts = initDate.split(":");
            timePicker.setCurrentHour(Integer.parseInt(parts[0]));
            if (parts.length > 1) {
                timePicker.setCurrentMinute(Integer.parseInt(parts[1]));
            }
        }
        // Registered only after seeding, so setting the picker cannot overwrite the caller's
        // initDate through onTimeChanged.
        timePicker.setOnTimeChangedListener(this);
        v.findViewById(R.id.cancle).setOnClickListener(this);
        v.findViewById(R.id.commit).setOnClickListener(this);
        timeTv = (TextView) v.findViewById(R.id.time);
        if (title != null) {
            ((TextView) v.findViewById(R.id.title)).setText(title);
        }
        if (initDate != null) {
            timeTv.setText(initDate);
            hour = Integer.parseInt(initDate.split(":")[0]);
        } else {
            // With no start time, this builds initDate, hour and the label from the picker's
            // current time. timeTv must already be found above.
            onTimeChanged(timePicker, timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        }
    }

    public TimeDialog setInitDateAndListner(String initDate, String title, ResponseListener<String> listener) {
        this.initDate = initDate;
        this.listener = listener;
        this.title = title;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.commit) {
            // Only the hour is checked, so 19:45 passes and 12:59 fails. A rejected commit shows a
            // toast and keeps the dialog open.
            if (hour < 13 || hour > 19) {
                ToastUtils.showToast(getActivity(), "试衣时间:13:00到19:00,请重新选择");
                return;
            }
            // If the picker never moved, this is the caller's initDate string unchanged.
            listener.response(initDate);
        }
        dismiss();
    }


    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        this.hour = hourOfDay;
        // Minutes are zero-padded and the hour is not, so 9 and 5 give "9:05".
        initDate = hourOfDay + ":" + (minute < 10 ? "" + "0" + minute : minute);
        timeTv.setText(initDate);
    }
}
