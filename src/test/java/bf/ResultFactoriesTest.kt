/*
 * Checks how the two result factories turn server answers into a data-or-error result.
 * DocResultFactory.fromError returns the upload response as data when the error response carries
 * no error. When it does carry one, only the mapped error is returned and the data is dropped.
 * MediaResultFactory.fromInput decides by input status: SUCCESS gives back the input itself and
 * ERROR gives the OTHER error type.
 */
package bf

import com.bravirex.sdk_components.common.models.api.response.error.ErrorResponse
import com.bravirex.sdk_components.common.models.api.response.error.VerificationErrorResponse
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.input.InputStatus
import com.bravirex.sdk_components.feature_data.document.data.remote.model.DocUploadResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ResultFactoriesTest {

    @Test
    fun aProcessedPageGivesTheUploadAnswerOrItsError() {
        val answer = DocUploadResponse(type = "document-photo", documentId = "passport")
        val done = DocResultFactory().fromError(VerificationErrorResponse("document-photo", docUploadResponse = answer))
        assertEquals(answer, done.data)
        assertNull(done.error)

        // Even with an upload response present, the error code document.small-image must win and
        // map to DOCUMENT_SMALL_IMAGE_SIZE.
        val failed = DocResultFactory().fromError(
            VerificationErrorResponse("document-photo", ErrorResponse("document.small-image"), answer)
        )
        assertNull(failed.data)
        assertEquals(MediaVerificationError.DOCUMENT_SMALL_IMAGE_SIZE, failed.error?.type)
    }

    @Test
    fun anInputInErrorIsAnErrorAndADoneOneIsTheData() {
        val done = Input(name = "selfie-photo", status = InputStatus.SUCCESS)
        assertEquals(done, MediaResultFactory().fromInput(done).data)
        assertEquals(
            MediaVerificationError.OTHER,
            MediaResultFactory().fromInput(done.copy(status = InputStatus.ERROR)).error?.type
        )
    }
}
