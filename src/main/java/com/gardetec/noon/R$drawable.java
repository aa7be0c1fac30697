/*
 * Holds integer ids for drawable resources: backgrounds, buttons, dots, progress bars, selectors
 * and setting icons. Code passes an id to setImageResource, setBackgroundResource or a drawable
 * loader. Like the other tables, the fields are public static and not final, so their values are
 * read at run time and are not inlined as constants.
 */
package com.gardetec.noon;

public final class R$drawable {
  /**
   * Values rise in the same order as the names sort. Gaps appear between some neighbours, so the
   * table gives no way to step from one drawable to the next by arithmetic.
   */
  public static int apps_bg = 2131165303;

  public static int apps_bg_info = 2131165304;

  public static int apps_dot = 2131165305;

  public static int apps_download = 2131165306;

  public static int apps_shadow = 2131165307;

  public static int avatar_stroke = 2131165308;

  public static int bg_assets = 2131165410;

  public static int bg_avatar = 2131165411;

  public static int bg_blur = 2131165412;

  public static int bg_cover = 2131165413;

  public static int bg_cover_5 = 2131165414;

  public static int bg_dialog = 2131165415;

  public static int bg_dialog_style = 2131165416;

  public static int bg_double = 2131165417;

  public static int bg_double2 = 2131165418;

  public static int bg_float = 2131165419;

  public static int bg_header = 2131165420;

  public static int bg_height = 2131165421;

  public static int bg_intro = 2131165422;

  public static int bg_item = 2131165423;

  public static int bg_item_all = 2131165424;

  public static int bg_item_bottom = 2131165425;

  public static int bg_item_center = 2131165426;

  public static int bg_item_coin = 2131165427;

  public static int bg_item_coin_expire = 2131165428;

  public static int bg_item_coin_tag = 2131165429;

  public static int bg_item_style = 2131165430;

  public static int bg_item_top = 2131165431;

  public static int bg_loading = 2131165432;

  public static int bg_login = 2131165433;

  public static int bg_max = 2131165434;

  public static int bg_native_from = 2131165435;

  public static int bg_notice = 2131165436;

  public static int bg_number = 2131165437;

  public static int bg_pressed = 2131165438;

  public static int bg_shadow_top = 2131165439;

  public static int bg_sheet_pill = 2131165440;

  public static int bg_sheet_pill_25 = 2131165441;

  public static int bg_splash = 2131165442;

  public static int bg_task_status = 2131165443;

  public static int bg_update_content = 2131165444;

  public static int bg_update_header = 2131165445;

  public static int bg_verify = 2131165446;

  public static int bg_version = 2131165447;

  public static int bg_video_toast = 2131165448;

  public static int bg_white_12 = 2131165449;

  public static int bg_white_night = 2131165450;

  public static int bg_window = 2131165451;

  /**
   * btn_cancel is 2131165453 and btn_group is 2131165458, a gap of five, so the btn_ drawables do
   * not form a run.
   */
  public static int btn_agree = 2131165452;

  public static int btn_cancel = 2131165453;

  public static int btn_group = 2131165458;

  public static int btn_install = 2131165459;

  public static int btn_invite_group = 2131165460;

  public static int btn_login = 2131165461;

  public static int btn_native = 2131165462;

  public static int btn_payment = 2131165463;

  public static int btn_post = 2131165464;

  public static int btn_receive = 2131165469;

  public static int btn_submit = 2131165470;

  public static int def_cover = 2131165471;

  public static int def_cover_circle = 2131165472;

  public static int dot = 2131165478;

  public static int dot_green = 2131165479;

  public static int dot_group = 2131165480;

  public static int dot_group_vip = 2131165481;

  public static int fg_share_icon = 2131165483;

  public static int ic_dialog_browser = 2131165488;

  public static int ic_dialog_copy = 2131165489;

  public static int ic_launcher_background = 2131165491;

  public static int indicator_rect = 2131165500;

  public static int input = 2131165501;

  /**
   * The step from input (2131165501) to line (2131165756) is one of the widest gaps here. It is
   * one more reason to always go through the named field.
   */
  public static int line = 2131165756;

  public static int loading = 2131165759;

  public static int loading2 = 2131165760;

  public static int loading_progress = 2131165761;

  public static int progress = 2131165803;

  public static int progress_dot = 2131165804;

  public static int progress_task = 2131165805;

  public static int progress_with = 2131165806;

  public static int record_divider = 2131165807;

  /**
   * The selector_ drawables share a prefix but are separate ids. A view given one of them shows
   * only that drawable, so switching platform means setting a different field.
   */
  public static int selector_platform = 2131165953;

  public static int selector_qq = 2131165954;

  public static int selector_wx = 2131165955;

  public static int selector_zfb = 2131165956;

  /**
   * The set_ icons take the consecutive values 2131165957 through 2131165973. They are distinct
   * from the setAgreement, setClean and similar ids in R$id, which name views, not images.
   */
  public static int set_account = 2131165957;

  public static int set_agreement = 2131165958;

  public static int set_cache = 2131165959;

  public static int set_clean = 2131165960;

  public static int set_delete = 2131165961;

  public static int set_feed = 2131165962;

  public static int set_game = 2131165963;

  public static int set_help = 2131165964;

  public static int set_logout = 2131165965;

  public static int set_music = 2131165966;

  public static int set_privacy = 2131165967;

  public static int set_share = 2131165968;

  public static int set_sound = 2131165969;

  public static int set_theme = 2131165970;

  public static int set_tips = 2131165971;

  public static int set_update = 2131165972;

  public static int set_vibration = 2131165973;

  public static int sheet = 2131165974;

  /**
   * switch_thumb and switch_track also exist in R$color, with different values (2131034826 here is
   * the color; 2131166001 is this drawable). Passing the field from the wrong class resolves the
   * wrong kind of resource or fails to resolve.
   */
  public static int switch_thumb = 2131166001;

  public static int switch_track = 2131166002;
}
