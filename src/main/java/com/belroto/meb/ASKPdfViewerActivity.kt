/*
 * Builds its layout in code: a row with a back button, the page label and a forward button, above
 * an ImageView that takes the remaining height. onCreate opens the book's file into a PdfRenderer
 * that is held for the activity's life. showPage renders one page into a screen-wide bitmap and
 * records it through the book manager, and onDestroy closes the renderer.
 */
package com.belroto.meb

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import unnamed.BookFilePaths
import unnamed.ReaderIntentFactory
import unnamed.Session
import java.io.File

/**
 * A PDF book of the shelf, a page at a time through Android's PdfRenderer, with buttons to the
 * previous and next page; the page read is kept as the book's position.
 */
class ASKPdfViewerActivity : ASKActivity() {
    /**
     * Null when the book or its file could not be opened; showPage then does nothing.
     */
    private var renderer: PdfRenderer? = null
    private var bookId = 0
    var pageIndex = 0
        private set
    lateinit var pageView: ImageView
    lateinit var pageLabel: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or unreadable URI gives 0, which is passed to getBook as it is.
        bookId = intent.getStringExtra("activity_navigation_uri")?.let { ReaderIntentFactory.parseReaderUri(it)?.pageIndex } ?: 0
        val book = Session.bookManager().getBook(bookId)
        pageView = ImageView(this).apply { setBackgroundColor(Color.WHITE) }
        pageLabel = TextView(this)
        val buttons = LinearLayout(this).apply {
            // showPage ignores indexes out of range, so the buttons stop at the first and the last
            // page.
            addView(Button(context).apply { text = "<"; setOnClickListener { showPage(pageIndex - 1) } })
            addView(pageLabel)
            addView(Button(context).apply { text = ">"; setOnClickListener { showPage(pageIndex + 1) } })
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(buttons)
            // A height of 0 with weight 1 lets the page fill all the space below the buttons.
            addView(pageView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        val file = book?.let { File(BookFilePaths.getFilePath(it)) }
        // Any Throwable from opening or parsing the file is caught and leaves renderer null.
        renderer = try {
            file?.let { PdfRenderer(ParcelFileDescriptor.open(it, ParcelFileDescriptor.MODE_READ_ONLY)) }
        } catch (e: Throwable) {
            null
        }
        if (renderer == null) {
            pageLabel.text = getString(R.string.pdf_cannot_open_text)
            return
        }
        // Resumes at the stored PDF page, or 0 when there is none; a stored index past the end
        // leaves the view blank, because showPage rejects it.
        showPage(book?.currentPagePdf ?: 0)
    }

    /** Shows page [index] (from 0) when the book has it. */
    fun showPage(index: Int) {
        val pdf = renderer ?: return
        if (index < 0 || index >= pdf.pageCount) return
        pageIndex = index
        // use closes the page again, since PdfRenderer allows only one open page at a time.
        pdf.openPage(index).use { page ->
            val width = Math.max(1, resources.displayMetrics.widthPixels)
            // The height keeps the page's aspect ratio: a 612x792 page on a 1080 px wide screen
            // gives 1080 * 792 / 612 = 1397 px.
            val bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.height / Math.max(1, page.width)), Bitmap.Config.ARGB_8888)
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            pageView.setImageBitmap(bitmap)
        }
        pageLabel.text = "${index + 1} / ${pdf.pageCount}"
        // Every page shown is saved with the current time, including the first one on open.
        Session.bookManager().updatePdfPosition(bookId, index, java.util.Date())
    }

    override fun onDestroy() {
        renderer?.close()
        super.onDestroy()
    }
}
