/*
 * Holds integer identifiers for drawable resources as public static int fields on an abstract
 * class, so other code can pass a name such as abc_ic_clear_material to any call that takes an int
 * resource ID. Nothing here computes a value; callers only read the fields. The fields are not
 * final, so the Java compiler cannot fold them into callers as constants: each use reads the field
 * when it runs, and a reassignment would be seen by every later reader. No two fields share a
 * value, and from abc_ab_share_pack_mtrl_alpha to the end the values rise in the order the fields
 * are written.
 */
package nl.garnolin.mcdpg.amalia.common.compose;

/**
 * The class is abstract and declares no constructor or methods, so it is not meant to be
 * instantiated; every field is static and is reached through the class name. None of the fields is
 * a compile-time constant, so none can be a case label in a switch statement; code that branches
 * on one of these IDs has to compare with == in if statements instead.
 */
public abstract class R$drawable {
	/**
	 * These first two fields are the only ones out of numeric order. Their values, 2131230854 and
	 * 2131230855, lie above the block that follows, which runs from 2131230760 to 2131230838. They
	 * lie just below balloon_arrow_drawable at 2131230856, so sorting the fields by value would
	 * move this pair down next to it.
	 */
	public static int avd_hide_password = 2131230854;
	public static int avd_show_password = 2131230855;
	/**
	 * From here through abc_vector_test each value is exactly one more than the one above, from
	 * 2131230760 up to 2131230838. That makes 79 fields: 2131230838 minus 2131230760 is 78, plus
	 * one for the first field.
	 */
	public static int abc_ab_share_pack_mtrl_alpha = 2131230760;
	public static int abc_action_bar_item_background_material = 2131230761;
	public static int abc_btn_borderless_material = 2131230762;
	public static int abc_btn_check_material = 2131230763;
	public static int abc_btn_check_material_anim = 2131230764;
	public static int abc_btn_check_to_on_mtrl_000 = 2131230765;
	public static int abc_btn_check_to_on_mtrl_015 = 2131230766;
	public static int abc_btn_colored_material = 2131230767;
	public static int abc_btn_default_mtrl_shape = 2131230768;
	public static int abc_btn_radio_material = 2131230769;
	public static int abc_btn_radio_material_anim = 2131230770;
	public static int abc_btn_radio_to_on_mtrl_000 = 2131230771;
	public static int abc_btn_radio_to_on_mtrl_015 = 2131230772;
	public static int abc_btn_switch_to_on_mtrl_00001 = 2131230773;
	public static int abc_btn_switch_to_on_mtrl_00012 = 2131230774;
	public static int abc_cab_background_internal_bg = 2131230775;
	public static int abc_cab_background_top_material = 2131230776;
	public static int abc_cab_background_top_mtrl_alpha = 2131230777;
	public static int abc_control_background_material = 2131230778;
	public static int abc_dialog_material_background = 2131230779;
	public static int abc_edit_text_material = 2131230780;
	public static int abc_ic_ab_back_material = 2131230781;
	public static int abc_ic_arrow_drop_right_black_24dp = 2131230782;
	public static int abc_ic_clear_material = 2131230783;
	public static int abc_ic_commit_search_api_mtrl_alpha = 2131230784;
	public static int abc_ic_go_search_api_material = 2131230785;
	public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230786;
	public static int abc_ic_menu_cut_mtrl_alpha = 2131230787;
	public static int abc_ic_menu_overflow_material = 2131230788;
	public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230789;
	public static int abc_ic_menu_selectall_mtrl_alpha = 2131230790;
	public static int abc_ic_menu_share_mtrl_alpha = 2131230791;
	public static int abc_ic_search_api_material = 2131230792;
	public static int abc_ic_voice_search_api_material = 2131230793;
	public static int abc_item_background_holo_dark = 2131230794;
	public static int abc_item_background_holo_light = 2131230795;
	public static int abc_list_divider_material = 2131230796;
	public static int abc_list_divider_mtrl_alpha = 2131230797;
	public static int abc_list_focused_holo = 2131230798;
	public static int abc_list_longpressed_holo = 2131230799;
	public static int abc_list_pressed_holo_dark = 2131230800;
	public static int abc_list_pressed_holo_light = 2131230801;
	public static int abc_list_selector_background_transition_holo_dark = 2131230802;
	public static int abc_list_selector_background_transition_holo_light = 2131230803;
	public static int abc_list_selector_disabled_holo_dark = 2131230804;
	public static int abc_list_selector_disabled_holo_light = 2131230805;
	public static int abc_list_selector_holo_dark = 2131230806;
	public static int abc_list_selector_holo_light = 2131230807;
	public static int abc_menu_hardkey_panel_mtrl_mult = 2131230808;
	public static int abc_popup_background_mtrl_mult = 2131230809;
	public static int abc_ratingbar_indicator_material = 2131230810;
	public static int abc_ratingbar_material = 2131230811;
	public static int abc_ratingbar_small_material = 2131230812;
	public static int abc_scrubber_control_off_mtrl_alpha = 2131230813;
	public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230814;
	public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230815;
	public static int abc_scrubber_primary_mtrl_alpha = 2131230816;
	public static int abc_scrubber_track_mtrl_alpha = 2131230817;
	public static int abc_seekbar_thumb_material = 2131230818;
	public static int abc_seekbar_tick_mark_material = 2131230819;
	public static int abc_seekbar_track_material = 2131230820;
	public static int abc_spinner_mtrl_am_alpha = 2131230821;
	public static int abc_spinner_textfield_background_material = 2131230822;
	public static int abc_star_black_48dp = 2131230823;
	public static int abc_star_half_black_48dp = 2131230824;
	public static int abc_switch_thumb_material = 2131230825;
	public static int abc_switch_track_mtrl_alpha = 2131230826;
	public static int abc_tab_indicator_material = 2131230827;
	public static int abc_tab_indicator_mtrl_alpha = 2131230828;
	public static int abc_text_cursor_material = 2131230829;
	public static int abc_text_select_handle_left_mtrl = 2131230830;
	public static int abc_text_select_handle_middle_mtrl = 2131230831;
	public static int abc_text_select_handle_right_mtrl = 2131230832;
	public static int abc_textfield_activated_mtrl_alpha = 2131230833;
	public static int abc_textfield_default_mtrl_alpha = 2131230834;
	public static int abc_textfield_search_activated_mtrl_alpha = 2131230835;
	public static int abc_textfield_search_default_mtrl_alpha = 2131230836;
	public static int abc_textfield_search_material = 2131230837;
	public static int abc_vector_test = 2131230838;
	/**
	 * The value jumps from 2131230838 to 2131230856 between the block above and this field.
	 * 2131230854 and 2131230855 are taken by the first two fields of the class, and no field here
	 * holds the other values in that range.
	 */
	public static int balloon_arrow_drawable = 2131230856;
	/**
	 * The four checkbox fields starting here run 2131230875 to 2131230878. No field holds
	 * 2131230857 to 2131230874, so the values are not one unbroken range, and code must not get
	 * one ID from another by adding an offset.
	 */
	public static int btn_checkbox_checked_mtrl = 2131230875;
	public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230876;
	public static int btn_checkbox_unchecked_mtrl = 2131230877;
	public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230878;
	/**
	 * This group starts at 2131230880, not 2131230879. Adding one to
	 * btn_checkbox_unchecked_to_checked_mtrl_animation (2131230878) would give 2131230879, which
	 * no field in the class holds. The four radio fields then run consecutively to 2131230883.
	 */
	public static int btn_radio_off_mtrl = 2131230880;
	public static int btn_radio_off_to_on_mtrl_animation = 2131230881;
	public static int btn_radio_on_mtrl = 2131230882;
	public static int btn_radio_on_to_off_mtrl_animation = 2131230883;
	/**
	 * The five fields starting here run from 2131230926 to 2131230930. drawable_ripple_background
	 * then stands alone at 2131230938, with no field holding the values between.
	 */
	public static int design_fab_background = 2131230926;
	public static int design_ic_visibility = 2131230927;
	public static int design_ic_visibility_off = 2131230928;
	public static int design_password_eye = 2131230929;
	public static int design_snackbar_background = 2131230930;
	public static int drawable_ripple_background = 2131230938;
	/**
	 * ic_arrow_back_black_24 sits alone at 2131231038. The six fields after it run consecutively
	 * from 2131231050 to 2131231055, and each name without the _low suffix comes one below its
	 * _low partner. For example, ic_call_answer is 2131231050 and ic_call_answer_low is
	 * 2131231051.
	 */
	public static int ic_arrow_back_black_24 = 2131231038;
	public static int ic_call_answer = 2131231050;
	public static int ic_call_answer_low = 2131231051;
	public static int ic_call_answer_video = 2131231052;
	public static int ic_call_answer_video_low = 2131231053;
	public static int ic_call_decline = 2131231054;
	public static int ic_call_decline_low = 2131231055;
	public static int ic_clear_black_24 = 2131231060;
	public static int ic_clock_black_24dp = 2131231061;
	public static int ic_keyboard_black_24dp = 2131231074;
	/**
	 * The seven chip fields from here run 2131231078 to 2131231088. They skip 2131231081 to
	 * 2131231084 between ic_m3_chip_close and ic_mtrl_checked_circle, so the two chip groups are
	 * not adjacent in value.
	 */
	public static int ic_m3_chip_check = 2131231078;
	public static int ic_m3_chip_checked_circle = 2131231079;
	public static int ic_m3_chip_close = 2131231080;
	public static int ic_mtrl_checked_circle = 2131231085;
	public static int ic_mtrl_chip_checked_black = 2131231086;
	public static int ic_mtrl_chip_checked_circle = 2131231087;
	public static int ic_mtrl_chip_close_circle = 2131231088;
	public static int ic_search_black_24 = 2131231119;
	public static int img_placeholder = 2131231138;
	public static int img_placeholder_blur = 2131231139;
	public static int isb_indicator_rounded_corners = 2131231144;
	public static int isb_indicator_square_corners = 2131231145;
	/**
	 * After m3_avd_show_password at 2131231165, the next field, m3_password_eye, is 2131231167. No
	 * field holds 2131231166. From m3_password_eye onward the values are again consecutive, up to
	 * 2131231184 for material_ic_menu_arrow_up_black_24dp.
	 */
	public static int m3_avd_hide_password = 2131231164;
	public static int m3_avd_show_password = 2131231165;
	public static int m3_password_eye = 2131231167;
	public static int m3_popupmenu_background_overlay = 2131231168;
	public static int m3_radiobutton_ripple = 2131231169;
	public static int m3_selection_control_ripple = 2131231170;
	public static int m3_tabs_background = 2131231171;
	public static int m3_tabs_line_indicator = 2131231172;
	public static int m3_tabs_rounded_line_indicator = 2131231173;
	public static int m3_tabs_transparent_background = 2131231174;
	public static int material_cursor_drawable = 2131231175;
	public static int material_ic_calendar_black_24dp = 2131231176;
	public static int material_ic_clear_black_24dp = 2131231177;
	public static int material_ic_edit_black_24dp = 2131231178;
	public static int material_ic_keyboard_arrow_left_black_24dp = 2131231179;
	public static int material_ic_keyboard_arrow_next_black_24dp = 2131231180;
	public static int material_ic_keyboard_arrow_previous_black_24dp = 2131231181;
	public static int material_ic_keyboard_arrow_right_black_24dp = 2131231182;
	public static int material_ic_menu_arrow_down_black_24dp = 2131231183;
	public static int material_ic_menu_arrow_up_black_24dp = 2131231184;
	/**
	 * The thirteen fields starting here run 2131231185 through 2131231197 without a gap. This
	 * continues straight on from 2131231184 above, so the values alone do not mark where one name
	 * prefix ends and the next begins.
	 */
	public static int mcdpg_car_ic_alert = 2131231185;
	public static int mcdpg_car_ic_home = 2131231186;
	public static int mcdpg_car_ic_no_network = 2131231187;
	/**
	 * The seven playback fields hold 2131231188 to 2131231194 in the order written, so the name
	 * order and the value order agree. A mapping from a chosen value to one of these IDs still has
	 * to name each field, because no arithmetic on the name suffix yields its value.
	 */
	public static int mcdpg_car_ic_playback_0_5 = 2131231188;
	public static int mcdpg_car_ic_playback_0_8 = 2131231189;
	public static int mcdpg_car_ic_playback_1_0 = 2131231190;
	public static int mcdpg_car_ic_playback_1_2 = 2131231191;
	public static int mcdpg_car_ic_playback_1_5 = 2131231192;
	public static int mcdpg_car_ic_playback_1_8 = 2131231193;
	public static int mcdpg_car_ic_playback_2_0 = 2131231194;
	public static int mcdpg_car_ic_podcasts = 2131231195;
	public static int mcdpg_car_ic_radio = 2131231196;
	public static int mcdpg_car_ic_recently_played = 2131231197;
	/**
	 * The values jump from 2131231197 to 2131231209 here. The thirteen fields from this one run
	 * consecutively to 2131231221.
	 */
	public static int mcdpg_drawable_ad_container_bg = 2131231209;
	public static int mcdpg_drawable_clickout_background = 2131231210;
	public static int mcdpg_drawable_duration_bg = 2131231211;
	public static int mcdpg_drawable_live_indicator = 2131231212;
	public static int mcdpg_drawable_minified_ad_indicator = 2131231213;
	/**
	 * This field holds 2131231214, a positive ID like every other field here. Its name does not
	 * make the value zero, and it does not make the field a null reference.
	 */
	public static int mcdpg_drawable_null = 2131231214;
	public static int mcdpg_drawable_pip_border = 2131231215;
	public static int mcdpg_drawable_pip_shader_gradient = 2131231216;
	public static int mcdpg_drawable_seekbar_background = 2131231217;
	public static int mcdpg_drawable_shader_gradient = 2131231218;
	public static int mcdpg_drawable_unmute_bg = 2131231219;
	public static int mcdpg_drawable_ziggo_play_pause_bg = 2131231220;
	public static int mcdpg_drawable_ziggo_replay_container = 2131231221;
	/**
	 * This block starts at 2131231223, skipping 2131231222. It runs consecutively for 23 fields to
	 * 2131231245, since 2131231245 minus 2131231223 plus one is 23.
	 */
	public static int mcdpg_ic_ad_fullscreen_enter = 2131231223;
	public static int mcdpg_ic_ad_fullscreen_exit = 2131231224;
	public static int mcdpg_ic_ad_pause = 2131231225;
	public static int mcdpg_ic_ad_play = 2131231226;
	public static int mcdpg_ic_ad_volume_off = 2131231227;
	public static int mcdpg_ic_ad_volume_on = 2131231228;
	public static int mcdpg_ic_adr_logo = 2131231229;
	public static int mcdpg_ic_arrow_back = 2131231230;
	public static int mcdpg_ic_baseline_drag_indicator = 2131231231;
	public static int mcdpg_ic_bell_outline = 2131231232;
	public static int mcdpg_ic_bell_solid = 2131231233;
	public static int mcdpg_ic_chevron_down = 2131231234;
	public static int mcdpg_ic_chevron_right = 2131231235;
	public static int mcdpg_ic_clickout = 2131231236;
	public static int mcdpg_ic_close = 2131231237;
	public static int mcdpg_ic_double_arrow_down = 2131231238;
	public static int mcdpg_ic_double_arrow_up = 2131231239;
	public static int mcdpg_ic_feedback = 2131231240;
	public static int mcdpg_ic_feedback_legacy = 2131231241;
	public static int mcdpg_ic_fullscreen_enter = 2131231242;
	public static int mcdpg_ic_fullscreen_exit = 2131231243;
	public static int mcdpg_ic_icon_placeholder = 2131231244;
	public static int mcdpg_ic_lock = 2131231245;
	/**
	 * The values jump from 2131231245 to 2131231253 here, leaving 2131231246 to 2131231252
	 * unassigned in this class. The seventeen fields from this one then run to 2131231269.
	 */
	public static int mcdpg_ic_notification_dismiss = 2131231253;
	public static int mcdpg_ic_notification_forward = 2131231254;
	public static int mcdpg_ic_notification_icon = 2131231255;
	public static int mcdpg_ic_notification_pause = 2131231256;
	public static int mcdpg_ic_notification_play = 2131231257;
	public static int mcdpg_ic_notification_rewind = 2131231258;
	public static int mcdpg_ic_overlay_pause = 2131231259;
	public static int mcdpg_ic_overlay_stop = 2131231260;
	public static int mcdpg_ic_pause = 2131231261;
	public static int mcdpg_ic_pause_black = 2131231262;
	public static int mcdpg_ic_pip_enter = 2131231263;
	public static int mcdpg_ic_pip_mode = 2131231264;
	public static int mcdpg_ic_play = 2131231265;
	public static int mcdpg_ic_play_black = 2131231266;
	public static int mcdpg_ic_play_circle = 2131231267;
	public static int mcdpg_ic_podcast_bookmark_add = 2131231268;
	public static int mcdpg_ic_podcast_bookmark_saved = 2131231269;
	/**
	 * The value resumes at 2131231271, skipping 2131231270. From here, thirty consecutive values
	 * run through 2131231300, since 2131231300 minus 2131231271 plus one is 30.
	 */
	public static int mcdpg_ic_premium = 2131231271;
	public static int mcdpg_ic_premium_game = 2131231272;
	public static int mcdpg_ic_premium_toolbar_dark_mode = 2131231273;
	public static int mcdpg_ic_premium_toolbar_light_mode = 2131231274;
	public static int mcdpg_ic_quality = 2131231275;
	public static int mcdpg_ic_replay = 2131231276;
	public static int mcdpg_ic_share = 2131231277;
	public static int mcdpg_ic_speedometer_fast = 2131231278;
	public static int mcdpg_ic_speedometer_medium = 2131231279;
	public static int mcdpg_ic_speedometer_slow = 2131231280;
	public static int mcdpg_ic_star_outline = 2131231281;
	public static int mcdpg_ic_star_solid = 2131231282;
	public static int mcdpg_ic_stop = 2131231283;
	public static int mcdpg_ic_stop_black = 2131231284;
	public static int mcdpg_ic_subtitles_off = 2131231285;
	public static int mcdpg_ic_subtitles_on = 2131231286;
	public static int mcdpg_ic_volume_off = 2131231287;
	public static int mcdpg_ic_volume_on = 2131231288;
	public static int mcdpg_ic_ziggo_backward = 2131231289;
	public static int mcdpg_ic_ziggo_fullscreen_enter = 2131231290;
	public static int mcdpg_ic_ziggo_fullscreen_exit = 2131231291;
	public static int mcdpg_ic_ziggo_pause = 2131231292;
	public static int mcdpg_ic_ziggo_pause_orange = 2131231293;
	public static int mcdpg_ic_ziggo_play = 2131231294;
	public static int mcdpg_ic_ziggo_play_orange = 2131231295;
	public static int mcdpg_ic_ziggo_volume_off = 2131231296;
	public static int mcdpg_ic_ziggo_volume_on = 2131231297;
	public static int mcdpg_live_banner = 2131231298;
	public static int mcdpg_media_notification_forward = 2131231299;
	public static int mcdpg_media_notification_rewind = 2131231300;
	/**
	 * The values jump from 2131231300 to 2131231384 here. The 37 fields from this one run without
	 * a break to mtrl_tabs_default_indicator at 2131231420.
	 */
	public static int mtrl_bottomsheet_drag_handle = 2131231384;
	public static int mtrl_checkbox_button = 2131231385;
	public static int mtrl_checkbox_button_checked_unchecked = 2131231386;
	public static int mtrl_checkbox_button_icon = 2131231387;
	public static int mtrl_checkbox_button_icon_checked_indeterminate = 2131231388;
	public static int mtrl_checkbox_button_icon_checked_unchecked = 2131231389;
	public static int mtrl_checkbox_button_icon_indeterminate_checked = 2131231390;
	public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231391;
	public static int mtrl_checkbox_button_icon_unchecked_checked = 2131231392;
	public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231393;
	public static int mtrl_checkbox_button_unchecked_checked = 2131231394;
	public static int mtrl_dialog_background = 2131231395;
	public static int mtrl_dropdown_arrow = 2131231396;
	public static int mtrl_ic_arrow_drop_down = 2131231397;
	public static int mtrl_ic_arrow_drop_up = 2131231398;
	public static int mtrl_ic_cancel = 2131231399;
	public static int mtrl_ic_check_mark = 2131231400;
	public static int mtrl_ic_checkbox_checked = 2131231401;
	public static int mtrl_ic_checkbox_unchecked = 2131231402;
	public static int mtrl_ic_error = 2131231403;
	public static int mtrl_ic_indeterminate = 2131231404;
	public static int mtrl_navigation_bar_item_background = 2131231405;
	public static int mtrl_popupmenu_background = 2131231406;
	public static int mtrl_popupmenu_background_overlay = 2131231407;
	public static int mtrl_switch_thumb = 2131231408;
	public static int mtrl_switch_thumb_checked = 2131231409;
	public static int mtrl_switch_thumb_checked_pressed = 2131231410;
	public static int mtrl_switch_thumb_checked_unchecked = 2131231411;
	public static int mtrl_switch_thumb_pressed = 2131231412;
	public static int mtrl_switch_thumb_pressed_checked = 2131231413;
	public static int mtrl_switch_thumb_pressed_unchecked = 2131231414;
	public static int mtrl_switch_thumb_unchecked = 2131231415;
	public static int mtrl_switch_thumb_unchecked_checked = 2131231416;
	public static int mtrl_switch_thumb_unchecked_pressed = 2131231417;
	public static int mtrl_switch_track = 2131231418;
	public static int mtrl_switch_track_decoration = 2131231419;
	public static int mtrl_tabs_default_indicator = 2131231420;
	/**
	 * This field takes 2131231422, one past the gap at 2131231421. The fourteen fields from here
	 * run through notify_panel_notification_icon_bg at 2131231435.
	 */
	public static int navigation_empty_icon = 2131231422;
	public static int notification_action_background = 2131231423;
	public static int notification_bg = 2131231424;
	public static int notification_bg_low = 2131231425;
	public static int notification_bg_low_normal = 2131231426;
	public static int notification_bg_low_pressed = 2131231427;
	public static int notification_bg_normal = 2131231428;
	public static int notification_bg_normal_pressed = 2131231429;
	public static int notification_icon_background = 2131231430;
	public static int notification_oversize_large_icon_bg = 2131231431;
	public static int notification_template_icon_bg = 2131231432;
	public static int notification_template_icon_low_bg = 2131231433;
	public static int notification_tile_bg = 2131231434;
	public static int notify_panel_notification_icon_bg = 2131231435;
	/**
	 * The last three fields jump to 2131231689 and run to 2131231691. This is the largest value in
	 * the class. It is still below Integer.MAX_VALUE (2147483647), so every ID here is a positive
	 * int.
	 */
	public static int test_level_drawable = 2131231689;
	public static int tooltip_frame_dark = 2131231690;
	public static int tooltip_frame_light = 2131231691;
}
