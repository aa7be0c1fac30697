/*
 * Static access point for game settings. Each getter delegates to the current GameSettings. That
 * starts as DefaultSettings, with music, sound and vibration on and theme style 0, until init
 * replaces it. The field is volatile, so a replacement made on one thread is seen by getters on
 * other threads.
 */
package app.game2;

/**
 * 游戏配置
 */
public abstract class GameConfig {

    public static volatile GameSettings settings = new DefaultSettings();

    /**
     * 声音
     */
    public static boolean isSound() {
        return settings.isSound();
    }

    /**
     * 背景音乐
     */
    public static boolean isMusic() {
        return settings.isMusic();
    }

    /**
     * 震动
     */
    public static boolean isVibration() {
        return settings.isVibration();
    }

    /**
     * 样式
     */
    public static int themeStyle() {
        return settings.themeStyle();
    }

    public static void init(GameSettings info) {
        // Null is rejected, so init never stores a null and the getters keep working.
        if (info == null) {
            throw new IllegalArgumentException("settings == null");
        }
        settings = info;
    }

    public static final class DefaultSettings implements GameSettings {

        @Override
        public boolean isSound() {
            return true;
        }

        @Override
        public boolean isMusic() {
            return true;
        }

        @Override
        public boolean isVibration() {
            return true;
        }

        @Override
        public int themeStyle() {
            return 0;
        }
    }
}
