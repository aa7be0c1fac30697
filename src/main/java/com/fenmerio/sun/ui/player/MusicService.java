/*
 * Plays a queue of local audio file paths through one MediaPlayer and mirrors its state to static
 * listeners, a MediaSession and an ongoing notification. Callers go through start(): if a service
 * is live its queue is replaced at once, otherwise the queue is parked in static fields, onCreate
 * reads the foreground choice and onStartCommand then consumes the queue. playAt is the hub: it
 * rebuilds the player, prepares it asynchronously and launches background metadata and cover
 * loading, whose results return through the main-looper Handler. onPrepared, onCompletion and the
 * focus and session callbacks feed back into the same play, pause and playAt methods.
 */
package com.fenmerio.sun.ui.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.LruCache;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;
import androidx.core.content.ContextCompat;

import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.activity.AudioPreviewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import app.util.ToastUtil;

/**
 * 全局音乐播放服务（MediaPlayer 封装）
 *
 * <p>管理播放队列、播放状态机、MediaSession、
 * 通知栏控制按钮、音频焦点。支持前台与非前台两种启动方式。
 */
public class MusicService extends Service
        implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    /**
     * The channel created in createNotificationChannel and the builder in buildNotification must
     * use this same id, so notifications land in that channel on API 26 and later.
     */
    private static final String CHANNEL_ID = "music_playback";
    /**
     * startForeground and every updateNotification reuse this id, so each update replaces the
     * foreground notification in place.
     */
    private static final int NOTIFICATION_ID = 1001;
    /**
     * Actions handled in onStartCommand; the notification buttons send the first three back to
     * this service.
     */
    private static final String ACTION_PREV = "action_prev";
    private static final String ACTION_TOGGLE = "action_toggle";
    private static final String ACTION_NEXT = "action_next";
    private static final String ACTION_STOP = "action_stop";

    // ---------- 单例监听器 ----------

    public interface PlaybackListener {
        /**
         * Receives the playing flag as captured when notifyPlaybackState ran, delivered on the
         * main looper.
         */
        void onPlayingChanged(boolean playing);
        void onDurationChanged(long totalDuration);
        /**
         * index is currentIndex for a new track, or playlist.indexOf for a metadata refresh, which
         * is -1 if the track has left the queue since.
         */
        void onTrackChanged(TrackInfo track, int index);
    }

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this object; volatile
     * so start() on any thread sees the latest service when deciding whether to reuse it.
     */
    public static volatile MusicService instance;
    /**
     * Static so listeners registered before the service exists are kept; copy-on-write iteration
     * walks a snapshot, so a listener may remove itself inside a callback.
     */
    public static final CopyOnWriteArrayList<PlaybackListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Queue parked by start() while no service runs; onStartCommand consumes it and resets it to
     * null and pendingIndex to 0.
     */
    public static List pendingQueue = null;
    public static int pendingIndex = 0;
    /**
     * Copied once in onCreate into foregroundEnabled; changing it later does not affect a running
     * instance.
     */
    public static boolean foregroundRequested = true;

    public interface BitmapCallback {
        void onResult(Bitmap bitmap);
    }

    /**
     * Null and duplicate listeners are ignored, so a screen that registers twice still gets one
     * callback per event.
     */
    public void addListener(PlaybackListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(PlaybackListener listener) {
        listeners.remove(listener);
    }

    /**
     * These static broadcasters run on the calling thread; the service reaches them through
     * mainHandler so listeners run on the main looper.
     */
    public static void notifyPlayingChanged(boolean playing) {
        for (PlaybackListener l : listeners) l.onPlayingChanged(playing);
    }

    public static void notifyDurationChanged(long totalDuration) {
        for (PlaybackListener l : listeners) l.onDurationChanged(totalDuration);
    }

    public static MusicService getInstance() { return instance; }

    /**
     * Either reuses the live instance or stashes a copy of songPaths, the index and the foreground
     * choice before starting the service. onCreate and then onStartCommand read the stash, in that
     * order. With foreground true the service must call startForeground shortly after, which
     * onCreate does. Every element of songPaths must be a String, since setQueue casts each one.
     */
    public static void start(Context context, List songPaths, int startIndex, boolean foreground) {
        MusicService service = getInstance();
        if (service != null) { service.setQueue(songPaths, startIndex); return; }
        Intent intent = new Intent(context, MusicService.class);
        // Copying means later changes to the caller's list do not alter the queue that will be
        // played.
        pendingQueue = new ArrayList<>(songPaths);
        pendingIndex = startIndex;
        foregroundRequested = foreground;
        if (foreground) {
            ContextCompat.startForegroundService(context, intent);
        } else {
            context.startService(intent);
        }
    }

    // ---------- TrackInfo（播放队列条目） ----------

    public static class TrackInfo {
        public final String path;
        public String title;
        public String artist;
        public String album;
        public long duration;

        /**
         * The title defaults to the file name minus its last extension until metadata replaces it:
         * "a.b.mp3" gives "a.b", while ".ogg" has its only dot at 0 and is kept whole.
         */
        public TrackInfo(String path) {
            this.path = path;
            String name = new File(path).getName();
            int dot = name.lastIndexOf('.');
            this.title = dot > 0 ? name.substring(0, dot) : name;
            this.artist = "";
            this.album = "";
            this.duration = 0;
        }
    }

    // ---------- 实例状态 ----------

    public final List<TrackInfo> playlist = new ArrayList<>();
    /**
     * -1 means no current track; getCurrentTrack returns null for any index outside the playlist.
     */
    public int currentIndex = -1;

    public MediaPlayer player;
    /**
     * Turns true only in onPrepared and is reset by every new player, release or error; until then
     * getDuration and getPosition give 0 and seekTo does nothing.
     */
    public boolean prepared = false;
    /**
     * Holds the intended state rather than the player's; it can be true while the track is still
     * preparing.
     */
    public boolean playing = false;
    // 1: 列表循环, 2: 单曲循环
    public int repeatMode = 1;
    /**
     * While set, next, previous and track completion each pick a random index other than the
     * current one through randomIndex.
     */
    public boolean shuffle = false;

    /**
     * Moves listener callbacks and cover results from worker threads onto the main looper.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * albumArt is the raw cover given to the MediaSession; notificationArt is its rounded copy
     * used as the notification's large icon.
     */
    public Bitmap albumArt;
    public Bitmap notificationArt;
    public MediaSessionCompat mediaSession;
    /**
     * Default LruCache sizing counts entries, so at most 8 cover bitmaps are kept, keyed by file
     * path.
     */
    public final LruCache<String, Bitmap> artCache = new LruCache<>(8);
    public AudioManager audioManager;
    public AudioManager.OnAudioFocusChangeListener audioFocusListener;
    /**
     * False after a non-foreground start: no MediaSession or notification is created and
     * updateNotification returns early.
     */
    public boolean foregroundEnabled = true;

    // ---------- 队列管理 ----------

    public void setQueue(List songPaths, int startIndex) {
        playlist.clear();
        for (Object path : songPaths) {
            playlist.add(new TrackInfo((String) path));
        }
        if (playlist.isEmpty()) { stopPlayback(); return; }
        int start = (startIndex < 0 || startIndex >= playlist.size()) ? 0 : startIndex;
        playAt(start);
        prefetchQueue();
    }

    /**
     * Removes each entry whose bare file name is in fileNames and returns how many went. Walking
     * backwards keeps lower indexes valid after each remove and lets currentIndex shift down once
     * per removal before it.
     */
    public int removeByFileNames(Set fileNames) {
        if (fileNames == null || fileNames.isEmpty()) return 0;
        if (playlist.isEmpty()) return 0;

        boolean removedCurrent = false;
        int removedCount = 0;
        for (int i = playlist.size() - 1; i >= 0; i--) {
            String fileName = new java.io.File(playlist.get(i).path).getName();
            if (fileNames.contains(fileName)) {
                playlist.remove(i);
                removedCount++;
                // E.g. 5 tracks playing index 3, removing indexes 4 and 0: index 4 is passed first
                // and changes nothing, index 0 moves currentIndex to 2, so the same track keeps
                // playing.
                if (i < currentIndex) currentIndex--;
                else if (i == currentIndex) removedCurrent = true;
            }
        }
        if (removedCount == 0) return 0;

        // After the playing track is removed, currentIndex still names its old slot, which now
        // holds the following track, or wraps to 0 past the end: removing the playing last track
        // of 4 leaves index 3 with size 3, so index 0 plays.
        if (removedCurrent) {
            if (playlist.isEmpty()) stopPlayback();
            else {
                if (currentIndex < 0) currentIndex = 0;
                else if (currentIndex >= playlist.size()) currentIndex = 0;
                playAt(currentIndex);
            }
        } else {
            // The current track is unchanged, so only the session state and notification are
            // refreshed.
            updatePlaybackState();
            updateNotification();
        }
        return removedCount;
    }

    /**
     * Starts a track from scratch: the old player is released, a new one is built and prepared
     * asynchronously, and onPrepared starts it later. An invalid index leaves all state untouched.
     */
    public void playAt(int index) {
        if (index < 0 || index >= playlist.size()) return;
        currentIndex = index;
        final TrackInfo info = playlist.get(index);

        // Posted so listeners hear of the new track on the main looper whichever thread called
        // playAt.
        mainHandler.post(() -> notifyTrackChanged(info));
        // The old player is released before the new one is made, so two tracks never play at once.
        releasePlayer();
        prepared = false;

        player = new MediaPlayer();
        AudioAttributes attrs = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        player.setAudioAttributes(attrs);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        try {
            player.setDataSource(info.path);
            player.prepareAsync();
            // playing is set before preparation finishes, and onPrepared starts the player unless
            // it was paused meanwhile.
            // Because of this, play() does nothing while a track is still preparing, unless it was
            // paused; then it reloads the track.
            playing = true;
            notifyPlaybackState();
        } catch (Exception e) {
            // A bad path or unreadable file ends here: no metadata, cover or audio focus is
            // requested, and the unprepared player stays, so a later play() retries this index
            // through playAt.
            ToastUtil.showToastSafely(getApplicationContext().getString(R.string.music_play_failed));
            playing = false;
            notifyPlaybackState();
            return;
        }
        // Full metadata extraction runs off the main thread and reports back through
        // notifyTrackUpdated on the main looper.
        new Thread() {
            @Override
            public void run() {
                super.run();
                extractMetadata(info);
            }
        }.start();
        // The identity check drops a cover that arrives after the user has moved to another track.
        loadAlbumArt(info, bitmap -> {
            if (getCurrentTrack() == info) MusicService.this.setAlbumArt(bitmap);
        });
        // Focus, session state and notification are refreshed now while the track prepares;
        // onPrepared refreshes them again once the duration is known.
        requestAudioFocus();
        updatePlaybackState();
        updateNotification();
    }

    /**
     * Snapshots the queue so the worker walks a fixed list while the live playlist may change.
     * After each entry has been tried, every listener gets onTrackChanged for the current track so
     * displays pick up the new titles.
     */
    public final void prefetchQueue() {
        final List<TrackInfo> tracks = new ArrayList<>(playlist);
        new Thread() {
            @Override
            public void run() {
                super.run();
                for (TrackInfo t : tracks) prefetchMetadata(t);
                mainHandler.post(() -> {
                    for (PlaybackListener l : listeners) {
                        TrackInfo current = getCurrentTrack();
                        if (current != null) l.onTrackChanged(current, currentIndex);
                    }
                });
            }
        }.start();
    }

    // ---------- 播放控制 ----------

    public void play() {
        // Acts only on an existing player that is not playing; with no player at all,
        // togglePlayPause starts playback instead.
        if (player != null && !playing) {
            if (!prepared) { playAt(currentIndex); return; }
            // Resumes from the paused position; focus is requested again since it may have been
            // lost while paused.
            player.start();
            playing = true;
            requestAudioFocus();
            notifyPlaybackState();
            updatePlaybackState();
            updateNotification();
        }
    }

    public void pause() {
        // Pausing during preparation only clears playing, and onPrepared then leaves the new
        // player stopped.
        if (player != null && playing) {
            if (prepared) player.pause();
            playing = false;
            notifyPlaybackState();
            updatePlaybackState();
            updateNotification();
        }
    }

    public void togglePlayPause() {
        if (player == null) {
            // With no player, the current track, or the first one if none is set, is started.
            if (!playlist.isEmpty()) playAt(currentIndex < 0 ? 0 : currentIndex);
            return;
        }
        if (playing) pause();
        else play();
    }

    public void previous() {
        if (playlist.isEmpty()) return;
        // More than 3 s into a track, previous restarts it instead of skipping; an unprepared
        // player reports 0, so it skips, as does a track only 2.5 s in.
        if (getPosition() > 3000) {
            if (player != null) {
                player.seekTo(0);
            }
            return;
        }
        if (shuffle) { playAt(randomIndex()); return; }
        int prev = currentIndex - 1;
        // Wraps from the first track to the last.
        if (prev < 0) prev = playlist.size() - 1;
        playAt(prev);
    }

    public void next() {
        if (playlist.isEmpty()) return;
        if (shuffle) { playAt(randomIndex()); return; }
        int nxt = currentIndex + 1;
        // Wraps past the last track to the first whatever repeatMode is; only natural completion
        // honours repeatMode.
        if (nxt >= playlist.size()) nxt = 0; 
        playAt(nxt);
    }

    /**
     * progress is a fraction of the duration clamped to 0..1: for a 200000 ms track, 0.25 seeks to
     * 50000 ms and 1.7 to the end.
     */
    public void seekTo(float progress) {
        if (player != null && prepared) {
            try {
                long total = player.getDuration();
                player.seekTo((int) (total * Math.max(0f, Math.min(1f, progress))));
            } catch (Exception ignored) {
            }
        }
    }

    public void setRepeatMode(int mode) { repeatMode = mode; }
    public void setShuffle(boolean enabled) { shuffle = enabled; }

    public boolean isPlaying() { return playing; }
    public boolean isPrepared() { return prepared; }
    public boolean isQueueEmpty() { return playlist.isEmpty(); }
    public boolean isShuffle() { return shuffle; }

    /**
     * A copy, so callers cannot reorder the queue, but the TrackInfo objects inside are the same
     * ones the service updates.
     */
    public List<TrackInfo> getQueue() { return new ArrayList<>(playlist); }
    public int getCurrentIndex() { return currentIndex; }
    /**
     * Milliseconds; 0 before preparation or if the player throws.
     */
    public int getDuration() {
        if (player != null && prepared) {
            try { return player.getDuration(); } catch (Exception e) { return 0; }
        }
        return 0;
    }
    public int getPosition() {
        if (player != null && prepared) {
            try { return player.getCurrentPosition(); } catch (Exception e) { return 0; }
        }
        return 0;
    }
    public int getRepeatMode() { return repeatMode; }

    public TrackInfo getCurrentTrack() {
        return (currentIndex >= 0 && currentIndex < playlist.size()) ? playlist.get(currentIndex) : null;
    }

    /**
     * Full teardown: the queue is emptied, the foreground notification removed, and stopSelf leads
     * on to onDestroy. setQueue and removeByFileNames call it when the queue becomes empty.
     */
    public final void stopPlayback() {
        releasePlayer();
        playing = false;
        playlist.clear();
        currentIndex = -1;
        notifyPlaybackState();
        if (foregroundEnabled) ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE);
        stopSelf();
    }

    /**
     * stop and release are guarded separately so a failing stop still lets release run; afterwards
     * player is null and prepared false, so a second call does nothing.
     */
    public final void releasePlayer() {
        if (player != null) {
            try {
                player.stop();
            } catch (Exception ignored) {
            }
            try {
                player.release();
            } catch (Exception ignored) {
            }
            player = null;
        }
        prepared = false;
    }

    /**
     * Draws until the result differs from currentIndex, so a 2-track queue alternates; 0 or 1
     * tracks give 0, and with currentIndex -1 the first draw is kept.
     */
    public final int randomIndex() {
        if (playlist.size() <= 1) return 0;
        int rand = currentIndex;
        while (rand == currentIndex) {
            rand = (int) (Math.random() * playlist.size());
        }
        return rand;
    }

    // ---------- 音频焦点 ----------

    public final void requestAudioFocus() {
        if (audioManager == null) return;
        // Made once and reused, so abandonAudioFocus passes the same listener object that was
        // registered.
        if (audioFocusListener == null) {
            audioFocusListener = this::onAudioFocusChange;
        }
        try {
            // Requests lasting focus for the music stream on every play or resume.
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        } catch (Exception ignored) {
        }
    }

    public final void abandonAudioFocus() {
        if (audioManager == null || audioFocusListener == null) return;
        try {
            audioManager.abandonAudioFocus(audioFocusListener);
        } catch (Exception ignored) {
        }
    }

    /**
     * Both permanent and transient losses only pause; regaining focus does not resume, so the user
     * has to press play.
     */
    public final void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS: pause(); break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: pause(); break;
            case AudioManager.AUDIOFOCUS_GAIN: break;
        }
    }

    // ---------- MediaPlayer 回调 ----------

    @Override public void onPrepared(MediaPlayer mp) {
        // prepared is set before anything else so position and duration work from here on; start
        // runs only if nothing paused the track during preparation.
        prepared = true;
        if (playing) mp.start();
        // The player's duration overwrites whatever the metadata gave for the current track.
        if (currentIndex >= 0 && currentIndex < playlist.size()) playlist.get(currentIndex).duration = mp.getDuration();
        final long total = mp.getDuration();
        mainHandler.post(() -> notifyDurationChanged(total));
        notifyPlaybackState();
        updatePlaybackState();
        updateMediaMetadata();
        updateNotification();
    }

    /**
     * Runs at the natural end of a track. Single-track repeat restarts the same player without
     * preparing again; in shuffle, playback continues with random tracks and never stops at the
     * end.
     */
    @Override public void onCompletion(MediaPlayer mp) {
        // 单曲循环
        if (repeatMode == 2) {
            if (player != null) {
                player.seekTo(0);
                player.start();
            }
            return;
        }
        if (shuffle) { playAt(randomIndex()); return; }

        if (currentIndex < playlist.size() - 1) {
            playAt(currentIndex + 1);
        } else {
            // 列表循环
            if (repeatMode == 1) {
                // With repeatMode neither 1 nor 2, the last track ends the queue: playing is
                // cleared but the prepared player stays, so play() calls start on it again.
                playAt(0);
            } else {
                playing = false;
                notifyPlaybackState();
                updateNotification();
            }
        }
    }

    /**
     * Returning true marks the error handled, so MediaPlayer does not also call onCompletion and
     * the queue does not advance; with prepared false, the next play() rebuilds the player through
     * playAt.
     */
    @Override public boolean onError(MediaPlayer mp, int what, int extra) {
        ToastUtil.showToastSafely(getApplicationContext().getString(R.string.music_play_failed));
        playing = false;
        prepared = false;
        notifyPlaybackState();
        return true;
    }

    // ---------- 状态通知 ----------

    public final void notifyTrackChanged(TrackInfo info) {
        // Uses currentIndex as it is when the posted runnable runs, not when it was posted.
        for (PlaybackListener l : listeners) l.onTrackChanged(info, currentIndex);
    }

    public final void notifyTrackUpdated(TrackInfo info) {
        // TrackInfo does not override equals, so indexOf matches this exact object and gives -1 if
        // the queue was rebuilt since extraction began.
        for (PlaybackListener l : listeners) l.onTrackChanged(info, playlist.indexOf(info));
        updateMediaMetadata();
        updateNotification();
    }

    public final void notifyPlaybackState() {
        // The flag is captured now, so each posted callback reports the state of its own call even
        // if later calls change playing before it runs.
        final boolean flag = playing;
        mainHandler.post(() -> notifyPlayingChanged(flag));
    }

    // ---------- MediaMetadata 提取 ----------

    /**
     * 播放曲目时在后台线程提取音频文件元数据（标题、艺术家、专辑、时长），
     * 更新到 TrackInfo 中。
     */
    public final void extractMetadata(TrackInfo info) {
        // Only non-blank tags replace the file-name defaults; the duration tag is a millisecond
        // string, and a non-numeric value keeps the old duration. Any failure, such as an
        // unreadable file, is swallowed and listeners are still notified.
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(info.path);
                String title = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                String artist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
                String album = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
                String dur = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (title != null && !title.trim().isEmpty()) info.title = title.trim();
                if (artist != null && !artist.trim().isEmpty()) info.artist = artist.trim();
                if (album != null && !album.trim().isEmpty()) info.album = album.trim();
                if (dur != null) {
                    try {
                        info.duration = Long.parseLong(dur);
                    } catch (NumberFormatException ignored) {
                    }
                }
            } finally {
                try { mmr.release(); } catch (Exception ignored) {}
            }
        } catch (Exception ignored) {
        }

        // 主线程通知监听器
        mainHandler.post(() -> notifyTrackUpdated(info));
    }

    /**
     * 预取队列曲目的元数据（仅提取文本信息，不加载专辑图片）。
     */
    public final void prefetchMetadata(TrackInfo info) {
        // Same tag rules as extractMetadata but with no per-track notification; prefetchQueue
        // sends one update after the whole batch.
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(info.path);
                String title = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                String artist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
                String album = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
                String dur = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (title != null && !title.trim().isEmpty()) info.title = title.trim();
                if (artist != null && !artist.trim().isEmpty()) info.artist = artist.trim();
                if (album != null && !album.trim().isEmpty()) info.album = album.trim();
                if (dur != null) {
                    try {
                        info.duration = Long.parseLong(dur);
                    } catch (NumberFormatException ignored) {
                    }
                }
            } finally {
                try { mmr.release(); } catch (Exception ignored) {}
            }
        } catch (Exception ignored) {
        }
    }

    public void loadAlbumArt(TrackInfo info, BitmapCallback callback) {
        // A null track yields a null bitmap right away.
        if (info == null) { if (callback != null) callback.onResult(null); return; }
        Bitmap cached = artCache.get(info.path);
        // A cache hit calls back synchronously on the caller's thread, a miss later on the main
        // looper; callers must handle both.
        if (cached != null) { if (callback != null) callback.onResult(cached); return; }
        new Thread() {
            @Override public void run() {
                super.run();
                Bitmap bmp = null;
                try {
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    try {
                        mmr.setDataSource(info.path);
                        byte[] data = mmr.getEmbeddedPicture();
                        // Only the embedded cover is tried; a file without one, or bytes
                        // BitmapFactory cannot decode, give null.
                        if (data != null && data.length > 0)
                            bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                    } finally {
                        try { mmr.release(); } catch (Exception ignored) {}
                    }
                } catch (Exception e) { }
                // Only successful decodes are cached, so a file without art is read again on each
                // request.
                if (bmp != null) artCache.put(info.path, bmp);
                final Bitmap result = bmp;
                // Results, null included, are delivered on the main looper.
                mainHandler.post(() -> deliver(callback, result));
            }
            private static void deliver(BitmapCallback cb, Bitmap bmp) { if (cb != null) cb.onResult(bmp); }
        }.start();
    }

    public final void setAlbumArt(Bitmap bitmap) {
        albumArt = bitmap;
        // Null clears both bitmaps, since roundBitmap returns null for it.
        notificationArt = roundBitmap(bitmap);
        updateMediaMetadata();
        updateNotification();
    }

    public final Bitmap roundBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) return null;
        try {
            // Corner radius is 10 dp in pixels, e.g. density 2.0 gives 20 px.
            int r = (int) (10 * getResources().getDisplayMetrics().density);
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The clamped shader paints the source into a same-size rounded rectangle; the corners
            // outside it stay transparent in the ARGB_8888 output.
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawRoundRect(rect, (float) r, (float) r, paint);
            return output;
        } catch (Exception e) { return bitmap; }
    }

    // ---------- MediaSession ----------

    public final void setupMediaSession() {
        // On any failure mediaSession stays null, and the metadata, playback-state and
        // notification-style code then leave the session out.
        try {
            mediaSession = new MediaSessionCompat(this, "VaultMusic");
            Intent openApp = new Intent(this, AudioPreviewActivity.class);
            openApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pi = PendingIntent.getActivity(this, 0, openApp,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            mediaSession.setSessionActivity(pi);
            // System media controls reach the same play, pause and skip methods as the
            // notification and the UI.
            mediaSession.setCallback(new MediaSessionCompat.Callback() {
                @Override public void onPlay() { MusicService.this.play(); }
                @Override public void onPause() { MusicService.this.pause(); }
                @Override public void onSkipToNext() { MusicService.this.next(); }
                @Override public void onSkipToPrevious() { MusicService.this.previous(); }
            });
            mediaSession.setActive(true);
        } catch (Exception e) {
            mediaSession = null;
        }
    }

    /**
     * Rebuilt from scratch on each call from the current track; a blank artist falls back to the
     * unknown-artist string, and a zero duration is left out.
     */
    public final void updateMediaMetadata() {
        if (mediaSession == null) return;
        try {
            TrackInfo info = getCurrentTrack();
            android.support.v4.media.MediaMetadataCompat.Builder builder =
                    new android.support.v4.media.MediaMetadataCompat.Builder();
            if (info != null) {
                builder.putString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_TITLE, info.title);
                String artist = info.artist;
                builder.putString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ARTIST,
                        artist != null && !artist.isEmpty() ? artist : getString(R.string.unknown_artist));
                if (info.duration > 0)
                    builder.putLong(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DURATION, info.duration);
            }
            if (albumArt != null && !albumArt.isRecycled())
                builder.putBitmap(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ALBUM_ART, albumArt);
            mediaSession.setMetadata(builder.build());
        } catch (Exception ignored) {
        }
    }

    public final void updatePlaybackState() {
        if (mediaSession == null) return;
        try {
            long actions = android.support.v4.media.session.PlaybackStateCompat.ACTION_PLAY
                    | android.support.v4.media.session.PlaybackStateCompat.ACTION_PAUSE
                    | android.support.v4.media.session.PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                    | android.support.v4.media.session.PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                    | android.support.v4.media.session.PlaybackStateCompat.ACTION_PLAY_PAUSE;
            // Only PLAYING or PAUSED is reported, including while a track prepares or after it
            // ends.
            int state = playing ? android.support.v4.media.session.PlaybackStateCompat.STATE_PLAYING
                    : android.support.v4.media.session.PlaybackStateCompat.STATE_PAUSED;
            android.support.v4.media.session.PlaybackStateCompat.Builder psb =
                    new android.support.v4.media.session.PlaybackStateCompat.Builder()
                            .setActions(actions)
                            .setState(state, getPosition(), playing ? 1.0f : 0f);
            mediaSession.setPlaybackState(psb.build());
        } catch (Exception ignored) {
        }
    }

    // ---------- 前台服务通知 ----------

    public final void createNotificationChannel() {
        // Channels exist only from API 26; creating one that already exists does not make a second
        // one, so repeated calls are harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID, getString(R.string.music_channel_name), NotificationManager.IMPORTANCE_LOW);
            channel.setShowBadge(false);
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) nm.createNotificationChannel(channel);
        }
    }

    public final Notification buildNotification() {
        Intent openApp = new Intent(this, AudioPreviewActivity.class);
        // Tapping the notification opens the preview screen; SINGLE_TOP reuses it if it is already
        // on top.
        openApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentPi = PendingIntent.getActivity(this, 0, openApp,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        Intent prevIntent = new Intent(this, MusicService.class).setAction(ACTION_PREV);
        Intent toggleIntent = new Intent(this, MusicService.class).setAction(ACTION_TOGGLE);
        Intent nextIntent = new Intent(this, MusicService.class).setAction(ACTION_NEXT);

        // Request codes 1 to 3 keep the three service PendingIntents apart, and
        // FLAG_UPDATE_CURRENT refreshes each on rebuild.
        PendingIntent prevPi = PendingIntent.getService(this, 1, prevIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent togglePi = PendingIntent.getService(this, 2, toggleIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent nextPi = PendingIntent.getService(this, 3, nextIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        TrackInfo info = getCurrentTrack();
        String title = info != null ? info.title : getString(R.string.no_track);
        String text = (info != null && info.artist != null && !info.artist.isEmpty()) ? info.artist : getString(R.string.unknown_artist);

        // Compact-view indexes 0, 1 and 2 are previous, toggle and next in the order they are
        // added; ongoing keeps it from being swiped away, and alert-once keeps the frequent
        // rebuilds silent.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)

                .setSmallIcon(R.drawable.ic_music_note)
                .setContentTitle(title)
                .setContentText(text)
                .setLargeIcon(notificationArt)
                .setContentIntent(contentPi)
                .addAction(R.drawable.ic_skip_previous, getString(R.string.previous), prevPi)
                .addAction(playing ? R.drawable.ic_pause : R.drawable.ic_play,
                        playing ? getString(R.string.pause) : getString(R.string.play), togglePi)
                .addAction(R.drawable.ic_skip_next, getString(R.string.next), nextPi)
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setMediaSession(mediaSession != null ? mediaSession.getSessionToken() : null)
                        .setShowActionsInCompactView(0, 1, 2))

                .setOngoing(true).setOnlyAlertOnce(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_LOW);

        return builder.build();
    }

    /**
     * Rebuilds and reposts the whole notification on each call; failures are ignored.
     */
    public final void updateNotification() {
        if (!foregroundEnabled) return;
        try {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) nm.notify(NOTIFICATION_ID, buildNotification());
        } catch (Exception ignored) {
        }
    }

    // ---------- Service 生命周期 ----------

    @Override public IBinder onBind(Intent intent) { return null; }

    /**
     * Runs before onStartCommand, so the foreground choice stashed by start() is read here. In
     * foreground mode startForeground is called at once with a no-track notification, meeting the
     * startForegroundService requirement before any queue arrives.
     */
    @Override public void onCreate() {
        super.onCreate();
        instance = this;
        foregroundEnabled = foregroundRequested;
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (foregroundEnabled) {
            setupMediaSession();
            createNotificationChannel();
            startForeground(NOTIFICATION_ID, buildNotification());
        }
    }

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Notification buttons are handled first, then any queue parked by start(); a stop action
        // returns before the parked queue is read.
        String action = intent != null ? intent.getAction() : null;
        if (ACTION_PREV.equals(action)) previous();
        else if (ACTION_TOGGLE.equals(action)) togglePlayPause();
        else if (ACTION_NEXT.equals(action)) next();
        else if (ACTION_STOP.equals(action)) { stopPlayback(); return START_NOT_STICKY; }

        // 消费启动服务前暂存的队列
        if (pendingQueue != null && !pendingQueue.isEmpty()) {
            // The statics are reset before playing so a later start command does not replay this
            // same queue.
            List queue = pendingQueue;
            int index = pendingIndex;
            pendingQueue = null;
            pendingIndex = 0;
            setQueue(queue, index);
        }
        // NOT_STICKY: if the system kills the process, the service is not recreated with a null
        // intent.
        return START_NOT_STICKY;
    }

    /**
     * Playback ends when the app's task is removed from recents.
     */
    @Override public void onTaskRemoved(Intent rootIntent) { super.onTaskRemoved(rootIntent); stopPlayback(); }

    @Override public void onDestroy() {
        super.onDestroy();
        // After stopPlayback the player is already null, so this release does nothing.
        releasePlayer();
        abandonAudioFocus();
        if (mediaSession != null) {
            try { mediaSession.setActive(false); mediaSession.release(); } catch (Exception ignored) { }
            mediaSession = null;
        }
        artCache.evictAll();
        albumArt = null;
        notificationArt = null;
        // Cleared only if still this object, so a newer instance created before this one finished
        // is not unset.
        if (instance == this) instance = null;
    }
}
