// Stand-in for OnPageFlipListener of android-PageFlip (eschao), not served by any registry: asked
// by PageFlip whether a page turn may start. Written for this project from PageFlipReaderView.
package com.fenmerio.sun.ui.widget.reader;

/**
 * PageFlip asks once per drag, when the drag's direction is known.
 */
public interface OnPageFlipListener {

    /** A drag to the left wants the next page. */
    boolean canFlipForward();

    /** A drag to the right wants the previous page. */
    boolean canFlipBackward();
}
