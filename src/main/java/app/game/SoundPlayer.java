/*
 * Plays short sound effects from raw resources one at a time and controls a separate
 * background-music player. Each new effect replaces the last one: the shared currentPlayer is
 * released on a cached background thread before a new MediaPlayer is made, and the completion
 * callback releases the player that finished. Effects follow the sound setting from GameConfig,
 * except forceSound.
 */
package app.game;

import android.content.Context;
import android.media.MediaPlayer;

import com.gardetec.noon.Game;
import com.gardetec.noon.R;

import app.core.ThreadUtils;

import app.game2.GameConfig;

/**
 * 播放声音
 */
public class SoundPlayer implements MediaPlayer.OnCompletionListener {
    /**
     * Current effect player; it is cleared before a cached thread releases it.
     */
    public static volatile MediaPlayer currentPlayer;
    public static volatile MediaPlayer musicPlayer;
    public static volatile SoundPlayer instance;

    public SoundPlayer() {
    }

    public static synchronized SoundPlayer getInstance() {
        if (instance == null) {
            synchronized (SoundPlayer.class) {
                if (instance == null) {
                    instance = new SoundPlayer();
                }
            }
        }
        return instance;
    }

    public final void stopAsync() {
        final MediaPlayer copy = currentPlayer;
        if (copy != null) {
            currentPlayer = null;
            // Release happens on a cached thread, not on the calling thread.
            ThreadUtils.runCachedThread(() -> {
                release(copy);
            });
        }
    }

    private static void release(MediaPlayer player) {
        try {
            player.stop();
            player.release();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void click() {
        sound(R.raw.click);
    }

    public void coin() {
        sound(R.raw.coin);
    }

    public void enter() {
        sound(R.raw.enter);
    }

    public void forceSound(int resId) {
        // Plays even when sound is turned off.
        stopAsync();
        try {
            Context context = Game.getInstance().getContext();
            currentPlayer = MediaPlayer.create(context, resId);
            currentPlayer.setOnCompletionListener(this);
            currentPlayer.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void initMusic() {
        GameConfig.isMusic();
    }

    public void musicBg() {
        initMusic();
        // Starts music without checking the music setting, while musicResume does check it.
        if (musicPlayer != null) {
            musicPlayer.start();
        }
    }

    public void musicPause() {
        if (musicPlayer != null && musicPlayer.isPlaying()) {
            musicPlayer.pause();
        }
    }

    public void musicResume() {
        if (GameConfig.isMusic()) {
            if (musicPlayer != null) {
                musicPlayer.start();
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Each finished effect is released rather than kept for replay.
        if (currentPlayer == mediaPlayer) {
            currentPlayer = null;
        }
        ThreadUtils.runCachedThread(() -> {
            release(mediaPlayer);
        });
    }

    public void open() {
        sound(R.raw.open);
    }

    public void pass() {
        sound(R.raw.pass);
    }

    public void receive() {
        sound(R.raw.receive);
    }

    public void reward() {
        sound(R.raw.reward);
    }

    public void sound(int resId) {
        // The previous effect is stopped even when sound is off, so switching sound off also
        // silences anything already playing.
        stopAsync();
        if (!GameConfig.isSound()) {
            return;
        }
        try {
            Context context = Game.getInstance().getContext();
            currentPlayer = MediaPlayer.create(context, resId);
            currentPlayer.setOnCompletionListener(this);
            currentPlayer.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void withdraw() {
        sound(R.raw.withdraw);
    }
}
