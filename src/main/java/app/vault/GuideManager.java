/*
 * Stores whether a one-time guide should appear as two KeyValueStore flags, behind a lazily
 * created singleton.
 */
package app.vault;

import app.util.KeyValueStore;

public class GuideManager {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    public static volatile GuideManager instance;

    public static GuideManager getInstance() {
        if (instance == null) {
            synchronized (GuideManager.class) {
                if (instance == null) {
                    instance = new GuideManager();
                }
            }
        }
        return instance;
    }

    public boolean shouldShowGuide() {
        // True only when the guide is enabled (the default) and not yet shown.
        return isGuideEnabled() && !isGuideShown();
    }

    public boolean isGuideShown() {
        return KeyValueStore.getBoolean("guide_shown", false);
    }

    public void markGuideShown() {
        KeyValueStore.putBoolean("guide_shown", true);
    }

    public boolean isGuideEnabled() {
        return KeyValueStore.getBoolean("guide_enabled", true);
    }

    public void enableGuide() {
        KeyValueStore.putBoolean("guide_enabled", true);
        // Removing guide_shown makes the guide appear again after it is re-enabled.
        KeyValueStore.remove("guide_shown");
    }

    public void disableGuide() {
        KeyValueStore.putBoolean("guide_enabled", false);
    }
}
