package com.belroto.meb.dataaccess.webservice.mybook

import com.belroto.meb.asynctask.webservice.BaseRequest
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.mybook.model.BookDownloadStartMebResponse
import com.belroto.meb.dataaccess.webservice.mybook.model.BookIdListRequest
import com.belroto.meb.dataaccess.webservice.mybook.model.BookIdRequest
import com.belroto.meb.dataaccess.webservice.mybook.model.MoveBooksRequest
import com.belroto.meb.dataaccess.webservice.mybook.model.MyCloudBooksData
import com.belroto.meb.dataaccess.webservice.mybook.model.MyCloudBooksRequest
import com.belroto.meb.dataaccess.webservice.mybook.model.OptKeyData
import com.belroto.meb.dataaccess.webservice.mybook.model.SyncMyBooksIncremental2
import com.belroto.meb.dataaccess.webservice.mybook.model.TokenRequest
import com.belroto.meb.dataaccess.webservice.mybook.model.UserOpenBookData
import com.meb.android.lib.gsonx.JsonParseException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import unnamed.BaseAPI
import unnamed.JsonUtils
import unnamed.ResourceStrings
import unnamed.TypeToken

/**
 * The MyBook API: the user's shelf on the server (sync pages, My Cloud, moving books, deletions),
 * the last reading position of a book, and the download ticket of a book's file. Failures come as
 * (code, description): negative codes from the client, the server's own otherwise.
 */
object MyBookAPI : BaseAPI() {
    /**
     * This name goes into every call of this object and into its parse-error statuses.
     */
    override fun getAPIName(): String = "MyBook"

    /**
     * This goes through call, so a success status without data also reaches onFail.
     */
    fun userOpenBook(token: String, bookId: Int, timeout: Int, onFail: (Int, String) -> Unit, onSuccess: (UserOpenBookData) -> Unit) =
        call("userOpenBook", BookIdRequest(token, bookId), onSuccess) { code, description -> onFail(code, description) }

    /** The ticket, whose status tells whether the server gave it; [onFail] when no answer came. */
    fun callBookDownloadStartMeb(
        token: String, bookId: Int, timeout: Int,
        onSuccess: (BookDownloadStartMebResponse) -> Unit,
        onFail: (Int, String) -> Unit
    ) {
        val method = "bookDownloadStartMeb"
        val type = object : TypeToken<ResponseBody<BookDownloadStartMebResponse>>() {}.type
        callSecure(method, BookIdRequest(token, bookId), { answer ->
            try {
                // An unreadable answer throws here and ends up in onFail with -2.
                val body: ResponseBody<BookDownloadStartMebResponse> = JsonUtils.fromJson(answer, type)
                // The ticket is handed on even when the status failed or data is missing. In that
                // case it is an empty response carrying the answer's status, so onSuccess must
                // check status.
                onSuccess((body.data ?: BookDownloadStartMebResponse()).apply { status = body.status })
            } catch (e: JsonParseException) {
                // -2 is the client's code for an answer that does not read, and the book id goes
                // into the description.
                onFail(-2, Status.getGsonExceptionStatus(getAPIName(), method, "book $bookId", e).description)
            }
        }, { code, description, _ -> onFail(code, description) })
    }

    /** The ticket, waiting for it at most [timeout] ms (off the main thread); null without an answer. */
    fun callBookDownloadStartMebSync(token: String, bookId: Int, timeout: Int): BookDownloadStartMebResponse? {
        var result: BookDownloadStartMebResponse? = null
        val latch = CountDownLatch(1)
        // Both callbacks count down, so a failure ends the wait at once. Only a success sets
        // result.
        callBookDownloadStartMeb(token, bookId, timeout, { result = it; latch.countDown() }, { _, _ -> latch.countDown() })
        // This returns after timeout ms even if no answer came. An answer arriving later is not
        // returned, and result is null then.
        latch.await(timeout.toLong(), TimeUnit.MILLISECONDS)
        return result
    }

    /** The book's structure, as the raw JSON text of the answer's data. */
    fun callBookStructDownload(token: String, bookId: Int, onSuccess: (String) -> Unit, onFail: (Int, String, Throwable?) -> Unit) =
        call<Any>("bookStructDownload", BookIdRequest(token, bookId), { onSuccess(JsonUtils.toJson(it)) }) { code, description -> onFail(code, description, null) }

    fun confirmBooksDeleted(token: String, bookIds: List<Int>, onFail: (Int, String) -> Unit, onSuccess: (List<Int>) -> Unit) =
        call("confirmBooksDeleted", BookIdListRequest(token, bookIds), onSuccess, onFail)

    fun userGetMultipleOptkey(token: String, bookIds: List<Int>, onFail: (Int, String) -> Unit, onSuccess: (List<OptKeyData>) -> Unit) =
        call("userGetMultipleOptkey", BookIdListRequest(token, bookIds), onSuccess, onFail)

    /** Page [pageNo] (from 1) of the user's shelf as the server keeps it. */
    fun syncMyBooksIncremental2(token: String, pageNo: Int, onFail: (Int, String) -> Unit, onSuccess: (SyncMyBooksIncremental2.Data) -> Unit) =
        call("syncMyBooksIncremental2", SyncMyBooksIncremental2.Request(token, pageNo), onSuccess, onFail)

    /** Moves books between the shelf, My Cloud and the delete box; [onSuccess] gets the ids moved. */
    fun moveBooks(token: String, bookIds: List<Int>, fromMenu: String, toMenu: String, onFail: (Int, String) -> Unit, onSuccess: (List<Int>) -> Unit) =
        call("moveBooks", MoveBooksRequest(token, bookIds, fromMenu, toMenu), onSuccess, onFail)

    /** A page of the books in My Cloud whose title or author holds [keyword], from [offset]. */
    fun getMyCloudBooks(token: String, keyword: String, offset: Int, onFail: (Int, String) -> Unit, onSuccess: (MyCloudBooksData) -> Unit) =
        call("getMyCloudBooks", MyCloudBooksRequest(token, keyword, offset), onSuccess, onFail)

    /** Moves every book of My Cloud to the shelf; [onSuccess] gets the ids moved. */
    fun restoreAllBooks(token: String, onFail: (Int, String) -> Unit, onSuccess: (List<Int>) -> Unit) =
        call("restoreAllBooks", TokenRequest(token), onSuccess, onFail)

    /** Deletes the free books of My Cloud for good; [onSuccess] gets the ids deleted. */
    fun deleteAllFreeBooks(token: String, onFail: (Int, String) -> Unit, onSuccess: (List<Int>) -> Unit) =
        call("deleteAllFreeBooks", TokenRequest(token), onSuccess, onFail)

    /**
     * Success needs both a success status and non-null data. Otherwise onFail gets the status's
     * code and description, and an unreadable answer gets -2. Transport failures lose their
     * throwable here.
     */
    private inline fun <reified T> call(
        method: String,
        request: BaseRequest,
        crossinline onSuccess: (T) -> Unit,
        crossinline onFail: (Int, String) -> Unit
    ) {
        // T is reified, so the token keeps the real data type at runtime. Erased, the data would
        // not read as T.
        val type = object : TypeToken<ResponseBody<T>>() {}.type
        callSecure(method, request, { answer ->
            try {
                val body: ResponseBody<T> = JsonUtils.fromJson(answer, type)
                val data = body.data
                if (body.status.success && data != null) onSuccess(data) else onFail(body.status.errorCode, body.status.description)
            } catch (e: JsonParseException) {
                onFail(-2, Status.getGsonExceptionStatus(getAPIName(), method, ResourceStrings.describe(request), e).description)
            }
        }, { code, description, _ -> onFail(code, description) })
    }
}
