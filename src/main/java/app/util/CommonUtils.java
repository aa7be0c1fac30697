/*
 * Static helpers for the rest of the app: resolving a Uri to a file path, lenient number parsing,
 * time and amount formatting, color and HTML text, launching external apps, and ending the
 * process. Many helpers reach the app context through Game.getInstance(). getPath chooses by SDK
 * level: on Q and later it copies content into cache through copyContentToCache, and earlier it
 * reads the _data column through getDataColumn. getString loads its config object once into a
 * static field that other helpers, such as jumpQQGroup, read for message text.
 */
package app.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.FileUtils;
import android.provider.OpenableColumns;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import com.androidx.support.So;
import com.gardetec.noon.Game;
import com.gardetec.noon.bean.AString;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import app.game.UserSession;
import json.JsonUtil;

public class CommonUtils {

    /**
     * SimpleDateFormat is not thread-safe, which is why format() is synchronized; other users of
     * this shared instance need the same lock.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Only the _data column is requested. The result is null when the query returns no row,
        // and the finally block closes the cursor on every path.
        Cursor cursor = null;
        String column = "_data";
        String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(columnIndex);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    // 将 Uri 指向的文件复制到外部缓存目录并返回其路径
    public static String copyContentToCache(Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                Context context = Game.getInstance().getContext();
                File file = null;
                // A file Uri is used in place without copying. Any scheme other than file or
                // content leaves file null, so getAbsolutePath throws and the outer catch makes
                // the method return null.
                if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
                    file = new File(uri.getPath());
                } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
                    //Android对于Content URI的规则是这样的：
                    //  1. content:// 标准前缀，这个scheme也是Android规定好的；
                    //  2. authority 授权者路径，用来找到内容提供者；
                    //  3. path 路径 ，可选,用来表示我们要操作的数据；
                    //  4. id 资源ID ，可选，表示我们要操作的数据项。
                    ContentResolver contentResolver = context.getContentResolver();
                    try (Cursor cursor = contentResolver.query(uri, null, null, null, null)) {
                    if (cursor.moveToFirst()) {
                        String fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                        OutputStream outputStream = null;
                        InputStream input = null;
                        try {
                            // getName strips any directory part of the display name, then ".apk"
                            // is removed and "_.apk" is appended. For example, "game.apk" becomes
                            // "game_.apk" and "notes" becomes "notes_.apk".
                            fileName = new File(fileName).getName();
                            if(fileName.contains(".apk")){
                                fileName = fileName.replace(".apk","");
                            }
                            fileName = fileName + "_" + ".apk";
                            input = contentResolver.openInputStream(uri);
                            // The copy goes to the external cache directory, and FileOutputStream
                            // overwrites any file already there with that name.
                            file = new File(context.getExternalCacheDir().getAbsolutePath(), fileName);
                            outputStream = new FileOutputStream(file);
                            FileUtils.copy(input, outputStream);
                        } catch (IOException e) {
                            // A failed copy nulls file, which ends in a null result through the
                            // outer catch.
                            file = null;
                            e.printStackTrace();
                        } finally {
                            try {
                                if (outputStream != null) outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            try {
                                if (input != null) input.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    }
                }
                return file.getAbsolutePath();
            } catch (Throwable e) {
            }
        }
        return null;
    }

    /**
     * 乘以倍数后四舍五入转为 long
     */
    public static long convertByDouble(double value, int step) {
        try {
            // Converting through String.valueOf avoids binary fraction error, so 0.29 with step
            // 100 gives exactly 29. HALF_UP then turns 1.005 with step 100 (100.5) into 101. NaN
            // or infinity fails the BigDecimal parse and returns 0.
            BigDecimal bigBalance = new BigDecimal(String.valueOf(value));
            BigDecimal bigMultiply = new BigDecimal(String.valueOf(step));
            return bigBalance.multiply(bigMultiply).setScale(0, RoundingMode.HALF_UP).longValue();
        } catch (Throwable ignored) {
        }
        return 0;
    }

    public static synchronized String format(long timestamp) {
        return dateFormat.format(new Date(timestamp));
    }

    public static String formatPlatformName(String platform) {
        if ("wx".equals(platform)) {
            return "微信";
        } else if ("zfb".equals(platform)) {
            return "支付宝";
        } else if ("qq".equals(platform)) {
            return "QQ";
        } else {
            return "其它";
        }
    }

    public static String formatTime(long timeMs) {
        if (timeMs <= 0) {
            return "0小时0分0秒";
        }
        // For example, 3,725,000 ms is 3725 s, which is 1 h 2 min 5 s and prints "1小时02分05秒".
        // Under an hour the hours part is omitted, and hours are not wrapped at 24.
        long totalSeconds = timeMs / 1000;
        int seconds = (int) (totalSeconds % 60);
        int minutes = (int) ((totalSeconds / 60) % 60);
        int hours = (int) (totalSeconds / 3600);
        StringBuilder stringBuilder = new StringBuilder();
        String text;
        Formatter mFormatter = new Formatter(stringBuilder, Locale.getDefault());
        if (hours > 0) {
            text = mFormatter.format("%d小时%02d分%02d秒", hours, minutes, seconds).toString();
        } else {
            text = mFormatter.format("%02d分%02d秒", minutes, seconds).toString();
        }
        return text;
    }

    public static Activity getActivity(Context context) {
        try {
            // Walks base contexts recursively until an Activity appears; a context with no
            // Activity in its chain, such as the application context, yields null.
            if (context instanceof Activity) {
                return (Activity) context;
            } else if (context instanceof ContextWrapper) {
                return getActivity(((ContextWrapper) context).getBaseContext());
            } else if (context instanceof ContextThemeWrapper) {
                return getActivity(((ContextThemeWrapper) context).getBaseContext());
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    public static String getPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        // On Q and later every Uri goes through the copy path, so even a file Uri is resolved
        // there rather than below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return copyContentToCache(uri);
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            Context context = Game.getInstance().getContext();
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * 中包含之间所有的数字
     */
    public static int getRandomNum(int min, int max) {
        // Inclusive on both ends: min 0 and max 9 give nextInt(10), so 0 to 9. If max is less than
        // min, the bound is not positive and nextInt throws IllegalArgumentException.
        return new Random().nextInt(max - min + 1) + min;
    }

    /**
     * Filled lazily by getString() and never reset, so the first result lasts for the process
     * lifetime.
     */
    public static AString stringConfig;

    public static AString getString() {
        if (stringConfig == null) {
            try {
                String keyString = So.key(Game.getInstance().getContext(), 1);
                // The key is Base64-decoded into JSON and parsed into AString. If that fails, an
                // empty AString is cached, so loading is not retried.
                byte[] bytes = Base64.decode(keyString, Base64.DEFAULT);
                String json = new String(bytes);
                stringConfig = JsonUtil.parseObject(json, AString.class);
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }
        }
        if (stringConfig == null) {
            stringConfig = new AString();
        }
        return stringConfig;
    }


    public static String getToday() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, hence the +1. January 5 prints as "-01-05" after the year.
        return String.format("%04d-%02d-%02d", year, month, day);
    }

    public static String hexColor(Context context, int resColorId) {
        try {
            int color = context.getColor(resColorId);
            // The alpha is masked off and six uppercase hex digits are printed, so 0xFF2196F3
            // gives "#2196F3". Any failure, such as a missing resource, gives white.
            return String.format("#%06X", (color & 0xFFFFFF));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return "#FFFFFF";
    }

    public static Spanned htmlText(String content) {
        if (TextUtils.isEmpty(content)) {
            return new SpannableString("");
        }
        try {
            return Html.fromHtml(content);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return new SpannableString(content);
        }
    }

    public static boolean isAllSameElements(List<String> list) {
        // A null or empty list counts as false, and so does any null element, even if every
        // element is null.
        if (list == null || list.isEmpty()) {
            return false;
        }
        String firstElement = list.get(0);
        for (String element : list) {
            if (element == null || !element.equals(firstElement)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isEmailNumber(String phoneNumber) {
        String regex = "^[\\w.-]+@([\\w-]+\\.)+[\\w-]{2,4}$";
        return phoneNumber.matches(regex);
    }

    public static boolean isInteger(String str) {
        boolean success = false;
        try {
            // A leading sign is accepted. Null, blank, decimal or out-of-range text throws, which
            // is caught and reported as false.
            Integer.parseInt(str);
            success = true;
        } catch (Throwable ignored) {

        }
        return success;
    }

    public static boolean isPhoneNumber(String phoneNumber) {
        // Requires 11 digits starting with 1, with the second and third digits from the listed
        // sets. For example, "13812345678" matches and "12012345678" does not.
        String regex = "^1([38][0-9]|4[014-9]|[59][0-35-9]|6[2567]|7[0-8])\\d{8}$";
        return phoneNumber.matches(regex);
    }

    public static void jumpQQGroup(final String key) {
        if (TextUtils.isEmpty(key)) {
            ToastHelper.toast(getString().getCopyGroup());
            return;
        }
        try {
            final Context context = Game.getInstance().getContext();
            // The user id goes to the clipboard before the launch. The tip appears only if
            // copyString reports success, and the intent is sent either way.
            if(ViewUtils.copyString(context,""+UserSession.getInstance().getUserId())){
                ToastHelper.toast(getString().getCopyId());
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // The target Uri is the configured group prefix with the key appended directly.
            intent.setData(Uri.parse(getString().getQqGroup() + key));
            // NEW_TASK is required because the app-wide context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable throwable) {
            ToastHelper.toast(getString().getCopyQQ());
        }
    }

    public static boolean jumpScheme(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Checking resolveActivity first avoids ActivityNotFoundException; with no handler the
            // method returns false without launching.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void kill() {
        Context context = Game.getInstance().getContext();
        if (context != null) {
            // Gives the analytics SDK a chance to save its data before the process is killed and
            // the VM exits.
            MobclickAgent.onKillProcess(context);
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public static double parseDouble(String str) {
        return parseDouble(str, 0.0d);
    }

    public static double parseDouble(String str, double defvalue) {
        // Null or empty input returns defvalue; the same check starts each overload below.
        if (TextUtils.isEmpty(str))
            return defvalue;
        try {
            return Double.valueOf(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return defvalue;
    }

    public static float parseFloat(String str) {
        return parseFloat(str, 0.0f);
    }

    public static float parseFloat(String str, float defvalue) {
        if (TextUtils.isEmpty(str))
            return defvalue;
        try {
            return Float.valueOf(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return defvalue;
    }

    public static int parseInt(String str) {
        return parseInt(str, 0);
    }

    public static int parseInt(String str, int defvalue) {
        if (TextUtils.isEmpty(str))
            return defvalue;
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return defvalue;
    }

    public static long parseLong(String str) {
        return parseLong(str, 0);
    }

    public static long parseLong(String str, int defvalue) {
        if (TextUtils.isEmpty(str))
            return defvalue;
        try {
            return Long.valueOf(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return defvalue;
    }

    // 计算百分比
    public static int percent(int position, int duration) {
        // Uses float division and then truncates. For example, position 30 and duration 120 give
        // 25.0 and return 25, while 99.9 would return 99.
        float percent = ((float) position / (float) duration) * 100;
        return (int) (percent);
    }

    // 保留位数，多余位数直接舍去
    public static double scale(double value, int scale) {
        // DOWN rounds toward zero: 2.789 to 2 places gives 2.78, and -2.789 gives -2.78.
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.DOWN).doubleValue();
    }

    public static void setHtmlText(TextView textView, String content) {
        if (TextUtils.isEmpty(content)) {
            textView.setText("");
        } else {
            // Only text containing '>' is parsed as HTML; anything else is set as plain text.
            if (content.contains(">")) {
                textView.setText(htmlText(content));
            } else {
                textView.setText(content);
            }
        }
    }
}
