/*
 * Process-wide singleton holding two in-memory flags, enabled and visible, with getters and
 * chained setters. Both flags start false in each new process, and this class does not save them.
 */
package settings;

public final class AppSettings {

    public static volatile AppSettings instance;
    public boolean enabled;
    public boolean visible;

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            synchronized (AppSettings.class) {
                if (instance == null) instance = new AppSettings();
            }
        }
        return instance;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns the shared instance rather than this, so chained calls act on the singleton.
     */
    public AppSettings setVisible(boolean what) {
        this.visible = what;
        return instance;
    }

    public AppSettings setEnabled(boolean what) {
        this.enabled = what;
        return instance;
    }


}
