// Stand-in for the PatternLockView library (andrognito), not served by any registry: the listener
// a PatternLockView reports a drawn pattern to. Written for this project from its callers.
package com.andrognito.patternlockview.listener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

/**
 * Told about every stroke on a PatternLockView. Each list is a copy in drawing order.
 */
public interface PatternLockViewListener {

    /** The finger went down on the grid and a new pattern begins. */
    void onStarted();

    /** A dot was added to the pattern being drawn. */
    void onProgress(List<PatternLockView.Dot> progressPattern);

    /** The finger lifted with at least one dot joined. */
    void onComplete(List<PatternLockView.Dot> pattern);

    /** The pattern was cleared. */
    void onCleared();
}
