/*
 * A DispatcherProvider backed by the standard kotlinx Default, IO and Main dispatchers.
 */
package dispatchers

import kotlinx.coroutines.Dispatchers

class CoroutineDispatcherProvider : DispatcherProvider {
    override val default = Dispatchers.Default
    override val io = Dispatchers.IO
    override val main = Dispatchers.Main
}
