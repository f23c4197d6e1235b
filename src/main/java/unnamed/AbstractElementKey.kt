/*
 * Key for an element subtype E that also matches its base key. Nested keys collapse to the root
 * base key, and tryCast narrows elements through safeCast.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

abstract class AbstractElementKey<B : CoroutineContext.Element, E : B>(
    baseKey: CoroutineContext.Key<B>,
    private val safeCast: (CoroutineContext.Element) -> E?
) : CoroutineContext.Key<E> {
    private val baseKeyValue: CoroutineContext.Key<*> =
        if (baseKey is AbstractElementKey<*, *>) baseKey.baseKeyValue else baseKey

    fun isKeyOf(key: CoroutineContext.Key<*>): Boolean =
        key === this || baseKeyValue === key

    fun tryCast(element: CoroutineContext.Element): E? = safeCast(element)
}
