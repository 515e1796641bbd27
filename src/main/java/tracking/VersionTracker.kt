/*
 * A process-wide mutable version string, empty until something sets it.
 */
package tracking

object VersionTracker {
    var version: String = ""
}
