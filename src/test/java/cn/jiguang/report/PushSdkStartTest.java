package cn.jiguang.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Bundle;

import cn.jiguang.api.MultiSpHelper;
import cn.jiguang.core.data.DataStore;
import cn.jiguang.core.data.DatabaseHelper;
import cn.jiguang.core.report.ReportQueue;
import cn.jiguang.sdkstate.ReportSender;
import cn.jiguang.utils.CommonUtils;
import cn.jpush.android.api.JPushInterface;

import com.selririo.meimei.lichengkongjian.AppTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.List;

/** The push SDK's start, which App.onCreate begins with JPushInterface.init. */
public class PushSdkStartTest extends AppTest {

    @Before
    public void sdkStarted() {
        // the start's last step records when it reported
        waitFor("the push SDK's start", () -> !MultiSpHelper.getString(app, "jcore_report_time", "").isEmpty());
    }

    @Test
    public void startReportsTheSdksUploadsTheStatsAndHoldsTheDevice() throws Exception {
        assertTrue(DataStore.isRegistered());

        // SdkStateReporter reported the JPush SDK it found, and the push server acknowledged it
        waitFor("the JPush state acknowledged", () -> "3.1.1".equals(MultiSpHelper.getString(app, "JPUSH", "")));
        assertTrue(ReportQueue.getInstance().sentCount() > 0);

        // StatReporter saved the registration's record, uploaded it through ReportSender and cleared it
        List<JSONObject> taken = JPushInterface.takenReports();
        // the report's keys are empty (the SDK's string tables are kept empty): one record in it
        assertEquals(1, taken.get(taken.size() - 1).getJSONArray("").length());
        assertEquals(0, ReportSender.pendingCount(app));
        DatabaseHelper records = DatabaseHelper.getInstance(app);
        assertEquals(0, records.count(true) + records.count(false));
        records.close();

        DeviceInfo device = DeviceInfo.getInstance();
        assertTrue(device.getDeviceInfo().startsWith(CommonUtils.deviceInfoPrefix + Build.BRAND));
        assertTrue(device.getDeviceInfo().contains(Build.MODEL + DataStore.getRomFreeSpace()));
        assertEquals(Build.MODEL, DataStore.getModel());
        assertTrue(device.getSdkInfo().startsWith("1.0,1," + CommonUtils.getSdkVersion() + ",3.1.1"));
    }

    @Test
    public void aBuildWithoutTheAppKeyUploadsNothing() {
        waitFor("the JPush state acknowledged", () -> "3.1.1".equals(MultiSpHelper.getString(app, "JPUSH", "")));
        int reports = JPushInterface.takenReports().size();
        int packets = ReportQueue.getInstance().sentCount();
        long reported = DataStore.getReportTime();
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        String appKey = meta.getString("JPUSH_APPKEY");
        meta.remove("JPUSH_APPKEY");
        try {
            JPushInterface.init(app);
            waitFor("the second start", () -> DataStore.getReportTime() != reported);
        } finally {
            meta.putString("JPUSH_APPKEY", appKey);
        }
        assertFalse(DataStore.isReady());
        assertEquals(reports, JPushInterface.takenReports().size());
        // the JPush version was reported at the first start already
        assertEquals(packets, ReportQueue.getInstance().sentCount());
    }
}
