// Stand-in for the JPush SDK's JPushInterface (jpush 3.x is not served by any registry, and the
// push service itself can't be had): the action and extra names of the SDK's broadcasts to the
// app's receiver, the registration id, and init, which starts the SDK pieces kept in the app
// (cn.jiguang) as the SDK does: DataStore reads the AppKey (meta-data JPUSH_APPKEY), DeviceInfo
// collects the device's info, registration is answered on the device (a registration id and uid
// computed from the AppKey and the device id; the first one is broadcast as ACTION_REGISTRATION_ID),
// then, through TaskExecutor, StatReporter records and uploads the request statistics and
// SdkStateReporter reports the SDKs it finds. The packets and reports they send are taken by this
// stand-in in place of the push server: a state packet with a valid header is acknowledged to
// SdkStateReporter, a non-empty report is accepted and kept, as the server keeps it (takenReports,
// for checks). Each activity's resume and pause reach PageTracker through onResume/onPause,
// called by lifecycle callbacks registered in init.
package cn.jpush.android.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jiguang.analytics.core.page.PageTracker;
import cn.jiguang.api.MultiSpHelper;
import cn.jiguang.api.SdkType;
import cn.jiguang.core.data.DataStore;
import cn.jiguang.core.report.ReportQueue;
import cn.jiguang.report.DeviceInfo;
import cn.jiguang.report.StatReporter;
import cn.jiguang.report.TaskExecutor;
import cn.jiguang.sdkstate.CacheStore;
import cn.jiguang.sdkstate.ReportSender;
import cn.jiguang.sdkstate.SdkStateReporter;
import cn.jiguang.utils.CommonUtils;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    /** Version this stand-in registers for JPUSH with the SDK pieces. */
    static final String VERSION = "3.1.1";

    private static final String TAG = "JPushInterface";
    private static final String KEY_REGISTRATION_ID = "jpush_registration_id";
    private static final int CODE_OK = 0;
    private static final int CODE_INVALID_APPKEY = 1008;
    /** Header of a JCore packet: u16 length, u8 version, u8 command, u64 request id. */
    private static final int HEADER_LENGTH = 12;
    private static final int CMD_SDK_STATE = 26;
    private static final int CODE_BAD_PACKET = 1;

    private static WeakReference<Application> trackedApp = new WeakReference<>(null);
    /** The reports the push server has taken in this process, oldest first. */
    private static final List<JSONObject> takenReports = new CopyOnWriteArrayList<>();

    public static void init(Context context) {
        if (context == null) {
            Log.e(TAG, "init: context is null");
            return;
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DataStore.init(app);
        CacheStore.putVersion(SdkType.JPUSH.name(), VERSION);
        if (!DataStore.isReady()) {
            Log.e(TAG, "init: no JPUSH_APPKEY meta-data in AndroidManifest.xml, push can't register");
        }
        ReportQueue.getInstance().setTransport(new ReportQueue.Transport() {
            @Override
            public boolean deliver(byte[] data, String sdkName, int timeout) {
                return answerPacket(app, data);
            }
        });
        ReportSender.setUploader(new ReportSender.Uploader() {
            @Override
            public boolean upload(Context ctx, JSONObject report) {
                if (report == null || report.length() == 0) {
                    return false;
                }
                takenReports.add(report);
                return true;
            }
        });
        if (trackedApp.get() != app) {
            // a new process: the stand-in's memory of the server starts empty
            takenReports.clear();
        }
        trackPages(app);
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DeviceInfo.getInstance().init(app);
                    long start = System.currentTimeMillis();
                    int code = register(app);
                    StatReporter.saveReport(app, code, System.currentTimeMillis() - start, 0);
                    SdkStateReporter.getInstance().reportAllSdks(app);
                    StatReporter.reportStats(app);
                    DataStore.setReportTime(app, System.currentTimeMillis());
                } catch (Exception e) {
                    Log.e(TAG, "start failed", e);
                }
            }
        });
    }

    /**
     * The registration id, empty until registration has succeeded.
     */
    public static String getRegistrationID(Context context) {
        return MultiSpHelper.getString(context, KEY_REGISTRATION_ID, "");
    }

    /**
     * Stand-in only: the reports the push server has taken so far (uploaded by ReportSender).
     */
    public static List<JSONObject> takenReports() {
        return new ArrayList<>(takenReports);
    }

    private static void onResume(Activity activity) {
        PageTracker.getInstance().onResume(activity);
    }

    private static void onPause(Activity activity) {
        PageTracker.getInstance().onPause(activity);
    }

    // Registration as the push server answers it: the same device and AppKey keep the same ids.
    private static int register(Context app) {
        String appKey = DataStore.getAppKey();
        if (!DataStore.isReady()) {
            return CODE_INVALID_APPKEY;
        }
        String digest = CommonUtils.md5(appKey + "/" + CommonUtils.getDeviceId(app) + "/" + app.getPackageName());
        if (digest == null) {
            return CODE_INVALID_APPKEY;
        }
        String registrationId = digest.substring(0, 19);
        long uid = Long.parseLong(digest.substring(19, 32), 16) + 1L;
        DataStore.setUid(app, uid);
        String old = getRegistrationID(app);
        if (!registrationId.equals(old)) {
            MultiSpHelper.commitString(app, KEY_REGISTRATION_ID, registrationId);
            Intent intent = new Intent(ACTION_REGISTRATION_ID);
            intent.addCategory(app.getPackageName());
            intent.setPackage(app.getPackageName());
            intent.putExtra(EXTRA_REGISTRATION_ID, registrationId);
            app.sendBroadcast(intent);
        }
        return CODE_OK;
    }

    // The push server's side of a packet from ReportQueue; the answer goes back on TaskExecutor,
    // after the sender has finished recording what it sent.
    private static boolean answerPacket(final Context app, byte[] data) {
        if (data == null || data.length < HEADER_LENGTH) {
            return false;
        }
        int length = ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
        int command = data[3] & 0xFF;
        long rid = 0L;
        for (int i = 4; i < 12; i++) {
            rid = (rid << 8) | (data[i] & 0xFF);
        }
        final long requestId = rid;
        final boolean valid = length == data.length && command == CMD_SDK_STATE;
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (valid) {
                        SdkStateReporter.getInstance().onReportSucceeded(app, requestId);
                    } else {
                        SdkStateReporter.getInstance().onReportFinished(app, requestId, CODE_BAD_PACKET);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "answer failed", e);
                }
            }
        });
        return true;
    }

    private static synchronized void trackPages(Context app) {
        if (!(app instanceof Application) || trackedApp.get() == app) {
            return;
        }
        trackedApp = new WeakReference<>((Application) app);
        ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                onResume(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                onPause(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
