package start;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Each test runs as a new process of the app would: Robolectric keeps static fields from test to
 * test, so before each test's application starts, the apps' singletons are dropped and made anew
 * on first use.
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {
    private static final String[] SINGLETONS = {
            "ads2.AdCacheManager", "ads2.BannerAdManager", "ads2.ExpressCache", "ads2.InterstitialAdManager",
            "ads2.RewardVideoAdManager", "adsupport.NativeAdLoader", "adsupport.RewardVideoLoader",
            "app.auth.AlipayAuthManager", "app.auth.WechatAuthManager", "app.download.DownloadManager",
            "app.game.AppManager", "app.game.InstallDetector", "app.game.SoundPlayer", "app.game.UserSession",
            "app.game2.ObserverHub", "app.net.ActiveReporter", "app.net.HostConfig", "app.network.HostManager",
            "app.risk.WifiScanner", "app.tracking.TrackerHelper", "app.update.UpdateDownloader",
            "app.vault.AccessManager", "app.vault.ConfigManager", "app.vault.GuideManager",
            "com.fenmerio.sun.App", "com.gardetec.noon.Game", "app.vault.RecoveryManager", "app.vault.SecurityRecordDb", "app.vault.UserSession", "app.vault.VaultIndex",
            "overlay.FloatWindowManager", "pay.auth.AlipayAuthManager", "pay.auth.AuthManager",
            "pay.auth.WeChatAuthManager", "pay.auth.WeChatPaymentManager", "settings.AppSession", "settings.AppSettings",
    };

    /** Whether the class has run its static initialiser: touching a field of one that hasn't would run it here, before the app exists. */
    private static boolean initialized(Class<?> type) throws ReflectiveOperationException {
        Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        field.setAccessible(true);
        Object unsafe = field.get(null);
        return !(Boolean) unsafe.getClass().getMethod("shouldBeInitialized", Class.class).invoke(unsafe, type);
    }

    @Override
    public void onSetupApplicationState() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (String name : SINGLETONS) {
            try {
                Class<?> type = Class.forName(name, false, loader);
                if (!initialized(type)) {
                    continue;
                }
                for (Field field : type.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && field.getType() == type) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            } catch (Throwable ignored) {
                // a class that can't load holds no state
            }
        }
        try {
            // the vault's data key lives in the app's files, which each test has anew
            Class<?> cipher = Class.forName("app.util.VaultCipher", false, loader);
            if (initialized(cipher)) {
                cipher.getField("masterKey").set(null, null);
            }
            // the vault's one-time latch of the forced re-login
            Class<?> redirect = Class.forName("app.interceptor.LoginRedirectInterceptor", false, loader);
            if (initialized(redirect)) {
                ((java.util.concurrent.atomic.AtomicBoolean) redirect.getField("redirecting").get(null)).set(false);
            }
            // the game centre's device-risk findings, which a new process has not made yet
            Class<?> risk = Class.forName("app.risk.RiskChecker", false, loader);
            if (initialized(risk)) {
                risk.getField("riskFound").set(null, false);
                risk.getField("riskTips").set(null, null);
            }
            // FileProvider keeps the folders of the first app it served, which a new test's app doesn't have
            Class<?> files = Class.forName("androidx.core.content.FileProvider", false, loader);
            if (initialized(files)) {
                Field cache = files.getDeclaredField("sCache");
                cache.setAccessible(true);
                ((java.util.Map<?, ?>) cache.get(null)).clear();
            }
        } catch (Throwable ignored) {
        }
    }
}
