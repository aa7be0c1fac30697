/*
 * Runs a full-screen player for local audio files on top of the shared MusicService singleton.
 * initView does one of two things: it starts the service with a comma-separated path list from the
 * intent, after a one-time notification consent choice, or it attaches to a service that is
 * already running. Once attached, the activity registers as a PlaybackListener and mirrors the
 * track, the play state and the play mode into its views. A 300 ms main-thread poll drives the
 * progress bar and the time labels, and a seek is sent only when a drag is committed. Album art
 * comes from the service and is blurred on a worker thread, where loadToken discards results
 * superseded by a newer update. A details sheet gathers file and codec metadata on another worker
 * thread.
 */
package com.fenmerio.sun.ui.activity;

import android.animation.AnimatorSet;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.ui.player.MusicService;
import com.fenmerio.sun.ui.widget.MusicProgressView;

import app.ui.binding.MusicPlayerItemBinding;
import app.dialog.PermissionDialog;
import app.dialog.PlaylistDialog;
import app.dialog.TextListSheet;
import app.util.DeviceInfo;
import app.util.FileUtils;
import app.util.ImageDisplayUtils;
import app.util.KeyValueStore;
import app.util.ToastUtil;
import app.util.VibrationHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AudioPreviewActivity extends BaseActivity<MusicPlayerItemBinding> implements MusicService.PlaybackListener, View.OnClickListener {

    /**
     * Main-looper handler that runs the progress poll; onDestroy removes the pending runnable so
     * polling stops with the activity.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until bindService or retryBindService finds the singleton; onClick and most helpers
     * return early while it is null.
     */
    public MusicService service;
    public AnimatorSet animator;
    public PlaylistDialog queueDialog;
    /**
     * Last album art accepted by onCoverLoaded and passed to the details sheet; showTrack clears
     * it so the sheet never shows the previous track's art.
     */
    public Bitmap cover;
    // Bumped on every background update so that stale blur results are dropped
    public int loadToken = 0;

    /**
     * Re-posts itself every 300 ms for the activity's lifetime, even while the service is
     * unprepared or the duration is zero, so updates start as soon as playback is ready.
     */
    public final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (service != null && service.isPrepared()) {
                int p = service.getPosition();
                int d = service.getDuration();
                if (d > 0) {
                    // Fraction of the track played; for example position 30000 of duration 120000
                    // gives 0.25.
                    binding.progressView.setRatio(p * 1f / d);
                    binding.artistText.setText(FileUtils.formatDuration(p));
                    binding.albumText.setText(FileUtils.formatDuration(d));
                }
            }
            handler.postDelayed(this, 300);
        }
    };

    @Override
    public MusicPlayerItemBinding createBinding() {
        return MusicPlayerItemBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        List<String> list = new ArrayList<>();
        int startIndex = 0;
        Intent intent = getIntent();
        if (intent != null) {
            String list1 = getIntent().getStringExtra("paths");
            startIndex = getIntent().getIntExtra("position", 0);
            if (!TextUtils.isEmpty(list1)) {
                // The "paths" extra is a comma-separated list with empty segments skipped, so
                // "a.mp3,,b.mp3" yields two entries.
                String[] array = list1.split(",");
                for (String path : array) {
                    if (!TextUtils.isEmpty(path)) {
                        list.add(path);
                    }
                }
            }
        }

        binding.topDivider.getLayoutParams().height = DeviceInfo.getStatusBarHeight();
        binding.frameOne.setOnClickListener(this);
        binding.frameThree.setOnClickListener(this);
        binding.frameSeven.setOnClickListener(this);
        binding.frameSix.setOnClickListener(this);
        binding.frameFour.setOnClickListener(this);
        binding.frameFive.setOnClickListener(this);
        binding.frameTwo.setOnClickListener(this);
        binding.progressView.setOnProgressListener(new MusicProgressView.OnProgressListener() {
            @Override
            public void onProgressChanged(float progress) {
                if (service != null && service.isPrepared()) {
                    int total = service.getDuration();
                    if (total > 0) {
                        binding.artistText.setText(FileUtils.formatDuration((int) (progress * total)));
                    }
                }
            }

            @Override
            public void onProgressCommitted(float progress) {
                if (service != null) {
                    // The seek is sent once, when the drag is committed.
                    service.seekTo(progress);
                }
            }
        });

        // With no paths, or when recreated from saved state, the activity only reattaches to a
        // running service instead of restarting playback; without a service or with an empty queue
        // there is nothing to show.
        if (list.isEmpty() || savedInstanceState != null) {
            MusicService existingService = MusicService.getInstance();
            if (existingService == null || existingService.isQueueEmpty()) {
                ToastUtil.showToastSafely(getString(R.string.playback_unavailable));
                finish();
                // Returning here also skips posting the progress poll for an activity that is
                // finishing.
                return;
            } else {
                bindService();
            }
        } else {
            playWithNotificationConsent(list, startIndex);
        }
        handler.post(progressRunnable);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A click on W0 finishes the activity even without a bound service; every other id needs
        // the service.
        if (R.id.W0 == id) {
            finish();
            return;
        }
        if (service == null) {
            return;
        }
        if (R.id.t1 == id) {
            showNotificationInfo();
        } else if (R.id.H1 == id) {
            showQueueDialog();
        } else if (R.id.E1 == id) {
            VibrationHelper.vibrateShort();
            service.previous();
        } else if (R.id.u1 == id) {
            VibrationHelper.vibrateShort();
            service.next();
        } else if (R.id.A1 == id) {
            VibrationHelper.vibrateShort();
            service.togglePlayPause();
        } else if (R.id.s1 == id) {
            togglePlayback();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the poll so the posted runnable no longer touches this activity's binding.
        handler.removeCallbacks(progressRunnable);
        resetCoverAnimation();
        if (service != null) {
            // Unregisters so the service stops calling back into a destroyed activity.
            service.removeListener(this);
        }
        if (queueDialog != null && queueDialog.isShowing()) {
            queueDialog.dismiss();
        }
        cover = null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras, but the new paths are not
        // played here; only the bound service state is refreshed.
        setIntent(intent);
        if (service == null) {
            bindService();
        }
        refreshUi();
    }

    @Override
    public void onPlayingChanged(boolean playing) {
        // These callbacks touch views, so they go through runOnUiThread, which runs inline when
        // already on the UI thread.
        runOnUiThread(() -> setPlayingState(playing));
    }

    @Override
    public void onTrackChanged(MusicService.TrackInfo track, int index) {
        runOnUiThread(() -> showTrack(track));
    }

    @Override
    public void onDurationChanged(long progress) {
        // The received value is written to albumText via showPosition, the same label the poll
        // fills with the duration.
        runOnUiThread(() -> showPosition(progress));
    }

    public final void bindService() {
        // The singleton can still be null right after MusicService.start, so a single retry is
        // scheduled 150 ms later.
        MusicService s = MusicService.getInstance();
        if (s == null) {
            binding.getRoot().postDelayed(this::retryBindService, 150);
            return;
        }
        service = s;
        service.addListener(this);
        refreshUi();
    }

    /**
     * The retry does not reschedule itself: if there is still no instance, or the activity is
     * finishing, the activity stays unbound.
     */
    public final void retryBindService() {
        MusicService existingService = MusicService.getInstance();
        if (existingService == null || isFinishing()) {
            return;
        }
        service = existingService;
        service.addListener(this);
        refreshUi();
    }

    public final void refreshUi() {
        if (service == null) {
            return;
        }
        // Pulls the full current state, because listener callbacks only report changes made after
        // registration.
        showTrack(service.getCurrentTrack());
        setPlayingState(service.isPlaying());
        updatePlayButton();
    }

    /**
     * Shuffle takes priority over repeat mode; titleText is visible only for repeat mode 2, and
     * every other mode gets the repeat-all description.
     */
    public final void updatePlayButton() {
        boolean shuffle = service != null && service.isShuffle();
        int mode = service != null ? service.getRepeatMode() : 0;
        if (shuffle) {
            binding.previousIcon.setImageResource(R.drawable.ic_shuffle);
            binding.titleText.setVisibility(View.GONE);
            binding.previousIcon.setContentDescription(getString(R.string.play_mode_shuffle));
        } else if (mode == 2) {
            binding.previousIcon.setImageResource(R.drawable.ic_repeat);
            binding.titleText.setVisibility(View.VISIBLE);
            binding.previousIcon.setContentDescription(getString(R.string.play_mode_repeat_one));
        } else {
            binding.previousIcon.setImageResource(R.drawable.ic_repeat);
            binding.titleText.setVisibility(View.GONE);
            binding.previousIcon.setContentDescription(getString(R.string.play_mode_repeat_all));
        }
    }

    public final void setPlayingState(boolean playing) {
        binding.playIcon.setImageResource(playing ? R.drawable.ic_pause : R.drawable.ic_play);
        // The cover scales to 102% while playing and back to 100% when paused, over 700 ms.
        binding.cornerImage.animate().scaleX(playing ? 1.02f : 1f).scaleY(playing ? 1.02f : 1f).setDuration(700).start();
    }

    /**
     * Cancels running cover animations and restores bottomDivider to alpha 0.4 and unit scale.
     */
    public final void resetCoverAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        binding.bottomDivider.animate().cancel();
        binding.bottomDivider.setAlpha(0.4f);
        binding.bottomDivider.setScaleX(1f);
        binding.bottomDivider.setScaleY(1f);
    }

    public final void setCoverImage(Bitmap bitmap) {
        ImageView imageView = binding.cornerImage;
        // A recycled bitmap cannot be drawn, so it is treated the same as no art.
        if (bitmap == null || bitmap.isRecycled()) {
            imageView.setImageDrawable(null);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    public final void showTrack(MusicService.TrackInfo track) {
        if (track == null) {
            return;
        }
        binding.totalTimeText.setText(track.title);
        String artistText = TextUtils.isEmpty(track.artist) ? getString(R.string.unknown_artist) : track.artist;
        // For example artist "A" and album "B" give "A · B"; a missing artist falls back to the
        // unknown_artist string, and a missing album leaves the artist alone.
        String albumText = TextUtils.isEmpty(track.album) ? artistText : artistText + " · " + track.album;
        binding.currentTimeText.setText(albumText);
        // Times and progress are reset here, and the poll fills in real values once the service is
        // prepared.
        binding.artistText.setText("0:00");
        binding.albumText.setText(track.duration > 0 ? FileUtils.formatDuration(track.duration) : "0:00");
        binding.progressView.setRatio(0f);
        cover = null;
        // The path is captured so that onCoverLoaded can tell whether the art still belongs to the
        // current track when it arrives.
        String path = track.path;
        if (service != null) {
            service.loadAlbumArt(track, bitmap -> onCoverLoaded(path, bitmap));
        }
        refreshQueueDialog();
    }

    public final void showPosition(long duration) {
        binding.albumText.setText(FileUtils.formatDuration(duration));
        refreshQueueDialog();
    }

    public final void showQueueDialog() {
        if (service == null || service.isQueueEmpty()) {
            return;
        }
        if (queueDialog == null) {
            queueDialog = new PlaylistDialog(this, this::selectTrack);
        }
        if (!queueDialog.isShowing()) {
            queueDialog.show();
        }
        queueDialog.refreshPlaylist();
    }

    public final void selectTrack(int index) {
        if (service == null) {
            return;
        }
        // Picking the track already at the current index toggles play/pause instead of restarting
        // it.
        if (index == service.getCurrentIndex()) {
            service.togglePlayPause();
        } else {
            service.playAt(index);
        }
    }

    public final void refreshQueueDialog() {
        if (queueDialog != null && queueDialog.isShowing() && service != null) {
            queueDialog.refreshPlaylist();
        }
    }

    public final void onCoverLoaded(String path, Bitmap bitmap) {
        if (service != null) {
            MusicService.TrackInfo current = service.getCurrentTrack();
            // Art for a track that is no longer current is dropped.
            if (current != null && !TextUtils.equals(current.path, path)) {
                return;
            }
        }
        // The art is kept even when the activity is finishing, but views are only touched while it
        // is not.
        cover = bitmap;
        if (isFinishing()) {
            return;
        }
        setCoverImage(bitmap);
        if (service != null) {
            MusicService.TrackInfo track = service.getCurrentTrack();
            // A null current track also lets the background update, which matches the earlier
            // check that drops art only when a different track is current.
            if (track == null || TextUtils.equals(track.path, path)) {
                updateBackground(bitmap);
            }
        }
    }

    public final void updateBackground(Bitmap bitmap) {
        // Each call takes a new token, and a fade end action or blur result carrying an older
        // token is ignored; if a blur for token 3 is still running when the next track starts
        // token 4, the token-3 result is dropped.
        final int token = ++loadToken;
        if (bitmap == null) {
            // With no art the background fades to transparent over 1000 ms, and fadeOutCover then
            // clears it.
            binding.coverImage.animate()
                    .alpha(0f)
                    .setDuration(1000)
                    .withEndAction(() -> fadeOutCover(token))
                    .start();
            return;
        }
        // Blurring with radius 20 runs on a worker thread; any exception leaves the result null,
        // which applyBlurredCover turns into the fade-out path.
        new Thread() {
            @Override
            public void run() {
                super.run();
                Bitmap blurred = null;
                try {
                    blurred = ImageDisplayUtils.blurBitmap(AudioPreviewActivity.this, bitmap, 20);
                } catch (Exception ignored) {
                }
                final Bitmap blurredFinal = blurred;
                runOnUiThread(() -> applyBlurredCover(token, blurredFinal));
            }
        }.start();
    }

    public final void fadeOutCover(int token) {
        if (token != loadToken) {
            return;
        }
        // The view is emptied and its alpha set back to 0.75, so the next fade-in starts from the
        // normal background opacity.
        binding.coverImage.setImageDrawable(null);
        binding.coverImage.setAlpha(0.75f);
        ImageDisplayUtils.clearFadeTag(binding.coverImage);
    }

    public final void applyBlurredCover(int token, Bitmap blurred) {
        // isFinishing keeps views untouched after the user has left, and the token check drops
        // results superseded by a newer update.
        if (isFinishing() || token != loadToken) {
            return;
        }
        if (blurred == null) {
            updateBackground(null);
            return;
        }
        // Stops any running fade on this view and resets its alpha before the blurred image fades
        // in over 1000 ms.
        binding.coverImage.animate().cancel();
        binding.coverImage.setAlpha(0.75f);
        ImageDisplayUtils.showWithFade(binding.coverImage, blurred, 1000);
    }

    public final void showNotificationInfo() {
        // service is non-null here because onClick returns early without it.
        final MusicService.TrackInfo track = service.getCurrentTrack();
        if (track == null) {
            return;
        }
        // File and MediaExtractor reads happen off the main thread, and the sheet is shown back on
        // the UI thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                final String[] info = collectTrackInfo(track);
                runOnUiThread(() -> showInfoSheet(track, info));
            }
        }.start();
    }

    public final void showInfoSheet(MusicService.TrackInfo track, String[] info) {
        // The worker can finish after the user has left, so the sheet is not shown on a finishing
        // activity.
        if (isFinishing()) {
            return;
        }
        String artistText = TextUtils.isEmpty(track.artist) ? getString(R.string.unknown_artist) : track.artist;
        String musicInfo = TextUtils.isEmpty(track.album) ? artistText : artistText + " · " + track.album;
        TextListSheet itemNoticeDialog = new TextListSheet(this);
        // info[0] is the title, or the file name when the title is empty; cover can be null if no
        // art has loaded yet.
        itemNoticeDialog.showContent(cover, info[0], musicInfo, info);
    }

    public final String[] collectTrackInfo(MusicService.TrackInfo track) {
        getString(R.string.track_info_placeholder);
        // Slots are 0 title, 1 artist, 2 album, 3 duration, 4 size, 5 extension, 6 bit rate, 7
        // sample rate, 8 channels and 9 modified time; slots 6 to 8 stay null when no audio track
        // reports them, and the rest fall back to "".
        String[] result = new String[10];
        File file = new File(track.path);
        result[0] = TextUtils.isEmpty(track.title) ? file.getName() : track.title;
        result[1] = TextUtils.isEmpty(track.artist) ? "" : track.artist;
        result[2] = TextUtils.isEmpty(track.album) ? "" : track.album;
        result[3] = track.duration > 0 ? FileUtils.formatDuration((int) track.duration) : "";
        result[4] = file.exists() && file.length() > 0 ? Formatter.formatShortFileSize(this, file.length()) : "";
        String name = file.getName();
        int index = name.lastIndexOf('.');
        // "song.flac" gives "FLAC"; a name without a dot, or one ending in a dot such as "song.",
        // gives "".
        result[5] = index >= 0 && index < name.length() - 1 ? name.substring(index + 1).toUpperCase(Locale.ROOT) : "";
        if (file.exists() && file.lastModified() > 0) {
            result[9] = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new java.util.Date(file.lastModified()));
        } else {
            result[9] = "";
        }
        android.media.MediaExtractor extractor = new android.media.MediaExtractor();
        try {
            // Failures reading the file are swallowed and leave the codec slots null; release runs
            // in finally either way.
            extractor.setDataSource(track.path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                android.media.MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.containsKey(android.media.MediaFormat.KEY_MIME) ? format.getString(android.media.MediaFormat.KEY_MIME) : "";
                // Only the first track whose MIME type starts with "audio/" is read, and the break
                // below stops after it.
                if (!mime.startsWith("audio/")) {
                    continue;
                }
                if (format.containsKey(android.media.MediaFormat.KEY_BIT_RATE)) {
                    // Rounds to the nearest kbps: 128300 gives 128, and 128500 gives 129.
                    result[6] = ((format.getInteger(android.media.MediaFormat.KEY_BIT_RATE) + 500) / 1000) + " kbps";
                }
                if (format.containsKey(android.media.MediaFormat.KEY_SAMPLE_RATE)) {
                    // For example 44100 gives "44.1 kHz".
                    result[7] = String.format(Locale.ROOT, "%.1f kHz", format.getInteger(android.media.MediaFormat.KEY_SAMPLE_RATE) / 1000F);
                }
                if (format.containsKey(android.media.MediaFormat.KEY_CHANNEL_COUNT)) {
                    int channels = format.getInteger(android.media.MediaFormat.KEY_CHANNEL_COUNT);
                    // One and two channels get fixed labels, and any other count shows the number
                    // followed by a suffix.
                    result[8] = channels == 1 ? "单声道" : channels == 2 ? "立体声" : channels + "声道";
                }
                break;
            }
        } catch (Exception ignored) {
            new StringBuilder().append("音乐播放器:音频元数据解析失败 ").append(track.path);
        } finally {
            extractor.release();
        }
        return result;
    }

    public final void playWithNotificationConsent(final List<String> list, final int position) {
        final String consentKey = "music_notif_consent";
        // The answer is stored once, so later launches start playback straight away with the saved
        // choice.
        if (KeyValueStore.containsKey(consentKey)) {
            startPlaybackService(list, position, KeyValueStore.getBoolean(consentKey, false));
            return;
        }
        // The dialog cannot be cancelled by tapping outside or by dismissal, so the user must pick
        // one of its two buttons.
        PermissionDialog.create(getContext())
                .setType(PermissionDialog.PermissionType.NOTIFICATION)
                .setHeading(getString(R.string.notification_consent_title))
                .setMessage(getString(R.string.notification_consent_message))
                .setOutsideCancelable(false)
                .setDismissable(false)
                .setConfirmAction(getString(R.string.notification_consent_deny), new PermissionDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(PermissionDialog dialog) {
                        dialog.dismiss();
                        KeyValueStore.putBoolean(consentKey, false);
                        ToastUtil.showToast(getString(R.string.notification_consent_denied));
                        startPlaybackService(list, position, false);
                    }
                })
                .setCancelAction(getString(R.string.notification_consent_allow), new ConsentConfirmListener(AudioPreviewActivity.this, list, position))
                .show();
    }

    public final void startPlaybackService(List<String> paths, int position, boolean showNotification) {
        MusicService.start(this, paths, position, showNotification);
        // Binding is posted to a later main-loop pass; if the instance still does not exist then,
        // bindService schedules its own retry.
        binding.getRoot().post(this::ensureServiceBound);
    }

    public final void ensureServiceBound() {
        // Skips binding when the activity is closing or when a service is already bound.
        if (isFinishing()) {
            return;
        }
        if (service == null) {
            bindService();
        }
    }

    public final void togglePlayback() {
        VibrationHelper.vibrateShort();
        // Cycles through shuffle, then repeat mode 2, then repeat mode 1, then shuffle again; any
        // non-shuffle mode other than 2 goes to shuffle, and entering shuffle leaves the repeat
        // mode as it was.
        if (service.isShuffle()) {
            service.setShuffle(false);
            service.setRepeatMode(2);
            ToastUtil.showToast(getString(R.string.play_mode_repeat_one));
        } else if (service.getRepeatMode() == 2) {
            service.setRepeatMode(1);
            ToastUtil.showToast(getString(R.string.play_mode_repeat_all));
        } else {
            service.setShuffle(true);
            ToastUtil.showToast(getString(R.string.play_mode_shuffle));
        }
        updatePlayButton();
    }
}
