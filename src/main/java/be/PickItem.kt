package be

/** A row of a pick list: an [item] to pick, or a section [title] key when [item] is null. */
data class PickItem<T>(val item: T? = null, val title: String? = null)
