/*
 * Builds cover image file names and URLs from a zero-padded id, an index, an extension and a
 * ratio.
 */
package unnamed

object CoverImageNames {
    fun buildFileName(id: Int, index: Int, fileExtension: String, ratio: Int): String {
        // Id 42, index 1, jpg and ratio 2 give 0000000042_1_2.jpg.
        return """${id.padNumber()}_${index}_$ratio.$fileExtension"""
    }

    /**
     * An empty bookPath yields an empty string. Otherwise a current-time nocache parameter makes
     * each URL distinct.
     */
    fun buildUrlWithNoCache(id: Int, bookPath: String, index: Int, fileExtension: String, ratio: Int): String =
        if (StringUtils.isEmpty(bookPath)) "" else """$bookPath${buildSuffixName(id, index, fileExtension, ratio)}?nocache=${System.currentTimeMillis()}"""

    fun buildSuffixName(id: Int, index: Int, fileExtension: String, ratio: Int): String =
        """${id.padNumber()}_${index}.$fileExtension.$ratio"""

    // Left-pads the number with zeros to ten digits.
    fun Int.padNumber(): String {
        var padded = toString()
        repeat(10 - padded.length) {
            padded = "0$padded"
        }
        return padded
    }

}
