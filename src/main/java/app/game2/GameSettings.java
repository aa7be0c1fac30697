/*
 * Source of the music, sound, vibration and theme-style values that GameConfig returns.
 */
package app.game2;

public interface GameSettings {
    boolean isMusic();

    boolean isSound();

    boolean isVibration();

    int themeStyle();
}
