package com.brivelin.xichangtruck.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 通用工具：SD卡、版本号、服务状态、文件Uri和身份证校验。
 */
public class Utils {

    /**
     * SD卡是否可用
     */
    public static boolean IsCanUseSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 获取客户端版本号，取不到时为0
     */
    public static int getClientVersionCode(Context context) {
        int version_code = 0;
        try {
            version_code = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version_code;
    }

    /**
     * 服务器版本号比本地新时需要更新
     */
    public static boolean isNeedUpdate(int serverVersion, int localVersionCode) {
        return serverVersion > localVersionCode;
    }

    /**
     * 服务是否在运行，className is the service's simple or full class name.
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            String name = info.service.getClassName();
            if (name.equals(className) || name.endsWith("." + className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 7.0以上用content://的Uri代替file://：由应用的 FileProvider（见清单）给出这个文件的Uri。
     */
    public static Uri getImageContentUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    // 身份证前17位的加权因子和校验码
    private static final int[] ID_WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 身份证校验：18位的校验出生日期和末位校验码，15位的校验出生日期。
     */
    public static boolean validateCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        String card = idCard.trim().toUpperCase();
        if (card.length() == 15) {
            return card.matches("\\d{15}") && isDate("19" + card.substring(6, 12));
        }
        if (card.length() != 18 || !card.matches("\\d{17}[\\dX]")) {
            return false;
        }
        if (!isDate(card.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * ID_WEIGHT[i];
        }
        return ID_CHECK[sum % 11] == card.charAt(17);
    }

    /**
     * yyyyMMdd, a real date not later than today.
     */
    private static boolean isDate(String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            Date date = format.parse(text);
            return !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
