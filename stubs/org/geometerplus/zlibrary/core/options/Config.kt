// Stand-in for the text engine's option store (see stubs/org/geometerplus/README.md): values kept in memory.
package org.geometerplus.zlibrary.core.options

data class StringPair(@JvmField val Group: String, @JvmField val Name: String)

class Config private constructor() {
    /**
     * Values are lost when the process ends, whereas FBReader's config keeps them across runs.
     */
    private val values = HashMap<StringPair, String>()

    fun getValue(key: StringPair, default: String?): String? = values[key] ?: default
    fun setValue(key: StringPair, value: String) { values[key] = value }
    fun unsetValue(key: StringPair) { values.remove(key) }

    companion object {
        private val instance = Config()
        @JvmStatic fun Instance(): Config = instance
    }
}
