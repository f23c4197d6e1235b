package unnamed

import android.content.Context
import android.content.Intent
import com.belroto.meb.ASKEpubViewerActivity
import com.belroto.meb.ASKPdfViewerActivity
import com.belroto.meb.audiobook.ui.AudioBookActivity

/**
 * 閱讀器 Intent 工廠
 *
 * 根據檔案類型建立對應的閱讀器 Intent。
 * 支援的格式：
 * - EPUB → ASKEpubViewerActivity
 * - PDF → ASKPdfViewerActivity
 * - AUDIO → AudioBookActivity
 *
 */
object ReaderIntentFactory {

    // ========================================================================
    // Intent 建立方法
    // ========================================================================

    /**
     * 建立閱讀器 Intent
     *
     * 根據檔案類型選擇對應的 Activity，
     * 並附加所有必要的參數。
     *
     * @param context Android Context
     * @param fileType 檔案類型（EPUB/PDF/AUDIO）
     * @param pageIndex 頁面索引
     * @param isOpenFromPreviousIssue 是否從上一期開啟
     * @param allowCaptureCode 允許擷取代碼
     * @param wifiOnly 是否僅限 Wi-Fi
     * @param hasStruct 是否有結構資訊
     * @param hasToc 是否有目次
     * @param validThroughDate 有效日期
     * @return 配置好的閱讀器 Intent
     */
    fun createReaderIntent(
        context: Context,
        fileType: FileType,
        pageIndex: Int,
        isOpenFromPreviousIssue: Boolean?,
        allowCaptureCode: String?,
        wifiOnly: Boolean,
        hasStruct: Boolean?,
        hasToc: Boolean?,
        validThroughDate: String?
    ): Intent {
        // Any file type other than EPUB, PDF or AUDIO opens the PDF viewer.
        val intent = when (fileType) {
            FileType.EPUB -> Intent(context, ASKEpubViewerActivity::class.java)
            FileType.PDF -> Intent(context, ASKPdfViewerActivity::class.java)
            // The audio intent comes from the activity's own factory with the page index, and then
            // receives the same extras as the other readers.
            FileType.AUDIO -> AudioBookActivity.createIntent(context, pageIndex)
            else -> Intent(context, ASKPdfViewerActivity::class.java)
        }

        // 附加導航 URI
        intent.putExtra(
            "activity_navigation_uri",
            buildReaderUri(ReaderNavigation(pageIndex))
        )

        // 附加可選參數
        isOpenFromPreviousIssue?.let { intent.putExtra("isOpenFromPreviousIssue", it) }
        // Nullable options are added only when present, so the reader can tell an absent value
        // from false or empty; wifiOnly is always written.
        allowCaptureCode?.let { intent.putExtra("allowCaptureCode", it) }
        intent.putExtra("wifiOnly", wifiOnly)
        hasStruct?.let { intent.putExtra("hasStruct", it) }
        hasToc?.let { intent.putExtra("hasToc", it) }
        validThroughDate?.let { intent.putExtra("valid_through_date", it) }

        return intent
    }

    // ========================================================================
    // URI 建構方法
    // ========================================================================

    /**
     * 解析閱讀器 URI
     */
    fun parseReaderUri(navigationUri: String): ReaderNavigation? {
        val params = UriFactory.parseUriParameters(navigationUri, "meb:reader")
        // Returns null when the page index is missing; a non-numeric index throws.
        return UriFactory.getParameter(params, 0)?.toInt()?.let { ReaderNavigation(it) }
    }

    /**
     * 建立閱讀器 URI
     */
    fun buildReaderUri(readerNavigation: ReaderNavigation): String {
        // The single parameter is the page index, read back at position 0 by parseReaderUri.
        return UriFactory.buildUri("meb:reader", readerNavigation.pageIndex.toString())
    }
}
