/*
 * Returns a fixed version string, written into the code itself.
 */
package qc

object AppVersion {
    fun get(): String = "3.37.0"
}
