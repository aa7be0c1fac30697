/*
 * Pairs each custom view's attribute array with index constants into it. For a view X, the array X
 * lists R$attr ids in ascending order, and X_name is that attribute's position. With a TypedArray
 * from obtainStyledAttributes(set, X), an attribute's value is read at index X_name. For example,
 * LightView_lightRadius is 6, and LightView[6] is 2130903870, which equals R$attr.lightRadius.
 */
package com.gardetec.noon;

public final class R$styleable {
  /**
   * Index constants start again at 0 for every view, so DynamicsBlurView_blurFactor and
   * GradientTextView_gradientCustomFont are both 0. Each index is only meaningful with the array
   * of its own prefix.
   */
  public static int DynamicsBlurView_blurFactor = 0;

  public static int DynamicsBlurView_blurOverlayColor = 1;

  public static int DynamicsBlurView_blurRadius = 2;

  public static int GradientTextView_gradientCustomFont = 0;

  public static int GradientTextView_gradientEnd = 1;

  public static int GradientTextView_gradientOrientation = 2;

  public static int GradientTextView_gradientStart = 3;

  public static int LightView_lightAngle = 0;

  public static int LightView_lightColors = 1;

  public static int LightView_lightDuration = 2;

  public static int LightView_lightModel = 3;

  public static int LightView_lightOffset = 4;

  public static int LightView_lightPositions = 5;

  public static int LightView_lightRadius = 6;

  public static int LightView_lightRepeat = 7;

  /**
   * MediumTextView_mediumWidth is 0 because MediumTextView holds just one id, 2130903962
   * (R$attr.mediumWidth). Any index above 0 on that array would fall outside it.
   */
  public static int MediumTextView_mediumWidth = 0;

  public static int PlatformSelector_selectIcon = 0;

  public static int PlatformSelector_selectIndex = 1;

  public static int PlatformSelector_selected = 2;

  public static int SettingItemView_setIcon = 0;

  public static int SettingItemView_setMore = 1;

  public static int SettingItemView_setSubTitle = 2;

  public static int SettingItemView_setTitle = 3;

  public static int SettingItemView_setTitleColor = 4;

  public static int SettingItemView_setTitleSize = 5;

  public static int ShareIconView_shareIcon = 0;

  /**
   * The arrays are public, static, non-final and mutable. Writing to an entry, or replacing the
   * array, changes which attribute every later lookup reads at that index.
   */
  public static int[] DynamicsBlurView = new int[] { 2130903161, 2130903162, 2130903163 };

  public static int[] GradientTextView = new int[] { 2130903525, 2130903526, 2130903527, 2130903528 };

  public static int[] LightView = new int[] { 2130903864, 2130903865, 2130903866, 2130903867, 2130903868, 2130903869, 2130903870, 2130903871 };

  public static int[] MediumTextView = new int[] { 2130903962 };

  /**
   * PlatformSelector is {2130904102, 2130904103, 2130904106}. PlatformSelector_selected = 2 points
   * at 2130904106, matching R$attr.selected even though the value is not selectIndex + 1. Each
   * entry must equal its R$attr field exactly.
   */
  public static int[] PlatformSelector = new int[] { 2130904102, 2130904103, 2130904106 };

  /**
   * SettingItemView holds six ids, indexed 0 to 5 by SettingItemView_setIcon through
   * SettingItemView_setTitleSize, in the same order as the matching R$attr fields 2130904110 to
   * 2130904115.
   */
  public static int[] SettingItemView = new int[] { 2130904110, 2130904111, 2130904112, 2130904113, 2130904114, 2130904115 };

  public static int[] ShareIconView = new int[] { 2130904122 };
}
