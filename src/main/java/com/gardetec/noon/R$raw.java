/*
 * Holds ids of raw resources, used for short sounds played on clicks, coins, login, rewards and
 * similar events. Code passes an id to an API that opens raw resources, such as
 * Resources.openRawResourceFd or MediaPlayer.create.
 */
package com.gardetec.noon;

public final class R$raw {
  public static int click = 2131623936;

  public static int coin = 2131623937;

  public static int enter = 2131623938;

  public static int gift = 2131623939;

  public static int handle = 2131623940;

  public static int keep = 2131623941;

  public static int login = 2131623942;

  public static int login_logo = 2131623943;

  public static int open = 2131623944;

  public static int pass = 2131623945;

  public static int receive = 2131623946;

  public static int reward = 2131623947;

  public static int setting = 2131623948;

  /**
   * success is 2131623950, skipping 2131623949 after setting. Raw ids here are not contiguous, so
   * each sound must be named directly.
   */
  public static int success = 2131623950;

  public static int success_with = 2131623951;

  public static int update = 2131623952;

  public static int withdraw = 2131623953;
}
