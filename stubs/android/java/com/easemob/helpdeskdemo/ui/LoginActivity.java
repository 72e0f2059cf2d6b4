// Stand-in for the Easemob help-desk sign-in screen (not served by any registry; customer service
// is a service that is not rebuilt): shows that customer service is unavailable and closes on back.
package com.easemob.helpdeskdemo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("客服暂不可用");
        text.setGravity(Gravity.CENTER);
        setContentView(text);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
