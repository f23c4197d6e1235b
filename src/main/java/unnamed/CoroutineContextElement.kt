/*
 * Lets subclasses become coroutine context elements by supplying only their key.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

abstract class CoroutineContextElement(
    override val key: CoroutineContext.Key<*>
) : CoroutineContext.Element
