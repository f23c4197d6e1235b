// Stand-in for the text engine's book (see stubs/org/geometerplus/README.md): one chapter file and its text.
package org.geometerplus.fbreader.book

class Book(@JvmField val path: String, @JvmField val title: String, @JvmField val encoding: String, private val rawData: String) {
    private var chapterIndex = 0
    fun setChapterIndex(index: Int) { chapterIndex = index }
    fun getChapterIndex() = chapterIndex
    fun getRawData(): String = rawData
}
