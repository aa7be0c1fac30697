/*
 * Holds ids of string resources; Resources.getString(id) turns one into its text.
 */
package com.gardetec.noon;

public final class R$string {
  public static int app_name = 2131689535;

  public static int install = 2131689560;

  public static int shortcuts1 = 2131689863;

  public static int shortcuts2 = 2131689864;

  public static int umKey = 2131689877;
}
