/*
 * Supplies the fixed texts placed between parts of a composed string; neither text holds any
 * state.
 */
package unnamed

/** The texts that join parts of a name: a cover path and its size suffix, a summary's two halves. */
object TextSeparator {
    /** Between a cover path and its file ending: one size serves every screen here. */
    fun coverSizeSuffix(): String = ""

    fun separator(): String = " "
}
