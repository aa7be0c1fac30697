package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.fenmerio.sun.App;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Small helpers the vault screens share: expiry times as text, texts that may carry HTML tags,
 * opening a link or a mail app, a random number, and leaving or restarting the app.
 */
public final class SizeFormatter {
    private static final Random random = new Random();

    private SizeFormatter() {
    }

    /**
     * A time in milliseconds as date and minutes, e.g. "2026-05-01 12:30"; 0 gives "".
     */
    public static String format(long timeMs) {
        return formatWith("yyyy-MM-dd HH:mm", timeMs);
    }

    /**
     * A time in milliseconds as date only, e.g. "2026-05-01".
     */
    public static String formatDate(long timeMs) {
        return formatWith("yyyy-MM-dd", timeMs);
    }

    /**
     * A time in milliseconds with seconds, e.g. "2026-05-01 12:30:05".
     */
    public static String formatTime(long timeMs) {
        return formatWith("yyyy-MM-dd HH:mm:ss", timeMs);
    }

    /**
     * A membership expiry: the date and minutes it ends.
     */
    public static String formatExpire(long timeMs) {
        return format(timeMs);
    }

    private static String formatWith(String pattern, long timeMs) {
        if (timeMs <= 0) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMs));
    }

    /**
     * Plain text; null shows as empty.
     */
    public static void setText(TextView view, String text) {
        view.setText(text == null ? "" : text);
    }

    /**
     * As setText, and does nothing when the view is missing.
     */
    public static void setTextSafely(TextView view, String text) {
        if (view != null) {
            setText(view, text);
        }
    }

    /**
     * Text with HTML tags (bold, colours, links); links become clickable.
     */
    public static void setHtmlText(TextView view, String text) {
        if (view == null) {
            return;
        }
        Spanned html = Html.fromHtml(text == null ? "" : text);
        view.setText(html);
        if (html.getSpans(0, html.length(), URLSpan.class).length > 0) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Text from the server or the resources that may or may not hold HTML tags.
     */
    public static void applyText(TextView view, String text) {
        if (text != null && text.contains("<") && text.contains(">")) {
            setHtmlText(view, text);
        } else {
            setTextSafely(view, text);
        }
    }

    public static void bindText(TextView view, String text) {
        applyText(view, text);
    }

    public static void setMessage(TextView view, String text) {
        applyText(view, text);
    }

    /**
     * Opens the url in a browser; nothing happens for an empty url or when no app takes it.
     */
    public static void openBrowser(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("未找到可打开链接的应用");
        }
    }

    public static void openInBrowser(Context context, String url) {
        openBrowser(context, url);
    }

    /**
     * Opens a mail app with the address and the body filled in.
     */
    public static void sendEmail(Context context, String address, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(Intent.EXTRA_TEXT, body);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("未找到邮件应用");
        }
    }

    /**
     * A random number from min to max, both included.
     */
    public static int randomInt(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    /**
     * Finishes every open screen and ends the process.
     */
    public static void exitApp() {
        App app = App.getInstance();
        if (app != null) {
            app.finishAllActivities();
        }
        Process.killProcess(Process.myPid());
    }

    /**
     * Starts the launcher screen in a fresh task, finishing the screens open now.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        App app = App.getInstance();
        if (app != null) {
            app.finishAllActivities();
        }
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}
