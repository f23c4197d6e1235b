// Stand-in for the text engine's text snippet (see stubs/org/geometerplus/README.md).
package org.geometerplus.fbreader.util

class AutoTextSnippet(private val text: String) {
    /**
     * The text is never cut to a length, unlike FBReader's snippet.
     */
    fun getText(): String = text
}
