/*
 * Holds 634 named int identifiers as public static final constants and nothing else: there are no
 * methods and no state besides these values. The numbers run without a gap from 2131886234 to
 * 2131886867. Each field is one more than the field before it, in sorted order of the field names,
 * so any name's value is 2131886234 plus the count of names that sort ahead of it. Callers read
 * the fields directly. Because each field is a compile-time constant, its number is copied into a
 * calling class when that class is compiled. Comments below cite the names without their shared
 * prefix.
 */
package com.bravirex.metamap_sdk;

/**
 * Final, so it cannot be subclassed, and every member is static, so an instance would carry
 * nothing. Each field is a constant variable, which lets callers use it as a case label in a
 * switch. The compiler accepts such a switch over any set of these fields because no two values
 * are equal; the run has no repeats. Reading one of these fields does not trigger initialization
 * of this class, since the compiler puts the number straight into the reading code. As a result, a
 * changed number reaches a caller only after that caller is recompiled.
 */
public final class StringResourceIds {

    /**
     * The eight names that start with a capital after the prefix, AllowCameraMobileBlock through
     * AllowMicrophoneMobile, take 2131886234 to 2131886241. They come before LivenessVoiceCapture
     * and before every lowercase name because the sort compares character codes, and capitals rank
     * below lowercase. The sort also puts AllowCameraMobileBlock ahead of
     * AllowCameraMobile_description, because a capital B ranks below an underscore. Each Block
     * pair holds its description one below its title: for example, 2131886234 is the Block
     * description and 2131886235 is the Block title.
     */
    public static final int metamap_AllowCameraMobileBlock_description = 2131886234;
    public static final int metamap_AllowCameraMobileBlock_title = 2131886235;
    public static final int metamap_AllowCameraMobile_description = 2131886236;
    public static final int metamap_AllowCameraMobile_title = 2131886237;
    public static final int metamap_AllowMicrophoneMobileBlock_description = 2131886238;
    public static final int metamap_AllowMicrophoneMobileBlock_title = 2131886239;
    public static final int metamap_AllowMicrophoneMobile_description = 2131886240;
    public static final int metamap_AllowMicrophoneMobile_title = 2131886241;
    /**
     * This name sits at 2131886242, after the Allow group and before
     * action_camera_permission_denied, because a capital L ranks below a lowercase a. Renaming it
     * so that it starts with a lowercase letter would move it later in the sort. Under the
     * one-step numbering, that would shift every value in between by one.
     */
    public static final int metamap_LivenessVoiceCapture_sayDigits = 2131886242;
    /**
     * This is the first lowercase name, at 2131886243. The other camera-permission texts are far
     * from it: subtitle_camera_permission_denied is 2131886835 and title_camera_permission_denied
     * is 2131886844. A screen that shows all three cannot take them as neighbouring numbers.
     */
    public static final int metamap_action_camera_permission_denied = 2131886243;
    public static final int metamap_allow_locaiton_access = 2131886244;
    public static final int metamap_approved_title_label = 2131886245;
    public static final int metamap_back_button_title = 2131886246;
    public static final int metamap_bank_account_title = 2131886247;
    /**
     * Within this pair, the description, at 2131886248, comes one below the title, at 2131886249,
     * because "description" sorts before "title". Most description and title pairs below follow
     * the same order whenever only that last word differs.
     */
    public static final int metamap_baseErrorScreen_fileMatchError_description = 2131886248;
    public static final int metamap_baseErrorScreen_fileMatchError_title = 2131886249;
    /**
     * The three btn_ names, 2131886250 to 2131886252, sort ahead of the four button_ names,
     * 2131886253 to 2131886256, because "bt" ranks below "bu". Close-like labels also exist apart
     * from this group: label_close is 2131886565, 315 higher.
     */
    public static final int metamap_btn_close = 2131886250;
    public static final int metamap_btn_resend_code = 2131886251;
    public static final int metamap_btn_title = 2131886252;
    public static final int metamap_button_lets_start = 2131886253;
    public static final int metamap_button_open_camera = 2131886254;
    public static final int metamap_button_retake = 2131886255;
    public static final int metamap_button_upload = 2131886256;
    public static final int metamap_can_proceed_verification = 2131886257;
    public static final int metamap_check_your_internet = 2131886258;
    /**
     * columbia_credit_check_text, at 2131886259, sorts under "co". It therefore lands 222 below
     * credit_check_text_label, at 2131886481, rather than beside the credit_check names. The first
     * word of a name decides its neighbours here, not the subject the name shares with them.
     */
    public static final int metamap_columbia_credit_check_text = 2131886259;
    public static final int metamap_confirm_video_upload = 2131886260;
    public static final int metamap_could_not_access_location = 2131886261;
    /**
     * The country names run for 210 fields, from country_ad at 2131886262 to country_zw at
     * 2131886471. Each suffix is two lowercase letters. The letter pairs are not all present, so a
     * value cannot be worked out from the letters alone; only the number of pairs sorting ahead of
     * a suffix counts. For example, "ab" and "ac" are absent, so country_ae follows country_ad
     * directly at 2131886263.
     */
    public static final int metamap_country_ad = 2131886262;
    public static final int metamap_country_ae = 2131886263;
    public static final int metamap_country_af = 2131886264;
    public static final int metamap_country_ag = 2131886265;
    public static final int metamap_country_ai = 2131886266;
    public static final int metamap_country_al = 2131886267;
    public static final int metamap_country_am = 2131886268;
    public static final int metamap_country_ao = 2131886269;
    public static final int metamap_country_ar = 2131886270;
    public static final int metamap_country_as = 2131886271;
    public static final int metamap_country_at = 2131886272;
    public static final int metamap_country_au = 2131886273;
    public static final int metamap_country_aw = 2131886274;
    public static final int metamap_country_az = 2131886275;
    /**
     * Here is a worked offset. Fourteen suffixes beginning with "a" precede this one: ad, ae, af,
     * ag, ai, al, am, ao, ar, as, at, au, aw and az. So country_ba is 2131886262 plus 14, which
     * gives 2131886276.
     */
    public static final int metamap_country_ba = 2131886276;
    public static final int metamap_country_bb = 2131886277;
    public static final int metamap_country_bd = 2131886278;
    public static final int metamap_country_be = 2131886279;
    public static final int metamap_country_bf = 2131886280;
    public static final int metamap_country_bg = 2131886281;
    public static final int metamap_country_bh = 2131886282;
    public static final int metamap_country_bi = 2131886283;
    public static final int metamap_country_bj = 2131886284;
    public static final int metamap_country_bm = 2131886285;
    public static final int metamap_country_bn = 2131886286;
    public static final int metamap_country_bo = 2131886287;
    public static final int metamap_country_br = 2131886288;
    public static final int metamap_country_bs = 2131886289;
    public static final int metamap_country_bt = 2131886290;
    public static final int metamap_country_bw = 2131886291;
    public static final int metamap_country_by = 2131886292;
    public static final int metamap_country_bz = 2131886293;
    public static final int metamap_country_ca = 2131886294;
    public static final int metamap_country_cd = 2131886295;
    public static final int metamap_country_cf = 2131886296;
    public static final int metamap_country_cg = 2131886297;
    public static final int metamap_country_ch = 2131886298;
    public static final int metamap_country_ci = 2131886299;
    public static final int metamap_country_cl = 2131886300;
    public static final int metamap_country_cm = 2131886301;
    public static final int metamap_country_cn = 2131886302;
    public static final int metamap_country_co = 2131886303;
    public static final int metamap_country_cr = 2131886304;
    public static final int metamap_country_cu = 2131886305;
    public static final int metamap_country_cv = 2131886306;
    public static final int metamap_country_cw = 2131886307;
    public static final int metamap_country_cy = 2131886308;
    public static final int metamap_country_cz = 2131886309;
    public static final int metamap_country_de = 2131886310;
    public static final int metamap_country_dj = 2131886311;
    public static final int metamap_country_dk = 2131886312;
    public static final int metamap_country_dm = 2131886313;
    /**
     * A suffix such as do, in, is or no can match a Java keyword, yet it causes no clash. Only the
     * whole identifier, prefix included, has to avoid the reserved words.
     */
    public static final int metamap_country_do = 2131886314;
    public static final int metamap_country_dz = 2131886315;
    public static final int metamap_country_ec = 2131886316;
    public static final int metamap_country_ee = 2131886317;
    public static final int metamap_country_eg = 2131886318;
    public static final int metamap_country_er = 2131886319;
    public static final int metamap_country_es = 2131886320;
    public static final int metamap_country_et = 2131886321;
    public static final int metamap_country_fi = 2131886322;
    public static final int metamap_country_fj = 2131886323;
    public static final int metamap_country_fr = 2131886324;
    public static final int metamap_country_ga = 2131886325;
    public static final int metamap_country_gb = 2131886326;
    public static final int metamap_country_gd = 2131886327;
    public static final int metamap_country_ge = 2131886328;
    public static final int metamap_country_gh = 2131886329;
    public static final int metamap_country_gm = 2131886330;
    public static final int metamap_country_gn = 2131886331;
    public static final int metamap_country_gq = 2131886332;
    public static final int metamap_country_gr = 2131886333;
    public static final int metamap_country_gt = 2131886334;
    public static final int metamap_country_gu = 2131886335;
    public static final int metamap_country_gw = 2131886336;
    public static final int metamap_country_gy = 2131886337;
    public static final int metamap_country_hk = 2131886338;
    public static final int metamap_country_hn = 2131886339;
    public static final int metamap_country_hr = 2131886340;
    public static final int metamap_country_ht = 2131886341;
    public static final int metamap_country_hu = 2131886342;
    public static final int metamap_country_id = 2131886343;
    public static final int metamap_country_ie = 2131886344;
    public static final int metamap_country_il = 2131886345;
    public static final int metamap_country_in = 2131886346;
    public static final int metamap_country_iq = 2131886347;
    public static final int metamap_country_ir = 2131886348;
    public static final int metamap_country_is = 2131886349;
    public static final int metamap_country_it = 2131886350;
    public static final int metamap_country_jm = 2131886351;
    public static final int metamap_country_jo = 2131886352;
    public static final int metamap_country_jp = 2131886353;
    public static final int metamap_country_ke = 2131886354;
    public static final int metamap_country_kg = 2131886355;
    public static final int metamap_country_kh = 2131886356;
    public static final int metamap_country_ki = 2131886357;
    public static final int metamap_country_km = 2131886358;
    public static final int metamap_country_kn = 2131886359;
    public static final int metamap_country_kp = 2131886360;
    public static final int metamap_country_kr = 2131886361;
    public static final int metamap_country_kw = 2131886362;
    public static final int metamap_country_ky = 2131886363;
    public static final int metamap_country_kz = 2131886364;
    public static final int metamap_country_la = 2131886365;
    public static final int metamap_country_lb = 2131886366;
    public static final int metamap_country_lc = 2131886367;
    public static final int metamap_country_li = 2131886368;
    public static final int metamap_country_lk = 2131886369;
    public static final int metamap_country_lr = 2131886370;
    public static final int metamap_country_ls = 2131886371;
    public static final int metamap_country_lt = 2131886372;
    public static final int metamap_country_lu = 2131886373;
    public static final int metamap_country_lv = 2131886374;
    public static final int metamap_country_ly = 2131886375;
    public static final int metamap_country_ma = 2131886376;
    public static final int metamap_country_mc = 2131886377;
    public static final int metamap_country_md = 2131886378;
    public static final int metamap_country_me = 2131886379;
    public static final int metamap_country_mf = 2131886380;
    public static final int metamap_country_mg = 2131886381;
    public static final int metamap_country_mk = 2131886382;
    public static final int metamap_country_ml = 2131886383;
    public static final int metamap_country_mm = 2131886384;
    public static final int metamap_country_mn = 2131886385;
    public static final int metamap_country_mo = 2131886386;
    public static final int metamap_country_mp = 2131886387;
    public static final int metamap_country_mr = 2131886388;
    public static final int metamap_country_mt = 2131886389;
    public static final int metamap_country_mu = 2131886390;
    public static final int metamap_country_mv = 2131886391;
    public static final int metamap_country_mw = 2131886392;
    public static final int metamap_country_mx = 2131886393;
    public static final int metamap_country_my = 2131886394;
    public static final int metamap_country_mz = 2131886395;
    public static final int metamap_country_na = 2131886396;
    public static final int metamap_country_ne = 2131886397;
    public static final int metamap_country_ng = 2131886398;
    public static final int metamap_country_ni = 2131886399;
    public static final int metamap_country_nl = 2131886400;
    public static final int metamap_country_no = 2131886401;
    public static final int metamap_country_np = 2131886402;
    public static final int metamap_country_nr = 2131886403;
    public static final int metamap_country_nu = 2131886404;
    public static final int metamap_country_nz = 2131886405;
    public static final int metamap_country_om = 2131886406;
    public static final int metamap_country_pa = 2131886407;
    public static final int metamap_country_pe = 2131886408;
    public static final int metamap_country_pg = 2131886409;
    public static final int metamap_country_ph = 2131886410;
    public static final int metamap_country_pk = 2131886411;
    public static final int metamap_country_pl = 2131886412;
    public static final int metamap_country_pr = 2131886413;
    public static final int metamap_country_ps = 2131886414;
    public static final int metamap_country_pt = 2131886415;
    public static final int metamap_country_py = 2131886416;
    public static final int metamap_country_qa = 2131886417;
    public static final int metamap_country_ro = 2131886418;
    public static final int metamap_country_rs = 2131886419;
    public static final int metamap_country_ru = 2131886420;
    public static final int metamap_country_rw = 2131886421;
    public static final int metamap_country_sa = 2131886422;
    public static final int metamap_country_sb = 2131886423;
    public static final int metamap_country_sc = 2131886424;
    public static final int metamap_country_sd = 2131886425;
    public static final int metamap_country_se = 2131886426;
    public static final int metamap_country_sg = 2131886427;
    public static final int metamap_country_si = 2131886428;
    public static final int metamap_country_sk = 2131886429;
    public static final int metamap_country_sl = 2131886430;
    public static final int metamap_country_sm = 2131886431;
    public static final int metamap_country_sn = 2131886432;
    public static final int metamap_country_so = 2131886433;
    public static final int metamap_country_sr = 2131886434;
    public static final int metamap_country_ss = 2131886435;
    public static final int metamap_country_st = 2131886436;
    public static final int metamap_country_sv = 2131886437;
    public static final int metamap_country_sy = 2131886438;
    public static final int metamap_country_sz = 2131886439;
    public static final int metamap_country_tc = 2131886440;
    public static final int metamap_country_td = 2131886441;
    public static final int metamap_country_tg = 2131886442;
    public static final int metamap_country_th = 2131886443;
    public static final int metamap_country_tj = 2131886444;
    public static final int metamap_country_tl = 2131886445;
    public static final int metamap_country_tm = 2131886446;
    public static final int metamap_country_tn = 2131886447;
    public static final int metamap_country_to = 2131886448;
    public static final int metamap_country_tr = 2131886449;
    public static final int metamap_country_tt = 2131886450;
    public static final int metamap_country_tv = 2131886451;
    public static final int metamap_country_tw = 2131886452;
    public static final int metamap_country_tz = 2131886453;
    public static final int metamap_country_ua = 2131886454;
    public static final int metamap_country_ug = 2131886455;
    /**
     * Here is a worked value from the start of the whole run. Exactly 222 names sort ahead of
     * country_us, so its value is 2131886234 plus 222, which gives 2131886456. Counted within the
     * country run alone, it is the 195th pair, 2131886262 plus 194.
     */
    public static final int metamap_country_us = 2131886456;
    public static final int metamap_country_uy = 2131886457;
    public static final int metamap_country_uz = 2131886458;
    public static final int metamap_country_va = 2131886459;
    public static final int metamap_country_vc = 2131886460;
    public static final int metamap_country_ve = 2131886461;
    public static final int metamap_country_vi = 2131886462;
    public static final int metamap_country_vn = 2131886463;
    public static final int metamap_country_vu = 2131886464;
    public static final int metamap_country_ws = 2131886465;
    public static final int metamap_country_xk = 2131886466;
    public static final int metamap_country_ye = 2131886467;
    public static final int metamap_country_yt = 2131886468;
    public static final int metamap_country_za = 2131886469;
    public static final int metamap_country_zm = 2131886470;
    /**
     * This is the last country name, at 2131886471. If a new two-letter suffix were inserted in
     * sorted order, it would take the value of the name after it. Every later field, from
     * cpf_button_skip_submit onward, would then rise by one.
     */
    public static final int metamap_country_zw = 2131886471;
    /**
     * The seven cpf_ names take 2131886472 to 2131886478. Button names come first, then dialog,
     * error and requirement, all in alphabetical order. The dialog trio places button, description
     * and title at 2131886474, 2131886475 and 2131886476.
     */
    public static final int metamap_cpf_button_skip_submit = 2131886472;
    public static final int metamap_cpf_button_submit = 2131886473;
    public static final int metamap_cpf_dialog_button = 2131886474;
    public static final int metamap_cpf_dialog_description = 2131886475;
    public static final int metamap_cpf_dialog_title = 2131886476;
    public static final int metamap_cpf_error_label_title = 2131886477;
    public static final int metamap_cpf_requirement_description = 2131886478;
    /**
     * Both Privacy names have a capital P after credit_check_, so they come first in this group,
     * at 2131886479 and 2131886480. The lowercase text_label at 2131886481 follows them. Because a
     * shorter name sorts ahead of a longer one that begins with it, text_label also comes before
     * text_label_2, at 2131886482.
     */
    public static final int metamap_credit_check_Privacy_Notice = 2131886479;
    public static final int metamap_credit_check_Privacy_Policy = 2131886480;
    public static final int metamap_credit_check_text_label = 2131886481;
    public static final int metamap_credit_check_text_label_2 = 2131886482;
    public static final int metamap_credit_check_title_label = 2131886483;
    public static final int metamap_customInput_taxpayerNumber_error_invalidCPF = 2131886484;
    public static final int metamap_custom_input_title = 2131886485;
    public static final int metamap_device_rooted = 2131886486;
    public static final int metamap_document_error_message_duplicate_input = 2131886487;
    public static final int metamap_document_photo_blurry_title = 2131886488;
    public static final int metamap_document_too_small_title = 2131886489;
    public static final int metamap_document_well_lit = 2131886490;
    public static final int metamap_does_photo_look_okay = 2131886491;
    public static final int metamap_does_the_video_look_okay = 2131886492;
    public static final int metamap_dynamicinput_patter_match_error = 2131886493;
    public static final int metamap_e_sign_attach_document = 2131886494;
    public static final int metamap_e_sign_uploadDocument_massage = 2131886495;
    /**
     * The six email_ names here take 2131886496 to 2131886501. Other email texts are spread across
     * the run. Six names end in _email_submission_fragment, with values from 2131886533 for the
     * hint to 2131886848 for the title. Their heading words, such as hint, invalid, label,
     * primary_action_title, subtitle and title, each place them in a different part of the sort.
     */
    public static final int metamap_email_error_resend_locked = 2131886496;
    public static final int metamap_email_otp_verification_title = 2131886497;
    public static final int metamap_email_verification_label = 2131886498;
    public static final int metamap_email_verification_placeholder = 2131886499;
    public static final int metamap_email_verification_subtitle = 2131886500;
    public static final int metamap_email_verification_title = 2131886501;
    public static final int metamap_enable_location_desc = 2131886502;
    /**
     * The 24 error_ names take 2131886503 to 2131886526. Inside the group, the word after error_
     * decides the order: attempts, desc, description, heading, invalid, message, pdf, title, too.
     * The word "desc_" ranks below "description" because an underscore ranks below the letter r,
     * so error_desc_biometric_mask_detected is 2131886504.
     */
    public static final int metamap_error_attempts_to_enter_code_have_been_exhausted = 2131886503;
    public static final int metamap_error_desc_biometric_mask_detected = 2131886504;
    public static final int metamap_error_description_email_confirmation_code_too_many_attempts = 2131886505;
    public static final int metamap_error_description_email_resend_locked = 2131886506;
    /**
     * A description and its title sit apart in this group. error_description_invalid_email is
     * 2131886507, while error_title_invalid_email is 2131886523, 16 higher. Every name between
     * them sorts under the heading, invalid, message or pdf words. Code that pairs the two has to
     * name each field; it cannot add a fixed step.
     */
    public static final int metamap_error_description_invalid_email = 2131886507;
    public static final int metamap_error_description_too_many_resends = 2131886508;
    public static final int metamap_error_description_wrong_email_confirmation_code = 2131886509;
    public static final int metamap_error_heading_document_obstructed = 2131886510;
    public static final int metamap_error_heading_duplicate_document_upload_detected = 2131886511;
    /**
     * Each cooldown text has a _custom twin placed directly after it, because the shorter name
     * sorts first. The heading pair takes 2131886512 and 2131886513, and the message pair takes
     * 2131886516 and 2131886517. The unrelated invalid_phone_number and document_obstructed names
     * sit between the two pairs.
     */
    public static final int metamap_error_heading_sdk_cooldown_user_block = 2131886512;
    public static final int metamap_error_heading_sdk_cooldown_user_block_custom = 2131886513;
    public static final int metamap_error_invalid_phone_number = 2131886514;
    public static final int metamap_error_message_document_obstructed = 2131886515;
    public static final int metamap_error_message_sdk_cooldown_user_block = 2131886516;
    public static final int metamap_error_message_sdk_cooldown_user_block_custom = 2131886517;
    public static final int metamap_error_message_wrong_multi_custom_doc_file_format = 2131886518;
    public static final int metamap_error_pdf_transformation = 2131886519;
    public static final int metamap_error_title_biometric_mask_detected = 2131886520;
    public static final int metamap_error_title_email_confirmation_code_too_many_attempts = 2131886521;
    public static final int metamap_error_title_email_resend_locked = 2131886522;
    public static final int metamap_error_title_invalid_email = 2131886523;
    public static final int metamap_error_title_too_many_resends = 2131886524;
    public static final int metamap_error_title_wrong_email_confirmation_code = 2131886525;
    public static final int metamap_error_too_small_image_title = 2131886526;
    public static final int metamap_face_detection_title_label = 2131886527;
    public static final int metamap_face_not_detected_selfie_description = 2131886528;
    public static final int metamap_face_not_detected_selfie_error = 2131886529;
    public static final int metamap_grant_location_access = 2131886530;
    public static final int metamap_hardware_error_desc = 2131886531;
    public static final int metamap_hardware_error_heading = 2131886532;
    public static final int metamap_hint_email_submission_fragment = 2131886533;
    public static final int metamap_hint_type_here = 2131886534;
    /**
     * The singular and plural time units sit side by side: hour at 2131886535 and hours at
     * 2131886536, and likewise minute at 2131886792 and minutes at 2131886793. There is only a
     * plural for seconds, at 2131886820, with no singular field.
     */
    public static final int metamap_hour = 2131886535;
    public static final int metamap_hours = 2131886536;
    public static final int metamap_how_to_record_the_video_selfie = 2131886537;
    public static final int metamap_invalid_email_error_message_email_submission_fragment = 2131886538;
    public static final int metamap_invalid_full_name_format = 2131886539;
    /**
     * The label_ names form the largest group: 230 fields from label_accept at 2131886540 to
     * label_you_will_lose_all_uploaded_information at 2131886769. A new label_ name lands inside
     * this range by its spelling. Every field from that point through the last one,
     * your_video_is_being_uploaded, would move up by one.
     */
    public static final int metamap_label_accept = 2131886540;
    public static final int metamap_label_agreement = 2131886541;
    public static final int metamap_label_ai_now_analyzing_selfie = 2131886542;
    public static final int metamap_label_ai_now_analyzing_video = 2131886543;
    public static final int metamap_label_allCountries = 2131886544;
    public static final int metamap_label_allow_access = 2131886545;
    public static final int metamap_label_allow_access_your_camera = 2131886546;
    public static final int metamap_label_allow_camera_access = 2131886547;
    public static final int metamap_label_allow_microphone_access = 2131886548;
    public static final int metamap_label_and = 2131886549;
    public static final int metamap_label_attachFile_title = 2131886550;
    public static final int metamap_label_attach_file = 2131886551;
    /**
     * label_attempt_left is 2131886552. The similar lable_no_attempt_left is 2131886770, 218
     * higher, because lable_ sorts after every label_ name. The letters e and l in the fifth
     * position decide it.
     */
    public static final int metamap_label_attempt_left = 2131886552;
    public static final int metamap_label_back_side = 2131886553;
    public static final int metamap_label_bank_statement = 2131886554;
    public static final int metamap_label_biometricVerification_title = 2131886555;
    public static final int metamap_label_biometric_face_not_detected = 2131886556;
    public static final int metamap_label_biometric_found_issues = 2131886557;
    public static final int metamap_label_biometric_step = 2131886558;
    public static final int metamap_label_cancel = 2131886559;
    public static final int metamap_label_cancel_button = 2131886560;
    public static final int metamap_label_cannot_access_camera = 2131886561;
    public static final int metamap_label_check_your_internet = 2131886562;
    public static final int metamap_label_choose = 2131886563;
    public static final int metamap_label_choose_your_language = 2131886564;
    public static final int metamap_label_close = 2131886565;
    public static final int metamap_label_completed_verification_welcome_back = 2131886566;
    public static final int metamap_label_confirm_selection = 2131886567;
    public static final int metamap_label_congrats = 2131886568;
    public static final int metamap_label_connection_slow = 2131886569;
    public static final int metamap_label_continue = 2131886570;
    public static final int metamap_label_continue_verification = 2131886571;
    /**
     * Two country mismatch pairs exist with different spellings.
     * label_country_mismatch_error_description and its title are 2131886573 and 2131886574.
     * label_document_countryMismatch_error_description and its title are 2131886586 and
     * 2131886587. Each pair keeps its description one below its title.
     */
    public static final int metamap_label_country = 2131886572;
    public static final int metamap_label_country_mismatch_error_description = 2131886573;
    public static final int metamap_label_country_mismatch_error_title = 2131886574;
    public static final int metamap_label_did_not_look_at_camera = 2131886575;
    public static final int metamap_label_did_not_make_circles = 2131886576;
    public static final int metamap_label_did_you_make_circles = 2131886577;
    public static final int metamap_label_doc_face_not_detected = 2131886578;
    public static final int metamap_label_doc_omit_continue = 2131886579;
    public static final int metamap_label_doc_text_not_detected = 2131886580;
    public static final int metamap_label_document = 2131886581;
    public static final int metamap_label_document_badText_error_description = 2131886582;
    public static final int metamap_label_document_badText_error_title = 2131886583;
    public static final int metamap_label_document_blurryText_error_description = 2131886584;
    public static final int metamap_label_document_blurryText_error_title = 2131886585;
    public static final int metamap_label_document_countryMismatch_error_description = 2131886586;
    public static final int metamap_label_document_countryMismatch_error_title = 2131886587;
    public static final int metamap_label_document_cropped_description = 2131886588;
    public static final int metamap_label_document_image_cropped_error_description = 2131886589;
    public static final int metamap_label_document_image_cropped_error_title = 2131886590;
    public static final int metamap_label_document_mrz_error_description = 2131886591;
    public static final int metamap_label_document_noFace_error_description = 2131886592;
    public static final int metamap_label_document_noFace_error_title = 2131886593;
    public static final int metamap_label_document_out_of_frame = 2131886594;
    public static final int metamap_label_document_step = 2131886595;
    public static final int metamap_label_document_typeMismatch_error_description = 2131886596;
    public static final int metamap_label_document_typeMismatch_error_title = 2131886597;
    public static final int metamap_label_done = 2131886598;
    public static final int metamap_label_drivers_license = 2131886599;
    public static final int metamap_label_email_submission_fragment = 2131886600;
    public static final int metamap_label_email_validation_action = 2131886601;
    public static final int metamap_label_enter_code = 2131886602;
    public static final int metamap_label_error_creds_title = 2131886603;
    public static final int metamap_label_error_vl_noface = 2131886604;
    public static final int metamap_label_error_vl_noface_description = 2131886605;
    public static final int metamap_label_error_vl_timeout = 2131886606;
    public static final int metamap_label_exit = 2131886607;
    public static final int metamap_label_fetching_location = 2131886608;
    public static final int metamap_label_file_button = 2131886609;
    public static final int metamap_label_finish = 2131886610;
    public static final int metamap_label_front_side = 2131886611;
    public static final int metamap_label_full_name_placeholder = 2131886612;
    public static final int metamap_label_gallery = 2131886613;
    public static final int metamap_label_go_to_settings = 2131886614;
    public static final int metamap_label_how_does_video_look = 2131886615;
    public static final int metamap_label_i_confirm = 2131886616;
    public static final int metamap_label_ip_description = 2131886617;
    public static final int metamap_label_ip_description_optional = 2131886618;
    public static final int metamap_label_ip_title = 2131886619;
    public static final int metamap_label_is_photo_clear = 2131886620;
    public static final int metamap_label_is_selfie_clear_and_not_blurry = 2131886621;
    public static final int metamap_label_large_image_error = 2131886622;
    public static final int metamap_label_loading_liveness_title = 2131886623;
    public static final int metamap_label_loading_your_verification = 2131886624;
    public static final int metamap_label_location_validation_action = 2131886625;
    public static final int metamap_label_make_circles_with_nose = 2131886626;
    public static final int metamap_label_make_sure_face_is_visible = 2131886627;
    public static final int metamap_label_make_sure_picture_is_clear = 2131886628;
    public static final int metamap_label_make_sure_you_own_id = 2131886629;
    public static final int metamap_label_national_id = 2131886630;
    public static final int metamap_label_next = 2131886631;
    public static final int metamap_label_no_internet_connection_title = 2131886632;
    public static final int metamap_label_no_retake = 2131886633;
    public static final int metamap_label_nodocument_error_description = 2131886634;
    public static final int metamap_label_nodocument_error_title = 2131886635;
    public static final int metamap_label_noface_descr_document_error = 2131886636;
    public static final int metamap_label_noface_document_error = 2131886637;
    public static final int metamap_label_notext_descr_document_error = 2131886638;
    public static final int metamap_label_notext_document_error = 2131886639;
    /**
     * Short joining words each have their own number: label_and is 2131886549, label_of is
     * 2131886640, label_or is 2131886643 and label_page is 2131886647. Text assembled from them
     * needs a separate lookup for each word.
     */
    public static final int metamap_label_of = 2131886640;
    public static final int metamap_label_old_agreement = 2131886641;
    public static final int metamap_label_openPDF = 2131886642;
    public static final int metamap_label_or = 2131886643;
    public static final int metamap_label_otp_success = 2131886644;
    public static final int metamap_label_out_of_space_error_description = 2131886645;
    public static final int metamap_label_out_of_space_error_title = 2131886646;
    public static final int metamap_label_page = 2131886647;
    public static final int metamap_label_part_of_esign_liveness = 2131886648;
    public static final int metamap_label_passport = 2131886649;
    public static final int metamap_label_pdf_transformation_failed = 2131886650;
    public static final int metamap_label_photolibrary_button = 2131886651;
    public static final int metamap_label_physical_error_description = 2131886652;
    public static final int metamap_label_physical_error_title = 2131886653;
    public static final int metamap_label_please_confirm_documents_available = 2131886654;
    public static final int metamap_label_please_move_to_reachable_area = 2131886655;
    public static final int metamap_label_por_document_bills_descr = 2131886656;
    public static final int metamap_label_por_document_bills_title = 2131886657;
    public static final int metamap_label_por_document_contains_descr = 2131886658;
    public static final int metamap_label_por_document_contains_title = 2131886659;
    public static final int metamap_label_por_document_validity = 2131886660;
    public static final int metamap_label_por_type_hint_title = 2131886661;
    public static final int metamap_label_position_your_face_in_center = 2131886662;
    public static final int metamap_label_poweredby = 2131886663;
    public static final int metamap_label_privacy_notice = 2131886664;
    public static final int metamap_label_proof_of_address = 2131886665;
    public static final int metamap_label_provide_following_documents = 2131886666;
    public static final int metamap_label_provide_one_of_these_documents = 2131886667;
    public static final int metamap_label_read_text_while_recording = 2131886668;
    public static final int metamap_label_record_a_short_selfie_video = 2131886669;
    public static final int metamap_label_record_video = 2131886670;
    public static final int metamap_label_repeat_biometric_test = 2131886671;
    public static final int metamap_label_resend = 2131886672;
    public static final int metamap_label_retry = 2131886673;
    public static final int metamap_label_search = 2131886674;
    public static final int metamap_label_select_country = 2131886675;
    public static final int metamap_label_select_country_of_document = 2131886676;
    public static final int metamap_label_select_document = 2131886677;
    /**
     * The larger_then and smaller_then names are adjacent, at 2131886678 and 2131886679, because
     * only the first letter of the size word differs and l ranks below s.
     */
    public static final int metamap_label_select_image_larger_then = 2131886678;
    public static final int metamap_label_select_image_smaller_then = 2131886679;
    public static final int metamap_label_select_language = 2131886680;
    public static final int metamap_label_select_province = 2131886681;
    public static final int metamap_label_select_region = 2131886682;
    public static final int metamap_label_select_state_of_document = 2131886683;
    public static final int metamap_label_selected_country = 2131886684;
    public static final int metamap_label_selected_image_decoding_error = 2131886685;
    public static final int metamap_label_selfie = 2131886686;
    public static final int metamap_label_selfie_step_description = 2131886687;
    public static final int metamap_label_selfie_video_step = 2131886688;
    public static final int metamap_label_server_error_description = 2131886689;
    public static final int metamap_label_server_error_title = 2131886690;
    public static final int metamap_label_sign = 2131886691;
    public static final int metamap_label_signature_centerTitle = 2131886692;
    public static final int metamap_label_signature_description = 2131886693;
    public static final int metamap_label_signature_first_description = 2131886694;
    public static final int metamap_label_signature_name = 2131886695;
    public static final int metamap_label_signature_subtitle = 2131886696;
    public static final int metamap_label_signature_title = 2131886697;
    public static final int metamap_label_skip = 2131886698;
    public static final int metamap_label_skip_cutomDocument = 2131886699;
    public static final int metamap_label_small_image_error = 2131886700;
    /**
     * The nine label_sms_check_ names take 2131886701 to 2131886709, from action to title.
     * noattemps comes directly before noattemps_subtitle, and resend_android comes before
     * resend_button, because a ranks below b.
     */
    public static final int metamap_label_sms_check_action = 2131886701;
    public static final int metamap_label_sms_check_button = 2131886702;
    public static final int metamap_label_sms_check_code_incorrect = 2131886703;
    public static final int metamap_label_sms_check_noattemps = 2131886704;
    public static final int metamap_label_sms_check_noattemps_subtitle = 2131886705;
    public static final int metamap_label_sms_check_resend_android = 2131886706;
    public static final int metamap_label_sms_check_resend_button = 2131886707;
    public static final int metamap_label_sms_check_sent = 2131886708;
    public static final int metamap_label_sms_check_title = 2131886709;
    public static final int metamap_label_something_went_wrong = 2131886710;
    public static final int metamap_label_start = 2131886711;
    public static final int metamap_label_stay_in_screen = 2131886712;
    public static final int metamap_label_step_can_take_little_longer = 2131886713;
    public static final int metamap_label_stop = 2131886714;
    public static final int metamap_label_suggested_countries = 2131886715;
    public static final int metamap_label_take_a_selfie = 2131886716;
    public static final int metamap_label_take_photo = 2131886717;
    public static final int metamap_label_tap_start_recording = 2131886718;
    public static final int metamap_label_thanks_for_verify = 2131886719;
    public static final int metamap_label_this_happened_because = 2131886720;
    public static final int metamap_label_timeout = 2131886721;
    public static final int metamap_label_to_get_verified_you_will_need_to = 2131886722;
    public static final int metamap_label_touch_signature_clear = 2131886723;
    public static final int metamap_label_touch_signature_message = 2131886724;
    public static final int metamap_label_touch_signature_sign = 2131886725;
    public static final int metamap_label_touch_signature_title = 2131886726;
    public static final int metamap_label_try_again = 2131886727;
    public static final int metamap_label_unexpected_error = 2131886728;
    public static final int metamap_label_unsaved_changes = 2131886729;
    public static final int metamap_label_unsupported_api = 2131886730;
    public static final int metamap_label_upload_photos_proving_your_identity = 2131886731;
    public static final int metamap_label_upload_successful = 2131886732;
    public static final int metamap_label_uploading = 2131886733;
    public static final int metamap_label_uploading_selfie = 2131886734;
    public static final int metamap_label_uploading_video = 2131886735;
    public static final int metamap_label_uploading_your = 2131886736;
    public static final int metamap_label_user_terms = 2131886737;
    public static final int metamap_label_user_terms_and_cond = 2131886738;
    public static final int metamap_label_user_terms_and_privacy_notice = 2131886739;
    public static final int metamap_label_utility_bill = 2131886740;
    public static final int metamap_label_verify_me = 2131886741;
    public static final int metamap_label_verify_your_identity = 2131886742;
    public static final int metamap_label_version_not_supported = 2131886743;
    public static final int metamap_label_video = 2131886744;
    public static final int metamap_label_video_agreement = 2131886745;
    public static final int metamap_label_video_is_clear = 2131886746;
    /**
     * The first two numbered instructions are consecutive, at 2131886747 and 2131886748. The third
     * sorts under lable_video_kyc_instruction_3 at 2131886779, 31 higher. Stepping from
     * instruction 1 by one therefore reaches instruction 2 but not instruction 3.
     */
    public static final int metamap_label_video_kyc_instruction_1 = 2131886747;
    public static final int metamap_label_video_kyc_instruction_2 = 2131886748;
    public static final int metamap_label_video_step_another = 2131886749;
    public static final int metamap_label_video_step_description = 2131886750;
    public static final int metamap_label_voiceliveness_title = 2131886751;
    public static final int metamap_label_vpn_description = 2131886752;
    public static final int metamap_label_vpn_description_optional = 2131886753;
    public static final int metamap_label_vpn_title = 2131886754;
    public static final int metamap_label_want_to_exit = 2131886755;
    public static final int metamap_label_want_to_exit_newmay = 2131886756;
    public static final int metamap_label_want_to_exit_no_document = 2131886757;
    public static final int metamap_label_want_to_exit_smth_else = 2131886758;
    public static final int metamap_label_want_to_exit_wont_upload = 2131886759;
    public static final int metamap_label_want_to_leave_verification = 2131886760;
    public static final int metamap_label_we_supported_these_languages = 2131886761;
    public static final int metamap_label_welcome_back = 2131886762;
    public static final int metamap_label_went_to_fast = 2131886763;
    public static final int metamap_label_yes_i_did_two_circles = 2131886764;
    public static final int metamap_label_yes_picture_is_clear = 2131886765;
    public static final int metamap_label_yes_selfie_is_clear = 2131886766;
    public static final int metamap_label_you_are_aggreed = 2131886767;
    public static final int metamap_label_you_are_done = 2131886768;
    /**
     * This is the last label_ name, at 2131886769. It ends the 230-field run that began at
     * label_accept, 2131886540.
     */
    public static final int metamap_label_you_will_lose_all_uploaded_information = 2131886769;
    /**
     * The eleven lable_ names take 2131886770 to 2131886780. The sort sets them after every label_
     * name and before lebal_completed_reusage, so they form a block of their own and are not mixed
     * in with the label_ names.
     */
    public static final int metamap_lable_no_attempt_left = 2131886770;
    public static final int metamap_lable_ok = 2131886771;
    public static final int metamap_lable_open_setings_app = 2131886772;
    public static final int metamap_lable_proceed_verification = 2131886773;
    public static final int metamap_lable_select_locaiton_services = 2131886774;
    public static final int metamap_lable_select_privacy = 2131886775;
    public static final int metamap_lable_stable_GP_signal = 2131886776;
    public static final int metamap_lable_start_recording = 2131886777;
    public static final int metamap_lable_trun_on_location_services = 2131886778;
    public static final int metamap_lable_video_kyc_instruction_3 = 2131886779;
    public static final int metamap_lable_wrong_code = 2131886780;
    /**
     * This single lebal_ name sits at 2131886781, between the lable_ block and the location_
     * names, because its second letter e ranks above a.
     */
    public static final int metamap_lebal_completed_reusage = 2131886781;
    /**
     * The eight location_ names take 2131886782 to 2131886789. Other location texts are spread by
     * their leading words: allow_locaiton_access is 2131886244, grant_location_access is
     * 2131886530, open_location_settings is 2131886800 and thankyou_providing_location is
     * 2131886843.
     */
    public static final int metamap_location_disabled_desc = 2131886782;
    public static final int metamap_location_disabled_desc_never_ask_again = 2131886783;
    public static final int metamap_location_fetch_timeout_error_screen_heading = 2131886784;
    public static final int metamap_location_fetch_timeout_error_screen_message = 2131886785;
    public static final int metamap_location_intelligence_gps_dialog_message = 2131886786;
    public static final int metamap_location_not_enabled = 2131886787;
    public static final int metamap_location_service_off_popup_title = 2131886788;
    public static final int metamap_location_service_off_popup_title_for_iPad = 2131886789;
    public static final int metamap_message_back_button_disabled = 2131886790;
    /**
     * This name begins with the prefix twice. Its second copy sorts under "me", after
     * message_back_button_disabled, because t ranks above s, and it lands at 2131886791.
     */
    public static final int metamap_metamap_customInput_taxpayerNumber_placeholder = 2131886791;
    public static final int metamap_minute = 2131886792;
    public static final int metamap_minutes = 2131886793;
    public static final int metamap_multiple_face_description = 2131886794;
    public static final int metamap_multiple_faces_detected = 2131886795;
    public static final int metamap_no_face_detection_document_title = 2131886796;
    public static final int metamap_no_more_attempt_left_subtitle = 2131886797;
    public static final int metamap_no_more_attempt_left_title = 2131886798;
    public static final int metamap_no_retake = 2131886799;
    public static final int metamap_open_location_settings = 2131886800;
    public static final int metamap_otp_verification_subtitle = 2131886801;
    public static final int metamap_payroll_account_title = 2131886802;
    public static final int metamap_phone_otp_verification_title = 2131886803;
    public static final int metamap_phone_verification_label = 2131886804;
    public static final int metamap_phone_verification_placeholder = 2131886805;
    public static final int metamap_phone_verification_subtitle = 2131886806;
    public static final int metamap_phone_verification_title = 2131886807;
    public static final int metamap_please_allow_location_access = 2131886808;
    public static final int metamap_please_pronounce_the_following_numbers = 2131886809;
    public static final int metamap_please_try_again = 2131886810;
    public static final int metamap_por_options_selector_hint = 2131886811;
    public static final int metamap_por_warning_label = 2131886812;
    public static final int metamap_position_your_face_video = 2131886813;
    public static final int metamap_primary_action_title_email_submission_fragment = 2131886814;
    public static final int metamap_proceed_without_location = 2131886815;
    public static final int metamap_reuse_document_incorrect_country_error_message = 2131886816;
    public static final int metamap_reuse_document_sidemismatch_error_heading = 2131886817;
    public static final int metamap_reuse_document_sidemismatch_error_message = 2131886818;
    public static final int metamap_say_these_numbers_out_loud = 2131886819;
    public static final int metamap_seconds = 2131886820;
    /**
     * The hint names follow the spelling of their ordinal words, not the order those words
     * describe. first is 2131886821, fourth is 2131886822, the two second variants are 2131886823
     * and 2131886824, and third is 2131886825. Showing the hints in the order first, second,
     * third, fourth means picking each field by name; counting up from first would show fourth
     * second.
     */
    public static final int metamap_select_por_first_hint = 2131886821;
    public static final int metamap_select_por_fourth_hint = 2131886822;
    public static final int metamap_select_por_second_hint_bank_statement = 2131886823;
    public static final int metamap_select_por_second_hint_utility_bill = 2131886824;
    public static final int metamap_select_por_third_hint = 2131886825;
    /**
     * The capitals in selfieVideoSteps place it after select_ and before skip_, at 2131886826 and
     * 2131886827. "self" ranks above "sele", and both come before "sk".
     */
    public static final int metamap_selfieVideoSteps_mobileStart_button = 2131886826;
    public static final int metamap_selfieVideoSteps_record_description = 2131886827;
    public static final int metamap_skip_back_alert_button_text = 2131886828;
    public static final int metamap_skip_back_alert_description = 2131886829;
    public static final int metamap_skip_step = 2131886830;
    public static final int metamap_slowly_make_two_circles_with_your_nose = 2131886831;
    public static final int metamap_something_wrong_socket_message = 2131886832;
    public static final int metamap_something_wrong_socket_title = 2131886833;
    public static final int metamap_start_recording_the_video_selfie = 2131886834;
    /**
     * The eight subtitle_ names take 2131886835 to 2131886842. The three custominput_preview names
     * come in the order plain, back, front, because the shorter name sorts first and b ranks below
     * f.
     */
    public static final int metamap_subtitle_camera_permission_denied = 2131886835;
    public static final int metamap_subtitle_custominput_preview = 2131886836;
    public static final int metamap_subtitle_custominput_preview_back = 2131886837;
    public static final int metamap_subtitle_custominput_preview_front = 2131886838;
    public static final int metamap_subtitle_custominput_rational = 2131886839;
    public static final int metamap_subtitle_email_submission_fragment = 2131886840;
    public static final int metamap_subtitle_microphone_permission_denied = 2131886841;
    public static final int metamap_subtitle_prefix_email_verification = 2131886842;
    public static final int metamap_thankyou_providing_location = 2131886843;
    /**
     * The title_ names, 17 in all, start here at 2131886844 and end at title_turkish, 2131886860.
     * The camera permission title begins the group, and the microphone permission title sits in
     * the language run.
     */
    public static final int metamap_title_camera_permission_denied = 2131886844;
    public static final int metamap_title_custominput_back = 2131886845;
    public static final int metamap_title_custominput_front = 2131886846;
    public static final int metamap_title_custominput_preview_fullImage = 2131886847;
    public static final int metamap_title_email_submission_fragment = 2131886848;
    public static final int metamap_title_email_verification_fragment = 2131886849;
    /**
     * The language titles, with the microphone permission title among them, form a run of 11
     * from english at 2131886850 to turkish at 2131886860. They follow the same sorted, one-step
     * numbering as every other group.
     */
    public static final int metamap_title_english = 2131886850;
    public static final int metamap_title_french = 2131886851;
    public static final int metamap_title_german = 2131886852;
    public static final int metamap_title_italian = 2131886853;
    /**
     * Because the permission title sits at 2131886854, the ten language values are not contiguous.
     * english through italian are 2131886850 to 2131886853, and polish through turkish are
     * 2131886855 to 2131886860. A loop from title_english to title_turkish would also visit the
     * permission title.
     */
    public static final int metamap_title_microphone_permission_denied = 2131886854;
    public static final int metamap_title_polish = 2131886855;
    public static final int metamap_title_portuguese = 2131886856;
    public static final int metamap_title_russian = 2131886857;
    public static final int metamap_title_spanish = 2131886858;
    public static final int metamap_title_thai = 2131886859;
    public static final int metamap_title_turkish = 2131886860;
    /**
     * Numbering goes on past the language run with no gap, from 2131886861 here to 2131886867.
     */
    public static final int metamap_unexpected_error_document_title = 2131886861;
    public static final int metamap_uploading_your_video = 2131886862;
    public static final int metamap_when_done_press_the_stop_button = 2131886863;
    public static final int metamap_work_account_title = 2131886864;
    public static final int metamap_yes_upload = 2131886865;
    public static final int metamap_your_photo_is_being_uploaded = 2131886866;
    /**
     * This is the highest value, 2131886867. It lies 15596780 below the largest int, 2147483647,
     * so every value in the run is positive. A name that sorts after this one would take
     * 2131886868 and leave every earlier value unchanged. A name that sorts anywhere earlier
     * shifts the fields after it.
     */
    public static final int metamap_your_video_is_being_uploaded = 2131886867;
}
