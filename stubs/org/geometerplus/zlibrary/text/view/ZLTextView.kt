// Stand-in for the text engine's text view (see stubs/org/geometerplus/README.md): a chapter read from XHTML into
// paragraphs and laid out in pages of whole lines for a width, a height and a text size.
package org.geometerplus.zlibrary.text.view

import org.geometerplus.zlibrary.core.image.ZLImageData
import org.geometerplus.zlibrary.ui.android.image.ZLAndroidImageData
import java.io.File

class ZLTextHyperlink(@JvmField val Type: Int, @JvmField val Id: String) {
    companion object {
        const val INTERNAL = 1
        const val FOOTNOTE = 2
        const val EXTERNAL = 3
    }
}

class ZLTextImageElement(@JvmField val URL: String, @JvmField val ImageData: ZLImageData?)

class ZLTextImageRegionSoul(@JvmField val ImageElement: ZLTextImageElement?)

class ZLTextWordCursor(
    private val paragraph: Int, private val char: Int,
    private val startOfText: Boolean, private val endOfText: Boolean,
) {
    fun getParagraphIndex() = paragraph
    /**
     * Always 0 here, while FBReader's cursor gives the element index inside the paragraph.
     */
    fun getElementIndex() = 0
    fun getCharIndex() = char
    fun isStartOfText() = startOfText
    fun isEndOfText() = endOfText
}

/** One block of the chapter: its text, the ids it holds, its links and, for a picture, the image. */
class ZLTextParagraph(@JvmField val text: String, @JvmField val ids: List<String>,
                      @JvmField val links: List<ZLTextHyperlink>, @JvmField val image: ZLTextImageElement?)

open class ZLTextView {
    class PagePosition(@JvmField val Current: Int, @JvmField val Total: Int)

    /** A page: from (paragraph, char) up to, not including, (endParagraph, endChar). */
    class Page(@JvmField val paragraph: Int, @JvmField val char: Int, @JvmField val endParagraph: Int, @JvmField val endChar: Int)

    @JvmField var paragraphs: List<ZLTextParagraph> = emptyList()
    @JvmField var pages: List<Page> = emptyList()
    @JvmField var current = 0
    @JvmField var charsPerLine = 1
    @JvmField var linesPerPage = 1
    private var height = 1

    fun pagePosition(): PagePosition = PagePosition(if (pages.isEmpty()) 0 else current + 1, pages.size)
    fun getStartCursor(): ZLTextWordCursor? = pages.getOrNull(current)?.let { ZLTextWordCursor(it.paragraph, it.char, current == 0, current == pages.size - 1) }
    fun getEndCursor(): ZLTextWordCursor? = pages.getOrNull(current)?.let { ZLTextWordCursor(it.endParagraph, it.endChar, current == 0, current == pages.size - 1) }
    fun getContextHeight(): Int = height

    /** Lines of at most [charsPerLine] characters, broken at spaces where one is near. */
    fun wrap(text: String): List<String> {
        val lines = ArrayList<String>()
        var rest = text
        while (rest.length > charsPerLine) {
            var cut = rest.lastIndexOf(' ', charsPerLine)
            if (cut < charsPerLine / 2) cut = charsPerLine
            lines.add(rest.substring(0, cut))
            rest = rest.substring(cut).trimStart()
        }
        lines.add(rest)
        return lines
    }

    /** Lays the paragraphs out in pages and returns the page that holds (paragraph, char). */
    fun layout(width: Int, height: Int, textSize: Float, keepParagraph: Int, keepChar: Int): Int {
        this.height = height
        // Sizes are estimated from the text size by fixed ratios: for example, width 1080 at size
        // 18 gives 1080/9.9, so 109 characters per line. FBReader's ZLTextView measures each word
        // with its paint context instead.
        charsPerLine = Math.max(8, (width / (textSize * 0.55f)).toInt())
        linesPerPage = Math.max(3, (height / (textSize * 1.4f)).toInt())
        val result = ArrayList<Page>()
        var startP = 0; var startC = 0; var used = 0
        paragraphs.forEachIndexed { p, para ->
            val lines = if (para.image != null) listOf("") else wrap(para.text)
            val cost = if (para.image != null) linesPerPage / 2 else 1
            var c = 0
            for (line in lines) {
                if (used + cost > linesPerPage && used > 0) {
                    result.add(Page(startP, startC, p, c)); startP = p; startC = c; used = 0
                }
                used += cost
                c += line.length + 1
            }
        }
        result.add(Page(startP, startC, paragraphs.size, 0))
        pages = result
        return pageOf(keepParagraph, keepChar)
    }

    fun pageOf(paragraph: Int, char: Int): Int {
        val i = pages.indexOfLast { it.paragraph < paragraph || (it.paragraph == paragraph && it.char <= char) }
        return Math.max(0, i)
    }

    fun anchorParagraph(id: String): Int = paragraphs.indexOfFirst { id in it.ids }

    companion object {
        private val TOKEN = Regex("<!--.*?-->|<[^>]*>|[^<]+", RegexOption.DOT_MATCHES_ALL)
        private val ATTR = Regex("([\\w:-]+)\\s*=\\s*(\"[^\"]*\"|'[^']*')")
        private val BLOCK = setOf("p", "div", "h1", "h2", "h3", "h4", "h5", "h6", "li", "blockquote", "br", "tr", "section", "aside", "title")

        fun attributes(tag: String): Map<String, String> =
            ATTR.findAll(tag).associate { it.groupValues[1] to it.groupValues[2].substring(1, it.groupValues[2].length - 1) }

        /**
         * Decodes numeric references and six named entities and leaves other names as written,
         * while FBReader's XHTML reader loads the XHTML entity sets.
         */
        fun decode(text: String): String = text.replace(Regex("&(#x?[0-9a-fA-F]+|\\w+);")) {
            val e = it.groupValues[1]
            when {
                e.startsWith("#x") -> String(Character.toChars(e.substring(2).toInt(16)))
                e.startsWith("#") -> String(Character.toChars(e.substring(1).toInt()))
                e == "amp" -> "&"; e == "lt" -> "<"; e == "gt" -> ">"; e == "quot" -> "\""; e == "apos" -> "'"
                e == "nbsp" -> "\u00a0"
                else -> it.value
            }
        }

        /** Reads a chapter's XHTML (the file at [path]) into paragraphs; links and images are resolved against its folder. */
        @JvmStatic
        fun parse(xhtml: String, path: String): List<ZLTextParagraph> {
            // Keeps only text, ids, links and images and drops the CSS styles that FBReader's
            // XHTML reader applies.
            val dir = File(path).parentFile
            val body = xhtml.substringAfter("<body", xhtml).let { if (it === xhtml) it else it.substringAfter('>') }
            val result = ArrayList<ZLTextParagraph>()
            val text = StringBuilder(); val ids = ArrayList<String>(); val links = ArrayList<ZLTextHyperlink>()
            fun flush() {
                val t = text.toString().replace(Regex("\\s+"), " ").trim()
                if (t.isNotEmpty()) result.add(ZLTextParagraph(t, ArrayList(ids), ArrayList(links), null))
                else if (ids.isNotEmpty() && result.isNotEmpty()) result[result.size - 1] = result.last().let { ZLTextParagraph(it.text, it.ids + ids, it.links, it.image) }
                text.setLength(0); ids.clear(); links.clear()
            }
            for (m in TOKEN.findAll(body)) {
                val tok = m.value
                if (!tok.startsWith("<")) { text.append(decode(tok)); continue }
                if (tok.startsWith("<!--")) continue
                val closing = tok.startsWith("</")
                val name = tok.trim('<', '>', '/').split(Regex("\\s+"))[0].substringAfter(':').lowercase()
                val attrs = if (closing) emptyMap() else attributes(tok)
                if (name in BLOCK) flush()
                attrs["id"]?.let { ids.add(it) }
                if (name == "a" && !closing) {
                    val href = attrs["href"] ?: continue
                    links.add(when {
                        attrs["epub:type"] == "noteref" -> ZLTextHyperlink(ZLTextHyperlink.FOOTNOTE, href.substringAfter('#'))
                        href.startsWith("#") -> ZLTextHyperlink(ZLTextHyperlink.INTERNAL, href.substring(1))
                        href.contains("://") || href.startsWith("mailto:") -> ZLTextHyperlink(ZLTextHyperlink.EXTERNAL, href)
                        else -> ZLTextHyperlink(ZLTextHyperlink.EXTERNAL, "file://" + File(dir, href).path)
                    })
                }
                if ((name == "img" || name == "image") && !closing) {
                    val src = attrs["src"] ?: attrs["xlink:href"] ?: attrs["href"] ?: continue
                    flush()
                    val file = File(dir, src).path
                    result.add(ZLTextParagraph("", emptyList(), emptyList(), ZLTextImageElement("imagefile://$file\u0000", ZLAndroidImageData(file))))
                }
            }
            flush()
            return result
        }
    }
}
