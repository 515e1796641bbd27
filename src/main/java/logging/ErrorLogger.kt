/*
 * Forwards each message to Logger.error, which logs it at error level.
 */
package logging

object ErrorLogger {
    fun log(message: String) {
        Logger.error(message)
    }
}
