package com.belroto.meb.dataaccess.webservice.mybook.model

import com.belroto.meb.asynctask.webservice.BaseRequest
import com.belroto.meb.asynctask.webservice.Status
import java.util.Date

/** The last reading position the server keeps of a book (MyBook.userOpenBook). */
class UserOpenBookData(
    val server_datetime: String? = null,
    val reading_pdf_date: String? = null,
    val reading_epub_date: String? = null,
    val current_page_pdf: Int? = null,
    val current_chapter_epub: Int? = null,
    val current_position_epub: Int? = null
)

class AudioChapterListBookDownloadStartMebResponse(val chapter_id: Int = 0, val sequence_no: Int = 0, val duration: Int = 0)

/**
 * The download ticket of a book (MyBook.bookDownloadStartMeb): the book's row data, its key and
 * where its file is; status is the answer's status.
 */
class BookDownloadStartMebResponse {
    /**
     * Until overwritten by callBookDownloadStartMeb with the answer's status, a ticket reads as
     * failed with -2.
     */
    var status: Status = Status(false, -2, "no answer")
    val opt_key: String? = null
    val alter_opt_key: String? = null
    val book_path: String? = null
    val book_path_spare: String? = null
    val alter_book_path: String? = null
    val alter_book_path_spare: String? = null
    val public_ip_address: String? = null
    val server_datetime: String? = null
    val audio_chapter_list: List<AudioChapterListBookDownloadStartMebResponse>? = null
    val page_count: Int = 0
    val alter_page_count: Int = 0
    val epub_chapter_count: Int? = null
    val book_edition: Int = 0
    val book_name: String? = null
    val author_name: String? = null
    val publisher_id: Int = 0
    val publisher_name: String? = null
    val category_id: Int = 0
    val category_name: String? = null
    val is_sample: Boolean = false
    val book_filesize: Int = 0
    val sample_filesize: Int = 0
    val buy_date: String? = null
    val file_type: String? = null
    val series_id: Int = 0
    val series_name: String? = null
    val series_issue_id: Int = 0
    val subs_id: Int = 0
    val subs_name: String? = null
    val valid_through_date: String? = null
    val valid_through_validation: String? = null
    val expire_type: String? = null
    val book_thumbnail_path: String? = null
}

/** A blocking download ticket and whether it put a new book on the shelf. */
class BookDownloadStartMebSyncResponse(val response: BookDownloadStartMebResponse? = null, val downloadSucceed: Boolean = false)

/** One book of a sync page: its row data and the reading positions the server keeps. */
class SyncBookData {
    val book_id: Int = 0
    val book_edition: Int = 0
    val book_name: String? = null
    val author_name: String? = null
    val publisher_id: Int = 0
    val publisher_name: String? = null
    val category_id: Int = 0
    val category_name: String? = null
    val is_sample: Boolean = false
    val book_filesize: Int = 0
    val sample_filesize: Int = 0
    val page_count: Int = 0
    val buy_date: String? = null
    val file_type: String? = null
    val series_id: Int = 0
    val series_name: String? = null
    val series_issue_id: Int = 0
    val subs_id: Int = 0
    val subs_name: String? = null
    val price_baht: Double = 0.0
    val expire_type: String? = null
    val borrow_expired_date: String? = null
    val reading_pdf_date: Date? = null
    val reading_epub_date: Date? = null
    val reading_audio_datetime: Date? = null
    val current_page_pdf: Int? = null
    val current_position_epub: Int? = null
    val current_chapter_epub: Int? = null
    val current_sec_audio: Int? = null
    val current_chapter_audio: Int? = null
}

/** A page of the shelf's sync (MyBook.syncMyBooksIncremental2). */
class SyncMyBooksIncremental2 {
    /**
     * page_no counts from 1.
     */
    class Request(val token: String, val page_no: Int) : BaseRequest()

    /**
     * Every field is nullable, and a key missing from the answer stays null.
     */
    class Data(
        val has_next_page: Boolean? = null,
        val bundle_type: Int? = null,
        val update: Boolean? = null,
        val server_datetime: String? = null,
        val server_verifycode: String? = null,
        val version: Int? = null,
        val version_type: String? = null,
        val books_in_shelf: List<SyncBookData>? = null,
        val books_deleted: List<Int>? = null,
        val books_in_cloud: List<SyncBookData>? = null,
        val books_moved_to_cloud: List<String>? = null
    )
}

/** The pages fetched so far and the next one as one: the lists joined, the rest from the newer page. */
fun sumData(old: SyncMyBooksIncremental2.Data?, new: SyncMyBooksIncremental2.Data): SyncMyBooksIncremental2.Data {
    // The first page is returned unchanged.
    if (old == null) return new
    // The result is null only when both lists are null. Otherwise it holds old's items then new's,
    // with a null side taken as empty and duplicates kept. For example, [1, 2] and null give [1,
    // 2], and [1] with [1, 3] gives [1, 1, 3].
    fun <T> join(a: List<T>?, b: List<T>?) = if (a == null && b == null) null else a.orEmpty() + b.orEmpty()
    // has_next_page, server_datetime and server_verifycode always come from new, even when null.
    // bundle_type, update, version and version_type fall back to old's value when new's is null.
    return SyncMyBooksIncremental2.Data(
        new.has_next_page, new.bundle_type ?: old.bundle_type, new.update ?: old.update, new.server_datetime,
        new.server_verifycode, new.version ?: old.version, new.version_type ?: old.version_type,
        join(old.books_in_shelf, new.books_in_shelf), join(old.books_deleted, new.books_deleted),
        join(old.books_in_cloud, new.books_in_cloud), join(old.books_moved_to_cloud, new.books_moved_to_cloud)
    )
}

/**
 * The field names here are the JSON keys of the request.
 */
class BookIdRequest(val token: String, val book_id: Int) : BaseRequest()

class BookIdListRequest(val token: String, val book_id_list: List<Int>) : BaseRequest()

/** Moves books between the shelf ("bookshelf"), My Cloud ("restore") and the delete box ("deletebox"). */
class MoveBooksRequest(val token: String, val book_id_list: List<Int>, val from_menu: String, val to_menu: String) : BaseRequest()

class MyCloudBooksRequest(val token: String, val keyword: String, val offset: Int) : BaseRequest()

class TokenRequest(val token: String) : BaseRequest()

/** A page of the user's books in My Cloud: a series whole; total_count counts a series once, book_count its books. */
class MyCloudBooksData(val books: List<SyncBookData>? = null, val total_count: Int = 0, val book_count: Int = 0)

/**
 * opt_key is null when the answer leaves it out.
 */
class OptKeyData(val book_id: Int = 0, val opt_key: String? = null)
