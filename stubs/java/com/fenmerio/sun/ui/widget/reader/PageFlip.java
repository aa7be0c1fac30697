// Stand-in for PageFlip of android-PageFlip (eschao), not served by any registry: turns the reader's
// page by a finger drag and draws it on the reader's GL surface. Written for this project from
// PageFlipReaderView; each frame is composed with Canvas and shown as one textured quad.
package com.fenmerio.sun.ui.widget.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.SystemClock;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * A turn slides the page off to the left (forward: the next page lies under it) or slides the
 * previous page in from the left (backward: the page being left lies under it). The moving page
 * follows the finger; on release it finishes the turn or slides back, animated over the given
 * duration. getFlipState reports FORWARD_FLIP / BACKWARD_FLIP while a turn runs, RESTORE_FLIP while
 * it slides back, then END_WITH_FORWARD / END_WITH_BACKWARD / END_WITH_RESTORE once animating()
 * turns false.
 *
 * Threads: the finger and animation calls come from the main thread, the surface and draw calls from
 * the GL thread; the shared fields are volatile.
 */
public class PageFlip {

    /** Share of the page width a released drag must have moved the page to finish the turn. */
    private static final float FINISH_SHARE = 0.25f;
    /** Share of the page width at the far edge where a dragged page finishes by itself. */
    private static final float EDGE_SHARE = 0.05f;
    private static final int MIN_ANIMATION = 32;

    private static final String VERTEX_SHADER =
            "attribute vec2 aPos;\n"
            + "attribute vec2 aTex;\n"
            + "varying vec2 vTex;\n"
            + "void main() {\n"
            + "  gl_Position = vec4(aPos, 0.0, 1.0);\n"
            + "  vTex = aTex;\n"
            + "}\n";
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
            + "uniform sampler2D uTex;\n"
            + "varying vec2 vTex;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(uTex, vTex);\n"
            + "}\n";
    /** Full-screen quad as a strip: x, y, s, t (bitmap row 0 at the top). */
    private static final float[] QUAD = {
            -1f, 1f, 0f, 0f,
            -1f, -1f, 0f, 1f,
            1f, 1f, 1f, 0f,
            1f, -1f, 1f, 1f,
    };

    private OnPageFlipListener mListener;
    private volatile Page mPage;
    private int mWidth;
    private int mHeight;

    // Turn state
    private volatile PageFlipState mFlipState = PageFlipState.END_FLIP;
    private volatile boolean mForward;
    /** Left edge of the moving page in px: 0 lies flat, -width is off the screen. */
    private volatile float mOffset;
    private boolean mFingerDown;
    private float mDownX;
    private float mLastX;

    // Animation
    private volatile boolean mAnimating;
    private volatile long mAnimStart;
    private volatile int mAnimDuration;
    private volatile float mAnimFrom;
    private volatile float mAnimTo;
    private volatile PageFlipState mEndState = PageFlipState.END_FLIP;
    private final Interpolator mInterpolator = new DecelerateInterpolator();

    // Settings
    private float mSemiPerimeterRatio = 1f;
    private float mEdgeShadowMin = 5f;
    private float mEdgeShadowMax = 40f;
    private float mEdgeShadowRatio = 0.3f;
    private float mBaseShadowMin = 5f;
    private float mBaseShadowMax = 60f;
    private float mBaseShadowRatio = 0.4f;
    private int mPixelsOfMesh = 10;
    private boolean mAutoPage;
    private boolean mClickToFlip;

    // Drawing (GL thread)
    private Bitmap mFrame;
    private Canvas mFrameCanvas;
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint mShadowPaint = new Paint();
    private final Rect mSrc = new Rect();
    private final RectF mDst = new RectF();
    private Bitmap mEdgeShadow;
    private int mProgram;
    private int mTexture;
    private int mPosHandle;
    private int mTexHandle;
    private int mSamplerHandle;
    private FloatBuffer mQuad;
    private final List<Integer> mUnusedTextures = new ArrayList<>();
    private final List<Page> mUnusedPages = new ArrayList<>();

    public PageFlip(Context context) {
        // Until setPixelsOfMesh says otherwise, the page follows the finger in steps of 4 dp.
        float density = context.getResources().getDisplayMetrics().density;
        mPixelsOfMesh = Math.max(1, Math.round(4 * density));
    }

    // ---- Settings ----

    /**
     * How far the page moves for the finger's move: the page travels distance / ratio, so a ratio
     * under 1 turns it a little ahead of the finger.
     */
    public PageFlip setSemiPerimeterRatio(float ratio) {
        if (ratio > 0.1f && ratio <= 1f) {
            mSemiPerimeterRatio = ratio;
        }
        return this;
    }

    /** Shadow darkening the moving page at its edge: min and max width in px, share of the move. */
    public PageFlip setShadowWidthOfFoldEdges(float min, float max, float ratio) {
        mEdgeShadowMin = min;
        mEdgeShadowMax = Math.max(min, max);
        mEdgeShadowRatio = ratio;
        return this;
    }

    /** Shadow the moving page casts on the page under it: min and max width in px, share of the move. */
    public PageFlip setShadowWidthOfFoldBase(float min, float max, float ratio) {
        mBaseShadowMin = min;
        mBaseShadowMax = Math.max(min, max);
        mBaseShadowRatio = ratio;
        return this;
    }

    /** The finest step the page follows: a finger move shorter than this asks for no new frame. */
    public PageFlip setPixelsOfMesh(int pixels) {
        if (pixels > 0) {
            mPixelsOfMesh = pixels;
        }
        return this;
    }

    /** When on, a released turn always finishes instead of sliding back. */
    public void enableAutoPage(boolean enable) {
        mAutoPage = enable;
    }

    /** When on, a tap turns the page: right half forward, left half backward. */
    public void enableClickToFlip(boolean enable) {
        mClickToFlip = enable;
    }

    public void setListener(OnPageFlipListener listener) {
        mListener = listener;
    }

    public Page getFirstPage() {
        return mPage;
    }

    public PageFlipState getFlipState() {
        return mFlipState;
    }

    // ---- Finger ----

    public void onFingerDown(float x, float y) {
        if (mAnimating || mPage == null) {
            return;
        }
        mFingerDown = true;
        mDownX = x;
        mLastX = x;
        mFlipState = PageFlipState.BEGIN_FLIP;
    }

    /** Returns true when the page moved and a new frame should be drawn. */
    public boolean onFingerMove(float x, float y) {
        if (!mFingerDown || mAnimating || mPage == null) {
            return false;
        }
        if (mFlipState == PageFlipState.BEGIN_FLIP) {
            float dx = x - mDownX;
            if (Math.abs(dx) < mPixelsOfMesh) {
                return false;
            }
            if (!beginTurn(dx < 0)) {
                mFingerDown = false;
                mFlipState = PageFlipState.END_FLIP;
                return false;
            }
        } else if (!isTurning() || Math.abs(x - mLastX) < mPixelsOfMesh) {
            return false;
        }
        mLastX = x;
        mOffset = offsetFor(x);
        return true;
    }

    /** True when a dragged page has reached the far edge and should finish by itself. */
    public boolean canAnimate(float x, float y) {
        if (!mFingerDown || mAnimating || !isTurning() || mPage == null) {
            return false;
        }
        float edge = mPage.width() * EDGE_SHARE;
        return mForward ? x <= edge : x >= mPage.width() - edge;
    }

    public void onFingerUp(float x, float y, int duration) {
        boolean wasDown = mFingerDown;
        mFingerDown = false;
        if (mAnimating || mPage == null) {
            return;
        }
        int width = mPage.width();
        if (isTurning()) {
            mOffset = offsetFor(x);
            float moved = mForward ? -mOffset : mOffset + width;
            boolean finish = mAutoPage || moved >= width * FINISH_SHARE;
            startAnimation(finish, duration);
        } else if (wasDown && mClickToFlip && mFlipState == PageFlipState.BEGIN_FLIP
                && Math.abs(x - mDownX) < mPixelsOfMesh) {
            if (beginTurn(x > width / 2f)) {
                startAnimation(true, duration);
            } else {
                mFlipState = PageFlipState.END_FLIP;
            }
        } else {
            mFlipState = PageFlipState.END_FLIP;
        }
    }

    private boolean isTurning() {
        return mFlipState == PageFlipState.FORWARD_FLIP || mFlipState == PageFlipState.BACKWARD_FLIP;
    }

    /** Asks the listener and, if allowed, starts a turn with the moving page at rest. */
    private boolean beginTurn(boolean forward) {
        OnPageFlipListener listener = mListener;
        if (listener == null) {
            return false;
        }
        if (forward) {
            if (!listener.canFlipForward()) {
                return false;
            }
            // The page under it is drawn afresh by the owner for every forward turn.
            mPage.deleteSecondTexture();
            mOffset = 0;
            mFlipState = PageFlipState.FORWARD_FLIP;
        } else {
            if (!listener.canFlipBackward()) {
                return false;
            }
            mOffset = -mPage.width();
            mFlipState = PageFlipState.BACKWARD_FLIP;
        }
        mForward = forward;
        return true;
    }

    private float offsetFor(float x) {
        int width = mPage.width();
        float moved = (x - mDownX) / mSemiPerimeterRatio;
        float offset = mForward ? moved : moved - width;
        return Math.max(-width, Math.min(0, offset));
    }

    // ---- Animation ----

    private void startAnimation(boolean finish, int duration) {
        int width = mPage.width();
        float to;
        if (mForward) {
            to = finish ? -width : 0;
        } else {
            to = finish ? 0 : -width;
        }
        mAnimFrom = mOffset;
        mAnimTo = to;
        mAnimDuration = Math.max(MIN_ANIMATION, (int) (duration * Math.abs(to - mOffset) / width));
        mAnimStart = SystemClock.uptimeMillis();
        if (finish) {
            mEndState = mForward ? PageFlipState.END_WITH_FORWARD : PageFlipState.END_WITH_BACKWARD;
        } else {
            mEndState = PageFlipState.END_WITH_RESTORE;
            mFlipState = PageFlipState.RESTORE_FLIP;
        }
        mAnimating = true;
    }

    /**
     * Advances the turn: true while it still runs; once it is over the end state is set and false
     * returned.
     */
    public boolean animating() {
        if (!mAnimating) {
            return false;
        }
        if (SystemClock.uptimeMillis() - mAnimStart >= mAnimDuration) {
            mOffset = mAnimTo;
            mAnimating = false;
            mFlipState = mEndState;
            return false;
        }
        mOffset = currentOffset();
        return true;
    }

    public boolean isAnimating() {
        return mAnimating;
    }

    public void abortAnimating() {
        mAnimating = false;
        mFingerDown = false;
        mFlipState = PageFlipState.END_FLIP;
    }

    private float currentOffset() {
        if (!mAnimating) {
            return mOffset;
        }
        float t = Math.min(1f, (SystemClock.uptimeMillis() - mAnimStart) / (float) mAnimDuration);
        return mAnimFrom + (mAnimTo - mAnimFrom) * mInterpolator.getInterpolation(t);
    }

    // ---- Surface (GL thread) ----

    public void onSurfaceCreated() throws PageFlipException {
        // A new GL context: ids of the old one mean nothing now.
        mTexture = 0;
        mUnusedTextures.clear();
        int vertex = compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragment = compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        mProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(mProgram, vertex);
        GLES20.glAttachShader(mProgram, fragment);
        GLES20.glLinkProgram(mProgram);
        int[] status = new int[1];
        GLES20.glGetProgramiv(mProgram, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            String log = GLES20.glGetProgramInfoLog(mProgram);
            GLES20.glDeleteProgram(mProgram);
            mProgram = 0;
            throw new PageFlipException("Cannot link page program: " + log);
        }
        mPosHandle = GLES20.glGetAttribLocation(mProgram, "aPos");
        mTexHandle = GLES20.glGetAttribLocation(mProgram, "aTex");
        mSamplerHandle = GLES20.glGetUniformLocation(mProgram, "uTex");
        mQuad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mQuad.put(QUAD).position(0);
    }

    private static int compile(int type, String source) throws PageFlipException {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new PageFlipException("Cannot compile page shader: " + log);
        }
        return shader;
    }

    public void onSurfaceChanged(int width, int height) throws PageFlipException {
        if (width <= 0 || height <= 0) {
            throw new PageFlipException("Surface has no area: " + width + "x" + height);
        }
        GLES20.glViewport(0, 0, width, height);
        if (width == mWidth && height == mHeight && mPage != null) {
            return;
        }
        mWidth = width;
        mHeight = height;
        if (mPage != null) {
            mUnusedPages.add(mPage);
        }
        mPage = new Page(width, height);
        if (mTexture != 0) {
            mUnusedTextures.add(mTexture);
            mTexture = 0;
        }
        if (mFrame != null) {
            mFrame.recycle();
        }
        mFrame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mFrameCanvas = new Canvas(mFrame);
        abortAnimating();
    }

    /** Frees the textures and pages left over from an earlier surface size. */
    public void deleteUnusedTextures() {
        if (!mUnusedTextures.isEmpty()) {
            int[] ids = new int[mUnusedTextures.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = mUnusedTextures.get(i);
            }
            GLES20.glDeleteTextures(ids.length, ids, 0);
            mUnusedTextures.clear();
        }
        for (Page page : mUnusedPages) {
            page.recycle();
        }
        mUnusedPages.clear();
    }

    // ---- Drawing (GL thread) ----

    /** Shows the first picture of the page, flat. */
    public void drawPageFrame() {
        if (mFrameCanvas == null || mPage == null) {
            return;
        }
        mFrameCanvas.drawColor(Color.WHITE);
        Bitmap first = mPage.firstTexture();
        if (first != null) {
            mFrameCanvas.drawBitmap(first, 0, 0, mBitmapPaint);
        }
        present();
    }

    /** Shows the turn as it stands: the page under, the moving page at its offset, two shadows. */
    public void drawFlipFrame() {
        Page page = mPage;
        if (mFrameCanvas == null || page == null) {
            return;
        }
        int width = page.width();
        int height = page.height();
        float offset = currentOffset();
        float edgeX = offset + width;
        float moved = width - edgeX;

        mFrameCanvas.drawColor(Color.WHITE);
        Bitmap under = page.secondTexture();
        if (under != null) {
            mFrameCanvas.drawBitmap(under, 0, 0, mBitmapPaint);
        }

        // Shadow cast on the page under, right of the moving page's edge.
        if (edgeX < width) {
            float base = clamp(moved * mBaseShadowRatio, mBaseShadowMin, mBaseShadowMax);
            mShadowPaint.setShader(new LinearGradient(edgeX, 0, edgeX + base, 0,
                    0x55000000, 0x00000000, Shader.TileMode.CLAMP));
            mFrameCanvas.drawRect(edgeX, 0, edgeX + base, height, mShadowPaint);
        }

        Bitmap moving = page.firstTexture();
        if (moving != null && edgeX > 0) {
            mFrameCanvas.drawBitmap(moving, offset, 0, mBitmapPaint);
        }

        // Shade on the moving page near its edge: the gradient is clear for its left half.
        if (edgeX > 0 && edgeX < width) {
            if (mEdgeShadow == null || mEdgeShadow.isRecycled()) {
                mEdgeShadow = PageFlipUtils.createGradientBitmap();
            }
            float edge = clamp(moved * mEdgeShadowRatio, mEdgeShadowMin, mEdgeShadowMax);
            mSrc.set(0, 0, mEdgeShadow.getWidth(), mEdgeShadow.getHeight());
            mDst.set(edgeX - 2 * edge, 0, edgeX, height);
            mFrameCanvas.drawBitmap(mEdgeShadow, mSrc, mDst, mBitmapPaint);
        }
        present();
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /** Uploads the composed frame and draws it over the whole surface. */
    private void present() {
        if (mProgram == 0 || mFrame == null) {
            return;
        }
        if (mTexture == 0) {
            int[] ids = new int[1];
            GLES20.glGenTextures(1, ids, 0);
            mTexture = ids[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTexture);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, mFrame, 0);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTexture);
            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, mFrame);
        }
        GLES20.glClearColor(1f, 1f, 1f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(mProgram);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glUniform1i(mSamplerHandle, 0);
        mQuad.position(0);
        GLES20.glVertexAttribPointer(mPosHandle, 2, GLES20.GL_FLOAT, false, 16, mQuad);
        GLES20.glEnableVertexAttribArray(mPosHandle);
        mQuad.position(2);
        GLES20.glVertexAttribPointer(mTexHandle, 2, GLES20.GL_FLOAT, false, 16, mQuad);
        GLES20.glEnableVertexAttribArray(mTexHandle);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(mPosHandle);
        GLES20.glDisableVertexAttribArray(mTexHandle);
    }
}
