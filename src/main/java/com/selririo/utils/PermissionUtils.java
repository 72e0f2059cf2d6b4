/*
 * Requests one runtime permission at a time, identified by its index in a fixed table that doubles
 * as the request code. requestPermission calls PermissionGrant at once below Android 6.0 or when
 * the permission is already held. Otherwise it asks the system, first showing an explanatory
 * dialog when the system says a rationale is due. The screen must pass its permission callback to
 * requestPermissionsResult. That method calls the same PermissionGrant on success; on denial it
 * shows a toast and, when no rationale is due, offers the app's settings page.
 */
package com.selririo.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

/**
 * 运行时权限申请。请求码即下表中权限的下标，授权结果也按这个请求码回调：
 * 0 录音，1 账户，2 手机状态，3 拨打电话，4 相机，5 精确定位，6 粗略定位，7 读存储，8 写存储
 * 已有权限（或系统低于 6.0）时直接回调 PermissionGrant；否则向系统申请，
 * 界面在 onRequestPermissionsResult 中把结果交给 requestPermissionsResult。
 */
public class PermissionUtils {

    /**
     * An index here is the request code callers pass, so inserting or reordering entries changes
     * what existing codes ask for. Entries must stay aligned by position with NAMES.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Display names by the same index as PERMISSIONS; both location entries share one label.
     */
    private static final String[] NAMES = {
            "录音", "读取账户", "读取手机状态", "拨打电话", "相机", "定位", "定位", "读取存储", "写入存储"
    };

    /**
     * 权限已获得时的回调，参数为申请时的请求码
     */
    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    private PermissionUtils() {
    }

    /**
     * 申请 requestCode 对应的权限；已获得时立即回调 grant
     */
    public static void requestPermission(final Activity activity, final int requestCode, PermissionGrant grant) {
        // A null activity or an index outside 0 to 8 returns without calling grant, so the caller
        // gets no callback at all.
        if (activity == null) {
            return;
        }
        if (requestCode < 0 || requestCode >= PERMISSIONS.length) {
            return;
        }
        final String permission = PERMISSIONS[requestCode];
        // Below API 23 permissions are granted at install time, so grant runs immediately; the
        // same happens when the permission is already held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            grant.onPermissionGranted(requestCode);
            return;
        }
        // Choosing cancel in this dialog ends the flow with no request and no callback.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            // 用户拒绝过一次：先说明用途，确认后再申请
            new AlertDialog.Builder(activity)
                    .setMessage("需要" + NAMES[requestCode] + "权限才能继续")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            // The answer arrives later in the activity's onRequestPermissionsResult with this same
            // request code, which must be forwarded to requestPermissionsResult.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    /**
     * 处理系统返回的授权结果：获得授权则回调 grant，被拒绝则提示并可前往设置页开启
     */
    public static void requestPermissionsResult(final Activity activity, int requestCode, String[] permissions,
                                                int[] grantResults, PermissionGrant grant) {
        if (activity == null || requestCode < 0 || requestCode >= PERMISSIONS.length) {
            return;
        }
        // Only grantResults[0] is checked because each request asks for a single permission. A
        // null or empty array counts as denied.
        if (grantResults != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            grant.onPermissionGranted(requestCode);
            return;
        }
        Toast.makeText(activity, "没有获得" + NAMES[requestCode] + "权限", Toast.LENGTH_SHORT).show();
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, PERMISSIONS[requestCode])) {
            // 用户选了“不再询问”：只能到应用设置页手动开启
            new AlertDialog.Builder(activity)
                    .setMessage(NAMES[requestCode] + "权限已被禁止，请到设置中开启")
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens this app's own details page in system settings through a
                            // package URI built from the running package name.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                            activity.startActivity(intent);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }
}
