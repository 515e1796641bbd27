package rc

import logging.Logger

/**
 * Where the HTTP client's log goes.
 */
object AppLogger {
    fun log(message: String) {
        Logger.debug(message)
    }
}
