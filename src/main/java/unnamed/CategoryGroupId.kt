package unnamed

/** The id of a store category group. */
class CategoryGroupId(val value: Int)
