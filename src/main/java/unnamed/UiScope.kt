package unnamed

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** Work for the main thread, run after what the main thread is doing now. */
object UiScope : CoroutineScope by MainScope()

/** The same main-thread scope under the name the code also uses. */
typealias UiThread = UiScope

/** Work off the main thread: reading and writing files, waiting on the network. */
object Background : CoroutineScope by CoroutineScope(Dispatchers.IO)

/**
 * IoScope and IoDispatchers both name the Background object, so work launched on them runs on
 * Dispatchers.IO.
 */
typealias IoScope = Background

typealias IoDispatchers = Background

/**
 * MainDispatchers names the UiScope object itself.
 */
typealias MainDispatchers = UiScope

/** Starts [block] on this scope's own dispatcher. */
fun CoroutineScope.launch(block: suspend CoroutineScope.() -> Unit): Job = launch(EmptyCoroutineContext, CoroutineStart.DEFAULT, block)

/**
 * This is the same as launch above, with the default context and immediate scheduling.
 */
fun CoroutineScope.launchCoroutine(block: suspend CoroutineScope.() -> Unit): Job = launch(EmptyCoroutineContext, CoroutineStart.DEFAULT, block)

fun CoroutineScope.launchTask(block: suspend CoroutineScope.() -> Unit): Job = launch(EmptyCoroutineContext, CoroutineStart.DEFAULT, block)
