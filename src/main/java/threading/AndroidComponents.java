/*
 * Holds the EventBus logger and main-thread support as one shared instance, built when the class
 * loads only if the Android main looper is reachable. Otherwise the instance is null and
 * hasInstance returns false.
 */
package threading;

import org.greenrobot.eventbus.Logger;
import org.greenrobot.eventbus.MainThreadSupport;

public abstract class AndroidComponents {
    /**
     * Can also be null on Android if building the components fails.
     */
    public static final AndroidComponents instance = AndroidDetector.isMainLooperAvailable() ? AndroidDetector.createAndroidComponents() : null;

    public final Logger logger;
    public final MainThreadSupport mainThreadSupport;

    public AndroidComponents(Logger logger, MainThreadSupport mainThreadSupport) {
        this.logger = logger;
        this.mainThreadSupport = mainThreadSupport;
    }

    public static boolean hasInstance() {
        return instance != null;
    }

    public static AndroidComponents getInstance() {
        return instance;
    }
}
