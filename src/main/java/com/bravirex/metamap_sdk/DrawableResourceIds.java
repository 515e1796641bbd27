/*
 * Maps drawable names to integer ids through 140 public static final int fields, with no methods
 * and no state besides those constants. Callers read a field by name. Each field is a compile-time
 * constant, so javac copies its literal into the reading class, and a changed value only reaches a
 * caller once that caller is recompiled. No two fields share a value, so all of them can stand as
 * distinct case labels in one switch.
 */
package com.bravirex.metamap_sdk;

// Drawable resource ids
public final class DrawableResourceIds {
    /**
     * 2131230907 is 0x7F0800BB. Each later field holds this first id plus its position below it,
     * up to 2131231046 (0x7F080146) on the last field. That gives 140 ids one apart with no gap.
     * Adding a name in the middle keeps that rule only if every id after it moves up by one.
     */
    public static final int metamap_bg_et_cpf_error = 2131230907;
    /**
     * Names sort in ASCII order and ids rise with them. So metamap_bg_et_cpf_error comes before
     * metamap_bg_et_cpf_normal and holds the lower id, 2131230907 against 2131230908.
     */
    public static final int metamap_bg_et_cpf_normal = 2131230908;
    public static final int metamap_bg_et_type_phone = 2131230909;
    public static final int metamap_bg_et_type_phone_error = 2131230910;
    public static final int metamap_bg_et_type_text = 2131230911;
    public static final int metamap_bg_et_type_text_disabled = 2131230912;
    public static final int metamap_bg_et_type_text_enabled = 2131230913;
    /**
     * metamap_bg_et_type_text and its four suffixed forms hold five ids in a row, 2131230911 to
     * 2131230915. The bare name is the shortest, so it takes the lowest id.
     */
    public static final int metamap_bg_et_type_text_error = 2131230914;
    public static final int metamap_bg_et_type_text_focus = 2131230915;
    public static final int metamap_bg_green_corner_large = 2131230916;
    /**
     * The three metamap_bg_language_item names take 2131230917 to 2131230919. 'selected' sorts
     * before 'selector' at the letter after 'select'.
     */
    public static final int metamap_bg_language_item = 2131230917;
    public static final int metamap_bg_language_item_selected = 2131230918;
    public static final int metamap_bg_language_item_selector = 2131230919;
    /**
     * metamap_bg_new_main_button and its _disabled and _selector forms take 2131230920, 2131230921
     * and 2131230922. They sit just ahead of metamap_bg_new_select_country_spinner at 2131230923.
     */
    public static final int metamap_bg_new_main_button = 2131230920;
    public static final int metamap_bg_new_main_button_disabled = 2131230921;
    public static final int metamap_bg_new_main_button_selector = 2131230922;
    public static final int metamap_bg_new_select_country_spinner = 2131230923;
    public static final int metamap_bg_no_connection = 2131230924;
    public static final int metamap_bg_por_hint = 2131230925;
    public static final int metamap_bg_por_validity_date_hint = 2131230926;
    public static final int metamap_bg_rounded_dialog = 2131230927;
    public static final int metamap_bg_server_error = 2131230928;
    /**
     * metamap_capsule_shape_drawable at 2131230929 opens the names that follow the metamap_bg_
     * prefix, which ends with metamap_bg_server_error at 2131230928.
     */
    public static final int metamap_capsule_shape_drawable = 2131230929;
    public static final int metamap_check_box = 2131230930;
    public static final int metamap_country_pick_border = 2131230931;
    public static final int metamap_default_dot = 2131230932;
    public static final int metamap_document_occlude = 2131230933;
    public static final int metamap_document_revision_incorrect_country = 2131230934;
    public static final int metamap_document_revision_incorrect_document = 2131230935;
    /**
     * metamap_document_revision_incorrect_documenttype follows _document because a name sorts
     * after any name that is its prefix. It gets 2131230936 against 2131230935.
     */
    public static final int metamap_document_revision_incorrect_documenttype = 2131230936;
    public static final int metamap_duplicate_image_uploaded = 2131230937;
    public static final int metamap_esign_border = 2131230938;
    /**
     * The metamap_ic_ run starts here at 2131230939 and ends at metamap_ic_vpn_detected,
     * 2131231033, for 95 ids in all: 2131231033 - 2131230939 + 1 = 95.
     */
    public static final int metamap_ic_action_video_kyc_verification_step = 2131230939;
    public static final int metamap_ic_arrow_bottom = 2131230940;
    public static final int metamap_ic_attachfileicon = 2131230941;
    public static final int metamap_ic_back = 2131230942;
    public static final int metamap_ic_bg_br_dl_borders = 2131230943;
    /**
     * The three metamap_ic_biometric_ ids run from 2131230944 to 2131230946. The same prefix rule
     * puts metamap_ic_biometric_selfie ahead of its _voice form.
     */
    public static final int metamap_ic_biometric_selfie = 2131230944;
    public static final int metamap_ic_biometric_selfie_voice = 2131230945;
    public static final int metamap_ic_biometric_video = 2131230946;
    public static final int metamap_ic_br_driving_licence = 2131230947;
    public static final int metamap_ic_camera = 2131230948;
    public static final int metamap_ic_camera_access_denied = 2131230949;
    public static final int metamap_ic_camera_record = 2131230950;
    public static final int metamap_ic_capture = 2131230951;
    public static final int metamap_ic_cb_state_check = 2131230952;
    public static final int metamap_ic_cb_state_uncheck = 2131230953;
    public static final int metamap_ic_check = 2131230954;
    public static final int metamap_ic_close = 2131230955;
    public static final int metamap_ic_country_mismatch = 2131230956;
    public static final int metamap_ic_country_restricted = 2131230957;
    public static final int metamap_ic_custom_doc_square = 2131230958;
    public static final int metamap_ic_disk_space = 2131230959;
    public static final int metamap_ic_dl_br_camera = 2131230960;
    public static final int metamap_ic_dl_camera = 2131230961;
    public static final int metamap_ic_dl_camera_back = 2131230962;
    public static final int metamap_ic_doc = 2131230963;
    public static final int metamap_ic_doc_no_text_error = 2131230964;
    public static final int metamap_ic_document_blurry_error = 2131230965;
    public static final int metamap_ic_document_icon = 2131230966;
    public static final int metamap_ic_driving_licence_square = 2131230967;
    public static final int metamap_ic_driving_license_back = 2131230968;
    public static final int metamap_ic_earth = 2131230969;
    public static final int metamap_ic_email_verification_step = 2131230970;
    public static final int metamap_ic_error_other = 2131230971;
    public static final int metamap_ic_esign = 2131230972;
    public static final int metamap_ic_exit = 2131230973;
    public static final int metamap_ic_finish = 2131230974;
    /**
     * The twelve metamap_ic_flag_ ids run from 2131230975 to 2131230986 in alphabetical order of
     * the suffix. A flag added between two others would push every id after it up by one.
     */
    public static final int metamap_ic_flag_brazil = 2131230975;
    public static final int metamap_ic_flag_earth = 2131230976;
    public static final int metamap_ic_flag_england = 2131230977;
    public static final int metamap_ic_flag_france = 2131230978;
    public static final int metamap_ic_flag_germany = 2131230979;
    public static final int metamap_ic_flag_italy = 2131230980;
    public static final int metamap_ic_flag_poland = 2131230981;
    public static final int metamap_ic_flag_portugal = 2131230982;
    public static final int metamap_ic_flag_russia = 2131230983;
    public static final int metamap_ic_flag_spain = 2131230984;
    public static final int metamap_ic_flag_thailand = 2131230985;
    public static final int metamap_ic_flag_turkey = 2131230986;
    public static final int metamap_ic_gallery = 2131230987;
    public static final int metamap_ic_incorrect_document = 2131230988;
    public static final int metamap_ic_info = 2131230989;
    public static final int metamap_ic_large_file_error = 2131230990;
    public static final int metamap_ic_liveness_confirm_hint = 2131230991;
    public static final int metamap_ic_liveness_record_hint = 2131230992;
    public static final int metamap_ic_liveness_stop_record_hint = 2131230993;
    public static final int metamap_ic_location_disabled = 2131230994;
    public static final int metamap_ic_location_enabled = 2131230995;
    public static final int metamap_ic_location_fetch = 2131230996;
    public static final int metamap_ic_location_verification_step = 2131230997;
    public static final int metamap_ic_microphone_access_denied = 2131230998;
    public static final int metamap_ic_mrz_error = 2131230999;
    /**
     * The id reaches 2131231000 here, which is 0x7F080118, and the low part simply keeps counting:
     * 0xBB plus 93 positions from the first field is 0x118.
     */
    public static final int metamap_ic_national_id_back = 2131231000;
    public static final int metamap_ic_national_id_front = 2131231001;
    public static final int metamap_ic_national_id_square = 2131231002;
    public static final int metamap_ic_noface_doc_error = 2131231003;
    public static final int metamap_ic_noface_selfie_error = 2131231004;
    public static final int metamap_ic_passport = 2131231005;
    public static final int metamap_ic_passport_camera = 2131231006;
    public static final int metamap_ic_passport_square = 2131231007;
    public static final int metamap_ic_phone = 2131231008;
    public static final int metamap_ic_physical_doc_error = 2131231009;
    public static final int metamap_ic_por_camera = 2131231010;
    public static final int metamap_ic_por_square = 2131231011;
    public static final int metamap_ic_proof_noborder = 2131231012;
    /**
     * metamap_ic_rec_liveness sorts before metamap_ic_record because '_' is below 'o' in ASCII. So
     * it gets 2131231013 and metamap_ic_record gets 2131231014.
     */
    public static final int metamap_ic_rec_liveness = 2131231013;
    public static final int metamap_ic_record = 2131231014;
    public static final int metamap_ic_red_rectangel = 2131231015;
    public static final int metamap_ic_red_rectangel_disable = 2131231016;
    public static final int metamap_ic_req_docs_index_bg = 2131231017;
    public static final int metamap_ic_retry_liveness = 2131231018;
    public static final int metamap_ic_rotate_camera = 2131231019;
    public static final int metamap_ic_same_side = 2131231020;
    public static final int metamap_ic_search = 2131231021;
    public static final int metamap_ic_selfie = 2131231022;
    public static final int metamap_ic_selfie_mask_error = 2131231023;
    public static final int metamap_ic_selfie_multiple_faces_error = 2131231024;
    public static final int metamap_ic_selfie_validation_error = 2131231025;
    public static final int metamap_ic_shieldcheck = 2131231026;
    public static final int metamap_ic_timeout_error = 2131231027;
    /**
     * metamap_ic_video_camera at 2131231028 comes before the three metamap_ic_videokyc_ ids,
     * 2131231029 to 2131231031, again because '_' sorts below 'k'.
     */
    public static final int metamap_ic_video_camera = 2131231028;
    public static final int metamap_ic_videokyc_rationale_essage_1 = 2131231029;
    public static final int metamap_ic_videokyc_rationale_essage_2 = 2131231030;
    public static final int metamap_ic_videokyc_rationale_essage_3 = 2131231031;
    public static final int metamap_ic_voice_liveness_hint = 2131231032;
    public static final int metamap_ic_vpn_detected = 2131231033;
    /**
     * After the metamap_ic_ run, the remaining names start at 2131231034, one past
     * metamap_ic_vpn_detected, because 'ic' sorts before 'lo'.
     */
    public static final int metamap_location_fetch_bg_rounded_dialog = 2131231034;
    public static final int metamap_logo_dark_text_vector = 2131231035;
    public static final int metamap_logo_light_text_vector = 2131231036;
    public static final int metamap_logo_metamap = 2131231037;
    public static final int metamap_record_video_message_screen_gradient = 2131231038;
    public static final int metamap_retake_icon_new = 2131231039;
    public static final int metamap_selected_dot = 2131231040;
    public static final int metamap_signature_rationale = 2131231041;
    public static final int metamap_tab_selector = 2131231042;
    public static final int metamap_transparent_padding_drawable = 2131231043;
    public static final int metamap_tryagain_couple_of_min = 2131231044;
    public static final int metamap_tryagain_few_hour = 2131231045;
    /**
     * The last id, 2131231046 (0x7F080146), equals 2131230907 + 139, the first id plus this
     * field's position. A name sorting after this one would take 2131231047.
     */
    public static final int metamap_video_record_play_pause_selector = 2131231046;
}
