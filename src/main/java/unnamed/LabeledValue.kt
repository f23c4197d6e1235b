package unnamed

/** A value that is shown by the text of its string resource. */
interface LabeledValue {
    /**
     * A string resource id that is resolved to text only when shown.
     */
    val stringId: Int
}
