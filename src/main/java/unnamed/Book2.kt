package unnamed

import com.belroto.meb.dataaccess.webservice.mybook.model.AudioChapterListBookDownloadStartMebResponse
import com.belroto.meb.dataaccess.webservice.mybook.model.BookDownloadStartMebResponse
import com.belroto.meb.reader.model.ReadingDirection
import com.google.gson.annotations.SerializedName
import java.io.File

/**
 * A book as the store, the buy flow, the shelf and the reader see it: one class, which the code
 * also names Book. Fields arrive from the web service under their JSON names.
 */
open class Book2(@SerializedName("book_id") var bookId: Int = 0) : BookShelfState() {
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
    @SerializedName("price_baht") @JvmField var priceBaht: Double = 0.0
    @SerializedName("buying_price") private var buyingPriceValue: Double? = null
    @SerializedName("price_cover") var priceCover: Double = 0.0
    @SerializedName("rating") var rating: Double = 0.0
    @SerializedName("subs_package_id") var subsPackageId: Int = 0
    @SerializedName("flexible_pricing_enable") var flexiblePricingEnable: Boolean = false
    @SerializedName("flexible_pricing_description") @JvmField var flexiblePricingDescription: String? = null
    @SerializedName("adult_only") var isAdultOnly: Boolean = false
    @SerializedName("t1c_point") var theOnePoint: Int = 0
    @SerializedName("file_type") var alterFileType: String? = null
    @SerializedName("has_struct") var isHasStruct: Boolean = false
    @SerializedName("has_toc") var isHasToc: Boolean = false

    /** The price the user pays: the list price unless another one (a flexible price) was chosen. */
    val buyingPrice: Double get() = buyingPriceValue ?: priceBaht

    fun setBuyingPrice(price: Double) {
        buyingPriceValue = price
    }

    fun getPriceBaht(): Double = priceBaht

    fun getFlexiblePricingDescription(): String = flexiblePricingDescription.orEmpty()

    @SerializedName("book_thumbnail_path") var thumbnailPath: String? = null
    @SerializedName("is_audio") var isAudio: Boolean = false
    @SerializedName("quota_max_order_success") var quotaMaxOrderSuccess: Int = 0
    @SerializedName("quota_used_order_success") var quotaUsedOrderSuccess: Int = 0
    @SerializedName("reward_amount_to_get_free") var rewardAmountToGetFree: Int = 0

    val rewardAmountToGetFreeString: String get() = rewardAmountToGetFree.toString()

    /** The cover to show; one size serves every screen here. */
    fun getFullThumbnailPathBaseOnScreenResolution(context: android.content.Context?): String = thumbnailPath.orEmpty()
    @SerializedName("hall_award") var isHallAward: Boolean = false
    @SerializedName("hall_bestseller") var isHallBestSeller: Boolean = false
    @SerializedName("hall_movie") var isHallMovie: Boolean = false

    // The shelf's fields (the mybooks table): the main file and, for books with an alternate
    // format, the alter_* file; the using* values follow the format the user reads.
    constructor(bookId: Int, response: BookDownloadStartMebResponse) : this(bookId) {
        bookEdition = response.book_edition
        bookName = response.book_name
        author = response.author_name
        publisherId = response.publisher_id
        publisherName = response.publisher_name
        categoryId = response.category_id
        categoryName = response.category_name
        isSample = response.is_sample
        bookFileSize = response.book_filesize
        sampleFileSize = response.sample_filesize
        pageCount = response.page_count
        buyDate = response.buy_date
        fileType = response.file_type
        seriesId = response.series_id
        seriesName = response.series_name
        seriesIssueId = response.series_issue_id
        subsId = response.subs_id
        subsName = response.subs_name
        borrowExpiredDate = response.valid_through_date
        validThroughValidation = response.valid_through_validation
        expireType = response.expire_type
        thumbnailPath = response.book_thumbnail_path
        chapterCountEpub = response.epub_chapter_count ?: 0
    }

    var bookEdition = 0
    var synopsis: String? = null
    var thumbnailId = 0
    var isSample = false
    var encodedBookFileName: String? = null
    var bookFileSize = 0
    var sampleFileSize = 0
    var pageCount = 0
    var loadedPageCount = 0
    var encodedPageLoaded: String? = null
    var encodedOptKey: String? = null
    var encodedOptKeyAlter: String? = null
    var currentPage = 0
    var currentPagePdf = 0
    var currentPositionEpub = 0
    var currentChapterEpub = 0
    var chapterCountEpub = 0
    var currentSecAudio = 0
    var currentChapterAudio = 0
    var hasNewEdition = false
    private var isNew = false
    var downloadDate: String? = null
    var lastOpenDate: String? = null
    var lastOpenDateAlter: String? = null
    var localBuyDate: String? = null
    var packSize = 0
    var fileType: String? = null
    var pdfPageStartOffset = 0
    var pdfPageEndOffset = 0
    var collectionId = 0
    var relatedBook: String? = null
    var relatedScore: String? = null
    var bookIdOffset = 0
    var readingDirection: ReadingDirection = ReadingDirection.NORMAL
    var isAlterAvailable = false
    var alterBookFileSize = 0
    var alterSampleFileSize = 0
    var alterBookEdition = 0
    var alterPackSize = 0
    var alterPageCount = 0
    var tocversion = 0
    var seriesIssueId = 0
    var expireType: String? = null
    var parentPackageBookId: List<Int> = emptyList()
    var toc: PDFToc? = null
    var allowCaptureCode: String? = null
    var borrowExpiredDate: String? = null
    var validThroughValidation: String? = null
    var audioChapterList: String? = null
    var contentType: ContentType = ContentType.BOOK
    /** Where the file is fetched from, as the download ticket gave it. */
    private var downloadPath: String? = null
    /** Files of the book in its folder; -1 until counted. */
    var loadedFileCount = -1
    private var usingAlter = 0

    fun setIsAlterAvailable(available: Boolean) {
        isAlterAvailable = available
    }

    fun setIsNew(isNew: Boolean) {
        this.isNew = isNew
    }

    fun isNew() = isNew

    fun setBookPath(path: String?) {
        downloadPath = path
    }

    fun getBookPath() = downloadPath

    /** [BOOK_ALTER_TYPE_ALTER] while the user reads the alternate format; -1 until chosen. */
    fun isUsingAlter(): Int = usingAlter

    fun setUsingAlter(value: Int) {
        usingAlter = value
    }

    fun isUsingAlterHasDecision() = usingAlter != BOOK_ALTER_TYPE_UNDECIDED

    private val alter get() = usingAlter == BOOK_ALTER_TYPE_ALTER
    val usingFileType: String get() = (if (alter) alterFileType else fileType).orEmpty()
    val usingBookFileSize get() = if (alter) alterBookFileSize else bookFileSize
    val usingSampleFileSize get() = if (alter) alterSampleFileSize else sampleFileSize
    val usingPageCount get() = if (alter) alterPageCount else pageCount
    val usingEncodedOptKey get() = if (alter) encodedOptKeyAlter else encodedOptKey
    var usingLastOpenDate: String?
        get() = if (alter) lastOpenDateAlter else lastOpenDate
        set(value) = if (alter) lastOpenDateAlter = value else lastOpenDate = value

    val audioBookChapters: List<AudioChapterListBookDownloadStartMebResponse>?
        get() = audioChapterList?.takeIf { it.startsWith("[") }?.let {
            JsonUtils.fromJson<List<AudioChapterListBookDownloadStartMebResponse>>(
                it, object : TypeToken<List<AudioChapterListBookDownloadStartMebResponse>>() {}.type
            )
        }

    fun isEPUB() = usingFileType.toFileType() == FileType.EPUB

    /** Bytes of the files under [folder]. */
    fun getBookFolderSize(folder: File): Long = folder.walk().filter { it.isFile }.sumOf { it.length() }

    /** The last time the book was read, else downloaded, else bought. */
    override fun getRecentDate(): String? = super.getRecentDate() ?: usingLastOpenDate ?: downloadDate ?: buyDate

    fun updateLoadedFileCount() {
        loadedFileCount = File(BookPaths.getBookFolderPath(bookId)).listFiles()?.size ?: 0
    }

    fun setAllMediaFileDownloaded(downloaded: Boolean) {
        if (!downloaded) loadedPageCount = 0
    }

    fun clearBytesDownloaded() {
        loadedFileCount = -1
    }

    companion object {
        const val BOOK_ALTER_TYPE_UNDECIDED = -1
        const val BOOK_ALTER_TYPE_MAIN = 0
        const val BOOK_ALTER_TYPE_ALTER = 1
    }
}

/** An audio book: so flagged by the store, or its file is audio. */
fun Book2.isAudio() = isAudio || usingFileType.toFileType() == FileType.AUDIO

/** A book offered in a promotion, which the order names by the promotion's id. */
open class PromotionBook(bookId: Int = 0) : Book2(bookId) {
    @SerializedName("promotion_id") var promotionId: Int? = null
    @SerializedName("promotion_price_baht") var promotionPriceBaht: Double? = null
}

/** The name most store and buy-flow files give to [Book2]. */
typealias Book = Book2
