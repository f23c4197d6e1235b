package com.belroto.meb.reader

import android.content.ContentValues
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.ASKEpubViewerActivity
import com.belroto.meb.MebEpubFBReaderActivity
import com.belroto.meb.R
import com.belroto.meb.main.MainActivity
import com.twmacinta.util.MD5
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServerRule
import server.waitUntil
import unnamed.AppHelper
import unnamed.BookFilePaths
import unnamed.Database
import unnamed.Session

/** The EPUB reader, opened from the shelf: chapters, pages, bookmarks, settings, position and notes. */
@RunWith(RobolectricTestRunner::class)
class ReaderTest {
    @get:Rule
    val serverRule = StandInServerRule()

    private val chapters = listOf(
        "<h1>The Ferry</h1>" + (1..60).joinToString("") { "<p>The ferry crossed the river for the $it. time that morning.</p>" } +
            "<p>A note<a epub:type=\"noteref\" href=\"#n1\">1</a> follows.</p><aside id=\"n1\">The ferry was built in 1920.</aside>",
        "<h1>High Water</h1><p>The river rose in the night.</p>"
    )

    /** Logs in as the reader and puts book 101 on the shelf, its row signed as the app signs its rows. */
    private fun putBook(validThrough: String = "") {
        File(AppHelper.getCurrentSdcardPath()).deleteRecursively()
        var done = false
        Session.sessionHolder().login("reader", "reader123", AppHelper.getEncDeviceUuid(), { done = true }) { _, _, _ -> }
        waitUntil { done }
        Database.write { db ->
            db.insert("mybooks", null, ContentValues().apply {
                put("user_name", "reader"); put("book_id", 101); put("book_name", "River Town"); put("file_type", "mpub")
                put("valid_through_date", validThrough)
                put("valid_through_validation", MD5().apply { Update("reader101${validThrough}0", null) }.asHex())
            })
        }
    }

    /** The book's file: an EPUB of [chapters] (XHTML bodies), with its table of contents. */
    private fun writeEpub(file: File, chapters: List<String>) {
        file.parentFile.mkdirs()
        ZipOutputStream(file.outputStream()).use { zip ->
            fun entry(name: String, text: String) { zip.putNextEntry(ZipEntry(name)); zip.write(text.toByteArray()) }
            entry("META-INF/container.xml", "<container><rootfiles><rootfile full-path=\"OEBPS/content.opf\"/></rootfiles></container>")
            entry("OEBPS/content.opf", "<package><manifest>" + chapters.indices.joinToString("") { "<item id=\"c$it\" href=\"c$it.xhtml\" media-type=\"application/xhtml+xml\"/>" } +
                "<item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/></manifest><spine toc=\"ncx\">" +
                chapters.indices.joinToString("") { "<itemref idref=\"c$it\"/>" } + "</spine></package>")
            entry("OEBPS/toc.ncx", "<ncx><navMap>" + chapters.indices.joinToString("") {
                "<navPoint id=\"p$it\"><navLabel><text>Chapter ${it + 1}</text></navLabel><content src=\"c$it.xhtml\"/></navPoint>" } + "</navMap></ncx>")
            chapters.forEachIndexed { i, body -> entry("OEBPS/c$i.xhtml", "<html xmlns=\"http://www.w3.org/1999/xhtml\"><body>$body</body></html>") }
        }
    }

    /** Taps the book on the shelf (its file given by [file]) and follows the activities it starts to the reader. */
    private fun openFromShelf(file: (File) -> Unit = { writeEpub(it, chapters) }): MebEpubFBReaderActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup().get()
        val list = { main.findViewById<RecyclerView>(R.id.shelfRecyclerView)?.apply { measure(0, 0); layout(0, 0, 1000, 2000) } }
        waitUntil { (list()?.childCount ?: 0) > 0 }
        file(File(BookFilePaths.getFilePath(Session.bookManager().getBook(101)!!)))
        list()!!.getChildAt(0).performClick()
        val viewer = shadowOf(main).nextStartedActivity
        assertEquals(ASKEpubViewerActivity::class.java.name, viewer.component?.className)
        val bridge = Robolectric.buildActivity(ASKEpubViewerActivity::class.java, viewer).setup().get()
        return Robolectric.buildActivity(MebEpubFBReaderActivity::class.java, shadowOf(bridge).nextStartedActivity).setup().visible().get()
    }

    @Test
    fun aDownloadedBookOpensFromTheShelfAtItsFirstChapter() {
        putBook()
        val reader = openFromShelf()
        waitUntil { reader.totalPages > 1 }
        assertEquals(0, reader.currentChapter2)
        assertEquals(1, reader.currentPage)
        assertEquals("River Town", reader.findViewById<TextView>(R.id.bookTitleTextview).text.toString())
        assertEquals("The Ferry", reader.fbReaderApp.getTextView().paragraphs[0].text)
    }
}
