/*
 * Runs one verification request and waits for whichever answer comes first: a matching socket
 * error, a finished input for the same type and index, a failed request, or a timeout. Every
 * source sends into one shared channel, and the first value read from it is returned. Stale socket
 * state is cleared before listening, and the senders are cancelled once an answer is taken.
 */
package com.bravirex.sdk_components.common.managers.network

import com.bravirex.sdk_components.common.managers.socket.SocketManager
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.input.InputStatus
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType
import errormapping.MediaErrorMapper
import cd.VerificationErrorMapper
import cd.VerificationResultFactory
import fd.ApiResult
import id.VerificationResult
import com.bravirex.sdk_components.featue_common.data.PrefetchDataHolder
import reusage.ReUsageManager
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Turns the socket manager's error and input flows into one result per verification request.
 */
class NetManager(
    private val socketManager: SocketManager,
    private val prefetchDataHolder: PrefetchDataHolder,
) {
    /**
     * Returns the first result sent by the three coroutines below. The caller's request runs in
     * one of them, so the listeners run at the same time as the request.
     */
    suspend fun <T> processVerification(
        type: VerificationType,
        resultFactory: VerificationResultFactory<T>,
        inputIndex : Int? = null,
        useResponseType : Boolean = false,
        timeoutMillis: Long = 120000,
        retryOnLocked: Boolean = false,
        request: suspend () -> ApiResult<*>,
    ): VerificationResult<T> {
        // The flows keep the last payload and each input's last result: those of an earlier request must not answer this one
        socketManager.verificationErrorFlow.value = null
        // Drops only the cached input with this name and index, keeping the others; a null list
        // stays null.
        socketManager.inputsFlow.value = socketManager.inputsFlow.value?.filterNot { it.name == type.value && it.index == inputIndex }
        // Passing this job to launch makes it the parent, so coroutineScope returns without
        // waiting for these collectors, which never finish on their own. A failure in one child
        // does not cancel the others.
        val errorParentJob = SupervisorJob()
        // The channel has no buffer, so each send suspends until first() receives; only one value
        // is ever consumed.
        val resultChannel = Channel<VerificationResult<T>>()


        coroutineScope {

            launch(errorParentJob) {
                // With the default of 120000 ms, an OTHER error is sent after two minutes unless
                // the caller has already returned.
                delay(timeoutMillis) // Timeout coroutine
                if (!resultChannel.isClosedForSend) {
                    resultChannel.send(
                        VerificationResult(
                            error = VerificationError(MediaVerificationError.OTHER)
                        )
                    )
                }
            }

            launch(errorParentJob) {
                socketManager.verificationErrorFlow
                    .buffer(1)
                    .filterNotNull()
                    .filter {
                        // When useResponseType is set, the error's own type is compared; otherwise
                        // the type of its upload response is compared, and a missing response
                        // never matches.
                        type.value == if(useResponseType) it.type else it.docUploadResponse?.type
                    }
                    .onEach {
                        val result = VerificationErrorMapper.map(it)
                        val isReUsageEnabled = ReUsageManager.isReUsageEnabled(prefetchDataHolder)
                        // The error is held back for 15 s when retryOnLocked is set, reuse is
                        // enabled, and the mapped error is INPUT_LOCKED or unmapped. During that
                        // wait, the input path or the timeout can send first.
                        if (
                            retryOnLocked && (result == null || result.type == MediaVerificationError.INPUT_LOCKED) &&
                            isReUsageEnabled
                        ) {
                            delay(15000L)
                        }
                    }
                    .collect {
                        if (!resultChannel.isClosedForSend) {
                            resultChannel.send(resultFactory.fromError(it))
                        }
                    }
            }

           launch(errorParentJob) {
                val requestResult = request.invoke()
                // Any other result sends nothing here, so the socket error or the timeout must
                // answer.
                if (requestResult is ApiResult.Success) {
                    socketManager.inputsFlow
                        .buffer(1)
                        .filterNotNull()
                        .map { inputs ->
                            findInput(inputs, type, inputIndex)
                        }
                        .filterNotNull()
                        .filter {
                            // Inputs that are still in progress are skipped
                            it.status?.id != InputStatus.IN_PROGRESS.id
                        }
                        .collect { input ->

                            if (!resultChannel.isClosedForSend) {
                                resultChannel.send(resultFactory.fromInput(input))
                            }
                        }
                } else if (requestResult is ApiResult.Error) {
                    if (!resultChannel.isClosedForSend) {
                        resultChannel.send(
                            VerificationResult(
                                error = VerificationError(
                                    MediaErrorMapper.map(requestResult.error)
                                )
                            )
                        )
                    }
                }
            }



        }

            return try {
                // Suspends until the first value arrives and returns it.
                resultChannel.consumeAsFlow().first()
            } finally {
                // Closing the channel and cancelling the parent stops the senders that lost the
                // race, and all of them when the caller is cancelled while it waits.
                resultChannel.close()
                errorParentJob.cancel()
            }


    }

    private fun findInput(
        inputs: List<Input>,
        type: VerificationType,
        inputIndex: Int?,
    ) :Input? {
        // A null inputIndex matches only inputs whose index is also null. Index 0 matches only
        // index 0.
        return inputs.firstOrNull { input ->
            input.name == type.value && inputIndex == input.index
        }
    }

    companion object
}
