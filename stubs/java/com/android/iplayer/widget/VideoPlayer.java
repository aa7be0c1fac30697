// Stand-in for VideoPlayer of the iPlayer video player (hty527; JitPack only, not served): a view
// that plays a video file or android.resource URI with android.media.MediaPlayer on a TextureView.
// Written for this project from its callers (the unlock cover screens and the video preview).
package com.android.iplayer.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import bar.BarHost;
import player.PlayerPage;

/**
 * setDataSource then play/startPlay opens the video and starts it once prepared; pause/resume follow
 * the page's lifecycle (a video the user paused stays paused); release frees the player, as does
 * leaving the window. getPage adds the controller (PlayerPage) the controls are laid on; without it
 * the video plays bare, as a background. Both name sets the callers use (play/startPlay,
 * pause/pausePlay, resume/resumePlay, release/releasePlayer) do the same.
 */
public class VideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {

    private static final long TICK = 500L;

    private final TextureView textureView;
    private PlayerPage page;
    private MediaPlayer player;
    private Surface surface;
    private String dataSource;
    private int state = BarHost.STATE_IDLE;
    private boolean playWhenReady;
    private boolean pausedByUser;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private boolean loop;
    private int zoomModel;
    private int videoWidth;
    private int videoHeight;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            reportProgress();
            if (state == BarHost.STATE_PLAYING) {
                postDelayed(this, TICK);
            }
        }
    };

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** The controller over the picture, made on first use. */
    public PlayerPage getPage() {
        if (page == null) {
            page = new PlayerPage(getContext(), new PlayerPage.Engine() {
                @Override
                public void start() {
                    pausedByUser = false;
                    resumePlay();
                }

                @Override
                public void pause() {
                    pausedByUser = true;
                    pausePlay();
                }

                @Override
                public void seekTo(long position) {
                    if (player != null && state != BarHost.STATE_PREPARING && state != BarHost.STATE_IDLE
                            && state != BarHost.STATE_ERROR) {
                        player.seekTo((int) position);
                        if (state == BarHost.STATE_COMPLETED) {
                            setState(BarHost.STATE_PAUSED);
                        }
                    }
                }

                @Override
                public void replay() {
                    pausedByUser = false;
                    if (player != null && state == BarHost.STATE_COMPLETED) {
                        player.seekTo(0);
                        player.start();
                        setState(BarHost.STATE_PLAYING);
                    } else {
                        startPlay();
                    }
                }
            });
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            page.notifyState(state);
        }
        return page;
    }

    public void setDataSource(String path) {
        dataSource = path;
        if (player != null) {
            releaseEngine();
            setState(BarHost.STATE_IDLE);
        }
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        if (player != null) {
            player.setVolume(left, right);
        }
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        if (player != null) {
            player.setLooping(loop);
        }
    }

    /** 1 fills the view and crops what is over; any other value fits the whole picture in. */
    public void setZoomModel(int model) {
        zoomModel = model;
        applyZoom();
    }

    // ---- Playback ----

    public void play() {
        startPlay();
    }

    public void startPlay() {
        playWhenReady = true;
        pausedByUser = false;
        if (state == BarHost.STATE_PAUSED && player != null) {
            player.start();
            setState(BarHost.STATE_PLAYING);
        } else if (state == BarHost.STATE_IDLE || state == BarHost.STATE_ERROR
                || state == BarHost.STATE_COMPLETED) {
            open();
        }
    }

    public void pause() {
        pausePlay();
    }

    public void pausePlay() {
        playWhenReady = false;
        if (player != null && state == BarHost.STATE_PLAYING) {
            player.pause();
            setState(BarHost.STATE_PAUSED);
        }
    }

    public void resume() {
        resumePlay();
    }

    public void resumePlay() {
        if (pausedByUser) {
            return;
        }
        playWhenReady = true;
        if (player != null && state == BarHost.STATE_PAUSED) {
            player.start();
            setState(BarHost.STATE_PLAYING);
        }
    }

    public void release() {
        releasePlayer();
    }

    public void releasePlayer() {
        playWhenReady = false;
        releaseEngine();
        setState(BarHost.STATE_IDLE);
    }

    /** The stand-in has no full-screen or floating-window mode to leave first, so back may close. */
    public boolean isBackAllowed() {
        return true;
    }

    private void open() {
        releaseEngine();
        if (dataSource == null || dataSource.isEmpty()) {
            setState(BarHost.STATE_ERROR);
            return;
        }
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        setState(BarHost.STATE_PREPARING);
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                if (p != player) {
                    return;
                }
                if (playWhenReady) {
                    p.start();
                    setState(BarHost.STATE_PLAYING);
                } else {
                    setState(BarHost.STATE_PAUSED);
                }
                reportProgress();
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                if (p == player && !loop) {
                    reportProgress();
                    setState(BarHost.STATE_COMPLETED);
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                if (p == player) {
                    releaseEngine();
                    setState(BarHost.STATE_ERROR);
                }
                return true;
            }
        });
        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer p, int width, int height) {
                videoWidth = width;
                videoHeight = height;
                applyZoom();
            }
        });
        try {
            if (dataSource.contains("://")) {
                mp.setDataSource(getContext(), Uri.parse(dataSource));
            } else {
                mp.setDataSource(dataSource);
            }
            mp.setLooping(loop);
            mp.setVolume(leftVolume, rightVolume);
            if (surface != null) {
                mp.setSurface(surface);
            }
            mp.prepareAsync();
        } catch (Exception e) {
            // A missing or unreadable file: the player reports it and can be tried again.
            releaseEngine();
            setState(BarHost.STATE_ERROR);
        }
    }

    private void releaseEngine() {
        removeCallbacks(tick);
        MediaPlayer mp = player;
        player = null;
        if (mp != null) {
            try {
                mp.release();
            } catch (RuntimeException ignored) {
                // Already gone.
            }
        }
    }

    private void setState(int newState) {
        state = newState;
        removeCallbacks(tick);
        if (newState == BarHost.STATE_PLAYING) {
            postDelayed(tick, TICK);
        }
        if (page != null) {
            page.notifyState(newState);
        }
    }

    private void reportProgress() {
        if (page == null || player == null) {
            return;
        }
        try {
            page.notifyProgress(player.getCurrentPosition(), Math.max(0, player.getDuration()));
        } catch (IllegalStateException ignored) {
            // Not prepared (any more): nothing to report.
        }
    }

    // ---- Picture ----

    private void applyZoom() {
        int viewWidth = textureView.getWidth();
        int viewHeight = textureView.getHeight();
        if (videoWidth <= 0 || videoHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        // The texture is stretched to the view; this matrix puts the picture's own shape back.
        float sx = viewWidth / (float) videoWidth;
        float sy = viewHeight / (float) videoHeight;
        float scale = zoomModel == 1 ? Math.max(sx, sy) : Math.min(sx, sy);
        Matrix matrix = new Matrix();
        matrix.setScale(videoWidth * scale / viewWidth, videoHeight * scale / viewHeight,
                viewWidth / 2f, viewHeight / 2f);
        textureView.setTransform(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new Runnable() {
            @Override
            public void run() {
                applyZoom();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        releasePlayer();
        super.onDetachedFromWindow();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
        applyZoom();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        applyZoom();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) {
            player.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
