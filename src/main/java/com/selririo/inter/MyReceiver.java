/*
 * Handles JPush broadcasts according to their action. It logs registration ids, custom messages,
 * rich-push callbacks and connection changes. For a received notification it stores an Info record
 * through GreenDaoManager and may relay a broadcast; for an opened notification it reads the page
 * object from the extra JSON and starts the matching activity. getType flattens the bundle into a
 * log string, and the SPUtils key notify_shiyi links the received and opened paths.
 */
package com.selririo.inter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.elranor.utils.DateUtils;
import com.elranor.utils.LogUtils;
import com.selririo.meimei.lichengkongjian.MainActivity;
import com.selririo.meimei.lichengkongjian.classify.FastGoodsDetailActivity;
import com.selririo.meimei.lichengkongjian.classify.ProductInfoActivity;
import com.selririo.meimei.lichengkongjian.home.WebViewActivity;
import com.selririo.meimei.lichengkongjian.mine.ActivityOrderDetail;
import com.selririo.meimei.sqlentity.Info;
import com.selririo.utils.GreenDaoManager;
import com.selririo.utils.SPUtils;

import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // The return value here is discarded, and getType runs again for the log line below.
        getType(context, bundle);
        LogUtils.e("极光", "[MyReceiver] 接收Registration Id : " + JPushInterface.getRegistrationID(context));
        LogUtils.e(TAG, "[PushReceiver] onReceive - " + intent.getAction() + ", extras: " + getType(context, bundle));
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            LogUtils.e("极光", "[MyReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            LogUtils.e("极光", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            // getInt yields 0 when the bundle carries no notification id.
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            LogUtils.e("极光", "[MyReceiver] 接收到推送下来的通知");
            LogUtils.e("极光", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            String typeStr = bundle.getString("cn.jpush.android.EXTRA");
            // setNotify runs before the JSON check below, so the Info record is stored and its
            // broadcast sent even when the page object is missing or the page is not itry_room.
            setNotify(context, bundle);
            try {

                if (!TextUtils.isEmpty(typeStr)) {
                    JSONObject bundleExt = new JSONObject(typeStr);
                    JSONObject page = bundleExt.optJSONObject("page");
                    if (page == null) {
                        // Returning here only ends onReceive, because setNotify has already run.
                        return;
                    }
                    String kind_id = page.optString("page_name");
                    // Only itry_room pages are relayed: the alert text and title go out on
                    // com.shiyijian.notify, and notify_shiyi is set to false, which the
                    // opened-notification branch later reads.
                    if (kind_id.equals("itry_room")) {
                        //这里添加广播
                        String msg = bundle.getString("cn.jpush.android.ALERT");
                        String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
                        Intent intent1 = new Intent();
                        intent1.setAction("com.shiyijian.notify");
                        intent1.putExtra("msg", msg);
                        intent1.putExtra("title", title);
                        context.sendBroadcast(intent1);
                        SPUtils.put(context, "notify_shiyi", false);
                    }
                }

            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            //在这里根据 JPushInterface.EXTRA_EXTRA 的内容处理代码，比如打开新的Activity, 打开一个网页等..
            String typeStr = bundle.getString("cn.jpush.android.EXTRA");
            try {

                if (!TextUtils.isEmpty(typeStr)) {
                    JSONObject bundleExt = new JSONObject(typeStr);
                    JSONObject page = bundleExt.optJSONObject("page");
                    if (page == null) {
                        return;
                    }
                    // page_name selects the target activity below, and a value that matches no
                    // branch starts nothing.
                    String pageName = page.optString("page_name");
                    String pageTitle = page.optString("title");
                    // NEW_TASK is needed because a receiver context is not an activity, and
                    // CLEAR_TOP closes the activities above an existing instance of the target.
                    int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
                    // optString returns an empty string for a missing page_name, so both missing
                    // and empty names fall back to MainActivity with the whole push bundle
                    // attached.
                    if (TextUtils.isEmpty(pageName)) {
                        Intent intent1 = new Intent(context, MainActivity.class);
                        intent1.putExtras(bundle);
                        intent1.setFlags(flags);
                        context.startActivity(intent1);
                    } else if (pageName.equals("h5")) {
                        // For h5 pages, WebViewActivity gets the page's title and url, and a
                        // missing url arrives as an empty string.
                        Intent intent1 = new Intent(context, WebViewActivity.class);
                        String url = page.optString("url");
                        intent1.putExtra("title", pageTitle).putExtra("url", url);
                        intent1.setFlags(flags);
                        context.startActivity(intent1);
                    } else if (pageName.equals("goods_detail")) {
                        Intent intent1 = new Intent(context, ProductInfoActivity.class);
                        intent1.putExtra("goods_id", page.optString("goods_id"));
                        intent1.setFlags(flags);
                        context.startActivity(intent1);
                    } else if (pageName.equals("goods_detail_zg")) {
                        Intent intent1 = new Intent(context, FastGoodsDetailActivity.class);
                        intent1.putExtra("id", page.optString("goods_id"));
                        intent1.setFlags(flags);
                        context.startActivity(intent1);
                    } else if (pageName.equals("order_detail")) {
                        Intent intent1 = new Intent(context, ActivityOrderDetail.class);
                        intent1.putExtra("orderId", page.optString("order_id"));
                        intent1.setFlags(flags);
                        context.startActivity(intent1);
                    } else if (pageName.equals("itry_room")) {
                        // The stored value must be a Boolean for this cast. Unless it holds true,
                        // MainActivity receives flag 4, isNotify and the alert text and title;
                        // otherwise only the flags are set.
                        boolean notified = (Boolean) SPUtils.get(context, "notify_shiyi", false);
                        Intent intent1 = new Intent(context, MainActivity.class);
                        if (!notified) {
                            intent1.putExtra("flag", 4);
                            intent1.putExtra("isNotify", true);
                            String msg = bundle.getString("cn.jpush.android.ALERT");
                            String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
                            intent1.putExtra("msg", msg);
                            intent1.putExtra("title", title);
                        }
                        intent1.setFlags(flags);
                        context.startActivity(intent1);
                    }
                }

            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
            LogUtils.e("极光", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the extra is missing.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            LogUtils.e("极光", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d("极光", "[MyReceiver] Unhandled intent - " + intent.getAction());
            LogUtils.e("极光", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Returns the JPush registration id for this device, the same value logged on every broadcast.
     */
    public static String getResId(Context context) {
        return JPushInterface.getRegistrationID(context);
    }

    /**
     * Builds a newline-separated key/value dump of the bundle for logging, reading the
     * notification id as an int, the connection flag as a boolean and all other keys as strings.
     * For the extra JSON it appends each top-level key, but when it reaches a key named type it
     * returns that value at once instead of the dump. For example, extras {"type":"2"} yield "2".
     */
    private String getType(Context context, Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra string is logged and skipped instead of being parsed.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey==>:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                        if ("type".equals(myKey)) {
                            return json.optString(myKey);
                        }
                    }
                } catch (JSONException e) {
                    // A parse failure is logged, and the loop continues with the remaining bundle
                    // keys.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Persists the notification as an Info row, then broadcasts com.selririo.notify with no extras.
     * The row holds the title and alert text from the bundle, status 0, today's date as
     * yyyy.MM.dd, the current time in milliseconds, and type and url from the page object. getInt
     * and getString are strict, so a page without type or url, or with a type that is not a
     * number, throws JSONException, and nothing is stored or broadcast.
     */
    public void setNotify(Context context, Bundle bundle) {
        String msg = bundle.getString("cn.jpush.android.ALERT");
        String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        String typeStr = bundle.getString("cn.jpush.android.EXTRA");
        if (TextUtils.isEmpty(typeStr)) {
            return;
        }

        try {
            JSONObject bundleExt = new JSONObject(typeStr).getJSONObject("page");
            int type = bundleExt.getInt("type");
            String url = bundleExt.getString("url");
            Info info = new Info();
            info.setTitle(title);
            info.setStatus(0);
            info.setContent(msg);
            info.setDate(DateUtils.changeDateStyle(new Date(), "yyyy.MM.dd"));
            info.setType(type);
            info.setUrl(url);
            info.setTime(System.currentTimeMillis());
            // The insert comes before the broadcast, so receivers of com.selririo.notify can already
            // read the new row.
            GreenDaoManager.getInstance().getmDaoSession().getInfoDao().insert(info);
            Intent intent = new Intent();
            intent.setAction("com.selririo.notify");
            context.sendBroadcast(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
