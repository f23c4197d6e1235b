/*
 * Builds the share link and reads and sets the follow state for a book or series page.
 * DialogSharePresenter turns the model's id into a web link and passes it, with the name and id,
 * to its ShareCallback. DialogFollowPresenter sends FollowRequest objects through callApi on
 * UiScope, with the current session token and one shared response type. Only a response whose
 * status is a success and that carries data updates the FollowViewModel, so a failed call leaves
 * its values as they were.
 */
package com.belroto.meb.store.serie

import android.view.View
import com.belroto.meb.asynctask.webservice.BaseRequest
import com.belroto.meb.asynctask.webservice.ResponseBody
import kotlinx.coroutines.launch
import unnamed.Book2
import unnamed.DeviceFlags
import unnamed.FollowDialogModel
import unnamed.ResponseTypeToken
import unnamed.ShareDialogModel
import unnamed.ShareCallback
import unnamed.FollowViewModel
import unnamed.UiScope
import unnamed.callApi
import unnamed.sessionToken

/** The wish, share and follow buttons of a book's page. */
interface IManageWishAndShareButtonPresenter {
    fun onClickWishButton(view: View?)
    fun onClickButtonShare()
    fun onClickButtonFollow()
}

interface IDialogSharePresenter {
    fun onClickShareLink(model: ShareDialogModel)
}

/** Makes the book's (or series') web link and hands it to the view to share. */
class DialogSharePresenter(private val view: ShareCallback, private val isSerie: Boolean) : IDialogSharePresenter {
    override fun onClickShareLink(model: ShareDialogModel) {
        val kind = if (isSerie || model.isSerie) "series" else "book"
        // The id goes after the chosen parameter name. For a book with bookId 42 the query ends
        // action=BookDetails&book_id=42. If either the presenter's flag or the model's flag is
        // set, the link uses SeriesDetails and series_id instead.
        view.onShareLinkReady("https://${DeviceFlags.webHost}/index.php?action=${if (kind == "book") "BookDetails&book_id" else "SeriesDetails&series_id"}=${model.bookId}", model.name.orEmpty(), model.bookId)
    }
}

interface IDialogFollowPresenter {
    fun loadFollowState(bookId: String, viewModel: FollowViewModel)
    fun onClickFollow(viewModel: FollowViewModel, kind: String)
}

class FollowRequest(val token: String?, val book_id: Int, val kind: String? = null, val follow: Boolean = false) : BaseRequest()

class FollowState(val author: Boolean, val publisher: Boolean, val series: Boolean)

/** Reads and changes what the user follows on the server (Follow.userGetFollowState, userSetFollow). */
class DialogFollowPresenter(private val view: Any?) : IDialogFollowPresenter {
    /**
     * One type token is built when the presenter is made and serves both calls, so both answers
     * are read as a ResponseBody of FollowState.
     */
    private val type = object : ResponseTypeToken<ResponseBody<FollowState>>() {}.type

    override fun loadFollowState(bookId: String, viewModel: FollowViewModel) {
        UiScope.launch {
            // bookId must be a decimal integer string, because toInt throws on anything else
            // inside the launched coroutine.
            callApi<FollowState>("Follow", "userGetFollowState", FollowRequest(sessionToken(), bookId.toInt()), type)
                ?.takeIf { it.status.success }?.data?.let { viewModel.set(it) }
        }
    }

    /** Turns following of [kind] ("author", "publisher" or "series") over; the server's answer is the new state. */
    override fun onClickFollow(viewModel: FollowViewModel, kind: String) {
        // Any kind other than author or publisher reads the series flag. The request asks for the
        // opposite of the current value, so series true sends follow=false.
        val now = when (kind) { "author" -> viewModel.author; "publisher" -> viewModel.publisher; else -> viewModel.series }.get()
        UiScope.launch {
            // The answer's FollowState replaces all three flags at once, not only the one that was
            // tapped.
            callApi<FollowState>("Follow", "userSetFollow", FollowRequest(sessionToken(), viewModel.book.bookId, kind, !now), type)
                ?.takeIf { it.status.success }?.data?.let { viewModel.set(it) }
        }
    }
}
