/*
 * Maps each way a verification step can fail to what the error screen shows: an icon, a title, a
 * subtitle, a button label, and whether the screen closes the flow or goes back to the step.
 * fromCode turns a server error code into an entry and fromId turns a constant's name back into
 * one, and both fall back to OTHER when nothing matches. Entries whose code is null can't be
 * reached through fromCode, because null always resolves to OTHER.
 */
package com.bravirex.sdk_components.common.models.clean

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.bravirex.metamap_sdk.DrawableResourceIds as D
import com.bravirex.metamap_sdk.StringResourceIds as S
import com.bravirex.sdk_components.common.models.clean.VerificationErrorAction.BACK
import com.bravirex.sdk_components.common.models.clean.VerificationErrorAction.CLOSE
import screens.AnalyticsScreen

/**
 * The errors a step can end with, each with its error-screen texts and image. [code] is the
 * server's error code (null for errors found on the device).
 */
enum class MediaVerificationError(
    val code: String?,
    @DrawableRes val iconRes: Int,
    @StringRes val title: Int,
    @StringRes val subtitle: Int,
    @StringRes val primaryButtonLabel: Int = S.metamap_label_try_again,
    val action: VerificationErrorAction = BACK,
    val analyticsScreen: AnalyticsScreen? = null,
) {
    /**
     * OTHER is the first entry with a null code, which is why fromCode(null) returns it; it keeps
     * the default BACK action but uses the Retry label.
     */
    OTHER(null, D.metamap_ic_error_other, S.metamap_label_something_went_wrong, S.metamap_label_check_your_internet, S.metamap_label_retry),
    /**
     * SERVER_ERROR has a server code but still uses Retry and BACK, like OTHER.
     */
    SERVER_ERROR("server.error", D.metamap_ic_error_other, S.metamap_label_server_error_title, S.metamap_label_server_error_description, S.metamap_label_retry),
    /**
     * SOCKET_ERROR and JSON_PARSE_EXCEPTION pass CLOSE positionally as the sixth argument, so
     * their screens end the flow instead of returning to the step.
     */
    SOCKET_ERROR(null, D.metamap_ic_error_other, S.metamap_something_wrong_socket_title, S.metamap_something_wrong_socket_message, S.metamap_label_retry, CLOSE),
    JSON_PARSE_EXCEPTION(null, D.metamap_ic_error_other, S.metamap_label_something_went_wrong, S.metamap_label_unexpected_error, S.metamap_label_close, CLOSE),
    /**
     * From here on every entry takes the default Try again label; only
     * EMAIL_CONFIRMATION_CODE_TOO_MANY_ATTEMPTS and PHONE_TOO_MANY_ATTEMPTS override the action,
     * to CLOSE.
     */
    INPUT_LOCKED("input.locked", D.metamap_ic_error_other, S.metamap_label_something_went_wrong, S.metamap_please_try_again),
    BITMAP_DECODING_ERROR(null, D.metamap_ic_error_other, S.metamap_label_something_went_wrong, S.metamap_label_selected_image_decoding_error),
    DOCUMENT_SMALL_IMAGE_SIZE("document.small-image", D.metamap_ic_large_file_error, S.metamap_error_too_small_image_title, S.metamap_label_small_image_error),
    DOCUMENT_PDF_TRANSFORMATION_FAILURE("document.pdf-transformation", D.metamap_ic_error_other, S.metamap_label_pdf_transformation_failed, S.metamap_error_pdf_transformation),
    DOCUMENT_OCCLUDE("document.occluded", D.metamap_ic_document_blurry_error, S.metamap_error_heading_document_obstructed, S.metamap_error_message_document_obstructed),
    DOCUMENT_PHOTO_DUPLICATE_INPUT("document.duplicate-input", D.metamap_ic_incorrect_document, S.metamap_error_heading_duplicate_document_upload_detected, S.metamap_document_error_message_duplicate_input),
    DOCUMENT_REUSE_TYPE_MISMATCH("document.reuse-type-mismatch", D.metamap_ic_incorrect_document, S.metamap_label_nodocument_error_title, S.metamap_label_nodocument_error_description),
    /**
     * The type and subtype mismatches share the same icon, title and subtitle; they differ only in
     * code and name.
     */
    DOCUMENT_REUSE_SUBTYPE_MISMATCH("document.reuse-subtype-mismatch", D.metamap_ic_incorrect_document, S.metamap_label_nodocument_error_title, S.metamap_label_nodocument_error_description),
    DOCUMENT_REUSE_SIDE_MISMATCH("document.reuse-side-mismatch", D.metamap_ic_same_side, S.metamap_reuse_document_sidemismatch_error_heading, S.metamap_reuse_document_sidemismatch_error_message),
    DOCUMENT_REUSE_COUNTRY_MISMATCH("document.reuse-country-mismatch", D.metamap_ic_country_mismatch, S.metamap_label_country_mismatch_error_title, S.metamap_reuse_document_incorrect_country_error_message),
    SELFIE_PHOTO_NO_FACE("selfie.no-face", D.metamap_ic_noface_selfie_error, S.metamap_face_not_detected_selfie_error, S.metamap_face_not_detected_selfie_description),
    SELFIE_PHOTO_MULTIPLE_FACES("selfie.multiple-faces", D.metamap_ic_selfie_multiple_faces_error, S.metamap_multiple_faces_detected, S.metamap_multiple_face_description),
    SELFIE_PHOTO_MASK_DETECTED("selfie.mask-detected", D.metamap_ic_selfie_mask_error, S.metamap_error_title_biometric_mask_detected, S.metamap_error_desc_biometric_mask_detected),
    SELFIE_PHOTO_VALIDATION_ERROR("selfie.validation-error", D.metamap_ic_selfie_validation_error, S.metamap_label_biometric_face_not_detected, S.metamap_label_make_sure_face_is_visible),
    SELFIE_VIDEO_NO_FACE("selfie-video.no-face", D.metamap_ic_noface_selfie_error, S.metamap_label_error_vl_noface, S.metamap_label_error_vl_noface_description),
    /**
     * These video entries reuse the selfie-photo texts and icons, so only the code prefix
     * separates photo from video.
     */
    SELFIE_VIDEO_MULTIPLE_FACES("selfie-video.multiple-faces", D.metamap_ic_selfie_multiple_faces_error, S.metamap_multiple_faces_detected, S.metamap_multiple_face_description),
    SELFIE_VIDEO_MASK_DETECTED("selfie-video.mask-detected", D.metamap_ic_selfie_mask_error, S.metamap_error_title_biometric_mask_detected, S.metamap_error_desc_biometric_mask_detected),
    INVALID_EMAIL("email.invalid", D.metamap_ic_error_other, S.metamap_error_title_invalid_email, S.metamap_error_description_invalid_email),
    EMAIL_WRONG_CONFIRMATION_CODE("email.wrong-confirmation-code", D.metamap_ic_error_other, S.metamap_error_title_wrong_email_confirmation_code, S.metamap_error_description_wrong_email_confirmation_code),
    /**
     * Unlike the resend limit below it, running out of code attempts ends the flow.
     */
    EMAIL_CONFIRMATION_CODE_TOO_MANY_ATTEMPTS("email.too-many-attempts", D.metamap_ic_error_other, S.metamap_error_title_email_confirmation_code_too_many_attempts, S.metamap_error_description_email_confirmation_code_too_many_attempts, action = CLOSE),
    EMAIL_TOO_MANY_RESENDS("email.too-many-resends", D.metamap_ic_error_other, S.metamap_error_title_too_many_resends, S.metamap_error_description_too_many_resends),
    /**
     * Both phone-number entries show the same invalid-number text.
     */
    PHONE_NOT_ENOUGH_PARAMS("phone.not-enough-params", D.metamap_ic_error_other, S.metamap_label_something_went_wrong, S.metamap_error_invalid_phone_number),
    PHONE_INVALID_PHONE_NUMBER("phone.invalid-phone-number", D.metamap_ic_error_other, S.metamap_label_something_went_wrong, S.metamap_error_invalid_phone_number),
    PHONE_TOO_MANY_RESENDS("phone.too-many-resends", D.metamap_ic_error_other, S.metamap_error_title_too_many_resends, S.metamap_error_description_too_many_resends),
    PHONE_WRONG_CONFIRMATION_CODE("phone.wrong-confirmation-code", D.metamap_ic_error_other, S.metamap_label_something_went_wrong, S.metamap_label_sms_check_code_incorrect),
    PHONE_TOO_MANY_ATTEMPTS("phone.too-many-attempts", D.metamap_ic_error_other, S.metamap_label_something_went_wrong, S.metamap_error_attempts_to_enter_code_have_been_exhausted, action = CLOSE),
    /**
     * This is the only entry with an analytics screen; all others leave it null.
     */
    CONNECTION_DATA_VPN_DETECTED("connection.vpn-detected", D.metamap_ic_vpn_detected, S.metamap_label_vpn_title, S.metamap_label_vpn_description, analyticsScreen = AnalyticsScreen.Named("vpnDetected"));

    /**
     * id is the constant's name, so fromId inverts it: fromId("SERVER_ERROR") returns
     * SERVER_ERROR.
     */
    val id: String get() = name

    /** Set where an unexpected error is mapped to OTHER: the error screen shows it after the text. */
    var details: String = ""

    companion object {
        /**
         * Searches in declaration order: "selfie.no-face" gives SELFIE_PHOTO_NO_FACE, an unknown
         * code gives OTHER, and null matches OTHER because it is the first entry whose code is
         * null.
         */
        fun fromCode(code: String?): MediaVerificationError = values().firstOrNull { it.code == code } ?: OTHER

        /**
         * An unknown name falls back to OTHER instead of throwing, as valueOf would.
         */
        fun fromId(id: String): MediaVerificationError = values().firstOrNull { it.id == id } ?: OTHER
    }
}
