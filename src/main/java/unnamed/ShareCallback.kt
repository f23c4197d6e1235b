/*
 * Reports a book's share link with its name and id, or a failure message.
 */
package unnamed

/**
 * Callback for sharing a book's link that receives either the link to share or a failure message.
 */
interface  ShareCallback {
    fun onShareLinkReady(url: String, bookName: String, bookId: String)
    fun onShareFailed(message: String)
}
