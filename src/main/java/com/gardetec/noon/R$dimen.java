/*
 * Holds ids of dimension resources such as item, button and switch sizes. Each value is an id to
 * resolve through Resources, for example getDimensionPixelSize, and is never itself a length in
 * pixels.
 */
package com.gardetec.noon;

public final class R$dimen {
  public static int btnHeightActivity = 2131099768;

  public static int btnHeightActivity2 = 2131099769;

  public static int btnHeightDialog = 2131099770;

  public static int btnHeightDialog2 = 2131099771;

  public static int btnSubmit = 2131099772;

  public static int itemHeight = 2131099850;

  public static int itemMarginTop = 2131099851;

  public static int itemSubTitleSize = 2131099852;

  public static int itemTitleSize = 2131099853;

  public static int loginBottomMargin = 2131100095;

  public static int subTitleSize = 2131100545;

  public static int switchHeight = 2131100550;

  public static int switchWidth = 2131100551;

  public static int thumbOffset = 2131100565;

  public static int thumbWidth = 2131100566;

  public static int titleSize = 2131100567;
}
