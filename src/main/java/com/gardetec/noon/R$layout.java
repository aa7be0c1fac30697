/*
 * Holds ids of layout resources. Code passes one to setContentView or LayoutInflater.inflate, and
 * the views that come back carry ids from R$id. The layouts fall into activity, dialog, fragment,
 * item and view groups, each taking a run of values. Fields are public static and not final.
 */
package com.gardetec.noon;

public final class R$layout {
  /**
   * The activity layouts take nineteen consecutive values, 2131427356 to 2131427374.
   * activity_upate is the name as it stands, and code must use that exact spelling.
   */
  public static int activity_account = 2131427356;

  public static int activity_adv_test = 2131427357;

  public static int activity_albums = 2131427358;

  public static int activity_app_install = 2131427359;

  public static int activity_apps = 2131427360;

  public static int activity_apps_detail = 2131427361;

  public static int activity_auth = 2131427362;

  public static int activity_browser = 2131427363;

  public static int activity_coin = 2131427364;

  public static int activity_coin_record = 2131427365;

  public static int activity_feed = 2131427366;

  public static int activity_feed_record = 2131427367;

  public static int activity_login = 2131427368;

  public static int activity_main = 2131427369;

  public static int activity_permission = 2131427370;

  public static int activity_reward_task = 2131427371;

  public static int activity_setting = 2131427372;

  public static int activity_upate = 2131427373;

  public static int activity_video = 2131427374;

  /**
   * dialog_age (2131427439) starts 65 above the last activity layout. The dialog layouts then run
   * consecutively to dialog_withdraw (2131427459).
   */
  public static int dialog_age = 2131427439;

  public static int dialog_apps_share = 2131427440;

  public static int dialog_ask = 2131427441;

  public static int dialog_destroy = 2131427442;

  public static int dialog_enter_group = 2131427443;

  public static int dialog_error = 2131427444;

  public static int dialog_feed = 2131427445;

  public static int dialog_game_center = 2131427446;

  public static int dialog_game_center_link = 2131427447;

  public static int dialog_game_pass = 2131427448;

  public static int dialog_loading = 2131427449;

  public static int dialog_new_people = 2131427450;

  public static int dialog_notice = 2131427451;

  public static int dialog_reward = 2131427452;

  public static int dialog_service = 2131427453;

  public static int dialog_task = 2131427454;

  public static int dialog_task_progress = 2131427455;

  public static int dialog_task_success = 2131427456;

  public static int dialog_theme = 2131427457;

  public static int dialog_verify = 2131427458;

  public static int dialog_withdraw = 2131427459;

  /**
   * fragment_game (2131427460) directly follows dialog_withdraw and is the only fragment layout in
   * the table.
   */
  public static int fragment_game = 2131427460;

  /**
   * The item layouts, 2131427461 to 2131427470, are the row layouts. item_album_perview is used
   * exactly as spelled.
   */
  public static int item_album_perview = 2131427461;

  public static int item_apps = 2131427462;

  public static int item_apps_album = 2131427463;

  public static int item_coin = 2131427464;

  public static int item_coin_record = 2131427465;

  public static int item_feed = 2131427466;

  public static int item_feed_record = 2131427467;

  public static int item_task = 2131427468;

  public static int item_task_tips = 2131427469;

  public static int item_theme = 2131427470;

  /**
   * view_account_item (2131427895) is 425 above item_theme, and the view layouts then run
   * consecutively to view_video_toast (2131427925).
   */
  public static int view_account_item = 2131427895;

  public static int view_apps_banner = 2131427896;

  public static int view_banner_apps = 2131427897;

  public static int view_banner_apps2 = 2131427898;

  public static int view_coin = 2131427899;

  public static int view_countdown = 2131427900;

  public static int view_custom_banner = 2131427901;

  public static int view_custom_express = 2131427902;

  public static int view_drag = 2131427903;

  public static int view_express = 2131427904;

  public static int view_feed = 2131427905;

  public static int view_feed_post = 2131427906;

  public static int view_float_hb = 2131427907;

  public static int view_float_record = 2131427908;

  public static int view_game_back = 2131427909;

  public static int view_game_controller = 2131427910;

  public static int view_header_apps = 2131427911;

  public static int view_loading = 2131427912;

  public static int view_login_agreement = 2131427913;

  public static int view_login_permission = 2131427914;

  public static int view_login_platform = 2131427915;

  /**
   * view_login_progress and view_login_progress2 are distinct layouts with consecutive ids
   * (2131427916, 2131427917). Inflating one never yields the other.
   */
  public static int view_login_progress = 2131427916;

  public static int view_login_progress2 = 2131427917;

  public static int view_platform_login = 2131427918;

  public static int view_platform_with = 2131427919;

  public static int view_setting_item = 2131427920;

  public static int view_setting_switch = 2131427921;

  public static int view_share_icon = 2131427922;

  public static int view_splash = 2131427923;

  public static int view_tools_bar = 2131427924;

  public static int view_video_toast = 2131427925;
}
