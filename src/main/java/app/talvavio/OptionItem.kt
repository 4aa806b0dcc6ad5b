/*
 * Plain data for one option row: title, icon URL, text color, optional subtitle.
 */
package app.talvavio

class OptionItem(
    val title: String,
    val iconUrl: String,
    val textColor: Int,
    val subtitle: String?
)
