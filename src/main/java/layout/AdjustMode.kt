package layout

/**
 * Which of the bars around a web page are shown: the top one, the bottom one, both or none.
 */
enum class AdjustMode { TOP, BOTTOM, BOTH, NONE }
