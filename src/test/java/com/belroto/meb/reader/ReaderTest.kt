/*
 * Opens EPUB, audio and PDF books from the shelf of MainActivity and drives the reader under
 * Robolectric, checking what it shows and what it stores. putBook logs in and inserts signed rows
 * into the local mybooks table; openFromShelf writes the book's file, taps the shelf's first row
 * and follows the started intents through ASKEpubViewerActivity to MebEpubFBReaderActivity. Tests
 * turn pages with page-down key events, advance the main looper with idle, and read saved state
 * back through position or the server rule's JSON. Every reader controller is kept in readers so
 * destroyReaders can take it down after each test.
 */
package com.belroto.meb.reader

import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.ASKEpubViewerActivity
import com.belroto.meb.ASKPdfViewerActivity
import com.belroto.meb.MebEpubFBReaderActivity
import com.belroto.meb.R
import com.belroto.meb.main.MainActivity
import com.twmacinta.util.MD5
import java.io.File
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import server.StandInServerRule
import server.waitUntil
import unnamed.AppHelper
import unnamed.BookFilePaths
import unnamed.Database
import unnamed.FontSize
import unnamed.Session
import com.belroto.meb.audiobook.ui.AudioBookActivity

/** The EPUB reader, opened from the shelf: chapters, pages, bookmarks, settings, position and notes. */
@RunWith(RobolectricTestRunner::class)
class ReaderTest {
    @get:Rule
    val serverRule = StandInServerRule()

    /**
     * Chapter one is a heading, 60 paragraphs, a paragraph whose noteref links to the aside n1,
     * and an image, so it spans several pages and feeds the footnote and picture tests; chapter
     * two is a heading and 40 paragraphs.
     */
    private val chapters = listOf(
        "<h1>The Ferry</h1>" + (1..60).joinToString("") { "<p>The ferry crossed the river for the $it. time that morning.</p>" } +
            "<p>A note<a epub:type=\"noteref\" href=\"#n1\">1</a> follows.</p><aside id=\"n1\">The ferry was built in 1920.</aside><img src=\"ferry.png\"/>",
        "<h1>High Water</h1>" + (1..40).joinToString("") { "<p>The river rose in the night, $it. hour.</p>" }
    )

    /** Logs in as the reader and puts book [id] on the shelf, its row signed as the app signs its rows. */
    private fun putBook(validThrough: String = "", id: Int = 101, fileType: String = "mpub", chapters: String = "") {
        // Only book 101 wipes the book files and logs in; calls for other ids just add rows, so
        // 101 has to be put first.
        if (id == 101) {
            File(AppHelper.getCurrentSdcardPath()).deleteRecursively()
            var done = false
            Session.sessionHolder().login("reader", "reader123", AppHelper.getEncDeviceUuid(), { done = true }) { _, _, _ -> }
            waitUntil { done }
        }
        Database.write { db ->
            db.insert("mybooks", null, ContentValues().apply {
                put("user_name", "reader"); put("book_id", id); put("book_name", "River Town $id"); put("file_type", fileType)
                put("valid_through_date", validThrough); put("audio_chapter_list", chapters)
                // The signature is the MD5 hex of user name, id, validThrough and a trailing 0
                // joined with no separator; with the defaults that text is reader1010.
                put("valid_through_validation", MD5().apply { Update("reader$id${validThrough}0", null) }.asHex())
            })
        }
    }

    /**
     * Runs the main looper's tasks that fall due within the given seconds, one second by default.
     */
    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** The next page, as the page-down key turns it. */
    private fun MebEpubFBReaderActivity.pageDown() {
        onKeyDown(KeyEvent.KEYCODE_PAGE_DOWN, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PAGE_DOWN))
        // The idle lets the page turn posted by the key run before the caller reads currentPage.
        idle()
    }

    /**
     * Reads one column of the reader's book 101 row as a string; the column name is pasted into
     * the SQL text.
     */
    private fun position(column: String) = Database.write { db ->
        db.rawQuery("SELECT $column FROM mybooks WHERE user_name = 'reader' AND book_id = 101", null).use { it.moveToFirst(); it.getString(0) }
    }

    /**
     * Controllers of every reader opened during a test, in the order they were opened.
     */
    private val readers = ArrayList<org.robolectric.android.controller.ActivityController<MebEpubFBReaderActivity>>()

    /** The engine is one for the app: the readers of a test leave it, as they do when destroyed. */
    @org.junit.After
    fun destroyReaders() = readers.forEach { it.pause().stop().destroy() }

    /** The book's file: an EPUB of [chapters] (XHTML bodies), with its table of contents. */
    private fun writeEpub(file: File, chapters: List<String>) {
        // File.outputStream truncates, so each call replaces whatever file a previous open left at
        // that path.
        file.parentFile.mkdirs()
        ZipOutputStream(file.outputStream()).use { zip ->
            fun entry(name: String, text: String) { zip.putNextEntry(ZipEntry(name)); zip.write(text.toByteArray()) }
            // container.xml points at OEBPS/content.opf, the package document that lists the
            // book's parts.
            entry("META-INF/container.xml", "<container><rootfiles><rootfile full-path=\"OEBPS/content.opf\"/></rootfiles></container>")
            // The manifest names c0, c1 and so on plus the ncx, and the spine lists the chapters
            // in order, so chapter index i is the file c<i>.xhtml.
            entry("OEBPS/content.opf", "<package><manifest>" + chapters.indices.joinToString("") { "<item id=\"c$it\" href=\"c$it.xhtml\" media-type=\"application/xhtml+xml\"/>" } +
                "<item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/></manifest><spine toc=\"ncx\">" +
                chapters.indices.joinToString("") { "<itemref idref=\"c$it\"/>" } + "</spine></package>")
            // One navPoint per chapter, labelled from 1, so the two chapters appear as Chapter 1
            // and Chapter 2 in the table of contents.
            entry("OEBPS/toc.ncx", "<ncx><navMap>" + chapters.indices.joinToString("") {
                "<navPoint id=\"p$it\"><navLabel><text>Chapter ${it + 1}</text></navLabel><content src=\"c$it.xhtml\"/></navPoint>" } + "</navMap></ncx>")
            chapters.forEachIndexed { i, body -> entry("OEBPS/c$i.xhtml", "<html xmlns=\"http://www.w3.org/1999/xhtml\"><body>$body</body></html>") }
        }
    }

    /** Taps the book on the shelf (its file given by [file]) and follows the activities it starts to the reader. */
    private fun openFromShelf(expectPages: Boolean = true, file: (File) -> Unit = { writeEpub(it, chapters) }): MebEpubFBReaderActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup().get()
        // Lays the shelf list out in a 1000 by 2000 box on every call so its rows exist as
        // children; null before the list is inflated.
        val list = { main.findViewById<RecyclerView>(R.id.shelfRecyclerView)?.apply { measure(0, 0); layout(0, 0, 1000, 2000) } }
        waitUntil { (list()?.childCount ?: 0) > 0 }
        // The file is written only after the shelf shows a row, at the path the book manager gives
        // for book 101; the file lambda lets a test write a broken file there instead.
        file(File(BookFilePaths.getFilePath(Session.bookManager().getBook(101)!!)))
        // Taps the first row, which the tests expect to be book 101.
        list()!!.getChildAt(0).performClick()
        val viewer = shadowOf(main).nextStartedActivity
        assertEquals(ASKEpubViewerActivity::class.java.name, viewer.component?.className)
        // The EPUB viewer activity only passes the book on: its own started intent is what opens
        // MebEpubFBReaderActivity.
        val bridge = Robolectric.buildActivity(ASKEpubViewerActivity::class.java, viewer).setup().get()
        val controller = Robolectric.buildActivity(MebEpubFBReaderActivity::class.java, shadowOf(bridge).nextStartedActivity).also { readers.add(it) }
        // visible() attaches the window so the reader can lay out pages; with expectPages the call
        // returns only once more than one page is counted, and tests expecting a refusal or no
        // paging skip that wait.
        return controller.setup().visible().get().also { reader -> if (expectPages) waitUntil { reader.totalPages > 1 } }
    }

    @Test
    fun aDownloadedBookOpensFromTheShelfAtItsFirstChapter() {
        putBook()
        val reader = openFromShelf()
        // Chapters count from 0 and pages from 1.
        assertEquals(0, reader.currentChapter)
        assertEquals(1, reader.currentPage)
        assertEquals("River Town 101", reader.findViewById<TextView>(R.id.bookTitleTextview).text.toString())
        assertEquals("The Ferry", reader.fbReaderApp.getTextView().paragraphs[0].text)
        assertTrue("no capture code: no screenshots", reader.window.attributes.flags and android.view.WindowManager.LayoutParams.FLAG_SECURE != 0)
    }

    @Test
    fun pageAndChapterTurnsReachTheEndOfBookDialog() {
        putBook()
        putBook(id = 102)
        // Puts both books in series 1 as issues 1 and 2 (book_id minus 100), so the end-of-book
        // dialog can offer 102 next.
        Database.write { it.execSQL("UPDATE mybooks SET series_id = 1, series_issue_id = book_id - 100") }
        val reader = openFromShelf()
        val pages = reader.totalPages
        // From page 1, pages minus one turns reach the last page of chapter 0.
        repeat(pages - 1) { reader.pageDown() }
        assertEquals(pages, reader.currentPage)
        reader.pageDown()
        assertEquals("past the last page comes the next chapter", 1, reader.currentChapter)
        assertEquals("High Water", reader.fbReaderApp.getTextView().paragraphs[0].text)
        // As many turns as chapter two has pages pass its last page, which opens the end-of-book
        // dialog instead of another chapter.
        repeat(reader.totalPages) { reader.pageDown() }
        val dialog = reader.supportFragmentManager.findFragmentByTag("end_of_book_dialog")!!.view!!
        val rows = dialog.findViewById<RecyclerView>(R.id.bindableRecyclerView).apply { measure(0, 0); layout(0, 0, 1000, 1000) }
        assertEquals("River Town 102", rows.getChildAt(1).findViewById<TextView>(R.id.goToBookTitle).text.toString())
        rows.getChildAt(1).findViewById<View>(R.id.goToBookButton).performClick()
        // Choosing the next issue starts an activity with 102 as its bookId extra.
        assertEquals(102, shadowOf(reader).nextStartedActivity.getIntExtra("bookId", 0))
    }

    @Test
    fun aBookmarkIsAddedRenamedAndDeletedAndKeptAcrossARestart() {
        putBook()
        var reader = openFromShelf()
        reader.pageDown()
        reader.findViewById<View>(R.id.readerBookmarkButton).performClick()
        idle()
        val dialog = reader.bookmarkDialog.view!!
        dialog.findViewById<View>(R.id.addBookmarkButton).performClick()
        // One page-down from the start puts the bookmark at chapter 0, page 2, which is how the
        // stored string begins.
        assertTrue(position("bookmark").startsWith("epub#0;2;"))
        val edit = ArrayList<View>().also { dialog.findViewsWithText(it, "Edit", View.FIND_VIEWS_WITH_TEXT) }
        edit[0].performClick()
        val rows = dialog.findViewById<RecyclerView>(R.id.bookmarkRecyclerView).apply { measure(0, 0); layout(0, 0, 1000, 1000) }
        // IME_ACTION_DONE on the edit box commits the new title, which the reopened reader must
        // bring back.
        rows.getChildAt(0).findViewById<EditText>(R.id.bookmarkTitleEditText).apply { setText("The crossing"); onEditorAction(EditorInfo.IME_ACTION_DONE) }
        reader.finish()
        reader = openFromShelf()
        assertEquals("The crossing", (reader.bookmarks[0].title.get()))
        // Deleting the only bookmark leaves the column holding just its prefix.
        reader.onItemMenuClick(reader.contentView, reader.bookmarks[0])
        assertEquals("epub#", position("bookmark"))
    }

    @Test
    fun aFontSizeIsKeptAcrossARestart() {
        putBook()
        var reader = openFromShelf()
        reader.findViewById<View>(R.id.readerFontSizeButton).performClick()
        // The entry is chosen by the enum's ordinal, so the order of the FontSize values decides
        // what this picks.
        reader.fontSizeDialog.select(FontSize.FONT_SIZE_XXL.ordinal)
        reader.finish()
        reader = openFromShelf()
        assertEquals(FontSize.FONT_SIZE_XXL, reader.fontSize)
    }

    @Test
    fun aThemeChosenInTheThemePanelIsKept() {
        putBook()
        var reader = openFromShelf()
        reader.findViewById<View>(R.id.readerThemeButton).performClick()
        reader.themeSelectorDialog.binding.secondThemeButton.performClick()
        idle()
        // The second theme button is stored as sepia in the user's colorMode column, and a
        // reopened reader reads it back as ReaderTheme.SEPIA.
        assertEquals("sepia", Database.write { db -> db.rawQuery("SELECT colorMode FROM users WHERE user_name = 'reader'", null).use { it.moveToFirst(); it.getString(0) } })
        reader.finish()
        reader = openFromShelf()
        assertEquals(com.belroto.meb.reader.model.ReaderTheme.SEPIA, reader.readerTheme)
    }

    @Test
    fun theLeftHandModeTurnsPagesFromTheLeftAndIsKept() {
        putBook()
        var reader = openFromShelf()
        reader.findViewById<View>(R.id.readerHandModeButton).performClick()
        val page = reader.findViewById<View>(R.id.main_view)
        // An ACTION_UP at x 5, half way down the page, is a tap on the left edge; in left-hand
        // mode it turns forward to page 2.
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 5f, page.height / 2f, 0))
        idle()
        assertEquals("a tap on the left turns the page forward", 2, reader.currentPage)
        reader.finish()
        reader = openFromShelf()
        // Left-hand mode is kept as handedness -1.
        assertEquals(-1, reader.handedness)
    }

    @Test
    fun thePositionIsSavedOnLeavingAndRestoredFromTheServer() {
        putBook()
        var reader = openFromShelf()
        // If chapter 0 has N pages, N minus 1 turns reach its last page, one more opens chapter 1
        // at page 1, and the last two leave it on page 3.
        repeat(reader.totalPages + 2) { reader.pageDown() }
        val pages = reader.totalPages
        reader.onBackPressed()
        assertTrue(reader.isFinishing)
        // The page is saved as its share of the chapter in ten-thousandths with integer division:
        // page 3 of a 6-page chapter is stored as 5000.
        assertEquals("1/${3 * 10000 / pages}", position("current_chapter") + "/" + position("current_page"))
        // Pausing sends the position to the reader's shelf entry on the server, whose
        // current_chapter_epub is awaited next.
        reader.onPause()
        val entry = { serverRule.server.state.getAsJsonObject("shelves").getAsJsonArray("reader")[0].asJsonObject }
        waitUntil { entry()["current_chapter_epub"]?.asInt == 1 }
        // A copy of the entry at chapter 1, page 3, put back below as the reading done on another
        // device.
        val read = entry().deepCopy()
        // Clearing the local position makes the reopened reader start at chapter 0, which the next
        // pause sends to the server.
        Database.write { it.execSQL("UPDATE mybooks SET current_page = 0, current_chapter = 0, current_page_position = '' WHERE book_id = 101") }
        reader = openFromShelf()
        assertEquals(0, reader.currentChapter)
        reader.onPause()
        waitUntil { entry()["current_chapter_epub"]?.asInt == 0 }
        // Meanwhile the book was read further on another device.
        read.entrySet().forEach { (key, value) -> entry().add(key, value) }
        // After the copied fields are put back, the reading time is set one minute ahead, so the
        // server's position is newer than the one just sent and onResume moves the reader to
        // chapter 1, page 3.
        entry().addProperty("reading_epub_date", java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(java.util.Date(System.currentTimeMillis() + 60_000)))
        reader.onResume()
        waitUntil { idle(); reader.currentChapter == 1 && reader.currentPage == 3 }
    }

    @Test
    fun theTableOfContentsOpensAChapter() {
        putBook()
        val reader = openFromShelf()
        reader.findViewById<View>(R.id.readerTocButton).performClick()
        idle()
        // The labels come from the navMap that writeEpub writes.
        assertEquals(listOf("Chapter 1", "Chapter 2"), reader.chapterDialog.getLabels())
        reader.chapterDialog.select(1)
        idle()
        assertEquals(1, reader.currentChapter)
    }

    @Test
    fun theScrollModeShowsTheChapterAsAList() {
        putBook()
        // The setting is switched on before opening, so the reader is built in scroll mode; pages
        // are not counted there, hence no wait for them.
        unnamed.SettingManager.getInstance().setOptionEnabled(unnamed.SettingMenu.VERTICAL_SCROLL_READER, true)
        val reader = openFromShelf(expectPages = false)
        idle()
        // The adapter's first page begins with chapter one's heading.
        assertEquals("The Ferry", reader.pageAdapter.getPage(0)!!.text)
    }

    @Test
    fun aReviewWrittenInTheReaderGoesToTheCommentService() {
        putBook()
        val reader = openFromShelf()
        reader.findViewById<View>(R.id.readerReviewButton).performClick()
        idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.findViewById<EditText>(R.id.commentText).setText("A calm river story.")
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // The review reaches the server as an entry of its comments array, with the typed text as
        // comment_message.
        waitUntil { serverRule.server.state.getAsJsonArray("comments").any { it.asJsonObject["comment_message"].asString == "A calm river story." } }
    }

    @Test
    fun leavingAfterFourBooksAsksOnceToRateTheApp() {
        putBook()
        (102..104).forEach { putBook(id = it) }
        // Four books, 101 to 104, are on the shelf when back is pressed.
        val reader = openFromShelf()
        reader.onBackPressed()
        // With four books, back shows the rate dialog first, marks it as shown on the current user
        // and leaves the reader open behind it.
        assertEquals("Rate ${unnamed.DeviceFlags.appName}", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())
        assertTrue(AppHelper.currentUser()!!.isRateAppShown())
        assertFalse(reader.isFinishing)
    }

    @Test
    fun aPictureOpensZoomedAndBackClosesIt() {
        putBook()
        val reader = openFromShelf()
        // The first paragraph with an image is the img at the end of chapter one.
        val picture = reader.fbReaderApp.getTextView().paragraphs.first { it.image != null }.image
        reader.onImagePressed(org.geometerplus.zlibrary.text.view.ZLTextImageRegionSoul(picture))
        val zoom = reader.findViewById<View>(R.id.webview_fullscreen_videoview)
        assertEquals(View.VISIBLE, zoom.visibility)
        // Back first closes the zoomed view and does not leave the reader.
        reader.onBackPressed()
        assertEquals(View.INVISIBLE, zoom.visibility)
        assertFalse(reader.isFinishing)
    }

    @Test
    fun aTapInTheMiddleOfThePageShowsTheBarsWhichHideAgain() {
        putBook()
        val reader = openFromShelf()
        val bars = reader.findViewById<View>(R.id.epubButtonGroup)
        // Four seconds of idle let the bars that show on opening hide again.
        idle(4)
        assertEquals("the bars hide a moment after the book opens", View.INVISIBLE, bars.visibility)
        val page = reader.findViewById<View>(R.id.main_view)
        // An ACTION_UP at the horizontal middle, near the top of the page; each such tap toggles
        // the bars.
        val tap = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, page.width / 2f, 5f, 0)
        page.dispatchTouchEvent(tap)
        idle()
        assertEquals(View.VISIBLE, bars.visibility)
        page.dispatchTouchEvent(tap)
        idle()
        assertEquals(View.INVISIBLE, bars.visibility)
    }

    @Test
    fun onAnEinkReaderTheBookOpensWithItsEinkBar() {
        putBook()
        // DeviceFlags.isEinkDevice is global, so it is reset in finally for the tests that follow,
        // even when an assertion fails.
        unnamed.DeviceFlags.isEinkDevice = true
        try {
            val reader = openFromShelf()
            assertEquals(View.GONE, reader.findViewById<View>(R.id.readerShareButton).visibility)
            reader.pageDown()
            assertEquals(2, reader.currentPage)
        } finally {
            unnamed.DeviceFlags.isEinkDevice = false
        }
    }

    @Test
    fun sharingTheBookGivesItsLink() {
        putBook()
        val reader = openFromShelf()
        reader.findViewById<View>(R.id.readerShareButton).performClick()
        idle()
        // The share sheet is the last BindingDialog fragment in the manager.
        val dialog = reader.supportFragmentManager.fragments.filterIsInstance<unnamed.BindingDialog>().last()
        dialog.view!!.findViewById<View>(R.id.shareLinkButton).performClick()
        // The copied link is reported in a toast that ends with the book's id, 101.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("BookDetails&book_id=101"))
    }

    @Test
    fun aFootnoteShowsItsText() {
        putBook()
        val reader = openFromShelf()
        // The first paragraph with links is the note paragraph, whose link points at the aside n1.
        val link = reader.fbReaderApp.getTextView().paragraphs.first { it.links.isNotEmpty() }.links[0]
        reader.onHyperLinkPressed(link)
        assertTrue(reader.footnotePopup.isShowing)
        assertEquals("The ferry was built in 1920.", reader.footnoteText.text.toString())
    }

    @Test
    fun anAudioBookOpensWithItsChaptersAndPlaysOne() {
        putBook()
        // An audio row whose chapter list holds one chapter of 65 seconds.
        putBook(id = 106, fileType = "audio", chapters = "[{\"chapter_id\": 1, \"sequence_no\": 1, \"duration\": 65}]")
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup().get()
        waitUntil { Session.bookManager().getBook(106) != null }
        // The file only has to exist at the book's path; its content is a few bytes.
        val file = File(BookFilePaths.getFilePath(Session.bookManager().getBook(106)!!)).apply { parentFile.mkdirs(); writeText("ID3") }
        // Registers the file's path with ShadowMediaPlayer as media of 65000 ms, so the player can
        // prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.path), ShadowMediaPlayer.MediaInfo(65000, 0))
        val list = main.findViewById<RecyclerView>(R.id.shelfRecyclerView).apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.bookTitle).text == "River Town 106" }.performClick()
        val audio = Robolectric.buildActivity(AudioBookActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val tracks = audio.trackList
        // The track label ends in 01:05, the 65-second duration as minutes and seconds.
        assertEquals("บทที่ 1 เวลา 01:05", tracks.adapter.getItem(0))
        tracks.performItemClick(null, 0, 0)
        // A click on the first track starts the activity's player.
        assertTrue(audio.player!!.isPlaying)
    }

    /** Robolectric has no PdfRenderer of its own (a native library), so the viewer's page is not drawn here. */
    @Test
    fun aPdfBookOpensInThePdfViewer() {
        putBook()
        // A book of file type meb is routed to the PDF viewer.
        putBook(id = 103, fileType = "meb")
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup().get()
        waitUntil { Session.bookManager().getBook(103) != null }
        File(BookFilePaths.getFilePath(Session.bookManager().getBook(103)!!)).apply { parentFile.mkdirs(); writeText("%PDF-1.4") }
        val list = main.findViewById<RecyclerView>(R.id.shelfRecyclerView).apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.bookTitle).text == "River Town 103" }.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ASKPdfViewerActivity::class.java.name, intent.component?.className)
        // The PDF viewer learns which book to show from the navigation uri, reader/103.
        assertEquals("meb:reader/103", intent.getStringExtra("activity_navigation_uri"))
    }

    @Test
    fun anExpiredBookIsRefused() {
        // validThrough is signed with the row, so the book is refused for its date rather than for
        // its signature.
        putBook(validThrough = "2024-01-31 23:59:59")
        val reader = openFromShelf(expectPages = false)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("ขออภัย"))
        // The refusal shows a toast and finishes the reader.
        assertTrue(reader.isFinishing)
    }

    @Test
    fun aBrokenFileShowsTheDownloadErrorMessage() {
        putBook()
        // The file lambda writes plain text where a ZIP is expected, so opening fails with the
        // download-error alert.
        openFromShelf(expectPages = false) { it.parentFile.mkdirs(); it.writeText("not a zip") }
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.startsWith("ไฟล์ดาวน์โหลดเสีย"))
    }
}
