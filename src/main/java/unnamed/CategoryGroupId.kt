package unnamed

/** The id of a store category group; the store's tabs each show one group. */
data class CategoryGroupId(val value: Int) {
    /**
     * The property and the function both return value.
     */
    val id: Int get() = value

    fun id(): Int = value

    /** The product groups of the store, in the order its first tabs show them. */
    object Groups {
        fun firstGroup() = CategoryGroupId(1)
        fun secondGroup() = CategoryGroupId(2)
        fun thirdGroup() = CategoryGroupId(3)
        fun fourthGroup() = CategoryGroupId(4)
        fun fifthGroup() = CategoryGroupId(5)
    }

    companion object {
        /**
         * current is the Groups object itself, not a group id.
         */
        val current = Groups

        /** Without an id: no group, the whole store. */
        fun fromId(id: Int = -1) = CategoryGroupId(id)
        fun fiction() = Groups.firstGroup()
        fun comic() = Groups.secondGroup()
        /**
         * Translated novels are the fourth group. The third group has no shortcut here.
         */
        fun translatedNovel() = Groups.fourthGroup()
    }
}
