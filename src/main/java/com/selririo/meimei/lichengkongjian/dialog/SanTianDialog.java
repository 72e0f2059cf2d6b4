/*
 * Dialog offering three dates, one to three days after the moment it is built, as "yyyy-MM-dd"
 * strings. setListener must be called before showing. Tapping any date sends its text to the
 * listener and closes the dialog.
 */
package com.selririo.meimei.lichengkongjian.dialog;

import android.view.View;
import android.widget.TextView;

import com.elranor.utils.DateUtils;
import com.selririo.meimei.lichengkongjian.R;

import java.util.Date;

public class SanTianDialog extends BaseCenterFragmentDialog implements View.OnClickListener {
    TextView d1;
    TextView d2;
    TextView d3;
    ResponseListener<String> listener;

    @Override
    protected void initViews() {
        if (listener == null) {
            // The caller's listener is not kept when the system recreates the dialog, so a
            // recreated one closes: its answer could reach no one.
            dismiss();
            return;
        }
        v = inflater.inflate(R.layout.dialog_santian, null);
        d1 = (TextView) v.findViewById(R.id.day1);
        d2 = (TextView) v.findViewById(R.id.day2);
        d3 = (TextView) v.findViewById(R.id.day3);
        d1.setOnClickListener(this);
        d2.setOnClickListener(this);
        d3.setOnClickListener(this);
        Date date = new Date();
        // DateUtils.addDay is called with offsets 1, 2 and 3 from the same Date, so all three
        // dates share one base.
        d1.setText(DateUtils.addDay(date, "yyyy-MM-dd", 1));
        d2.setText(DateUtils.addDay(date, "yyyy-MM-dd", 2));
        d3.setText(DateUtils.addDay(date, "yyyy-MM-dd", 3));
    }

    @Override
    public void onClick(View view) {
        // The cast holds because only the three date TextViews register this listener. Their shown
        // text, trimmed, is the answer.
        listener.response(((TextView) view).getText().toString().trim());
        dismiss();
    }

    public void setListener(ResponseListener<String> listener) {
        this.listener = listener;
    }
}
