/*
 * Draws a book's pages as text into one bitmap and hands that bitmap to a PageFlip OpenGL mesh as
 * page textures, so swipes and edge taps turn pages with an animated flip. The reading position,
 * the draw command and the pending forward target are shared between the UI thread and the GL
 * render thread, and mDrawLock guards them. A touch or tap feeds finger events to PageFlip, sets
 * the draw command and requests a render. onDrawFrame then draws on the GL thread and posts the
 * command it used to the main handler, where onEndedDrawing keeps frames coming while a flip
 * animates and, once the flip ends, commits the new position and reports it to the Listener.
 * Setters such as setBook and jumpTo reset the command to a full-page draw and queue texture
 * deletion on the GL thread. Nothing is drawn until onSurfaceChanged has sized the page bitmap.
 */
package com.fenmerio.sun.ui.widget.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.fenmerio.sun.R;

import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.vault.PageLayout;
import app.vault.ReaderSettings;
import app.util.DeviceInfo;

public class PageFlipReaderView extends GLSurfaceView
        implements GLSurfaceView.Renderer, OnPageFlipListener {

    /**
     * Callbacks here are made on the UI thread: onPageSettled from the main handler after a flip
     * ends, and the other two from touch handling.
     */
    public interface Listener {
        void onPageSettled(int chapterIndex, int pageIndex, int charOffset);
        void onCenterTap();
        /**
         * @param forward true khi không lật tới được nữa, false khi không lùi được nữa.
         */
        void onFlipBlocked(boolean forward);
    }

    /**
     * Called through post() on the UI thread with the surface size in pixels, after
     * onSurfaceChanged has rebuilt the page bitmap.
     */
    public interface SurfaceReadyListener {
        void onSurfaceReady(int width, int height);
    }

    /**
     * DRAW_MOVING_FRAME is a frame that follows a finger drag, DRAW_ANIMATING_FRAME is a frame of
     * a flip that completes on its own, and DRAW_FULL_PAGE redraws the current page flat without
     * the flip mesh.
     */
    private static final int DRAW_MOVING_FRAME = 0;
    private static final int DRAW_ANIMATING_FRAME = 1;
    private static final int DRAW_FULL_PAGE = 2;
    private static final int MSG_ENDED_DRAWING_FRAME = 1;

    private PageLayout mPager;
    private int mChapterIndex;
    private int mPageIndex;

    /**
     * A single scratch bitmap is reused for every page drawn, so each drawPage call must be
     * followed by its setFirstTexture or setSecondTexture call before the next drawPage overwrites
     * it.
     */
    private Bitmap mPageBitmap;
    private Canvas mPageCanvas;
    private TextPaint mTextPaint;
    private Paint mWeakPaint;
    private Bitmap mParchment;
    /**
     * A 70% centre crop of mParchment, scaled to the page width; it is dropped on a surface change
     * because it depends on that width.
     */
    private Bitmap mParchmentTile;
    private ReaderSettings.Theme mTheme = ReaderSettings.getCurrentTheme();
    private float mFontSizePx;
    private float mLineSpacing = ReaderSettings.getLineSpacing();

    /**
     * The GL thread reads this in drawFrame, and the value it had for a frame is echoed back to
     * onEndedDrawing.
     */
    private int mDrawCommand = DRAW_FULL_PAGE;
    private final ReentrantLock mDrawLock = new ReentrantLock();
    private SurfaceReadyListener mSurfaceListener;
    private Listener mListener;

    /** Đích khi đang animate forward. */
    private int[] mPendingNext;

    private static final int FLIP_DURATION = 600;

    // Tap phân vùng: trái = back, giữa = onCenterTap, phải = forward.
    private float mDownX, mDownY;
    /**
     * The down time and mTapCandidate together decide, on release, whether the gesture was a tap
     * (under 400 ms, within TAP_SLOP) or a swipe.
     */
    private long mDownTime;
    private boolean mTapCandidate;
    private static final int TAP_SLOP = 24; // px

    private PageFlip mPageFlip;

    /**
     * Runs on the main looper after every GL frame. onEndedDrawing returns false for moving and
     * full-page frames, which ends the chain there, so only animating frames go on rendering by
     * themselves.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_ENDED_DRAWING_FRAME) {
                try {
                    mDrawLock.lock();
                    if (!onEndedDrawing(msg.arg1)) {
                        return;
                    }
                    requestRender();
                } finally {
                    mDrawLock.unlock();
                }
            }
        }
    };

    public PageFlipReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The font size setting is converted to pixels with scaledDensity; for example 18 × 2.0
        // gives 36 px.
        mFontSizePx = ReaderSettings.getFontSize()
                * getResources().getDisplayMetrics().scaledDensity;
        mPageFlip = new PageFlip(getContext());
        mPageFlip.setSemiPerimeterRatio(0.9f)
                .setShadowWidthOfFoldEdges(5.0f, 60.0f, 0.3f)
                .setShadowWidthOfFoldBase(5.0f, 80.0f, 0.4f)
                .setPixelsOfMesh(8);
        // PageFlip's own auto-paging and click flipping are turned off, and taps are handled by
        // the zones in handleTap instead.
        mPageFlip.enableAutoPage(false);
        mPageFlip.enableClickToFlip(false);
        mPageFlip.setListener(this);

        // The view renders only on requestRender, so every state change below has to request a
        // frame itself.
        setEGLContextClientVersion(2);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    // ---- Public API ----------------------------------------------------

    /** Gán book + vị trí đọc ban đầu. */
    public void setBook(PageLayout pager, int chapterIndex, int pageIndex) {
        // Only negative indices are clamped here; unlike jumpTo, there is no upper bound check
        // against the pager.
        mPager = pager;
        try {
            mDrawLock.lock();
            mChapterIndex = Math.max(0, chapterIndex);
            mPageIndex = Math.max(0, pageIndex);
            mDrawCommand = DRAW_FULL_PAGE;
        } finally {
            mDrawLock.unlock();
        }
        // The old textures are dropped on the GL thread so that no later flip frame reuses an
        // image of the previous page.
        deleteAllTexturesOnGlThread();
        requestRender();
    }

    /**
     * Gán lại phân trang, tìm trang chứa charOffset trong chapter.
     */
    public void repaginate(PageLayout pager, int chapterIndex, int charOffset) {
        mPager = pager;
        try {
            mDrawLock.lock();
            // Clamps the chapter into [0, count−1]; with 5 chapters, 9 becomes 4, and with 0
            // chapters the result is 0.
            mChapterIndex = Math.max(0, Math.min(chapterIndex,
                    Math.max(pager.getChapterCount() - 1, 0)));
            // The character offset is mapped to its page under the new layout, so the reading spot
            // survives a change of font or size.
            mPageIndex = pager.findSegmentIndex(mChapterIndex, charOffset);
            mDrawCommand = DRAW_FULL_PAGE;
        } finally {
            mDrawLock.unlock();
        }
        deleteAllTexturesOnGlThread();
        requestRender();
    }

    /** Đổi bảng màu reader và vẽ lại trang. */
    public void applyTheme(ReaderSettings.Theme theme) {
        if (theme == null) return;
        try {
            mDrawLock.lock();
            mTheme = theme;
            mDrawCommand = DRAW_FULL_PAGE;
        } finally {
            mDrawLock.unlock();
        }
        deleteAllTexturesOnGlThread();
        requestRender();
        // vẽ lại thêm một lần sau 300ms
        postDelayed(this::requestRender, 300);
    }

    /** Nhảy tới vị trí, hủy animate đang chạy. */
    public void jumpTo(int chapterIndex, int pageIndex) {
        if (mPager == null) return;
        // Stops any running flip before the position is overwritten.
        if (mPageFlip.isAnimating()) {
            mPageFlip.abortAnimating();
        }
        try {
            mDrawLock.lock();
            mChapterIndex = Math.max(0, Math.min(chapterIndex,
                    Math.max(mPager.getChapterCount() - 1, 0)));
            // The page is clamped against the page count of the already clamped chapter; a chapter
            // with 0 pages yields page 0.
            mPageIndex = Math.max(0, Math.min(pageIndex,
                    Math.max(mPager.getPageCountOf(mChapterIndex) - 1, 0)));
            mDrawCommand = DRAW_FULL_PAGE;
        } finally {
            mDrawLock.unlock();
        }
        deleteAllTexturesOnGlThread();
        requestRender();
    }

    /**
     * Returns a fresh array, read without taking the lock.
     */
    public int[] currentPosition() {
        return new int[]{mChapterIndex, mPageIndex};
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setSurfaceReadyListener(SurfaceReadyListener listener) {
        mSurfaceListener = listener;
    }

    // ---- Renderer ------------------------------------------------------

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        try {
            mPageFlip.onSurfaceCreated();
        } catch (PageFlipException e) { /* */ }
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int w, int h) {
        try {
            mPageFlip.onSurfaceChanged(w, h);

            // The bitmap takes the page size that PageFlip reports, and the old one is recycled
            // only after the new canvas exists.
            Page page = mPageFlip.getFirstPage();
            if (page != null) {
                Bitmap old = mPageBitmap;
                mPageBitmap = Bitmap.createBitmap((int) page.width(),
                        (int) page.height(), Bitmap.Config.ARGB_8888);
                mPageCanvas = new Canvas(mPageBitmap);
                if (old != null && !old.isRecycled()) {
                    old.recycle();
                }
            }
            // Forces the next frame to redraw the page at the new size.
            mDrawCommand = DRAW_FULL_PAGE;

            // Tile nền được scale theo bề ngang trang → dựng lại.
            if (mParchmentTile != null && !mParchmentTile.isRecycled()) {
                mParchmentTile.recycle();
                mParchmentTile = null;
            }
        } catch (PageFlipException e) { /* */ }

        if (mSurfaceListener != null) {
            final int width = w;
            final int height = h;
            // onSurfaceChanged runs on the GL thread, so the callback is posted to the UI thread;
            // it fires even if PageFlip threw.
            post(() -> mSurfaceListener.onSurfaceReady(width, height));
        }
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        try {
            mDrawLock.lock();
            drawFrame();
        } finally {
            mDrawLock.unlock();
        }
        // The message carries the command this frame used. During a drag, for example,
        // DRAW_MOVING_FRAME makes onEndedDrawing return false, and no further frame is drawn until
        // the next move.
        Message msg = Message.obtain();
        msg.what = MSG_ENDED_DRAWING_FRAME;
        msg.arg1 = mDrawCommand;
        mMainHandler.sendMessage(msg);
    }

    private void drawFrame() {
        if (mPager == null || mPageBitmap == null) return;

        // Runs on the GL thread, where texture deletion has a current context, before any new
        // texture is set.
        mPageFlip.deleteUnusedTextures();

        Page firstPage = mPageFlip.getFirstPage();
        if (firstPage == null) return; // chưa có trang

        switch (mDrawCommand) {
            case DRAW_MOVING_FRAME:
            case DRAW_ANIMATING_FRAME: {
                if (mPageFlip.getFlipState() == PageFlipState.FORWARD_FLIP) {
                    // Mặt sau là trang kế
                    if (!firstPage.isSecondTextureSet()) {
                        // During a forward flip, the back face is drawn once per flip and only
                        // while the second slot is unset. A forward tap's saved target takes
                        // precedence, so the page drawn here matches the page committed in
                        // onEndedDrawing.
                        int[] nxt = mPendingNext != null ? mPendingNext
                                : mPager.nextPosition(mChapterIndex, mPageIndex);
                        if (nxt != null) {
                            drawPage(nxt[0], nxt[1]);
                            firstPage.setSecondTexture(mPageBitmap);
                        }
                    }
                } else {
                    if (!firstPage.isFirstTextureSet()) {
                        // canFlipBackward calls setSecondTextureWithFirst on this page. When the
                        // first slot reports unset, the previous page is drawn into it and the
                        // position steps back now, so END_WITH_BACKWARD later only needs to report
                        // it.
                        int[] prv = mPager.prevPosition(mChapterIndex, mPageIndex);
                        if (prv != null) {
                            mChapterIndex = prv[0];
                            mPageIndex = prv[1];
                            drawPage(mChapterIndex, mPageIndex);
                            firstPage.setFirstTexture(mPageBitmap);
                        }
                    }
                }
                mPageFlip.drawFlipFrame();
                break;
            }
            case DRAW_FULL_PAGE: {
                // Redraws the current page on every full-page frame, then shows it without the
                // curl.
                drawPage(mChapterIndex, mPageIndex);
                firstPage.setFirstTexture(mPageBitmap);
                mPageFlip.drawPageFrame();
                break;
            }
        }
    }

    // ---- Drawing -------------------------------------------------------

    private void drawPage(int chapterIndex, int pageIndex) {
        PageLayout.PageSegment page = mPager.getPage(chapterIndex, pageIndex);
        // Returns without drawing if the page is missing or the canvas is null, so the bitmap
        // keeps its last content.
        if (page == null || mPageCanvas == null) {
            return;
        }
        int w = mPageCanvas.getWidth();
        int h = mPageCanvas.getHeight();

        // Nền: giấy dệt hoặc màu phẳng.
        if (mTheme.isDark) {
            // A dark theme decodes the textured background once and caches it; if decoding fails,
            // it falls back to the flat background colour.
            if (mParchment == null || mParchment.isRecycled()) {
                mParchment = BitmapFactory.decodeResource(
                        getResources(), R.drawable.n);
            }
            if (mParchment != null && !mParchment.isRecycled()) {
                if (mParchmentTile == null || mParchmentTile.isRecycled()) {
                    // Cắt phần lõi 70% ở tâm, rồi scale theo bề ngang
                    // trang, giữ nguyên tỉ lệ.
                    float frac = 0.70f;
                    // Example: a 1000×800 source gives a 700×560 core at offset (150,120); on a
                    // 1080 px wide page the tile is 1080 × (560·1080/700) = 1080×864.
                    int cw = (int) (mParchment.getWidth() * frac);
                    int ch = (int) (mParchment.getHeight() * frac);
                    Bitmap core = Bitmap.createBitmap(mParchment,
                            (mParchment.getWidth() - cw) / 2,
                            (mParchment.getHeight() - ch) / 2, cw, ch);
                    Bitmap scaled = Bitmap.createScaledBitmap(
                            core, w, ch * w / cw, true);
                    mParchmentTile = scaled;
                }
                // CLAMP across the width, because the tile already spans it, and REPEAT down the
                // page so a short tile still covers the full height.
                BitmapShader shader = new BitmapShader(mParchmentTile,
                        Shader.TileMode.CLAMP, Shader.TileMode.REPEAT);
                Paint bgPaint = new Paint();
                bgPaint.setShader(shader);
                bgPaint.setFilterBitmap(true);
                mPageCanvas.drawPaint(bgPaint);
            } else {
                mPageCanvas.drawColor(mTheme.bgColor);
            }
        } else {
            mPageCanvas.drawColor(mTheme.bgColor);
        }

        // Vùng nội dung của trang.
        RectF area = PageLayout.contentRect(w, h,
                DeviceInfo.getStatusBarHeight() + DeviceInfo.dpToPx(20));

        if (mTextPaint == null) mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(mFontSizePx);
        mTextPaint.setColor(mTheme.textColor);

        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Line height is the font height times the spacing setting. With ascent −30, descent 8 and
        // spacing 1.5, it is 57 px. The content area's top sits below the status bar plus 20 dp.
        float lh = (fm.descent - fm.ascent) * mLineSpacing;
        // Ascent is negative, so subtracting it places the first line's top edge on area.top.
        float y = area.top - fm.ascent; // baseline dòng đầu
        for (PageLayout.Line line : page.lines) {
            // Stops when the baseline plus the ascent height would pass area.bottom; any remaining
            // lines of the segment are not drawn.
            if (y - fm.ascent > area.bottom) break;
            // Empty lines still advance y, so they show as blank lines.
            if (!line.text.isEmpty()) {
                mPageCanvas.drawText(line.text, area.left, y, mTextPaint);
            }
            y += lh;
        }

        // Footer / header: số trang, %, tên chapter, tiêu đề.
        if (mWeakPaint == null) mWeakPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The footer and header are drawn smaller in the accent colour: page info at 26 dp and the
        // chapter title at 10 dp above the bottom, with the book-level title just above the
        // content area.
        mWeakPaint.setTextSize(DeviceInfo.dpToPx(10));
        mWeakPaint.setColor(mTheme.accentColor);
        // The global index is 0-based and shown 1-based, so index 41 of 300 pages displays as "42
        // / 300".
        String pageInfo = (mPager.getGlobalPageIndex(chapterIndex, pageIndex) + 1)
                + " / " + mPager.getTotalPageCount();
        float wPage = mWeakPaint.measureText(pageInfo);
        float footerY = h - DeviceInfo.dpToPx(26);
        mPageCanvas.drawText(pageInfo, (w - wPage) / 2f, footerY, mWeakPaint);
        String pct = mPager.getProgressPercent(chapterIndex,
                page.startOffset) + "%";
        float wPct = mWeakPaint.measureText(pct);
        mPageCanvas.drawText(pct, area.right - wPct, footerY, mWeakPaint);
        String chTitle = mPager.getTitleAt(chapterIndex);
        float wCh = mWeakPaint.measureText(chTitle);
        mPageCanvas.drawText(chTitle, (w - wCh) / 2f, h - DeviceInfo.dpToPx(10), mWeakPaint);
        String chapTitle = mPager.getChapterTitle();
        if (chapTitle != null && !chapTitle.isEmpty()) {
            mPageCanvas.drawText(chapTitle, area.left,
                    area.top - DeviceInfo.dpToPx(13), mWeakPaint);
        }
    }

    // ---- Flip control --------------------------------------------------

    @Override
    public boolean canFlipBackward() {
        // Returns true only when the pager has a previous page. Before returning true, it calls
        // setSecondTextureWithFirst so that drawFrame's backward branch fills the first slot.
        if (mPager != null && mPager.hasPrevPage(mChapterIndex, mPageIndex)) {
            Page page = mPageFlip.getFirstPage();
            if (page != null) {
                page.setSecondTextureWithFirst();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean canFlipForward() {
        return mPager != null && mPager.hasNextPage(mChapterIndex, mPageIndex);
    }

    /**
     * Returns whether another frame should be requested. Only animating frames are followed up:
     * either the flip continues, or one last full-page frame is drawn after the flip finishes.
     */
    private boolean onEndedDrawing(int command) {
        if (command != DRAW_ANIMATING_FRAME) {
            return false;
        }
        if (mPageFlip.animating()) {
            mDrawCommand = DRAW_ANIMATING_FRAME;
            return true;
        }
        PageFlipState state = mPageFlip.getFlipState();
        // On a forward finish, the back texture becomes the front, and the position advances only
        // now, to the tapped target or the pager's next page.
        if (state == PageFlipState.END_WITH_FORWARD) {
            Page page = mPageFlip.getFirstPage();
            if (page != null) {
                page.setFirstTextureWithSecond();
            }
            int[] nxt = mPendingNext != null ? mPendingNext
                    : mPager.nextPosition(mChapterIndex, mPageIndex);
            if (nxt != null) {
                mChapterIndex = nxt[0];
                mPageIndex = nxt[1];
            }
            notifySettled();
        } else if (state == PageFlipState.END_WITH_BACKWARD) {
            // Backward flips already moved the position in drawFrame, so they are only reported
            // here.
            notifySettled();
        }
        // Any other end state, such as a restore, falls through with no callback. Either way the
        // target is cleared and a flat redraw follows.
        mPendingNext = null;
        mDrawCommand = DRAW_FULL_PAGE;
        return true;
    }

    private void notifySettled() {
        if (mListener != null) {
            PageLayout.PageSegment p = mPager.getPage(mChapterIndex, mPageIndex);
            // Reports offset 0 when the page cannot be looked up.
            int offset = p != null ? p.startOffset : 0;
            mListener.onPageSettled(mChapterIndex, mPageIndex, offset);
        }
    }

    // ---- Touch ---------------------------------------------------------
    // trái 1/3 = lùi (lật ngược), giữa 1/3 = onCenterTap, phải 1/3 = tới.

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a book the event is not consumed.
        if (mPager == null) return false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mDownX = x;
                mDownY = y;
                mDownTime = System.currentTimeMillis();
                mTapCandidate = true;
                // The finger-down is passed to PageFlip only when no flip is running and a page
                // exists.
                if (!mPageFlip.isAnimating() && mPageFlip.getFirstPage() != null) {
                    mPageFlip.onFingerDown(x, y);
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                // Only horizontal movement beyond TAP_SLOP cancels the tap; vertical movement
                // alone does not.
                if (mTapCandidate && Math.abs(x - mDownX) > TAP_SLOP) {
                    mTapCandidate = false; // vuốt thật
                }
                if (!mPageFlip.isAnimating()) {
                    // When canAnimate accepts this point, the drag is ended as if the finger had
                    // lifted here, which hands the rest of the flip to the animation.
                    if (mPageFlip.canAnimate(x, y)) {
                        handleFingerUp(x, y);
                    } else if (mPageFlip.onFingerMove(x, y)) {
                        try {
                            mDrawLock.lock();
                            mDrawCommand = DRAW_MOVING_FRAME;
                        } finally {
                            mDrawLock.unlock();
                        }
                        requestRender();
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // CANCEL is treated like UP. A tap needs no slop break, less than 400 ms held, and
                // an end x within 24 px of the down x.
                boolean isTap = mTapCandidate
                        && System.currentTimeMillis() - mDownTime < 400
                        && Math.abs(x - mDownX) <= TAP_SLOP;
                if (isTap) {
                    handleTap(x);
                } else {
                    handleFingerUp(x, y);
                }
                mTapCandidate = false;
                return true;
            }
        }
        // Other actions, such as extra pointers, go to the default handling.
        return super.onTouchEvent(event);
    }

    private void handleFingerUp(float x, float y) {
        if (mPageFlip.isAnimating()) return;
        // After the release, the command switches to animating only if PageFlip actually started
        // an animation.
        mPageFlip.onFingerUp(x, y, FLIP_DURATION);
        try {
            mDrawLock.lock();
            if (mPageFlip.animating()) {
                mDrawCommand = DRAW_ANIMATING_FRAME;
            }
        } finally {
            mDrawLock.unlock();
        }
        requestRender();
    }

    private void handleTap(float x) {
        // Example: on a 1080 px wide view, x = 500 gives 0.46, which is the middle third. Without
        // a listener, a middle tap falls through to the backward branch below.
        float ratio = x / getWidth();
        if (mListener != null && ratio >= 1f / 3 && ratio <= 2f / 3) {
            mListener.onCenterTap();
            return;
        }
        if (mPageFlip.isAnimating()) return;
        int[] pos = {mChapterIndex, mPageIndex};
        int[] target;
        if (ratio > 2f / 3) {
            // A null next position means the end of the book, so the listener is told that forward
            // is blocked.
            int[] nxt = mPager.nextPosition(pos[0], pos[1]);
            target = nxt;
            if (target == null) {
                if (mListener != null) mListener.onFlipBlocked(true);
                return;
            }
            // The target is saved so that drawFrame and onEndedDrawing use this exact position. A
            // right-to-left swipe from 82% to 30% of the width, at mid height, is then fed to
            // PageFlip.
            mPendingNext = target;
            // Giả lập vuốt từ mép phải sang trái để lật tới.
            float midY = getHeight() * 0.5f;
            mPageFlip.onFingerDown(getWidth() * 0.82f, midY);
            mPageFlip.onFingerMove(getWidth() * 0.55f, midY);
            mPageFlip.onFingerMove(getWidth() * 0.30f, midY);
            mPageFlip.onFingerUp(getWidth() * 0.30f, midY, FLIP_DURATION);
        } else {
            if (!mPager.hasPrevPage(pos[0], pos[1])) {
                if (mListener != null) mListener.onFlipBlocked(false);
                return;
            }
            // Backward taps clear any saved target and feed a left-to-right swipe from 18% to 72%
            // of the width.
            mPendingNext = null;
            float midY = getHeight() * 0.5f;
            mPageFlip.onFingerDown(getWidth() * 0.18f, midY);
            mPageFlip.onFingerMove(getWidth() * 0.45f, midY);
            mPageFlip.onFingerMove(getWidth() * 0.72f, midY);
            mPageFlip.onFingerUp(getWidth() * 0.72f, midY, FLIP_DURATION);
        }
        try {
            mDrawLock.lock();
            if (mPageFlip.animating()) {
                mDrawCommand = DRAW_ANIMATING_FRAME;
            }
        } finally {
            mDrawLock.unlock();
        }
        requestRender();
    }

    // ---- Resources -----------------------------------------------------

    private void resetPageTextures() {
        // The same reset that the public setters end with: a flat redraw and dropped textures.
        try {
            mDrawLock.lock();
            mDrawCommand = DRAW_FULL_PAGE;
        } finally {
            mDrawLock.unlock();
        }
        deleteAllTexturesOnGlThread();
        requestRender();
    }

    private void deleteAllTexturesOnGlThread() {
        // Textures are deleted inside queueEvent because GL calls must run on the render thread,
        // and a frame is requested afterwards so the page is drawn again.
        queueEvent(() -> {
            try {
                mDrawLock.lock();
                Page toDelete = mPageFlip.getFirstPage();
                if (toDelete != null) {
                    toDelete.deleteAllTextures();
                }
                requestRender();
            } catch (Exception e) {
                // ignored
            } finally {
                mDrawLock.unlock();
            }
        });
    }

    /**
     * Detaches and stops PageFlip and recycles the bitmaps, all under the lock, so no frame is
     * drawing into them meanwhile. After this, drawFrame returns early because mPageBitmap is null.
     */
    public void releaseReader() {
        try {
            mDrawLock.lock();
            mPageFlip.setListener(null);
            mPageFlip.abortAnimating();
            if (mPageBitmap != null && !mPageBitmap.isRecycled()) {
                mPageBitmap.recycle();
                mPageBitmap = null;
            }
            if (mParchment != null && !mParchment.isRecycled()) {
                mParchment.recycle();
                mParchment = null;
            }
            if (mParchmentTile != null && !mParchmentTile.isRecycled()) {
                mParchmentTile.recycle();
                mParchmentTile = null;
            }
        } finally {
            mDrawLock.unlock();
        }
    }

}
