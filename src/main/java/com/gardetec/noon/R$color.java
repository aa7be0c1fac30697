/*
 * Maps each named color resource to an integer id. The values are resource ids, not ARGB colors. A
 * view needs the color resolved first, for example through Resources.getColor or
 * ContextCompat.getColor. Passing the id itself to a color setter would read 2131034158 as a color
 * value.
 */
package com.gardetec.noon;

/**
 * Every field is public static but not final, so none is a compile-time constant. None can serve
 * as a case label in a switch, and any code can reassign one, which changes every later lookup
 * through it.
 */
public final class R$color {
  public static int apps_info_bg = 2131034158;

  public static int apps_shadow = 2131034159;

  public static int assets = 2131034160;

  public static int avatar = 2131034161;

  public static int bg = 2131034173;

  public static int bg_apps = 2131034174;

  public static int bg_dialog = 2131034175;

  public static int bg_dialog_style = 2131034176;

  public static int bg_divider = 2131034177;

  public static int bg_divider_dash = 2131034178;

  public static int bg_divider_style = 2131034179;

  public static int bg_global = 2131034180;

  public static int bg_item = 2131034181;

  public static int bg_item_invalid = 2131034182;

  public static int bg_item_style = 2131034183;

  public static int bg_login_divider = 2131034184;

  public static int black = 2131034185;

  public static int blackStyle = 2131034186;

  public static int colorAA = 2131034200;

  public static int colorAccent = 2131034201;

  public static int colorAccentBg = 2131034202;

  public static int colorPrimary = 2131034203;

  public static int colorPrimaryDark = 2131034204;

  public static int color_ee = 2131034205;

  public static int divider = 2131034248;

  public static int download = 2131034249;

  public static int download_bg = 2131034250;

  public static int feed = 2131034254;

  public static int gold = 2131034257;

  public static int goldItem = 2131034258;

  public static int green = 2131034259;

  public static int group_btn = 2131034260;

  public static int input = 2131034263;

  public static int itemTitle = 2131034264;

  public static int logger = 2131034304;

  public static int logger2 = 2131034305;

  /**
   * The jump from logger2 (2131034305) to nick (2131034772) shows the ids are not dense, so code
   * must use the named field and never compute one color id from another.
   */
  public static int nick = 2131034772;

  public static int notice = 2131034773;

  public static int platform_color = 2131034777;

  public static int refuse = 2131034790;

  public static int ripple_on_surface = 2131034793;

  public static int safe = 2131034794;

  public static int service = 2131034820;

  public static int sheet = 2131034821;

  public static int status_fail = 2131034822;

  public static int status_success = 2131034823;

  public static int status_wait = 2131034824;

  public static int switch_button = 2131034825;

  /**
   * Each part of the switch comes in a plain and a _selected color. The two states are not
   * adjacent: switch_thumb is 2131034826 and switch_thumb_selected is 2131034833. A state variant
   * must therefore be looked up by its own name.
   */
  public static int switch_thumb = 2131034826;

  public static int switch_thumb_selected = 2131034833;

  public static int switch_thumb_stroke = 2131034834;

  public static int switch_thumb_stroke_selected = 2131034835;

  public static int switch_track = 2131034836;

  public static int switch_track_selected = 2131034837;

  public static int switch_track_stroke = 2131034838;

  public static int switch_track_stroke_selected = 2131034839;

  public static int tips = 2131034845;

  public static int tipsMajor = 2131034846;

  public static int title = 2131034847;

  public static int titleDialog = 2131034848;

  public static int titleSub = 2131034849;

  public static int titleTips = 2131034850;

  public static int titleTips88 = 2131034851;

  public static int transparent = 2131034854;

  public static int watermark = 2131034855;

  public static int white = 2131034856;

  public static int whiteStyle = 2131034857;

  public static int with_color = 2131034858;
}
