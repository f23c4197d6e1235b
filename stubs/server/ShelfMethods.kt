// The stand-in server's MyBook API (the shelf): each account's books (shelves, which a purchase
// adds to) and those of them in My Cloud (my_cloud) in store.json; sync pages, the download ticket, My Cloud, moving books
// (restore all, delete all free books), each account's collections of books (Collection) and the book files themselves, small EPUBs made from the book's data.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.ByteArrayOutputStream
import java.net.URLDecoder
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

private const val SYNC_PAGE_SIZE = 2
private const val CLOUD_PAGE_SIZE = 10

/** The ids in the per-user list [key] of the state ("my_cloud", "deleted_books"). */
private fun JsonObject.ids(key: String, userName: String): JsonArray {
    val lists = getAsJsonObject(key) ?: JsonObject().also { add(key, it) }
    return lists.getAsJsonArray(userName) ?: JsonArray().also { lists.add(userName, it) }
}

private fun JsonArray.has(id: Int) = any { it.asInt == id }

private fun JsonArray.removeId(id: Int) {
    firstOrNull { it.asInt == id }?.let { remove(it) }
}

/** The user's shelf on the server: {book_id, is_sample} entries, which the buy and detail methods keep too. */
internal fun JsonObject.shelf(userName: String): JsonArray {
    val shelves = getAsJsonObject("shelves") ?: JsonObject().also { add("shelves", it) }
    return shelves.getAsJsonArray(userName) ?: JsonArray().also { shelves.add(userName, it) }
}

/** Whether the user bought book [id] (has it on the shelf, not as a sample). */
internal fun JsonObject.owns(userName: String, id: Int) =
    shelf(userName).any { it.asJsonObject["book_id"].asInt == id && it.asJsonObject["is_sample"]?.asBoolean != true }

private fun JsonObject.holds(userName: String, id: Int) = shelf(userName).any { it.asJsonObject["book_id"].asInt == id }

private fun md5(text: String) = MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

/** A book's EPUB: its title page and one chapter, made from the book's entry. */
internal fun bookEpub(book: JsonObject): ByteArray {
    val title = book["book_name"].asString
    val author = book["author"].asString
    val out = ByteArrayOutputStream()
    ZipOutputStream(out).use { zip ->
        val mimetype = "application/epub+zip".toByteArray()
        zip.putNextEntry(ZipEntry("mimetype").apply {
            method = ZipEntry.STORED; size = mimetype.size.toLong(); crc = CRC32().apply { update(mimetype) }.value
        })
        zip.write(mimetype)
        fun entry(name: String, text: String) {
            zip.putNextEntry(ZipEntry(name))
            zip.write(text.toByteArray())
        }
        entry("META-INF/container.xml", """<?xml version="1.0"?><container version="1.0" xmlns="urn:oasis:names:tc:opendocument:xmlns:container"><rootfiles><rootfile full-path="OEBPS/content.opf" media-type="application/oebps-package+xml"/></rootfiles></container>""")
        entry("OEBPS/content.opf", """<?xml version="1.0"?><package xmlns="http://www.idpf.org/2007/opf" version="2.0" unique-identifier="id"><metadata xmlns:dc="http://purl.org/dc/elements/1.1/"><dc:title>$title</dc:title><dc:creator>$author</dc:creator><dc:identifier id="id">book-${book["book_id"]}</dc:identifier><dc:language>en</dc:language></metadata><manifest><item id="c1" href="chapter1.xhtml" media-type="application/xhtml+xml"/><item id="ncx" href="toc.ncx" media-type="application/x-dtbncx+xml"/></manifest><spine toc="ncx"><itemref idref="c1"/></spine></package>""")
        entry("OEBPS/toc.ncx", """<?xml version="1.0"?><ncx xmlns="http://www.daisy.org/z3986/2005/ncx/" version="2005-1"><docTitle><text>$title</text></docTitle><navMap><navPoint id="c1" playOrder="1"><navLabel><text>$title</text></navLabel><content src="chapter1.xhtml"/></navPoint></navMap></ncx>""")
        entry("OEBPS/chapter1.xhtml", """<?xml version="1.0"?><html xmlns="http://www.w3.org/1999/xhtml"><head><title>$title</title></head><body><h1>$title</h1><p>by $author</p></body></html>""")
    }
    return out.toByteArray()
}

/**
 * The MyBook methods over [state]; [user] is the account of a request's token. Books are EPUBs
 * ("mpub"); a book in borrowed_books is the user's until its date.
 */
internal fun shelfMethods(state: JsonObject, user: (JsonObject) -> JsonObject): Map<String, (JsonObject) -> Any?> {
    val dates = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    fun books() = state.getAsJsonArray("books").map { it.asJsonObject }
    fun book(id: Int) = books().firstOrNull { it["book_id"].asInt == id } ?: throw StandInServer.ApiError(2, "invalid book id $id")
    fun userName(request: JsonObject) = user(request)["user_name"].asString
    fun bookIds(request: JsonObject) = request.getAsJsonArray("book_id_list").map { it.asInt }
    fun borrowedUntil(userName: String, id: Int) = state.getAsJsonObject("borrowed_books")?.getAsJsonObject(userName)?.get("$id")?.asString
    fun category(book: JsonObject) = state.getAsJsonArray("categories").map { it.asJsonObject }.first { it["category_id"] == book["category_id"] }

    /** A book as the shelf keeps it (SyncBookData and the ticket's row fields). */
    fun shelfBook(userName: String, id: Int): Map<String, Any?> {
        val book = book(id)
        return mapOf(
            "book_id" to id, "book_edition" to 1, "book_name" to book["book_name"].asString, "author_name" to book["author"].asString,
            "publisher_id" to book["user_id_publisher"].asInt, "publisher_name" to book["publisher_group_name"].asString,
            "category_id" to book["category_id"].asInt, "category_name" to category(book)["name"].asString,
            "is_sample" to (state.shelf(userName).firstOrNull { it.asJsonObject["book_id"].asInt == id }?.asJsonObject?.get("is_sample")?.asBoolean == true),
            "book_filesize" to bookEpub(book).size, "file_type" to "mpub", "price_baht" to book["price_baht"].asDouble,
            "series_id" to (book["series_id"]?.asInt ?: 0), "series_name" to book["series_name"]?.asString,
            "series_issue_id" to (book["series_issue_id"]?.asInt ?: 0),
            "borrow_expired_date" to borrowedUntil(userName, id).orEmpty()
        )
    }

    /** The user's shelf: the books they hold, less those in My Cloud. */
    fun shelf(userName: String) = state.shelf(userName).map { it.asJsonObject["book_id"].asInt }.filterNot { state.ids("my_cloud", userName).has(it) }

    /** The user's collections of books: {collection_id, collection_name, book_id_list, edit_date, is_deleted}. */
    fun collections(userName: String) = state.getAsJsonObject("collections").let { all ->
        all.getAsJsonArray(userName) ?: JsonArray().also { all.add(userName, it) }
    }

    /** Deletes book [id] for good: off the shelf and My Cloud, into the deleted books the next sync reports. */
    fun delete(userName: String, id: Int) {
        state.ids("my_cloud", userName).removeId(id)
        state.shelf(userName).firstOrNull { it.asJsonObject["book_id"].asInt == id }?.let { state.shelf(userName).remove(it) }
        state.ids("deleted_books", userName).add(id)
    }

    return mapOf(
        "MyBook.syncMyBooksIncremental2" to { request ->
            val name = userName(request)
            val page = request["page_no"].asInt
            val ids = shelf(name)
            val now = dates.format(Date())
            val pageBooks = ids.drop((page - 1) * SYNC_PAGE_SIZE).take(SYNC_PAGE_SIZE).map { shelfBook(name, it) }
            mapOf(
                "has_next_page" to (page * SYNC_PAGE_SIZE < ids.size), "bundle_type" to 0, "update" to true,
                "server_datetime" to now, "version" to 1, "version_type" to "full",
                // The server signs the page with its own key, which the app does not hold here.
                "server_verifycode" to md5("stand-in$now$name"),
                "books_in_shelf" to pageBooks, "books_deleted" to state.ids("deleted_books", name).map { it.asInt },
                "books_in_cloud" to if (page == 1) state.ids("my_cloud", name).map { shelfBook(name, it.asInt) } else emptyList<Any>(),
                "books_moved_to_cloud" to emptyList<String>()
            )
        },
        "MyBook.bookDownloadStartMeb" to { request ->
            val name = userName(request)
            val id = request["book_id"].asInt
            if (!state.holds(name, id)) throw StandInServer.ApiError(3, "the book is not on your shelf")
            borrowedUntil(name, id)?.let { if (dates.parse(it).before(Date())) throw StandInServer.ApiError(4, "the borrow time ended on $it") }
            shelfBook(name, id) + mapOf(
                "opt_key" to md5("key-$id"), "page_count" to 1, "epub_chapter_count" to 1,
                "book_path" to "https://api.ebookshop.example/book_files/$id.epub?token=${request["token"].asString}",
                "valid_through_date" to borrowedUntil(name, id).orEmpty(), "valid_through_validation" to "",
                "public_ip_address" to "127.0.0.1", "server_datetime" to dates.format(Date())
            )
        },
        "MyBook.userOpenBook" to { request ->
            // The EPUB position the reader last sent (ReaderMethods.kt), if any.
            val entry = state.shelf(userName(request)).map { it.asJsonObject }.firstOrNull { it["book_id"].asInt == request["book_id"].asInt }
            mapOf("server_datetime" to dates.format(Date())) +
                listOf("current_chapter_epub", "current_position_epub", "reading_epub_date").mapNotNull { key -> entry?.get(key)?.let { key to it } }
        },
        "MyBook.userGetMultipleOptkey" to { request ->
            val name = userName(request)
            bookIds(request).filter { state.holds(name, it) }.map { mapOf("book_id" to it, "opt_key" to md5("key-$it")) }
        },
        "MyBook.moveBooks" to { request ->
            val name = userName(request)
            val ids = bookIds(request).filter { state.holds(name, it) }
            ids.forEach { id ->
                when (request["to_menu"].asString) {
                    "restore" -> if (!state.ids("my_cloud", name).has(id)) state.ids("my_cloud", name).add(id)
                    "bookshelf" -> state.ids("my_cloud", name).removeId(id)
                    "deletebox" -> delete(name, id)
                    else -> throw StandInServer.ApiError(2, "unknown menu ${request["to_menu"]}")
                }
            }
            ids
        },
        "MyBook.getMyCloudBooks" to { request ->
            val name = userName(request)
            val keyword = request["keyword"]?.asString.orEmpty()
            val cloud = state.ids("my_cloud", name).map { shelfBook(name, it.asInt) }
                .filter { keyword.isEmpty() || (it["book_name"] as String).contains(keyword, true) || (it["author_name"] as String).contains(keyword, true) }
            // An entry is a book, or a series with all its books; the offset counts entries.
            val entries = cloud.groupBy { if (it["series_id"] == 0) "book ${it["book_id"]}" else "series ${it["series_id"]}" }.values
            mapOf("books" to entries.drop(request["offset"].asInt).take(CLOUD_PAGE_SIZE).flatten(), "total_count" to entries.size, "book_count" to cloud.size)
        },
        "MyBook.restoreAllBooks" to { request ->
            val name = userName(request)
            state.ids("my_cloud", name).map { it.asInt }.also { state.getAsJsonObject("my_cloud").add(name, JsonArray()) }
        },
        "MyBook.deleteAllFreeBooks" to { request ->
            val name = userName(request)
            state.ids("my_cloud", name).map { it.asInt }.filter { book(it)["price_baht"].asDouble <= 0 }.onEach { delete(name, it) }
        },
        "Collection.userGetCollections" to { request -> collections(userName(request)) },
        "Collection.userSetCollections" to { request ->
            val mine = collections(userName(request))
            request.getAsJsonArray("collections").map { it.asJsonObject }.onEach { given ->
                mine.firstOrNull { it.asJsonObject["collection_id"] == given["collection_id"] }?.let { mine.remove(it) }
                mine.add(given)
            }
        },
        "MyBook.confirmBooksDeleted" to { request ->
            val name = userName(request)
            bookIds(request).onEach { state.ids("deleted_books", name).removeId(it) }
        }
    )
}

/** A book file at /book_files/<id>.epub?token=...: the EPUB of a book the token's user holds; null else. */
internal fun shelfFile(state: JsonObject, path: String, query: String?): ByteArray? {
    val id = Regex("/book_files/(\\d+)\\.epub").matchEntire(path)?.groupValues?.get(1)?.toInt() ?: return null
    val token = query?.split('&')?.firstOrNull { it.startsWith("token=") }?.let { URLDecoder.decode(it.substringAfter('='), "UTF-8") }
    val userName = state.getAsJsonArray("sessions").map { it.asJsonObject }.firstOrNull { it["token"].asString == token }?.get("user_name")?.asString
        ?: return null
    if (!state.holds(userName, id)) return null
    return state.getAsJsonArray("books").map { it.asJsonObject }.firstOrNull { it["book_id"].asInt == id }?.let(::bookEpub)
}
