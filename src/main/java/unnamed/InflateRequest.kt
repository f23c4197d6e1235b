/*
 * Carries the inputs of one view inflation: the view name, the context, optional attributes and
 * parent, and the fallback creator. Equality and hashing are written out over all five fields, so
 * two requests match only when every field is equal. A null attribute set or parent hashes as 0.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import io.github.inflationx.viewpump.FallbackViewCreator

class InflateRequest(
    val name: String,
    val context: Context,
    val attrs: AttributeSet? = null,
    val parent: View? = null,
    val fallbackViewCreator: FallbackViewCreator
) {
    override fun hashCode(): Int {
        var result = name.hashCode()
        // Each step multiplies by 31 and then adds the next field's hash, so the order of the
        // fields changes the result.
        result = 31 * result + context.hashCode()
        result = 31 * result + (attrs?.hashCode() ?: 0)
        result = 31 * result + (parent?.hashCode() ?: 0)
        result = 31 * result + fallbackViewCreator.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InflateRequest) return false
        if (name != other.name) return false
        if (context != other.context) return false
        if (attrs != other.attrs) return false
        if (parent != other.parent) return false
        if (fallbackViewCreator != other.fallbackViewCreator) return false
        return true
    }

    override fun toString(): String {
        return "InflateRequest(name=$name, context=$context, attrs=$attrs, parent=$parent, fallbackViewCreator=$fallbackViewCreator)"
    }
}
