// Stand-in for PageFlipException of android-PageFlip (eschao), not served by any registry: thrown
// when PageFlip cannot set up its drawing surface. Written for this project from PageFlipReaderView.
package com.fenmerio.sun.ui.widget.reader;

public class PageFlipException extends Exception {

    public PageFlipException(String message) {
        super(message);
    }
}
