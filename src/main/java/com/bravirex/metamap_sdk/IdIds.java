/*
 * Gives Java and Kotlin code one class to read these ids from, each field set once from R.id when
 * the class loads. Because each line names its R.id field, renaming or deleting an id in a layout
 * or navigation graph stops this file compiling until the matching line changes.
 */
package com.bravirex.metamap_sdk;

/** Table of view and navigation ids, each named as its R.id counterpart. */
public final class IdIds {
  public static final int ivBrandLogo = R.id.ivBrandLogo;
  public static final int llPoweredBy = R.id.llPoweredBy;
  /**
   * Names keep the resource's own spelling, snake_case here, so searching for an R.id name finds
   * its copy.
   */
  public static final int nav_host_fragment = R.id.nav_host_fragment;
  public static final int toBaseError = R.id.toBaseError;
  public static final int toSelfieCamera = R.id.toSelfieCamera;
  public static final int toSelfieHint = R.id.toSelfieHint;
  public static final int toAttemptExhausted = R.id.toAttemptExhausted;
  public static final int toLocationFetchTimeOutError = R.id.toLocationFetchTimeOutError;
  public static final int toDocumentConsent = R.id.toDocumentConsent;
  public static final int toRequiredDocuments = R.id.toRequiredDocuments;
  public static final int toSelectPorType = R.id.toSelectPorType;
  public static final int toPhoneInput = R.id.toPhoneInput;
  public static final int toLiveness = R.id.toLiveness;
  public static final int toVideoKYCUpload = R.id.toVideoKYCUpload;
  public static final int toVideoLivenessHint = R.id.toVideoLivenessHint;
  public static final int toVoiceLiveness = R.id.toVoiceLiveness;
  public static final int toVoiceLivenessHint = R.id.toVoiceLivenessHint;
  public static final int toolbar = R.id.toolbar;
  public static final int tvPoweredBy = R.id.tvPoweredBy;
}
