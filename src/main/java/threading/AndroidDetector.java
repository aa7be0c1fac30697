/*
 * Reflection-based checks for an Android runtime and a builder for AndroidComponents. The builder
 * reuses the logger of the library's Android components and pairs it with a main-looper thread
 * support.
 */
package threading;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.android.AndroidComponentsImpl;

public abstract class AndroidDetector {
    public static boolean isAndroidComponentsAvailable() {
        try {
            // Loading the class by name tells whether the Android part of the library is present
            Class.forName("org.greenrobot.eventbus.android.AndroidComponentsImpl");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static AndroidComponents createAndroidComponents() {
        try {
            Constructor<AndroidComponentsImpl> constructor = AndroidComponentsImpl.class.getConstructor();
            AndroidComponentsImpl impl = constructor.newInstance();
            // An anonymous subclass is needed because AndroidComponents is abstract.
            return new AndroidComponents(impl.logger, new AndroidMainThreadSupport()) {
            };
        } catch (Throwable ignore) {
            return null;
        }
    }

    public static boolean isMainLooperAvailable() {
        try {
            Class<?> looperClass = Class.forName("android.os.Looper");
            Method getMainLooper = looperClass.getDeclaredMethod("getMainLooper");
            // getMainLooper is static, so it is invoked with a null receiver; a non-null looper
            // shows an Android main thread is present.
            Object mainLooper = getMainLooper.invoke(null);
            return mainLooper != null;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            return false;
        }
    }
}
