/*
 * Gives each custom view attribute an integer id. The same numbers reappear, in the same order,
 * inside the attribute arrays of R$styleable, so a change to one value here must match there.
 */
package com.gardetec.noon;

public final class R$attr {
  /**
   * blurFactor, blurOverlayColor and blurRadius hold three consecutive values (2130903161 to
   * 2130903163), the same three entries, in the same order, as R$styleable.DynamicsBlurView.
   */
  public static int blurFactor = 2130903161;

  public static int blurOverlayColor = 2130903162;

  public static int blurRadius = 2130903163;

  public static int gradientCustomFont = 2130903525;

  public static int gradientEnd = 2130903526;

  public static int gradientOrientation = 2130903527;

  public static int gradientStart = 2130903528;

  public static int lightAngle = 2130903864;

  public static int lightColors = 2130903865;

  public static int lightDuration = 2130903866;

  public static int lightModel = 2130903867;

  public static int lightOffset = 2130903868;

  public static int lightPositions = 2130903869;

  public static int lightRadius = 2130903870;

  public static int lightRepeat = 2130903871;

  public static int mediumWidth = 2130903962;

  /**
   * selectIcon and selectIndex are consecutive, but selected is three higher (2130904103 to
   * 2130904106), so an attribute id cannot be found by adding an offset to a neighbour's.
   */
  public static int selectIcon = 2130904102;

  public static int selectIndex = 2130904103;

  public static int selected = 2130904106;

  public static int setIcon = 2130904110;

  public static int setMore = 2130904111;

  public static int setSubTitle = 2130904112;

  public static int setTitle = 2130904113;

  public static int setTitleColor = 2130904114;

  public static int setTitleSize = 2130904115;

  public static int shareIcon = 2130904122;
}
