/*
 * Declares a fixed table of int constants, one per cl_ string name, for code elsewhere that looks
 * up a string by id. The values rise by one from each field to the next, in the same alphabetical
 * order as the names. The private constructor leaves the class as a holder of static fields with
 * no instances.
 */
package com.github.melvono.lang;

/**
 * Being final with only a private constructor, the class can be neither subclassed nor
 * instantiated, so callers read the fields statically, as in R$string.cl_ok.
 */
public final class R$string {
  /**
   * Every field is a static final int set from a literal, so it is a compile-time constant. The
   * Java compiler copies the number into each class that reads it, and a changed value here
   * reaches those classes only after they are recompiled too.
   */
  public static final int cl_about = 2131689513;

  public static final int cl_ad_symbol = 2131689514;

  public static final int cl_advanced = 2131689515;

  public static final int cl_all = 2131689516;

  public static final int cl_apply_to_all = 2131689517;

  public static final int cl_audio = 2131689518;

  public static final int cl_audio_converter = 2131689519;

  public static final int cl_audio_cutter = 2131689520;

  public static final int cl_audio_merger = 2131689521;

  public static final int cl_audio_mixer = 2131689522;

  public static final int cl_auto = 2131689523;

  public static final int cl_bitrate = 2131689524;

  public static final int cl_cancel = 2131689525;

  public static final int cl_change_speed = 2131689526;

  public static final int cl_channel = 2131689527;

  /**
   * The cl_ prefix appears twice in this name, and code referring to it must use the name exactly
   * as written here.
   */
  public static final int cl_cl_error_oom_tip = 2131689528;

  public static final int cl_clockwise_rotation = 2131689529;

  public static final int cl_close = 2131689530;

  public static final int cl_color = 2131689531;

  public static final int cl_color_palette = 2131689532;

  public static final int cl_compress_video = 2131689533;

  public static final int cl_confirm = 2131689534;

  public static final int cl_contact_us = 2131689535;

  public static final int cl_convert = 2131689536;

  public static final int cl_copied = 2131689537;

  public static final int cl_copied_to_clipboard = 2131689538;

  public static final int cl_copy = 2131689539;

  /**
   * The four cl_crash_report_ constants from here to cl_crash_report_send_log sit on consecutive
   * values, following the alphabetical order that the whole table keeps.
   */
  public static final int cl_crash_report_error_details = 2131689540;

  public static final int cl_crash_report_error_occurred_explanation = 2131689541;

  public static final int cl_crash_report_restart = 2131689542;

  public static final int cl_crash_report_send_log = 2131689543;

  public static final int cl_crop = 2131689544;

  public static final int cl_custom = 2131689545;

  public static final int cl_cut = 2131689546;

  public static final int cl_date = 2131689547;

  public static final int cl_delete = 2131689548;

  public static final int cl_delete_confirm_dialog_content = 2131689549;

  public static final int cl_delete_failed = 2131689550;

  public static final int cl_delete_successfully = 2131689551;

  public static final int cl_detail = 2131689552;

  public static final int cl_done = 2131689553;

  public static final int cl_duration = 2131689554;

  public static final int cl_empty_music = 2131689555;

  public static final int cl_empty_photo = 2131689556;

  public static final int cl_empty_video = 2131689557;

  public static final int cl_error_failed_to_open_file = 2131689558;

  public static final int cl_error_no_sound_in_video = 2131689559;

  public static final int cl_error_nothing_changed = 2131689560;

  public static final int cl_error_something_wrong_with_file = 2131689561;

  public static final int cl_exit = 2131689562;

  public static final int cl_exit_before_save_dlg_title = 2131689563;

  public static final int cl_exit_tip = 2131689564;

  public static final int cl_feedback = 2131689565;

  public static final int cl_feedback_and_suggestion = 2131689566;

  public static final int cl_file = 2131689567;

  public static final int cl_file_name = 2131689568;

  public static final int cl_file_name_enter_hint = 2131689569;

  public static final int cl_file_not_found = 2131689570;

  public static final int cl_flip = 2131689571;

  public static final int cl_flip_horizontally = 2131689572;

  public static final int cl_flip_vertically = 2131689573;

  public static final int cl_format = 2131689574;

  public static final int cl_format_result_message = 2131689575;

  public static final int cl_get_premium = 2131689576;

  public static final int cl_get_premium_desc = 2131689577;

  public static final int cl_high_quality = 2131689578;

  public static final int cl_home = 2131689579;

  public static final int cl_image_format = 2131689580;

  public static final int cl_image_quality = 2131689581;

  public static final int cl_item = 2131689582;

  public static final int cl_loading = 2131689583;

  public static final int cl_low_quality = 2131689584;

  public static final int cl_medium_quality = 2131689585;

  public static final int cl_more = 2131689586;

  public static final int cl_my_photos = 2131689587;

  public static final int cl_new = 2131689588;

  public static final int cl_next = 2131689589;

  public static final int cl_no = 2131689590;

  public static final int cl_no_result = 2131689591;

  public static final int cl_not_now = 2131689592;

  public static final int cl_ok = 2131689593;

  public static final int cl_open_video_failed_hint = 2131689594;

  public static final int cl_open_with = 2131689595;

  public static final int cl_phone_storage = 2131689596;

  public static final int cl_privacy_policy = 2131689597;

  public static final int cl_processing = 2131689598;

  public static final int cl_quality = 2131689599;

  public static final int cl_rate_content = 2131689600;

  public static final int cl_rate_us = 2131689601;

  public static final int cl_rate_us_desc = 2131689602;

  public static final int cl_remove_sound = 2131689603;

  /**
   * cl_rename through cl_rename_invalid_char form four adjacent values. A new name that sorts
   * between them would require shifting every later value to keep the one-step sequence.
   */
  public static final int cl_rename = 2131689604;

  public static final int cl_rename_failed = 2131689605;

  public static final int cl_rename_in_use = 2131689606;

  public static final int cl_rename_invalid_char = 2131689607;

  public static final int cl_resolution = 2131689608;

  public static final int cl_retry = 2131689609;

  public static final int cl_rotate = 2131689610;

  public static final int cl_rotate_degrees_clockwise = 2131689611;

  public static final int cl_rotate_video = 2131689612;

  public static final int cl_save = 2131689613;

  public static final int cl_save_path = 2131689614;

  public static final int cl_saved = 2131689615;

  public static final int cl_select = 2131689616;

  /**
   * These two ids differ by exactly one because they are neighbours in the sorted order, not
   * because of any link between their meanings.
   */
  public static final int cl_select_too_many_files_tips = 2131689617;

  public static final int cl_select_too_many_photos_tips = 2131689618;

  public static final int cl_send_email = 2131689619;

  public static final int cl_settings = 2131689620;

  public static final int cl_share = 2131689621;

  public static final int cl_share_app = 2131689622;

  public static final int cl_submit = 2131689623;

  public static final int cl_success = 2131689624;

  public static final int cl_title = 2131689625;

  public static final int cl_unknown = 2131689626;

  public static final int cl_version = 2131689627;

  public static final int cl_video = 2131689628;

  public static final int cl_video_cutter = 2131689629;

  public static final int cl_video_to_audio = 2131689630;

  public static final int cl_video_to_gif = 2131689631;

  /**
   * cl_yes closes the sequence: 2131689632 minus the first value 2131689513 is 119, so the table
   * holds 120 constants.
   */
  public static final int cl_yes = 2131689632;

  /**
   * The empty private constructor only blocks instantiation; without it Java would supply a public
   * default constructor.
   */
  private R$string() {
  }
}
