/*
 * Receives the WeChat payment callback. onCreate hands the launching intent to the WeChat API,
 * which calls back onReq or onResp on this activity, and onResp saves the result code and closes
 * the screen.
 */
package com.selririo.meimei.lichengkongjian.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.selririo.utils.Constants;
import com.selririo.utils.SPUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
    private static final String TAG = "WXPayEntryActivity";
	private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView text = new TextView(getApplicationContext());
        // A bare text view serves as the whole content; nothing else is shown.
        setContentView(text);
    	
    	api = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    	Log.e(TAG, "onReq");
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e(TAG, "errCode = " + resp.errCode);
        
    	// Saved as a string under wxpay_result, e.g. errCode 0 becomes "0", so the value outlives
    	// this activity after finish closes it.
    	SPUtils.put(getApplicationContext(), "wxpay_result", resp.errCode + "");
    	finish();
    }
}
