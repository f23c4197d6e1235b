package unnamed

// Presents the string representation of a value while storing the value itself.
class ValueHolder(val value: LabeledValue) {
    /**
     * Equality is by identity of the held value, while hashCode uses its own hashCode; equal
     * holders still always hash the same.
     */
    override fun equals(other: Any?): Boolean {
        return other is ValueHolder && other.value === value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return ResourceStrings.getString(this.value.stringId)
    }
}
