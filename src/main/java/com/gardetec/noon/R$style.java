/*
 * Holds ids of style and theme resources. Code passes one to Activity.setTheme, to a Dialog
 * constructor, or to a window's animation setting.
 */
package com.gardetec.noon;

public final class R$style {
  public static int Animation_BottomAnimation_Activity = 2131755015;

  public static int BottomAnimation = 2131755283;

  public static int DialogAnimationEnter = 2131755290;

  public static int DialogAnimationExit = 2131755291;

  /**
   * Dialog_Translucent is declared after the DialogAnimation styles but is one lower in value
   * (2131755289 against 2131755290), so declaration order in this table is not value order.
   */
  public static int Dialog_Translucent = 2131755289;

  public static int Theme_App = 2131755509;

  public static int Theme_Bottom_Translucent = 2131755532;

  public static int Theme_CheckBox = 2131755533;

  public static int Theme_Dialog_BottomDialog = 2131755540;

  public static int Theme_Splash = 2131755614;

  public static int Theme_Translucent = 2131755615;

  public static int WindowAnimation = 2131756062;
}
