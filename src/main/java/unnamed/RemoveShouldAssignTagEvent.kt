/*
 * Event naming a book and series; isFromDialogAssign defaults to false when omitted.
 */
package unnamed

data class RemoveShouldAssignTagEvent(val bookId: Int, val seriesId: Int, val isFromDialogAssign: Boolean = false)
