/*
 * Names the flip phases and end states that PageFlip reports.
 */
package com.fenmerio.sun.ui.widget.reader;

public enum PageFlipState {
    BEGIN_FLIP,
    FORWARD_FLIP,
    BACKWARD_FLIP,
    RESTORE_FLIP,
    END_FLIP,
    END_WITH_FORWARD,
    END_WITH_BACKWARD,
    END_WITH_RESTORE;
}
