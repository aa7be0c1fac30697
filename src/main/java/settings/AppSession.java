/*
 * Lazily created process-wide singleton reached through getInstance; reset has an empty body.
 */
package settings;

public final class AppSession {

    public static volatile AppSession instance;

    public static synchronized AppSession getInstance() {
        if (instance == null) {
            synchronized (AppSession.class) {
                if (instance == null) {
                    instance = new AppSession();
                }
            }
        }
        return instance;
    }

    public void reset() {

    }
}
