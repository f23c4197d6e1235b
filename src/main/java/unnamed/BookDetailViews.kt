/*
 * Declares the views and helpers of a book's detail page: the interfaces its screen implements for
 * messages, dialogs and navigation, and the write dialog for comments and ratings. It also holds
 * the delegates that keep the presenter and fragment between attach and release, and extension
 * functions that open the store's other pages from a fragment. A write dialog is driven by a
 * DialogViewModel whose onSend receives what the user entered; the delegates only pick the
 * fragment manager and show the dialog on it. Share links go out through a chooser, and
 * BookLinkParser turns links to a book's page back into a book id.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RatingBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.search.StoreSearchInitialData
import com.belroto.meb.store.bookdetail.BookDetailFragmentData
import com.belroto.meb.store.bookdetail.BookDetailPresenterImpl
import com.belroto.meb.store.bookdetail.IBookDetailPresenter
import com.belroto.meb.view.dialog.showAlertDialog

/** What the detail page's screen shows besides its list: messages, dialogs of the page's actions. */
interface ErrorView {
    fun showMessageDialog(message: String)
    fun showErrorMessage(message: String)
    fun showErrorDialog(title: String, message: String)
    fun showLoginDialog()
    fun showSuccessDialog(title: String, message: String)
    fun showAddSampleSuccessDialog(title: String, message: String, book: Book2, source: PurchaseSource)
    fun showWishToast(message: String)
    fun dismissFollowDialog()
}

/** The pages the detail page opens, and its own page's refresh and close. */
interface ScreenView {
    fun openCategory(categoryId: Int, categoryName: String)
    fun openPublisher(publisherId: Int, publisherName: String, isAudio: Boolean)
    fun openSeries(seriesId: Int, seriesName: String)
    fun openSeriesList(seriesId: Int, seriesName: String, isAudio: Boolean)
    fun openAuthor(authorName: String, isAudio: Boolean, authorId: Int)
    fun openSearch(searchBy: StoreSearchInitialData)
    fun openStoreItem(item: StoreItemViewModel)
    fun openBookPager(data: BookPagerData)
    fun showShareDialog(model: ShareDialogModel?)
    fun showFollowDialog(model: FollowDialogModel?)
    fun showReplyDialog(replyTo: ReplyTarget, dialogViewModel: DialogViewModel)
    fun showEditCommentDialog(editComment: Comment, dialogViewModel: DialogViewModel)
    fun showCommentActions(view: View, item: Comment, actions: List<CommentAction>?)
    fun showRateDialog(cost: Int, energy: Int, dialogViewModel: DialogViewModel)
    fun refresh()
    fun close()
}

interface IBookItem
interface ItemCallback<T, R> {
    fun onItem(item: T): R
}
interface ItemChangeListener
interface BookDetailUi

typealias CommentAction = MenuItem

/** The comment a reply answers. */
class ReplyTarget(val comment: CommentItem)

/**
 * The model of a write dialog: its text and rating as the user leaves them, and what sending
 * does with them.
 */
class DialogViewModel(val title: String, val text: String = "", val rating: Int = 0, val withRating: Boolean = true, val onSend: (text: String, rating: Int) -> Unit)

/** Asks for a text (and a rating where the dialog has one) and hands them to the model's send. */
class WriteCommentDialogFragment : androidx.fragment.app.DialogFragment() {
    /**
     * Set by showWriteDialog before show; it lives only in this instance, not in the fragment's
     * saved state.
     */
    var model: DialogViewModel? = null

    override fun onCreateDialog(savedInstanceState: android.os.Bundle?): android.app.Dialog {
        // With no model, as when the system rebuilds the fragment and the field is null again, a
        // plain dialog is made and dismissed at once, so an empty dialog is never left on screen.
        val model = model ?: return super.onCreateDialog(savedInstanceState).also { dismiss() }
        val context = requireContext()
        val text = EditText(context).apply { setText(model.text); id = com.belroto.meb.R.id.commentText }
        // Five whole stars, starting at the model's rating. The bar is built even when withRating
        // is false, so onSend still gets a rating: with withRating false and rating 3, OK sends
        // the text and 3.
        val rating = RatingBar(context).apply { numStars = 5; stepSize = 1f; this.rating = model.rating.toFloat(); id = com.belroto.meb.R.id.commentRating }
        val box = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; if (model.withRating) addView(rating); addView(text) }
        // Cancel only closes the dialog; OK passes the edited text and the bar's rating to onSend,
        // which decides what sending means.
        return android.app.AlertDialog.Builder(context).setTitle(model.title).setView(box)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ -> model.onSend(text.text.toString(), rating.rating.toInt()) }
            .create()
    }
}

/**
 * With a null manager nothing is shown; every write dialog uses the tag write_comment.
 */
private fun showWriteDialog(fragmentManager: FragmentManager?, model: DialogViewModel) {
    fragmentManager?.let { WriteCommentDialogFragment().apply { this.model = model }.show(it, "write_comment") }
}

/** The comment dialogs of the detail page: reply, edit and the actions of a comment. */
class CommentDialogDelegate {
    /**
     * Both are set by attach and cleared by release; after release the dialogs find no fragment
     * manager and a chosen action reaches no presenter.
     */
    private var presenter: IBookDetailPresenter? = null
    private var fragment: Fragment? = null

    fun attach(presenter: IBookDetailPresenter?, fragment: Fragment) {
        this.presenter = presenter
        this.fragment = fragment
    }

    fun release() {
        presenter = null
        fragment = null
    }

    fun showReplyDialog(replyTo: ReplyTarget, model: DialogViewModel) = showWriteDialog(fragment?.parentFragmentManager, model)

    fun showEditCommentDialog(comment: Comment, model: DialogViewModel) = showWriteDialog(fragment?.parentFragmentManager, model)

    /** The comment's actions by their titles; the one chosen goes back to the presenter. */
    fun showCommentActions(view: View, item: Comment, actions: List<CommentAction>?) {
        // Null actions give an empty menu. The titles keep the list's order, so the position
        // chosen is the index into actions that the presenter gets.
        val menu = OptionPopupMenu(view.context, actions.orEmpty().map { ChapterMenuItem(it.title) })
        menu.setOnItemSelectedListener(object : OptionPopupMenu.OnItemSelectedListener<ChapterMenuItem> {
            override fun onSelected(position: Int, item2: ChapterMenuItem) {
                presenter?.onClickCommentAction(item, position)
            }
        })
        menu.show(view)
    }
}

/** The rating dialog of the detail page's comment box. */
class RateDialogDelegate {
    private var presenter: BookDetailPresenterImpl? = null
    private var fragmentManager: FragmentManager? = null

    /**
     * Kept until release; showRateDialog shows its dialog on the manager given here.
     */
    fun attach(presenter: BookDetailPresenterImpl, fragmentManager: FragmentManager?) {
        this.presenter = presenter
        this.fragmentManager = fragmentManager
    }

    fun release() {
        presenter = null
        fragmentManager = null
    }

    fun showRateDialog(rating: Int, maxRating: Int, model: DialogViewModel) {
        showWriteDialog(fragmentManager, model)
    }
}

/** Share and follow: the dialogs' models. */
open class ShareDialogModel(val name: String?, val bookId: String, val isSerie: Boolean)
class ShareBookViewModel(name: String?, bookId: String, isSerie: Boolean) : ShareDialogModel(name, bookId, isSerie)

interface ShareView : ShareCallback {
    fun showShareDialog(model: ShareDialogModel?)
}

/** Hands a share link to the apps that share text, through the page's fragment. */
class ShareViewDelegate {
    private var fragment: Fragment? = null

    fun attach(fragment: Fragment) {
        this.fragment = fragment
    }

    fun onShareLinkReady(url: String, bookName: String, bookId: String) {
        // The shared text is the book's name, a space, then the link; the chooser is titled with
        // the name. Without an attached fragment nothing starts.
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "$bookName $url")
        fragment?.startActivity(Intent.createChooser(send, bookName))
    }

    fun onShareFailed(message: String) {
        fragment?.context?.let { DialogUtil.showMessage(message, it) }
    }
}

// Navigation of the detail page to the store's pages.
private fun Fragment.open(uri: String) {
    // The page is named by its URI in the intent's activity_navigation_uri extra; a fragment
    // without an activity opens nothing.
    activity?.let { ActivityNavigator.navigate(it, ActivityNavigator.createIntent(it).putExtra("activity_navigation_uri", uri)) }
}

fun Fragment.navigateToBookDetail(state: BookDetailPagerState) {
    activity?.let { ActivityNavigator.openBookDetail(it, state) }
}

fun Fragment.navigateToBookCover(coverUrl: String?) = Unit

fun Fragment.navigateToMagazine(magazineName: String?, showTitle: Boolean, showReadNow: Int) = Unit

/**
 * Opens the category page for the given cache key and value, always in list form.
 */
fun Fragment.navigateToCategory(categoryName: String, cacheValue: CacheValue, key: CacheKey, isMagazine: Boolean) =
    open(PageUriMapper.buildCacheCategoryUri(categoryName, key, BrowseType.LIST, cacheValue))

/**
 * The publisher page is a category list keyed by PUBLISHER_ID, with the id given as text (15
 * becomes "15") and limited to the given content type.
 */
fun Fragment.navigateToPublisher(publisherName: String, publisherId: Int, isMagazine: Boolean, type: ContentType) =
    open(PageUriMapper.buildCacheCategoryUri(publisherName, CacheKey.PUBLISHER_ID, BrowseType.LIST,
        CacheValue(publisherId.toString()), contentType = type))

fun Fragment.navigateToSeries(seriesName: String, seriesId: Int, isMagazine: Boolean) =
    open(PageUriMapper.buildSeriesPageUri(seriesName, CacheValue(seriesId.toString()), CachePageType.SERIESID, false))

fun Fragment.navigateToSearch(data: StoreSearchInitialData) {
    activity?.navigateToSearchPage(data)
}

fun Fragment.showTableOfContents(chapters: List<TocChapter>) {
    // One line per chapter: its title, two spaces and its page, in the list's order; there is no
    // dialog without a context.
    context?.let { showAlertDialog(it, title = UIUtils.getString(com.belroto.meb.R.string.toc_text), message = chapters.joinToString("\n") { c -> "${c.title}  ${c.page}" }) }
}

typealias CacheKey = CachePageType

interface FollowDialogModel

/** The follow dialog's model: whether the user follows the book's author, publisher and series. */
class FollowViewModel(val book: Book2) : FollowDialogModel {
    val author = androidx.databinding.ObservableBoolean(false)
    val publisher = androidx.databinding.ObservableBoolean(false)
    val series = androidx.databinding.ObservableBoolean(false)

    /**
     * Copies the three flags into the observables, so views bound to them update.
     */
    fun set(state: com.belroto.meb.store.serie.FollowState) {
        author.set(state.author)
        publisher.set(state.publisher)
        series.set(state.series)
    }
}

/** The detail page's own loads and taps, which its fragment and rows call on the presenter. */
interface BookDetailActions {
    fun getBookDetailViewModel(): BookDetailViewModel
    fun loadBookDetail()
    fun resumePromotionTimer()
    fun destroy()
    fun onScrollFirstPositionChanged(firstVisiblePosition: Int)
    fun onLoadMoreComments(position: Int)
    fun onClickAuthorName(authorName: String)
    fun onClickPublisherName()
    fun onClickMenuItem(menuItem: MoreMenuItem): Boolean
    fun onLongClickMenuItem(menuItem: MoreMenuItem, view: View?): Boolean
    fun onViewReady()
    fun getSampleButtonText(isAudio: Boolean): String
}
typealias BaseDialog = BindingDialog

/**
 * The book of a web link to a book's page: `.../index.php?action=BookDetails&book_id=<id>` or the
 * app-indexing form `.../BookDetails_<id>`; 0 for any other link.
 */
object BookLinkParser {
    fun parseBookId(uri: android.net.Uri): Int {
        // A link with action=BookDetails is read only by its book_id: book_id=42 gives 42, and a
        // missing or non-numeric id gives 0 without the path being checked. Otherwise a last path
        // segment of BookDetails_17 gives 17, and BookDetails_x or any other segment gives 0.
        if (uri.getQueryParameter("action") == "BookDetails") return uri.getQueryParameter("book_id")?.toIntOrNull() ?: 0
        return uri.lastPathSegment?.takeIf { it.startsWith("BookDetails_") }?.removePrefix("BookDetails_")?.toIntOrNull() ?: 0
    }
}
