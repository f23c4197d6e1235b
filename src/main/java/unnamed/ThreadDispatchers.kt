package unnamed

/**
 * Creates a [Dispatcher] bound to the current thread.
 */
fun currentThreadDispatcher(): Dispatcher = ThreadDispatcher(Thread.currentThread())
