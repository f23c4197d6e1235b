/*
 * A single serializable empty read-only map. Every lookup finds nothing, and its key, value and
 * entry views are the shared empty set and list objects.
 */
package unnamed

import java.io.Serializable

object EmptyMap : Map<Any?, Nothing>, Serializable {
    /**
     * It equals any empty map and hashes to 0, as the Map contract requires for a map with no
     * entries.
     */
    override fun equals(other: Any?): Boolean {
        return other is Map<*, *> && other.isEmpty()
    }

    override fun hashCode(): Int {
        return 0
    }

    override fun toString(): String {
        return "{}"
    }

    override val size: Int
        get() = 0

    override fun isEmpty(): Boolean {
        return true
    }

    override fun containsValue(value: Nothing): Boolean {
        return false
    }

    override fun containsKey(key: Any?): Boolean {
        return false
    }

    override fun get(key: Any?): Nothing? {
        return null
    }

    override val values: Collection<Nothing>
        get() = EmptyList

    override val keys: Set<Any?>
        get() = EmptySet

    override val entries: Set<Map.Entry<Any?, Nothing>>
        get() = EmptySet

    /**
     * Deserialization hands back the single instance, so identity checks against EmptyMap still
     * hold.
     */
    private fun readResolve(): Any {
        return EmptyMap
    }
}
