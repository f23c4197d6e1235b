// Stand-in for the app's native EPUB library (EpubJni), which can't be had: it reads a chapter file of an
// unpacked EPUB (the stand-in server's books are plain EPUB) and returns its XHTML as it is, the text the
// reader hands to the engine. It decodes nothing; the key material it is given is kept unused.
package com.belroto.meb

import java.io.File

class EpubJni(
    private val preOptKey: String?, private val optKey: String?, private val bookId: String?,
    private val categoryId: String?, private val publisherId: String?,
) {
    /** The chapter at [path]; the names and dates are those the native library also takes. */
    fun b(path: String, slug: String, title: String?, category: String?, publisher: String?,
          buyDate: Int, localBuyDate: Int, downloadDate: Int, lastOpenDate: Int): String =
        File(path).takeIf { it.isFile }?.readText() ?: ""
}
