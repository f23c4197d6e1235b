package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** Work for the main thread, run after what the main thread is doing now. */
object UiScope : CoroutineScope by MainScope()

fun CoroutineScope.launchTask(block: suspend CoroutineScope.() -> Unit): Job = launch(Dispatchers.Main, block = block)
