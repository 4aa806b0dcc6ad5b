package app.brands

/**
 * One row of the brand list: the brand's id, logo, title and whether it is the selected one.
 */
data class BrandItem(val id: String, val iconUrl: String?, val title: String, val selected: Boolean)
