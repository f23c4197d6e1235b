package unnamed

import com.google.gson.annotations.SerializedName

/**
 * A book as the store, the buy flow, the shelf and the reader see it: one class, which the code
 * also names Book. Fields arrive from the web service under their JSON names.
 */
open class Book2(@SerializedName("book_id") var bookId: Int = 0) {
    @SerializedName("book_name") var bookName: String? = null
    @SerializedName("author_name") var author: String? = null
    @SerializedName("series_id") var seriesId: Int = 0
    @SerializedName("series_name") var seriesName: String? = null
    @SerializedName("subs_id") var subsId: Int = 0
    @SerializedName("subs_name") var subsName: String? = null
    @SerializedName("publisher_id") var publisherId: Int = 0
    @SerializedName("publisher_name") var publisherName: String? = null
    @SerializedName("category_id") var categoryId: Int = 0
    @SerializedName("category_name") var categoryName: String? = null
    @SerializedName("is_audio") var isAudio: Boolean = false
}

/** The name most store and buy-flow files give to [Book2]. */
typealias Book = Book2
