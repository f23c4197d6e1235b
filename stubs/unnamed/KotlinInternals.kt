// Stand-ins for Kotlin stdlib and kotlinx-coroutines internals (EmptySet, EmptyList, the set capacity and
// singleton helpers, the platform's addSuppressed, the time source base, the thread event loop) that the
// stdlib-shaped utility files (EmptyMap, SetUtilsKt, ThrowableSuppression, MonotonicTimeSource,
// ThreadDispatchers) name in this package; the real ones are internal and can't be reached. Called members only.
package unnamed

import java.io.Serializable

/** The empty list; the stdlib's public empty list does the work. */
object EmptyList : List<Nothing> by emptyList(), Serializable {
    override fun equals(other: Any?): Boolean = other is List<*> && other.isEmpty()
    override fun hashCode(): Int = 1
    override fun toString(): String = "[]"
}

/** The empty set; the stdlib's public empty set does the work. */
object EmptySet : Set<Nothing> by emptySet(), Serializable {
    override fun equals(other: Any?): Boolean = other is Set<*> && other.isEmpty()
    override fun hashCode(): Int = 0
    override fun toString(): String = "[]"
}

/** A hash table's initial capacity that holds [expectedSize] entries at the default load factor (0.75) without growing. */
fun capacity(expectedSize: Int): Int = (expectedSize / 0.75f).toInt() + 1

fun <T> T.singletonSet(): Set<T> = java.util.Collections.singleton(this)

/** The JVM's own Throwable.addSuppressed does the work. */
object PlatformSupport {
    val implementation = JvmPlatform

    object JvmPlatform {
        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        fun addSuppressed(cause: Throwable, exception: Throwable) = (cause as java.lang.Throwable).addSuppressed(exception)
    }
}

/** A time source that reads a nanosecond clock. */
abstract class TimeSourceBase {
    abstract fun nanoTime(): Long
}

/** Something that runs work on a thread. */
interface Dispatcher

/** The dispatcher bound to [thread]. */
class ThreadDispatcher(val thread: Thread) : Dispatcher
