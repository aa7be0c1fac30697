/*
 * Id of the sheet view inside a Material bottom-sheet dialog, for dialogs that resize or expand
 * it after show.
 */
package app.resources2;

public abstract class BottomSheetIds {
    public static int bottomSheet = com.google.android.material.R.id.design_bottom_sheet;
}
