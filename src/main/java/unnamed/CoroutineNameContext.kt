/*
 * Coroutine context element found by its companion Key, as in context[CoroutineNameContext].
 * Equality and hash code go by name alone, and toString prints CoroutineName(name).
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CoroutineNameContext protected constructor() : AbstractCoroutineContextElement(Key) {
    val name: String? = null

    override fun toString(): String = "CoroutineName($name)"

    override fun equals(other: Any?): Boolean =
        this === other || other is CoroutineNameContext && name == other.name

    override fun hashCode(): Int = name?.hashCode() ?: 0

    companion object Key : CoroutineContext.Key<CoroutineNameContext>
}
