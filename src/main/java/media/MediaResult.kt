package media

/** What became of a picked or taken media file. */
sealed class MediaResult {
    class Success(val filePath: String) : MediaResult()
    object Failure : MediaResult()
}
