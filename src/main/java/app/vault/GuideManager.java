package app.vault;

import app.util.Prefs;

public class GuideManager {
    /**
     * volatile is needed so double-checked locking in getInstance publishes a fully built
     * instance.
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
        // Guides are enabled by default and show once until markGuideShown.
        return isGuideEnabled() && !isGuideShown();
    }

    public boolean isGuideShown() {
        return Prefs.getBoolean("guide_shown", false);
    }

    public void markGuideShown() {
        Prefs.putBoolean("guide_shown", true);
    }

    public boolean isGuideEnabled() {
        return Prefs.getBoolean("guide_enabled", true);
    }

    public void enableGuide() {
        Prefs.putBoolean("guide_enabled", true);
        // Removing the shown flag lets the guide show again after re-enabling. disableGuide leaves
        // the flag as it is.
        Prefs.remove("guide_shown");
    }

    public void disableGuide() {
        Prefs.putBoolean("guide_enabled", false);
    }
}
