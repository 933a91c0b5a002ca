package com.mimetra.toydb.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限：已授权返回 true；未授权时发起申请并返回 false，
 * 结果在 Activity 的 onRequestPermissionsResult 中按请求码处理。
 */
public class PermissionsUtils {

    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int READ_STORAGE_REQUEST_CODE = 2;
    private static final int WRITE_STORAGE_REQUEST_CODE = 3;

    public static boolean checkCameraPermission(Activity activity) {
        return check(activity, Manifest.permission.CAMERA, CAMERA_REQUEST_CODE);
    }

    public static boolean checkReadStoragePermission(Activity activity) {
        return check(activity, Manifest.permission.READ_EXTERNAL_STORAGE, READ_STORAGE_REQUEST_CODE);
    }

    public static boolean checkWriteStoragePermission(Activity activity) {
        return check(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, WRITE_STORAGE_REQUEST_CODE);
    }

    private static boolean check(Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }
}
