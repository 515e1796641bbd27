package analytics

/**
 * One thing to report: [data] says what happened (a serializable class, an [UploadState] or JSON)
 * and [name], if given, what it happened to, such as a step or a screen.
 */
open class AnalyticsEvent<T>(val data: T, val name: String? = null)
