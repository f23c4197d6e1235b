// Stand-ins for the Play-services flag library's helpers that ContentProviderValues (a copy of its content
// loader) names in this package; that library is not on Maven Central. Called members only.
package unnamed

import android.database.ContentObserver
import android.os.Handler
import androidx.collection.ArrayMap

/** Gives a flag's value by key. */
interface FlagSource {
    fun getFlagValue(key: String): Any?
}

/** Told when the flag values change. */
fun interface FlagChangeListener {
    fun onConfigurationChanged()
}

/** The compact array-backed map of small flag tables. */
class LinkedArrayMap<K, V> : ArrayMap<K, V> {
    constructor() : super()
    constructor(capacity: Int) : super(capacity)
}

/** Drops the values' cache when the provider reports a change. */
class ContentChangeObserver(private val values: ContentProviderValues, handler: Handler?) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        values.invalidateCache()
    }
}

/** The library's process-wide flag cache: this program keeps no flag values but ContentProviderValues' own, so nothing more is cleared. */
object ConfigCacheManager {
    @JvmStatic
    fun clearCache() {
    }
}

/** Runs a producer on the calling thread and gives its value. */
object ProducerRunner {
    @JvmStatic
    fun <T> run(producer: Producer<T>): T = producer.get()
}
