/*
 * Holds animator resource IDs as public static int fields on an abstract class, so they are read
 * through the class name and never through an instance. The fields are not final, so an assignment
 * anywhere changes the value that every later reader of this class sees.
 */
package ui.resources;

// Animator resource IDs.
public abstract class MaterialAnimatorResources {
    /**
     * Every value in this class is distinct, and a caller can tell two entries apart only by their
     * numbers, so two fields holding the same value could not be told apart.
     */
    public static int design_appbar_state_list_animator = 2130837504;
    public static int design_fab_hide_motion_spec = 2130837505;
    public static int design_fab_show_motion_spec = 2130837506;
    /**
     * The values from here to the last mtrl_ entry run without gaps from 2130837518 to 2130837536,
     * one per line in declaration order.
     */
    public static int m3_btn_elevated_btn_state_list_anim = 2130837518;
    public static int m3_btn_state_list_anim = 2130837519;
    public static int m3_card_elevated_state_list_anim = 2130837520;
    public static int m3_card_state_list_anim = 2130837521;
    public static int m3_chip_state_list_anim = 2130837522;
    public static int m3_elevated_chip_state_list_anim = 2130837523;
    public static int mtrl_btn_state_list_anim = 2130837524;
    public static int mtrl_btn_unelevated_state_list_anim = 2130837525;
    public static int mtrl_card_state_list_anim = 2130837526;
    public static int mtrl_chip_state_list_anim = 2130837527;
    public static int mtrl_extended_fab_change_size_collapse_motion_spec = 2130837528;
    public static int mtrl_extended_fab_change_size_expand_motion_spec = 2130837529;
    public static int mtrl_extended_fab_hide_motion_spec = 2130837530;
    public static int mtrl_extended_fab_show_motion_spec = 2130837531;
    public static int mtrl_extended_fab_state_list_animator = 2130837532;
    public static int mtrl_fab_hide_motion_spec = 2130837533;
    public static int mtrl_fab_show_motion_spec = 2130837534;
    public static int mtrl_fab_transformation_sheet_collapse_spec = 2130837535;
    public static int mtrl_fab_transformation_sheet_expand_spec = 2130837536;
    /**
     * These four are declared last, but their values, 2130837514 to 2130837517, fall between
     * design_fab_show_motion_spec at 2130837506 and m3_btn_elevated_btn_state_list_anim at
     * 2130837518, so declaration order is not value order.
     */
    public static int linear_indeterminate_line1_head_interpolator = 2130837514;
    public static int linear_indeterminate_line1_tail_interpolator = 2130837515;
    public static int linear_indeterminate_line2_head_interpolator = 2130837516;
    public static int linear_indeterminate_line2_tail_interpolator = 2130837517;
}
