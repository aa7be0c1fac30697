// Stand-in for Page of android-PageFlip (eschao), not served by any registry: the page PageFlip
// shows, with the picture on its front (first texture) and the picture under or behind it (second
// texture). Written for this project from PageFlipReaderView.
package com.fenmerio.sun.ui.widget.reader;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Each texture is a copy of the bitmap handed in, so the caller may draw the next picture into the
 * same bitmap right away. The with-methods move a picture from one side to the other and leave the
 * side it came from unset.
 */
public class Page {

    private final int mWidth;
    private final int mHeight;
    private Bitmap mFirst;
    private Bitmap mSecond;
    private boolean mFirstSet;
    private boolean mSecondSet;

    Page(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int width() {
        return mWidth;
    }

    public int height() {
        return mHeight;
    }

    public boolean isFirstTextureSet() {
        return mFirstSet;
    }

    public boolean isSecondTextureSet() {
        return mSecondSet;
    }

    public void setFirstTexture(Bitmap bitmap) {
        mFirst = copyInto(mFirst, bitmap);
        mFirstSet = mFirst != null;
    }

    public void setSecondTexture(Bitmap bitmap) {
        mSecond = copyInto(mSecond, bitmap);
        mSecondSet = mSecond != null;
    }

    /** The second picture becomes the first; the second side is then unset. */
    public void setFirstTextureWithSecond() {
        Bitmap b = mFirst;
        mFirst = mSecond;
        mSecond = b;
        mFirstSet = mSecondSet;
        mSecondSet = false;
    }

    /** The first picture becomes the second; the first side is then unset. */
    public void setSecondTextureWithFirst() {
        Bitmap b = mSecond;
        mSecond = mFirst;
        mFirst = b;
        mSecondSet = mFirstSet;
        mFirstSet = false;
    }

    public void deleteAllTextures() {
        mFirstSet = false;
        mSecondSet = false;
    }

    void deleteSecondTexture() {
        mSecondSet = false;
    }

    Bitmap firstTexture() {
        return mFirstSet ? mFirst : null;
    }

    Bitmap secondTexture() {
        return mSecondSet ? mSecond : null;
    }

    /** Frees the pictures of a page PageFlip no longer uses. */
    void recycle() {
        deleteAllTextures();
        if (mFirst != null) {
            mFirst.recycle();
            mFirst = null;
        }
        if (mSecond != null) {
            mSecond.recycle();
            mSecond = null;
        }
    }

    private Bitmap copyInto(Bitmap target, Bitmap source) {
        if (source == null || source.isRecycled()) {
            return target;
        }
        if (target == null || target.isRecycled()) {
            target = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        }
        target.eraseColor(0);
        new Canvas(target).drawBitmap(source, 0, 0, null);
        return target;
    }
}
