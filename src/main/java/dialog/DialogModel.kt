package dialog

/**
 * What a web tab's dialog shows: an optional title and its message.
 */
class DialogModel(
    val message: String,
    val title: String? = null
)
