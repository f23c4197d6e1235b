/*
 * Single shared Status instance whose printed form is the text Active.
 */
package unnamed

object ActiveStatus : Status {
    override fun toString(): String {
        return "Active"
    }
}
