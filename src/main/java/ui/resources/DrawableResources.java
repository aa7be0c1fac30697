/*
 * Holds drawable resource IDs as public static int fields written in hexadecimal, grouped by name
 * prefix rather than sorted by value. Like the animator table, the class is abstract and has only
 * static members, so it is used through its name alone. Because the fields are not final, any code
 * can reassign an entry, and every later reader in the same class loader then sees the new number.
 * The class holds no logic, and each field is a number that is compared or passed by value.
 */
package ui.resources;

// Drawable resource IDs.
public abstract class DrawableResources {
    /**
     * avd_show_password is declared first, but at 0x7F07007E it is one higher than
     * avd_hide_password at 0x7F07007D, so code that sorts these fields by value sees them in the
     * opposite order.
     */
    public static  int avd_show_password                               = 0x7F07007E;
    public static  int avd_hide_password                               = 0x7F07007D;
    /**
     * These transition entries are interleaved by value with the state entries declared further
     * down. For the checkbox, btn_checkbox_checked_mtrl is 0x7F07010E, the checked-to-unchecked
     * entry 0x7F07010F, btn_checkbox_unchecked_mtrl 0x7F070110 and the unchecked-to-checked entry
     * 0x7F070111. The radio entries follow the same pattern from 0x7F070119 to 0x7F07011C.
     * Changing one of these values means checking its neighbours so that no two entries share a
     * number.
     */
    public static  int btn_radio_off_to_on_mtrl_animation              = 0x7F07011A;
    public static  int btn_radio_on_to_off_mtrl_animation              = 0x7F07011C;
    public static  int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7F07010F;
    public static  int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7F070111;
    /**
     * From here the abc_ entries run consecutively from 0x7F070006, one per line in declaration
     * order, up to abc_spinner_textfield_background_material at 0x7F070044.
     */
    public static  int abc_ab_share_pack_mtrl_alpha                    = 0x7F070006;
    public static  int abc_action_bar_item_background_material         = 0x7F070007;
    public static  int abc_btn_borderless_material                     = 0x7F070008;
    public static  int abc_btn_check_material                          = 0x7F070009;
    public static  int abc_btn_check_material_anim                     = 0x7F07000A;
    public static  int abc_btn_check_to_on_mtrl_000                    = 0x7F07000B;
    public static  int abc_btn_check_to_on_mtrl_015                    = 0x7F07000C;
    public static  int abc_btn_colored_material                        = 0x7F07000D;
    public static  int abc_btn_default_mtrl_shape                      = 0x7F07000E;
    public static  int abc_btn_radio_material                          = 0x7F07000F;
    public static  int abc_btn_radio_material_anim                     = 0x7F070010;
    public static  int abc_btn_radio_to_on_mtrl_000                    = 0x7F070011;
    public static  int abc_btn_radio_to_on_mtrl_015                    = 0x7F070012;
    public static  int abc_btn_switch_to_on_mtrl_00001                 = 0x7F070013;
    public static  int abc_btn_switch_to_on_mtrl_00012                 = 0x7F070014;
    public static  int abc_cab_background_internal_bg                  = 0x7F070015;
    public static  int abc_cab_background_top_material                 = 0x7F070016;
    public static  int abc_cab_background_top_mtrl_alpha               = 0x7F070017;
    public static  int abc_control_background_material                 = 0x7F070018;
    public static  int abc_dialog_material_background                  = 0x7F070019;
    public static  int abc_edit_text_material                          = 0x7F07001A;
    public static  int abc_ic_ab_back_material                         = 0x7F07001B;
    public static  int abc_ic_arrow_drop_right_black_24dp              = 0x7F07001C;
    public static  int abc_ic_clear_material                           = 0x7F07001D;
    public static  int abc_ic_commit_search_api_mtrl_alpha             = 0x7F07001E;
    public static  int abc_ic_go_search_api_material                   = 0x7F07001F;
    public static  int abc_ic_menu_copy_mtrl_am_alpha                  = 0x7F070020;
    public static  int abc_ic_menu_cut_mtrl_alpha                      = 0x7F070021;
    public static  int abc_ic_menu_overflow_material                   = 0x7F070022;
    public static  int abc_ic_menu_paste_mtrl_am_alpha                 = 0x7F070023;
    public static  int abc_ic_menu_selectall_mtrl_alpha                = 0x7F070024;
    public static  int abc_ic_menu_share_mtrl_alpha                    = 0x7F070025;
    public static  int abc_ic_search_api_material                      = 0x7F070026;
    public static  int abc_ic_voice_search_api_material                = 0x7F070027;
    public static  int abc_item_background_holo_dark                   = 0x7F070028;
    public static  int abc_item_background_holo_light                  = 0x7F070029;
    public static  int abc_list_divider_material                       = 0x7F07002A;
    public static  int abc_list_divider_mtrl_alpha                     = 0x7F07002B;
    public static  int abc_list_focused_holo                           = 0x7F07002C;
    public static  int abc_list_longpressed_holo                       = 0x7F07002D;
    public static  int abc_list_pressed_holo_dark                      = 0x7F07002E;
    public static  int abc_list_pressed_holo_light                     = 0x7F07002F;
    public static  int abc_list_selector_background_transition_holo_dark = 0x7F070030;
    public static  int abc_list_selector_background_transition_holo_light = 0x7F070031;
    public static  int abc_list_selector_disabled_holo_dark            = 0x7F070032;
    public static  int abc_list_selector_disabled_holo_light           = 0x7F070033;
    public static  int abc_list_selector_holo_dark                     = 0x7F070034;
    public static  int abc_list_selector_holo_light                    = 0x7F070035;
    public static  int abc_menu_hardkey_panel_mtrl_mult                = 0x7F070036;
    public static  int abc_popup_background_mtrl_mult                  = 0x7F070037;
    public static  int abc_ratingbar_indicator_material                = 0x7F070038;
    public static  int abc_ratingbar_material                          = 0x7F070039;
    public static  int abc_ratingbar_small_material                    = 0x7F07003A;
    public static  int abc_scrubber_control_off_mtrl_alpha             = 0x7F07003B;
    public static  int abc_scrubber_control_to_pressed_mtrl_000        = 0x7F07003C;
    public static  int abc_scrubber_control_to_pressed_mtrl_005        = 0x7F07003D;
    public static  int abc_scrubber_primary_mtrl_alpha                 = 0x7F07003E;
    public static  int abc_scrubber_track_mtrl_alpha                   = 0x7F07003F;
    public static  int abc_seekbar_thumb_material                      = 0x7F070040;
    public static  int abc_seekbar_tick_mark_material                  = 0x7F070041;
    public static  int abc_seekbar_track_material                      = 0x7F070042;
    public static  int abc_spinner_mtrl_am_alpha                       = 0x7F070043;
    public static  int abc_spinner_textfield_background_material       = 0x7F070044;
    /**
     * The run resumes at 0x7F070047 after skipping 0x7F070045 and 0x7F070046, so an index computed
     * as the value minus 0x7F070006 would be off by two from this line on.
     */
    public static  int abc_switch_thumb_material                       = 0x7F070047;
    public static  int abc_switch_track_mtrl_alpha                     = 0x7F070048;
    public static  int abc_tab_indicator_material                      = 0x7F070049;
    public static  int abc_tab_indicator_mtrl_alpha                    = 0x7F07004A;
    public static  int abc_text_cursor_material                        = 0x7F07004B;
    /**
     * A second skip follows: abc_text_cursor_material is 0x7F07004B and this entry is 0x7F07004F,
     * so this class uses none of 0x7F07004C to 0x7F07004E, and the index offset grows to five.
     */
    public static  int abc_textfield_activated_mtrl_alpha              = 0x7F07004F;
    public static  int abc_textfield_default_mtrl_alpha                = 0x7F070050;
    public static  int abc_textfield_search_activated_mtrl_alpha       = 0x7F070051;
    public static  int abc_textfield_search_default_mtrl_alpha         = 0x7F070052;
    public static  int abc_textfield_search_material                   = 0x7F070053;
    /**
     * At 0x7F070054, abc_vector_test has the highest value among the abc_ entries.
     */
    public static  int abc_vector_test                                 = 0x7F070054;
    /**
     * These state entries take the values between the transition entries declared at the top of
     * the class, as traced there.
     */
    public static  int btn_checkbox_checked_mtrl                       = 0x7F07010E;
    public static  int btn_checkbox_unchecked_mtrl                     = 0x7F070110;
    public static  int btn_radio_off_mtrl                              = 0x7F070119;
    public static  int btn_radio_on_mtrl                               = 0x7F07011B;
    /**
     * The design_ entries run consecutively from 0x7F070121 to 0x7F070125.
     */
    public static  int design_fab_background                           = 0x7F070121;
    public static  int design_ic_visibility                            = 0x7F070122;
    public static  int design_ic_visibility_off                        = 0x7F070123;
    public static  int design_password_eye                             = 0x7F070124;
    public static  int design_snackbar_background                      = 0x7F070125;
    /**
     * The ic_ entries are not all consecutive: 0x7F07012F, then 0x7F070132, then a run from
     * 0x7F070134 to 0x7F07013A.
     */
    public static  int ic_clock_black_24dp                             = 0x7F07012F;
    public static  int ic_keyboard_black_24dp                          = 0x7F070132;
    public static  int ic_m3_chip_check                                = 0x7F070134;
    public static  int ic_m3_chip_checked_circle                       = 0x7F070135;
    public static  int ic_m3_chip_close                                = 0x7F070136;
    public static  int ic_mtrl_checked_circle                          = 0x7F070137;
    public static  int ic_mtrl_chip_checked_black                      = 0x7F070138;
    public static  int ic_mtrl_chip_checked_circle                     = 0x7F070139;
    public static  int ic_mtrl_chip_close_circle                       = 0x7F07013A;
    /**
     * The material_ entries run without gaps from 0x7F07024A to 0x7F070253, and the next value,
     * 0x7F070254, belongs to mtrl_dialog_background, declared near the end.
     */
    public static  int material_cursor_drawable                        = 0x7F07024A;
    public static  int material_ic_calendar_black_24dp                 = 0x7F07024B;
    public static  int material_ic_clear_black_24dp                    = 0x7F07024C;
    public static  int material_ic_edit_black_24dp                     = 0x7F07024D;
    public static  int material_ic_keyboard_arrow_left_black_24dp      = 0x7F07024E;
    public static  int material_ic_keyboard_arrow_next_black_24dp      = 0x7F07024F;
    public static  int material_ic_keyboard_arrow_previous_black_24dp  = 0x7F070250;
    public static  int material_ic_keyboard_arrow_right_black_24dp     = 0x7F070251;
    public static  int material_ic_menu_arrow_down_black_24dp          = 0x7F070252;
    public static  int material_ic_menu_arrow_up_black_24dp            = 0x7F070253;
    /**
     * The mtrl_ entries here cover 0x7F070255 to 0x7F07025A, and the remaining mtrl_ values are
     * declared further down among the m3_ entries.
     */
    public static  int mtrl_dropdown_arrow                             = 0x7F070255;
    public static  int mtrl_ic_arrow_drop_down                         = 0x7F070256;
    public static  int mtrl_ic_arrow_drop_up                           = 0x7F070257;
    public static  int mtrl_ic_cancel                                  = 0x7F070258;
    public static  int mtrl_ic_error                                   = 0x7F070259;
    public static  int mtrl_navigation_bar_item_background             = 0x7F07025A;
    /**
     * The notification entries run without gaps from 0x7F07025F to 0x7F07026A.
     */
    public static  int notification_action_background                  = 0x7F07025F;
    public static  int notification_bg                                 = 0x7F070260;
    public static  int notification_bg_low                             = 0x7F070261;
    public static  int notification_bg_low_normal                      = 0x7F070262;
    public static  int notification_bg_low_pressed                     = 0x7F070263;
    public static  int notification_bg_normal                          = 0x7F070264;
    public static  int notification_bg_normal_pressed                  = 0x7F070265;
    public static  int notification_icon_background                    = 0x7F070266;
    public static  int notification_template_icon_bg                   = 0x7F070267;
    public static  int notification_template_icon_low_bg               = 0x7F070268;
    public static  int notification_tile_bg                            = 0x7F070269;
    public static  int notify_panel_notification_icon_bg               = 0x7F07026A;
    /**
     * The two tooltip entries, 0x7F070334 and 0x7F070335, are the highest values in the table, and
     * the lines after them go back to lower numbers.
     */
    public static  int tooltip_frame_dark                              = 0x7F070334;
    public static  int tooltip_frame_light                             = 0x7F070335;
    /**
     * The m3_ entries are declared out of value order: 0x7F070242, then 0x7F070247 to 0x7F070249,
     * then 0x7F070244, 0x7F070246, 0x7F070245 and 0x7F070243. Together they fill 0x7F070242 to
     * 0x7F070249, with each value used exactly once.
     */
    public static  int m3_appbar_background                            = 0x7F070242;
    public static  int m3_tabs_line_indicator                          = 0x7F070247;
    public static  int m3_tabs_rounded_line_indicator                  = 0x7F070248;
    public static  int m3_tabs_transparent_background                  = 0x7F070249;
    public static  int m3_radiobutton_ripple                           = 0x7F070244;
    public static  int m3_tabs_background                              = 0x7F070246;
    public static  int m3_selection_control_ripple                     = 0x7F070245;
    public static  int m3_popupmenu_background_overlay                 = 0x7F070243;
    /**
     * With mtrl_tabs_default_indicator below, these four mtrl_ entries fill 0x7F070254 and
     * 0x7F07025B to 0x7F07025D, the values next to the material_ and mtrl_ runs declared above.
     */
    public static  int mtrl_popupmenu_background                       = 0x7F07025B;
    public static  int mtrl_popupmenu_background_overlay               = 0x7F07025C;
    public static  int mtrl_dialog_background                          = 0x7F070254;
    public static  int mtrl_tabs_default_indicator                     = 0x7F07025D;
    /**
     * test_custom_background at 0x7F070333 sits just below the tooltip pair, and
     * navigation_empty_icon at 0x7F07025E sits between the mtrl_ values and the notification run.
     * Adding an entry therefore means checking the whole table for a free value, rather than
     * taking the number after the last line.
     */
    public static  int test_custom_background                          = 0x7F070333;
    public static  int navigation_empty_icon                           = 0x7F07025E;
}
