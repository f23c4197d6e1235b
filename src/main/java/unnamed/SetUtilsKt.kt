/*
 * Set builders that hand back the shared EmptySet for empty input.
 */
package unnamed

public fun <T> emptySet(): Set<T> {
    return EmptySet
}

public fun <T> hashSetOf(vararg elements: T): HashSet<T> {
    return elements.toCollection(HashSet<T>(capacity(elements.size)))
}

/**
 * Zero elements give the shared empty set, one gives a singleton set, larger sets are returned as
 * is.
 */
public fun <T> Set<T>.optimizeReadOnlySet(): Set<T> {
    return when (size) {
        0 -> emptySet()
        1 -> iterator().next().singletonSet()
        else -> this
    }
}

public fun <T> setOf(vararg elements: T): Set<T> {
    return if (elements.size > 0) elements.toSet() else emptySet()
}
