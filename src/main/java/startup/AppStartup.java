/*
 * What the vault application sets up first, before any screen: a WebView data folder of its own
 * for every process but the main one (Android 9 and later refuse a shared one), and an RxJava
 * error handler so that a request failing after its screen went away does not end the app.
 */
package startup;

import android.app.Application;
import android.os.Build;
import android.webkit.WebView;

import com.fenmerio.sun.App;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public final class AppStartup {

    private AppStartup() {
    }

    public static void init(App app) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (processName != null && !app.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Only errors nobody can receive any more are swallowed; others still fail.
                if (!(throwable instanceof UndeliverableException)) {
                    Thread thread = Thread.currentThread();
                    thread.getUncaughtExceptionHandler().uncaughtException(thread, throwable);
                }
            }
        });
    }
}
