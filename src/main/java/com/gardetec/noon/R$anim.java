/*
 * Holds integer ids for the app's animation resources; code reads a field and passes the id to
 * Android's resource or animation APIs to load it.
 */
package com.gardetec.noon;

public final class R$anim {
  public static int bottom_enter = 2130771980;

  public static int bottom_exit = 2130771981;

  public static int dialog_enter = 2130772011;

  public static int dialog_exit = 2130772012;

  public static int shake = 2130772036;

  public static int shake_cycle = 2130772037;

  public static int window_in = 2130772044;

  public static int window_out = 2130772045;
}
