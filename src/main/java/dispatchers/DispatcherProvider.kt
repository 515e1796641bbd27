/*
 * Names the three coroutine dispatchers that code can take in place of Dispatchers.
 */
package dispatchers

import kotlinx.coroutines.CoroutineDispatcher

interface DispatcherProvider {
    val default: CoroutineDispatcher
    val io: CoroutineDispatcher
    val main: CoroutineDispatcher
}
