package threading;

import r8.g_2;
import r8.h_2;

public abstract class AndroidComponents {
    /**
     * Resolved once at class load. It is null off Android, without a main looper, or when creation
     * fails.
     */
    public static final AndroidComponents instance = AndroidDetector.isMainLooperAvailable() ? AndroidDetector.createAndroidComponents() : null;

    public final g_2 logger;
    public final h_2 mainThreadSupport;

    public AndroidComponents(g_2 logger, h_2 mainThreadSupport) {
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
