/*
 * Walks an unpacked EPUB's XML files with one pull-parser loop, readXml, which cuts namespace
 * prefixes and hands start tags, end tags and text to callbacks. ContainerInfo finds the package
 * file's path, TableOfContents reads that file into manifest entries, spine chapters and the NCX
 * item, and parseToc builds the entry tree from the NCX file. The remaining objects turn a
 * manifest href into a disk path and adjust a chapter's text before it is shown.
 */
package unnamed

import android.util.Xml
import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel
import org.xmlpull.v1.XmlPullParser
import java.io.File

/** Reads [path] as XML and calls [onTag] with each start tag's name and attributes, and [onText] with text. */
internal fun readXml(path: String, onTag: (String, Map<String, String>) -> Unit, onEnd: (String) -> Unit = {}, onText: (String) -> Unit = {}) {
    // use closes the stream on every exit, including the return at END_DOCUMENT; a parser or read
    // exception is not caught here and reaches the caller.
    File(path).inputStream().use { input ->
        val parser = Xml.newPullParser()
        parser.setInput(input, null)
        while (true) {
            when (parser.next()) {
                XmlPullParser.END_DOCUMENT -> return
                // Tags and attribute names are cut at the first colon, so "opf:item" arrives as
                // "item"; two attributes differing only by prefix leave the later value in the
                // map.
                XmlPullParser.START_TAG -> onTag(parser.name.substringAfter(':'),
                    (0 until parser.attributeCount).associate { parser.getAttributeName(it).substringAfter(':') to parser.getAttributeValue(it) })
                XmlPullParser.END_TAG -> onEnd(parser.name.substringAfter(':'))
                XmlPullParser.TEXT -> onText(parser.text)
            }
        }
    }
}

/** META-INF/container.xml of an unpacked EPUB: where its package (OPF) file is. */
class ContainerInfo(path: String) {
    @JvmField var isValid = false
    private var rootFilePath = ""

    init {
        try {
            // Only the first rootfile with a non-empty full-path counts, because isValid then
            // blocks later ones; a rootfile without full-path leaves isValid false, so the next is
            // still tried.
            readXml(path, { name, attrs -> if (name == "rootfile" && !isValid) { rootFilePath = attrs["full-path"].orEmpty(); isValid = rootFilePath.isNotEmpty() } })
        } catch (e: Exception) {
            // Any read or parse failure marks the container invalid, even if a rootfile was
            // already found.
            isValid = false
        }
    }

    fun getRootFilePath() = rootFilePath
}

/** An item of the package's manifest or spine: its id and its href, relative to the package file. */
class TocEntry(private val id: String, private val href: String) {
    fun getId() = id
    fun getHref() = href
}

/** The package (OPF) file: the spine's chapters in reading order, the manifest and the NCX table of contents. */
class TableOfContents(path: String) {
    @JvmField val manifest = ArrayList<TocEntry>()
    @JvmField val chapters = ArrayList<TocEntry>()
    @JvmField var ncxItem: TocEntry? = null

    init {
        var tocId: String? = null
        val spine = ArrayList<String>()
        // Spine idrefs are only collected during the pass and resolved after it, so they match
        // whatever the manifest holds; unlike ContainerInfo, a parse failure here leaves the
        // constructor by exception.
        readXml(path, { name, attrs ->
            when (name) {
                "item" -> {
                    val item = TocEntry(attrs["id"].orEmpty(), attrs["href"].orEmpty())
                    manifest.add(item)
                    // The last item with the NCX media type is kept as a fallback; the spine's toc
                    // id, checked after parsing, replaces it when it names a manifest item.
                    if (attrs["media-type"] == "application/x-dtbncx+xml") ncxItem = item
                }
                "spine" -> tocId = attrs["toc"]
                "itemref" -> spine.add(attrs["idref"].orEmpty())
            }
        })
        tocId?.let { id -> manifest.firstOrNull { it.getId() == id }?.let { ncxItem = it } }
        // A chapter uses its href as both id and href, so chapter ids are paths, as findById
        // expects; idref "c1" with item c1 at "text/ch1.xhtml" gives ("text/ch1.xhtml",
        // "text/ch1.xhtml"), and unknown idrefs are dropped.
        spine.mapNotNullTo(chapters) { id -> manifest.firstOrNull { it.getId() == id }?.let { TocEntry(it.getHref(), it.getHref()) } }
    }
}

/** An entry of the table of contents (an NCX navPoint): its title, link, depth and sub-entries. */
class PopupMenuItem(@JvmField val title: String?, @JvmField val url: String, @JvmField val level: Int, @JvmField val parent: PopupMenuItem?) :
    IBaseAdapterItemViewModel {
    private val children = ArrayList<PopupMenuItem>()

    fun getChildren(): ArrayList<PopupMenuItem> = children

    /** This entry or one under it whose link is the file [id] (a chapter's href). */
    fun findById(id: String): PopupMenuItem? =
        if (url.substringBefore('#') == id) this else children.firstNotNullOfOrNull { it.findById(id) }

    override fun getLayoutId() = R.layout.recycler_item_default_list_popup_layout

    companion object {
        /** The top entries of the NCX file at [path], each with its sub-entries. */
        @JvmStatic
        fun parseToc(path: String): ArrayList<PopupMenuItem> {
            val top = ArrayList<PopupMenuItem>()
            // A missing path or a directory gives an empty list without parsing.
            if (!File(path).isFile) return top
            val open = ArrayList<Array<Any?>>() // [title, url, children] of the navPoints being read
            var inLabel = false
            // open is a stack of records: a navPoint pushes one, content sets the innermost
            // record's url, and label text is appended and trimmed into its title, which stays
            // null if no text element appears.
            readXml(path, { name, attrs ->
                when (name) {
                    "navPoint" -> open.add(arrayOf(null, "", ArrayList<Array<Any?>>()))
                    "text" -> inLabel = open.isNotEmpty()
                    "content" -> open.lastOrNull()?.set(1, attrs["src"].orEmpty())
                }
            }, { name ->
                if (name == "text") inLabel = false
                if (name == "navPoint") {
                    // For navPoint A holding B, B closes into A's child list; A then closes with
                    // open empty, and toItems builds A at level 0 with B at level 1 and parent A.
                    val done = open.removeAt(open.size - 1)
                    @Suppress("UNCHECKED_CAST")
                    (if (open.isEmpty()) null else open.last()[2] as ArrayList<Array<Any?>>)?.add(done) ?: top.addAll(toItems(listOf(done), 0, null))
                }
            }, { text -> if (inLabel) open.last()[0] = ((open.last()[0] as String?).orEmpty() + text).trim() })
            return top
        }

        /**
         * Each record's children are built with level + 1 and the new item as parent, so one call
         * converts a whole finished subtree.
         */
        @Suppress("UNCHECKED_CAST")
        private fun toItems(points: List<Array<Any?>>, level: Int, parent: PopupMenuItem?): ArrayList<PopupMenuItem> =
            points.mapTo(ArrayList()) { p ->
                PopupMenuItem(p[0] as String?, p[1] as String, level, parent).also { it.children.addAll(toItems(p[2] as List<Array<Any?>>, level + 1, it)) }
            }
    }
}

/** Where a book's image (a manifest href) is on disk, under the package folder [dir]. */
object ImagePathResolver {
    /**
     * Only %20 is decoded: "images/a%20b.jpg" under "/book/OEBPS" gives "/book/OEBPS/images/a
     * b.jpg", while other percent escapes stay as written.
     */
    @JvmStatic
    fun resolve(href: String, dir: String): String = File(dir, href.replace("%20", " ")).path
}

/** The chapter text for the list mode; EpubJni hands it over readable, so it is kept as it is. */
object BookDecryptor {
    /**
     * The chapter string is returned as passed in.
     */
    @JvmStatic
    fun c(chapter: String, url: String): String = chapter
}

/** What the device's text engine can show. */
class DeviceProfile {
    class Options {
        @JvmField var jellyBeanMr1 = false
        /**
         * The default is true, so chapters keep their styles unless a caller clears it.
         */
        @JvmField var aboveJellyBean = true
    }
}

/** The chapter text for the engine on this device; engines before Jelly Bean get it without its style sheets. */
object DeviceProfiles {
    /**
     * The lazy .*? ends each match at the first closing style tag, and DOT_MATCHES_ALL lets a
     * style element span lines.
     */
    @JvmStatic
    fun adaptChapter(chapter: String, options: DeviceProfile.Options): String =
        if (options.aboveJellyBean) chapter else chapter.replace(Regex("<link[^>]*>|<style.*?</style>", RegexOption.DOT_MATCHES_ALL), "")
}
