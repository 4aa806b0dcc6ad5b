package validation

/**
 * Value checks for the data a push carries.
 */
object Validators {
    /**
     * Null and "" fail; whitespace such as " " passes.
     */
    fun hasValue(value: String?): Boolean = !value.isNullOrEmpty()
}
