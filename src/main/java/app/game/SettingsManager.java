/*
 * Reads and writes the player's music, sound, vibration, theme and auto-tip settings in KvCache;
 * the switches default to on and the theme to 0 when unset. The auto-tip setting takes effect only
 * when the server's GameIndex allows auto tips.
 */
package app.game;

import com.gardetec.noon.bean.GameIndex;

import app.game2.GameSettings;
import app.game2.GameConfig;
import app.util.KvCache;

public class SettingsManager implements GameSettings {

    @Override
    public boolean isMusic() {
        return KvCache.getBooleanValue("music", true);
    }

    @Override
    public boolean isSound() {
        return KvCache.getBooleanValue("sound", true);
    }

    @Override
    public boolean isVibration() {
        return KvCache.getBooleanValue("vibration", true);
    }

    @Override
    public int themeStyle() {
        return KvCache.getIntegerValue("theme", 0);
    }

    public static boolean isAutoGuide() {
        GameIndex gameIndex = AppManager.getInstance().getGameIndex();
        // The server switch wins: if GameIndex disables auto tips, the player's own choice is
        // ignored.
        if (!gameIndex.isAutoTips()) {
            return false;
        }
        return KvCache.getBooleanValue("autoTips", true);
    }

    public static void setGuideTips(boolean music) {
        KvCache.putValue("autoTips", music);
    }

    public static void setMusic(boolean music) {
        KvCache.putValue("music", music);
    }

    public static void setSound(boolean music) {
        KvCache.putValue("sound", music);
    }

    public static void setThemeStyle(int style) {
        KvCache.putValue("theme", style);
    }

    public static void setVibration(boolean music) {
        KvCache.putValue("vibration", music);
    }

    public static void toggleGuideTips() {
        // Inverts the stored value and treats an unset key as true, so the first toggle turns tips
        // off.
        KvCache.putValue("autoTips", !KvCache.getBooleanValue("autoTips", true));
    }

    public static void toggleMusic() {
        // The current value is read through GameConfig and the inverted value is written straight
        // to KvCache.
        KvCache.putValue("music", !GameConfig.isMusic());
    }

    public static void toggleSound() {
        KvCache.putValue("sound", !GameConfig.isSound());
    }

    public static void toggleVibration() {
        KvCache.putValue("vibration", !KvCache.getBooleanValue("vibration", true));
    }
}
