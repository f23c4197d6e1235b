package unnamed

import com.belroto.meb.asynctask.webservice.APIConnector
import com.belroto.meb.asynctask.webservice.BaseRequest
import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.store.model.book.GetBookTocData
import com.belroto.meb.dataaccess.webservice.store.model.book.GetBookTocRequest
import com.google.gson.annotations.SerializedName
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** A book as its detail page shows it, with whether the signed-in user owns it and wishes for it. */
class BookDetail(
    @SerializedName("book_id") val bookId: Int,
    @SerializedName("book_name") val bookName: String?,
    @SerializedName("author") val authorName: String?,
    @SerializedName("category_id") val categoryId: Int,
    @SerializedName("user_id_publisher") val publisherId: Int,
    @SerializedName("publisher_group_name") val publisherName: String?,
    @SerializedName("price_baht") val priceBaht: Double,
    val description: String?,
    @SerializedName("series_id") val seriesId: Int,
    @SerializedName("series_name") val seriesName: String?,
    val tags: List<BookTag>?,
    @SerializedName("file_type") val fileType: String?,
    @SerializedName("sample_file") val sampleFile: String?,
    @SerializedName("is_owned") val isOwned: Boolean,
    @SerializedName("is_in_wishlist") val isInWishlist: Boolean,
    @SerializedName("same_series") val sameSeries: List<Book2>?,
    @SerializedName("same_author") val sameAuthor: List<Book2>?,
    @SerializedName("author_id") val authorId: Int,
    @SerializedName("category_name") val categoryName: String?,
    @SerializedName("is_audio") private val audio: Boolean,
    @SerializedName("adult_only") val isAdultOnly: Boolean,
    @SerializedName("hall_award") val isHallAward: Boolean,
    @SerializedName("hall_bestseller") val isHallBestSeller: Boolean,
    @SerializedName("hall_movie") val isHallMovie: Boolean,
    @SerializedName("book_thumbnail_path") val coverUrl: String?,
    val authors: List<String>?
) {
    val name: String? get() = bookName
    val authorNameList: List<String>? get() = authors
    fun isAudio() = audio
}

/** A tag of a book; its type is the tag's kind where the server gives one. */
class BookTag(val id: Int, val name: String, val type: String? = null)

typealias Item = BookTag

class BookIdRequest(val token: String?, val book_id: Int) : BaseRequest()

/** Calls [method] of [api] and waits for its answer; null when the server can't be reached or the answer can't be read. */
internal suspend fun <T> callApi(api: String, method: String, request: BaseRequest, type: ResponseType<ResponseBody<T>>): ResponseBody<T>? = suspendCoroutine { c ->
    APIConnector.callAPI(APIConnector.MEB_SECURE_API_URL, api, method, request, type,
        OnSuccessCallback<ResponseBody<T>> { c.resume(it) }, OnFailureCallback { _, _, _ -> c.resume(null) })
}

class TocChapters(val chapters: List<TocChapter>)

class TocResult(val success: TocChapters?, val failure: String?) {
    /**
     * True whenever there are no chapters; failure then holds the reason.
     */
    val isFailure: Boolean get() = success == null
}

class TocChapter(val title: String, val page: Int)

/**
 * The books' details from the server; what they say of the user's shelf and wishlist is kept, so
 * the detail page's price and wish states read it without another call.
 */
class BookRepository {
    private val owned = HashMap<Int, Boolean>()

    suspend fun getBookDetail(bookId: Int): BookDetail? {
        val answer = callApi<BookDetail>("Books", "userGetBookDetails", BookIdRequest(sessionToken(), bookId),
            object : ResponseTypeToken<ResponseBody<BookDetail>>() {}.type)
        // A missing answer, missing data or failed status all give null. Ownership and wishlist
        // are only cached from a successful detail.
        val detail = answer?.data?.takeIf { answer.status.success } ?: return null
        owned[bookId] = detail.isOwned
        // Filling the wishlist cache here lets the detail page's wish box show its state without
        // another call.
        ServiceLocator.wishlistRepository.remember(bookId, detail.isInWishlist)
        return detail
    }

    /**
     * False until this book's detail has loaded successfully.
     */
    fun isOwned(bookId: Int) = owned[bookId] ?: false

    /** The chapters of the book whose file is [fileSeq] ([alterFileType] names the file's kind). */
    suspend fun getEpubChapters(fileSeq: Int, alterFileType: String): TocResult {
        val answer = callApi<GetBookTocData>("Books", "userGetBookToc", GetBookTocRequest(sessionToken().orEmpty(), fileSeq),
            object : ResponseTypeToken<ResponseBody<GetBookTocData>>() {}.type)
        // The chapters come as JSON text inside the answer. Data that arrives with a failed status
        // still counts as a failure.
        val toc = answer?.data?.toc?.takeIf { answer.status.success }
            ?: return TocResult(null, answer?.status?.description ?: "cannot connect")
        return TocResult(TocChapters(JsonUtils.fromJson(toc, object : ResponseTypeToken<List<TocChapter>>() {}.type.raw)), null)
    }
}

class WishlistRepository {
    /**
     * This holds only books whose detail was read or whose wish was changed here.
     */
    private val wished = HashMap<Int, Boolean>()

    internal fun remember(bookId: Int, isWished: Boolean) {
        wished[bookId] = isWished
    }

    /**
     * False for a book whose wish state hasn't been learned yet.
     */
    fun isInWishlist(bookId: Int) = wished[bookId] ?: false

    /** Adds the book to the user's wishlist or takes it off; false when the server refused or can't be reached. */
    suspend fun setWished(bookId: Int, isWished: Boolean): Boolean {
        val answer = callApi<Any>("Books", if (isWished) "userAddWishlist" else "userDeleteWishlist", BookIdRequest(sessionToken(), bookId),
            object : ResponseTypeToken<ResponseBody<Any>>() {}.type)
        // The cache changes only after the server agrees, so a failed call leaves the box's
        // earlier state.
        if (answer?.status?.success != true) return false
        wished[bookId] = isWished
        return true
    }
}
