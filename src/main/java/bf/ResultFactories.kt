package bf

import cd.VerificationErrorMapper
import cd.VerificationResultFactory
import com.bravirex.sdk_components.common.models.api.response.error.VerificationErrorResponse
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.input.InputStatus
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import com.bravirex.sdk_components.feature_data.document.data.remote.model.DocUploadResponse
import errormapping.MediaErrorMapper
import fd.ApiResult
import id.VerificationResult

/**
 * What the socket tells of one input: from the processed payload of its type, its error when it
 * has one, else the data read from the payload; from the input itself, an error when its status
 * says so, else the data read from the input.
 */
open class InputResultFactory<T>(
    private val fromResponse: (VerificationErrorResponse) -> T?,
    private val fromInputData: (Input) -> T?,
) : VerificationResultFactory<T> {

    override fun fromError(error: VerificationErrorResponse): VerificationResult<T> =
        VerificationErrorMapper.map(error)?.let { VerificationResult(error = it) }
            ?: VerificationResult(data = fromResponse(error))

    override fun fromInput(input: Input): VerificationResult<T> =
        if (input.status == InputStatus.ERROR) {
            VerificationResult(error = VerificationError(MediaVerificationError.fromCode(input.error?.code)))
        } else {
            VerificationResult(data = fromInputData(input))
        }
}

/** For uploads and codes whose caller only asks whether they went through. */
class MediaResultFactory : InputResultFactory<Input>({ null }, { it })

typealias HintResultFactory = MediaResultFactory

typealias CustomDocResultFactory = MediaResultFactory

/** Gives the consent's input type. */
class ConsentResultFactory : InputResultFactory<String>({ it.type }, { it.name })

/** The upload's answer; from the input alone, whether the rest of the document may be skipped. */
class DocResultFactory : InputResultFactory<DocUploadResponse>({ it.docUploadResponse }, { DocUploadResponse(it.name, canSkip = it.data?.canSkip) })

/** For calls that no socket answer follows (sending a code, reading documents). */
internal fun <T> ApiResult<T>.toVerificationResult(): VerificationResult<T> = when (this) {
    is ApiResult.Success -> VerificationResult(data = data)
    is ApiResult.Error -> VerificationResult(error = VerificationError(MediaErrorMapper.map(error)))
}
