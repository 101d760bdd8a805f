/*
 * Holds integer identifiers for drawable resources, one public static field per name, grouped by
 * name prefix and listed alphabetically. A value is used by reading the field by name, for example
 * R$drawable.mcdpg_ic_play, and passing it to an Android call that takes a drawable resource ID.
 * The class is abstract and has no methods or constructors of its own, so it is never
 * instantiated, shares no state beyond these fields and needs no order of calls. Because no field
 * is final, each read fetches the field's present value rather than a constant folded into the
 * reading class when it is compiled.
 */
package nl.garnolin.mcdpg.amalia.assets;

/**
 * Drawable resources
 */
public abstract class R$drawable {
	/**
	 * Every value in this class has the same upper 16 bits, 0x7f08, so all of them lie between
	 * 0x7f080000 (2131230720) and 0x7f08ffff (2131296255). This first one is 0x7f080000 plus 0x28,
	 * which is 2131230760. No two fields share a value, so each value maps back to exactly one
	 * name in this class.
	 */
	public static int abc_ab_share_pack_mtrl_alpha = 0x7f080028;
	/**
	 * Since these fields are not final, they are not constant expressions and cannot be used as
	 * case labels in a switch statement. Compare them with if/else chains or equals checks on the
	 * int instead.
	 */
	public static int abc_action_bar_item_background_material = 0x7f080029;
	public static int abc_btn_borderless_material = 0x7f08002a;
	public static int abc_btn_check_material = 0x7f08002b;
	public static int abc_btn_check_material_anim = 0x7f08002c;
	/**
	 * Names that end in digit groups such as _000 and _015 are separate resources with their own
	 * IDs. Refer to them by the exact suffix written here, because the number in the name and the
	 * ID value have no arithmetic link.
	 */
	public static int abc_btn_check_to_on_mtrl_000 = 0x7f08002d;
	public static int abc_btn_check_to_on_mtrl_015 = 0x7f08002e;
	public static int abc_btn_colored_material = 0x7f08002f;
	public static int abc_btn_default_mtrl_shape = 0x7f080030;
	public static int abc_btn_radio_material = 0x7f080031;
	public static int abc_btn_radio_material_anim = 0x7f080032;
	public static int abc_btn_radio_to_on_mtrl_000 = 0x7f080033;
	public static int abc_btn_radio_to_on_mtrl_015 = 0x7f080034;
	public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f080035;
	public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f080036;
	public static int abc_cab_background_internal_bg = 0x7f080037;
	public static int abc_cab_background_top_material = 0x7f080038;
	public static int abc_cab_background_top_mtrl_alpha = 0x7f080039;
	public static int abc_control_background_material = 0x7f08003a;
	public static int abc_dialog_material_background = 0x7f08003b;
	public static int abc_edit_text_material = 0x7f08003c;
	public static int abc_ic_ab_back_material = 0x7f08003d;
	public static int abc_ic_arrow_drop_right_black_24dp = 0x7f08003e;
	public static int abc_ic_clear_material = 0x7f08003f;
	public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f080040;
	public static int abc_ic_go_search_api_material = 0x7f080041;
	public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080042;
	public static int abc_ic_menu_cut_mtrl_alpha = 0x7f080043;
	public static int abc_ic_menu_overflow_material = 0x7f080044;
	public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080045;
	public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f080046;
	public static int abc_ic_menu_share_mtrl_alpha = 0x7f080047;
	public static int abc_ic_search_api_material = 0x7f080048;
	public static int abc_ic_voice_search_api_material = 0x7f080049;
	public static int abc_item_background_holo_dark = 0x7f08004a;
	public static int abc_item_background_holo_light = 0x7f08004b;
	public static int abc_list_divider_material = 0x7f08004c;
	public static int abc_list_divider_mtrl_alpha = 0x7f08004d;
	public static int abc_list_focused_holo = 0x7f08004e;
	public static int abc_list_longpressed_holo = 0x7f08004f;
	public static int abc_list_pressed_holo_dark = 0x7f080050;
	public static int abc_list_pressed_holo_light = 0x7f080051;
	public static int abc_list_selector_background_transition_holo_dark = 0x7f080052;
	public static int abc_list_selector_background_transition_holo_light = 0x7f080053;
	public static int abc_list_selector_disabled_holo_dark = 0x7f080054;
	public static int abc_list_selector_disabled_holo_light = 0x7f080055;
	public static int abc_list_selector_holo_dark = 0x7f080056;
	public static int abc_list_selector_holo_light = 0x7f080057;
	public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f080058;
	public static int abc_popup_background_mtrl_mult = 0x7f080059;
	public static int abc_ratingbar_indicator_material = 0x7f08005a;
	public static int abc_ratingbar_material = 0x7f08005b;
	public static int abc_ratingbar_small_material = 0x7f08005c;
	public static int abc_scrubber_control_off_mtrl_alpha = 0x7f08005d;
	public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08005e;
	public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08005f;
	public static int abc_scrubber_primary_mtrl_alpha = 0x7f080060;
	public static int abc_scrubber_track_mtrl_alpha = 0x7f080061;
	public static int abc_seekbar_thumb_material = 0x7f080062;
	public static int abc_seekbar_tick_mark_material = 0x7f080063;
	public static int abc_seekbar_track_material = 0x7f080064;
	public static int abc_spinner_mtrl_am_alpha = 0x7f080065;
	public static int abc_spinner_textfield_background_material = 0x7f080066;
	public static int abc_star_black_48dp = 0x7f080067;
	public static int abc_star_half_black_48dp = 0x7f080068;
	public static int abc_switch_thumb_material = 0x7f080069;
	public static int abc_switch_track_mtrl_alpha = 0x7f08006a;
	public static int abc_tab_indicator_material = 0x7f08006b;
	public static int abc_tab_indicator_mtrl_alpha = 0x7f08006c;
	public static int abc_text_cursor_material = 0x7f08006d;
	public static int abc_text_select_handle_left_mtrl = 0x7f08006e;
	public static int abc_text_select_handle_middle_mtrl = 0x7f08006f;
	public static int abc_text_select_handle_right_mtrl = 0x7f080070;
	public static int abc_textfield_activated_mtrl_alpha = 0x7f080071;
	public static int abc_textfield_default_mtrl_alpha = 0x7f080072;
	public static int abc_textfield_search_activated_mtrl_alpha = 0x7f080073;
	public static int abc_textfield_search_default_mtrl_alpha = 0x7f080074;
	public static int abc_textfield_search_material = 0x7f080075;
	/**
	 * In this listing the values rise as the names go down in alphabetical order. This makes an
	 * out-of-order or repeated value easy to spot when the list is edited by hand.
	 */
	public static int abc_vector_test = 0x7f080076;
	/**
	 * IDs are not consecutive. abc_vector_test above is 0x7f080076 and this one is 0x7f08009b, a
	 * jump of 37, so an ID can never be worked out by counting fields from a known one.
	 */
	public static int btn_checkbox_checked_mtrl = 0x7f08009b;
	public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08009c;
	public static int btn_checkbox_unchecked_mtrl = 0x7f08009d;
	public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08009e;
	/**
	 * Another gap: the field above ends at 0x7f08009e and this one starts at 0x7f0800a0, so one
	 * value is skipped between them.
	 */
	public static int btn_radio_off_mtrl = 0x7f0800a0;
	public static int btn_radio_off_to_on_mtrl_animation = 0x7f0800a1;
	public static int btn_radio_on_mtrl = 0x7f0800a2;
	public static int btn_radio_on_to_off_mtrl_animation = 0x7f0800a3;
	public static int drawable_ripple_background = 0x7f0800da;
	/**
	 * The call answer and decline icons come with _low variants, and each has its own ID. To
	 * switch between a variant and its base icon, choose the other field; adjusting the number
	 * does not do it.
	 */
	public static int ic_call_answer = 0x7f08014a;
	public static int ic_call_answer_low = 0x7f08014b;
	public static int ic_call_answer_video = 0x7f08014c;
	public static int ic_call_answer_video_low = 0x7f08014d;
	public static int ic_call_decline = 0x7f08014e;
	public static int ic_call_decline_low = 0x7f08014f;
	/**
	 * The placeholder and its blur variant have adjacent values, 0x7f0801a2 and 0x7f0801a3. Even
	 * so, treat them as two separate lookups rather than one value plus one.
	 */
	public static int img_placeholder = 0x7f0801a2;
	public static int img_placeholder_blur = 0x7f0801a3;
	public static int isb_indicator_rounded_corners = 0x7f0801a8;
	public static int isb_indicator_square_corners = 0x7f0801a9;
	/**
	 * The six fields prefixed mcdpg_car_ that do not name a playback speed, together with the
	 * seven playback fields below, run from 0x7f0801d1 to 0x7f0801dd without a gap, thirteen
	 * entries in all.
	 */
	public static int mcdpg_car_ic_alert = 0x7f0801d1;
	public static int mcdpg_car_ic_home = 0x7f0801d2;
	public static int mcdpg_car_ic_no_network = 0x7f0801d3;
	/**
	 * The seven playback fields differ only in their digit suffix, and their IDs run consecutively
	 * from 0x7f0801d4 to 0x7f0801da. The ID does not encode the suffix, so pick the field by name.
	 */
	public static int mcdpg_car_ic_playback_0_5 = 0x7f0801d4;
	public static int mcdpg_car_ic_playback_0_8 = 0x7f0801d5;
	public static int mcdpg_car_ic_playback_1_0 = 0x7f0801d6;
	public static int mcdpg_car_ic_playback_1_2 = 0x7f0801d7;
	public static int mcdpg_car_ic_playback_1_5 = 0x7f0801d8;
	public static int mcdpg_car_ic_playback_1_8 = 0x7f0801d9;
	public static int mcdpg_car_ic_playback_2_0 = 0x7f0801da;
	public static int mcdpg_car_ic_podcasts = 0x7f0801db;
	public static int mcdpg_car_ic_radio = 0x7f0801dc;
	public static int mcdpg_car_ic_recently_played = 0x7f0801dd;
	/**
	 * Fields prefixed mcdpg_drawable_ run from 0x7f0801e9 to 0x7f0801f5 without a gap, thirteen
	 * entries in all. mcdpg_drawable_null holds a nonzero ID like every other field here, not a
	 * Java null reference.
	 */
	public static int mcdpg_drawable_ad_container_bg = 0x7f0801e9;
	public static int mcdpg_drawable_clickout_background = 0x7f0801ea;
	public static int mcdpg_drawable_duration_bg = 0x7f0801eb;
	public static int mcdpg_drawable_live_indicator = 0x7f0801ec;
	public static int mcdpg_drawable_minified_ad_indicator = 0x7f0801ed;
	public static int mcdpg_drawable_null = 0x7f0801ee;
	public static int mcdpg_drawable_pip_border = 0x7f0801ef;
	public static int mcdpg_drawable_pip_shader_gradient = 0x7f0801f0;
	public static int mcdpg_drawable_seekbar_background = 0x7f0801f1;
	public static int mcdpg_drawable_shader_gradient = 0x7f0801f2;
	public static int mcdpg_drawable_unmute_bg = 0x7f0801f3;
	public static int mcdpg_drawable_ziggo_play_pause_bg = 0x7f0801f4;
	public static int mcdpg_drawable_ziggo_replay_container = 0x7f0801f5;
	/**
	 * One value is skipped here: the field above is 0x7f0801f5 and this one is 0x7f0801f7.
	 */
	public static int mcdpg_ic_ad_fullscreen_enter = 0x7f0801f7;
	public static int mcdpg_ic_ad_fullscreen_exit = 0x7f0801f8;
	public static int mcdpg_ic_ad_pause = 0x7f0801f9;
	public static int mcdpg_ic_ad_play = 0x7f0801fa;
	public static int mcdpg_ic_ad_volume_off = 0x7f0801fb;
	public static int mcdpg_ic_ad_volume_on = 0x7f0801fc;
	public static int mcdpg_ic_adr_logo = 0x7f0801fd;
	public static int mcdpg_ic_arrow_back = 0x7f0801fe;
	public static int mcdpg_ic_baseline_drag_indicator = 0x7f0801ff;
	public static int mcdpg_ic_bell_outline = 0x7f080200;
	public static int mcdpg_ic_bell_solid = 0x7f080201;
	public static int mcdpg_ic_chevron_down = 0x7f080202;
	public static int mcdpg_ic_chevron_right = 0x7f080203;
	public static int mcdpg_ic_clickout = 0x7f080204;
	public static int mcdpg_ic_close = 0x7f080205;
	public static int mcdpg_ic_double_arrow_down = 0x7f080206;
	public static int mcdpg_ic_double_arrow_up = 0x7f080207;
	public static int mcdpg_ic_feedback = 0x7f080208;
	public static int mcdpg_ic_feedback_legacy = 0x7f080209;
	public static int mcdpg_ic_fullscreen_enter = 0x7f08020a;
	public static int mcdpg_ic_fullscreen_exit = 0x7f08020b;
	public static int mcdpg_ic_icon_placeholder = 0x7f08020c;
	public static int mcdpg_ic_lock = 0x7f08020d;
	/**
	 * Here the values jump from 0x7f08020d to 0x7f080215, so seven values are skipped between
	 * mcdpg_ic_lock and this field.
	 */
	public static int mcdpg_ic_notification_dismiss = 0x7f080215;
	public static int mcdpg_ic_notification_forward = 0x7f080216;
	public static int mcdpg_ic_notification_icon = 0x7f080217;
	public static int mcdpg_ic_notification_pause = 0x7f080218;
	public static int mcdpg_ic_notification_play = 0x7f080219;
	public static int mcdpg_ic_notification_rewind = 0x7f08021a;
	public static int mcdpg_ic_overlay_pause = 0x7f08021b;
	public static int mcdpg_ic_overlay_stop = 0x7f08021c;
	public static int mcdpg_ic_pause = 0x7f08021d;
	public static int mcdpg_ic_pause_black = 0x7f08021e;
	public static int mcdpg_ic_pip_enter = 0x7f08021f;
	public static int mcdpg_ic_pip_mode = 0x7f080220;
	public static int mcdpg_ic_play = 0x7f080221;
	public static int mcdpg_ic_play_black = 0x7f080222;
	public static int mcdpg_ic_play_circle = 0x7f080223;
	public static int mcdpg_ic_podcast_bookmark_add = 0x7f080224;
	public static int mcdpg_ic_podcast_bookmark_saved = 0x7f080225;
	/**
	 * One value is skipped again: the saved bookmark field is 0x7f080225 and this one is
	 * 0x7f080227.
	 */
	public static int mcdpg_ic_premium = 0x7f080227;
	public static int mcdpg_ic_premium_game = 0x7f080228;
	public static int mcdpg_ic_premium_toolbar_dark_mode = 0x7f080229;
	public static int mcdpg_ic_premium_toolbar_light_mode = 0x7f08022a;
	public static int mcdpg_ic_quality = 0x7f08022b;
	public static int mcdpg_ic_replay = 0x7f08022c;
	public static int mcdpg_ic_share = 0x7f08022d;
	public static int mcdpg_ic_speedometer_fast = 0x7f08022e;
	public static int mcdpg_ic_speedometer_medium = 0x7f08022f;
	public static int mcdpg_ic_speedometer_slow = 0x7f080230;
	public static int mcdpg_ic_star_outline = 0x7f080231;
	public static int mcdpg_ic_star_solid = 0x7f080232;
	public static int mcdpg_ic_stop = 0x7f080233;
	public static int mcdpg_ic_stop_black = 0x7f080234;
	public static int mcdpg_ic_subtitles_off = 0x7f080235;
	public static int mcdpg_ic_subtitles_on = 0x7f080236;
	public static int mcdpg_ic_volume_off = 0x7f080237;
	public static int mcdpg_ic_volume_on = 0x7f080238;
	/**
	 * This run adds one more name segment after mcdpg_ic_ and continues the count without gaps up
	 * to 0x7f080241.
	 */
	public static int mcdpg_ic_ziggo_backward = 0x7f080239;
	public static int mcdpg_ic_ziggo_fullscreen_enter = 0x7f08023a;
	public static int mcdpg_ic_ziggo_fullscreen_exit = 0x7f08023b;
	public static int mcdpg_ic_ziggo_pause = 0x7f08023c;
	public static int mcdpg_ic_ziggo_pause_orange = 0x7f08023d;
	public static int mcdpg_ic_ziggo_play = 0x7f08023e;
	public static int mcdpg_ic_ziggo_play_orange = 0x7f08023f;
	public static int mcdpg_ic_ziggo_volume_off = 0x7f080240;
	public static int mcdpg_ic_ziggo_volume_on = 0x7f080241;
	public static int mcdpg_live_banner = 0x7f080242;
	public static int mcdpg_media_notification_forward = 0x7f080243;
	public static int mcdpg_media_notification_rewind = 0x7f080244;
	/**
	 * The notification_ fields start at 0x7f0802bf, which is 123 above
	 * mcdpg_media_notification_rewind at 0x7f080244. From here they run consecutively to
	 * 0x7f0802cb.
	 */
	public static int notification_action_background = 0x7f0802bf;
	public static int notification_bg = 0x7f0802c0;
	public static int notification_bg_low = 0x7f0802c1;
	public static int notification_bg_low_normal = 0x7f0802c2;
	public static int notification_bg_low_pressed = 0x7f0802c3;
	public static int notification_bg_normal = 0x7f0802c4;
	public static int notification_bg_normal_pressed = 0x7f0802c5;
	public static int notification_icon_background = 0x7f0802c6;
	public static int notification_oversize_large_icon_bg = 0x7f0802c7;
	public static int notification_template_icon_bg = 0x7f0802c8;
	public static int notification_template_icon_low_bg = 0x7f0802c9;
	public static int notification_tile_bg = 0x7f0802ca;
	public static int notify_panel_notification_icon_bg = 0x7f0802cb;
	/**
	 * This is the largest jump in the class. It goes from 0x7f0802cb to 0x7f0803c9, a difference
	 * of 254.
	 */
	public static int test_level_drawable = 0x7f0803c9;
	public static int tooltip_frame_dark = 0x7f0803ca;
	/**
	 * This field holds the highest value in the class, 0x7f0803cb. Any value added here must stay
	 * inside the 0x7f08 range and must not repeat an existing value, so that each value keeps
	 * mapping to one name.
	 */
	public static int tooltip_frame_light = 0x7f0803cb;
}
