/*
 * Lets other code read these layout ids through one class, each field copied from R.layout when
 * the class loads. A layout renamed or removed in the resources breaks its line here at compile
 * time. The binding classes shown here inflate from R.layout directly, not through this table, and
 * three of their layouts (country pick, CPF entry, document camera) have no entry in it.
 */
package com.bravirex.metamap_sdk;

/** Table of layout resource ids, each named as its R.layout counterpart. */
public final class LayoutIds {
  public static final int metamap_activity_verification = R.layout.metamap_activity_verification;
  public static final int metamap_fragment_attempts_exhausted = R.layout.metamap_fragment_attempts_exhausted;
  public static final int metamap_fragment_base_error = R.layout.metamap_fragment_base_error;
  public static final int metamap_fragment_document_consent = R.layout.metamap_fragment_document_consent;
  public static final int metamap_fragment_e_sign = R.layout.metamap_fragment_e_sign;
  public static final int metamap_fragment_liveness = R.layout.metamap_fragment_liveness;
  public static final int metamap_fragment_location_fetch_timeout_error = R.layout.metamap_fragment_location_fetch_timeout_error;
  public static final int metamap_fragment_phone_input = R.layout.metamap_fragment_phone_input;
  public static final int metamap_fragment_required_document = R.layout.metamap_fragment_required_document;
  public static final int metamap_fragment_select_por_type = R.layout.metamap_fragment_select_por_type;
  public static final int metamap_fragment_selfie_hint = R.layout.metamap_fragment_selfie_hint;
  public static final int metamap_fragment_take_selfie = R.layout.metamap_fragment_take_selfie;
  public static final int metamap_fragment_video_kyc_upload = R.layout.metamap_fragment_video_kyc_upload;
  public static final int metamap_fragment_video_liveness_hint = R.layout.metamap_fragment_video_liveness_hint;
  public static final int metamap_fragment_voice_liveness = R.layout.metamap_fragment_voice_liveness;
  public static final int metamap_fragment_voice_liveness_hint = R.layout.metamap_fragment_voice_liveness_hint;
  /**
   * The one item layout in the table; every other entry names an activity or fragment layout.
   */
  public static final int metamap_item_phone_code = R.layout.metamap_item_phone_code;
}
