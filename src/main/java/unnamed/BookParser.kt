/*
 * Turns a chapter's XHTML into blocks for the reader's scroll mode and shows them in a list.
 * BookParser.parse makes one PageItem per parsed paragraph: a text block carries its text, and a
 * picture block carries an img element whose src is a file of the book. ReaderStyleController then
 * puts each block in its own row, either a picture row or a text row, styled by the font, size and
 * theme set on it. Each setter rebinds every row, so style changes also apply to rows already on
 * screen.
 */
package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.epub.EpubHandleCallback
import com.belroto.meb.reader.model.ReaderTheme
import org.xml.sax.Attributes
import org.xml.sax.helpers.AttributesImpl
import java.io.File

/** What the scroll mode's list layout tells the reader. */
interface PageCallback {
    fun onReachStart()
    fun onReachEnd()
    fun onChapterChanged()
}

/** An element of a block: its tag name and attributes (an image's src is a file path). */
class BookElement(private val name: String, private val attributes: Attributes) {
    fun getName() = name
    fun getAttributes() = attributes
}

/** A block of a chapter in the scroll mode: its text and its elements (a picture is an img element). */
class PageItem(@JvmField val text: String, private val elements: List<BookElement>) {
    fun getElements() = elements
    /**
     * The src of the first img element, or null for a text block; this decides the row type.
     */
    fun imageSrc(): String? = elements.firstOrNull { it.getName() == "img" }?.getAttributes()?.getValue("src")
}

/** A chapter read for the scroll mode: its blocks ([pageItems]) and the book's image files ([imagePaths]). */
class ParsedBook(private val items: List<PageItem>, private val images: List<String>) {
    fun imagePaths() = images
    fun pageItems() = items
}

object BookParser {
    /** Reads a chapter's XHTML into blocks; an image's src becomes the file of [imagePaths] it names. */
    @JvmStatic
    fun parse(xhtml: String, imagePaths: List<String>): ParsedBook {
        val items = org.geometerplus.zlibrary.text.view.ZLTextView.parse(xhtml, "").map { p ->
            val image = p.image
            if (image == null) PageItem(p.text, emptyList())
            else {
                // The image's URL minus its first twelve characters, cut at the first NUL
                // character, is the name the picture is looked up by.
                val src = image.URL.substring(12).substringBefore('\u0000')
                // Matched by file name: a src of images/p1.jpg picks the first path ending in
                // /p1.jpg; with no match the src itself is kept.
                val path = imagePaths.firstOrNull { it.endsWith("/" + File(src).name) } ?: src
                // A picture block has no text, only its img element.
                PageItem("", listOf(BookElement("img", AttributesImpl().apply { addAttribute("", "src", "src", "CDATA", path) })))
            }
        }
        return ParsedBook(items, imagePaths)
    }
}

/**
 * The scroll mode's list: each block of the chapter in a row, in the reader's font, size and theme; a tap
 * on a row toggles the reader's menu ([menuClick]), on a picture opens it ([callback]).
 */
class ReaderStyleController(
    private val menuClick: View.OnClickListener, private val context: Context,
    private val callback: EpubHandleCallback, private var fontStyle: FontStyle,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<PageItem> = emptyList()
    /**
     * The default of 24 is shown as 18 sp through the factor in onBindViewHolder.
     */
    private var fontSize = 24
    private var theme = ReaderTheme.NORMAL

    fun setFontStyle(style: FontStyle) { fontStyle = style; notifyDataSetChanged() }
    fun setFontSize(size: Int) { fontSize = size; notifyDataSetChanged() }
    fun setTheme(theme: ReaderTheme) { this.theme = theme; notifyDataSetChanged() }
    fun getPage(position: Int): PageItem? = items.getOrNull(position)
    /** Rows before the chapter's first block. */
    fun getPageOffset() = 0
    /** The row a chapter opens at. */
    fun firstChapterRow() = 0
    /** Shows a chapter's blocks. */
    fun setBlocks(blocks: List<PageItem>, images: List<String>) { items = ArrayList(blocks); notifyDataSetChanged() }

    override fun getItemCount() = items.size
    /**
     * 1 for a picture row and 0 for a text row; onCreateViewHolder builds an ImageView or a
     * TextView to match.
     */
    override fun getItemViewType(position: Int) = if (items[position].imageSrc() != null) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Picture rows keep their aspect ratio and text rows get side padding; every row spans the
        // list's width and wraps its height.
        val view: View = if (viewType == 1) ImageView(context).apply { adjustViewBounds = true } else TextView(context).apply { setPadding(24, 8, 24, 8) }
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val view = holder.itemView
        val src = item.imageSrc()
        // Picture rows decode the file at src and open it on tap through the callback; a text row
        // toggles the menu on tap.
        if (view is ImageView && src != null) {
            view.setImageBitmap(BitmapFactory.decodeFile(src))
            view.setOnClickListener { callback.onClickImage(src) }
        } else if (view is TextView) {
            view.text = item.text
            // The size is scaled by 0.75: 24 gives 18 sp.
            view.textSize = fontSize.toFloat() * 0.75f
            view.typeface = Typeface.create(fontStyle.fontName, Typeface.NORMAL)
            // Light gray text on a dark base theme, dark gray on any other.
            view.setTextColor(if (theme.baseTheme == ThemeMode.Dark) Color.LTGRAY else Color.DKGRAY)
            view.setOnClickListener(menuClick)
        }
    }
}
