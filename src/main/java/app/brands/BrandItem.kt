package app.brands

/**
 * One row of the brand list: the brand's id, logo, title and page, and whether it is the selected one.
 */
data class BrandItem(val id: String, val logoUrl: String?, val title: String, val url: String?, val isSelected: Boolean)
