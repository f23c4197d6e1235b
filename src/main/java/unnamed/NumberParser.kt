package unnamed

/** Numbers read from URI texts: null for a text that is not one. */
object NumberParser {
    /**
     * " 42 " gives 42. "4.2", "" and numbers beyond Int's range give null.
     */
    fun toIntOrNull(text: String?): Int? = text?.trim()?.toIntOrNull()
}
