package unnamed

import android.content.pm.ActivityInfo
import com.belroto.meb.R

/** The reader's text sizes: [id] is kept in `users.fontSize`, [size] is the size in points. */
enum class FontSize(val id: Int, val size: Int) {
    /**
     * Ids 0 to 8 are stored in users.fontSize, so keep them as they are. Sizes step by 4 from 16
     * to 48.
     */
    FONT_SIZE_SSS(0, 16), FONT_SIZE_SS(1, 20), FONT_SIZE_S(2, 24), FONT_SIZE_M(3, 28), FONT_SIZE_L(4, 32),
    FONT_SIZE_XL(5, 36), FONT_SIZE_XXL(6, 40), FONT_SIZE_3XL(7, 44), FONT_SIZE_4XL(8, 48);

    /**
     * Integer arithmetic gives FONT_SIZE_M 28 → 35, SS 20 → 25, SSS 16 → 20.
     */
    fun getSizeTablet() = size * 5 / 4
}

/**
 * fromLevel keeps the first size at the least distance, so a tie goes to the smaller one: 30 gives
 * FONT_SIZE_M, not L. With values never empty, the !! never throws.
 */
object FontSizes {
    /** The size of [points] points, or the nearest one. */
    @JvmStatic
    fun fromLevel(points: Int): FontSize = FontSize.values().minByOrNull { Math.abs(it.size - points) }!!
}

/**
 * The reader's fonts: [fileName] is the font file under assets/fonts, [lineSpacing] the engine's line
 * spacing (0: the book's), [scale] the size of its samples in the font menu.
 */
enum class FontStyle(val fontName: String, val fileName: String, val lineSpacing: Int, val scale: Double) {
    /**
     * SANS, SANS_WIDE and DEFAULT share Sans.ttf and differ only in spacing. SERIF and SERIF_WIDE
     * share Serif.ttf.
     */
    SANS("Sans", "Sans.ttf", 0, 1.0),
    SANS_WIDE("Sans Wide", "Sans.ttf", 14, 1.0),
    SERIF("Serif", "Serif.ttf", 12, 1.0),
    SERIF_WIDE("Serif Wide", "Serif.ttf", 16, 1.0),
    MONO("Mono", "Mono.ttf", 0, 0.9),
    DEFAULT("Default", "Sans.ttf", 0, 1.0);

    companion object {
        @JvmStatic fun getAll(): Array<FontStyle> = values()
        /**
         * The match on fontName is exact and case-sensitive; a null or unknown name gives null.
         */
        @JvmStatic fun fromName(name: String?): FontStyle? = values().firstOrNull { it.fontName == name }
    }
}

/** How paragraphs are aligned: [value] is kept in `users.epubAlignment` and given to the engine. */
enum class ParagraphAlignment(val value: Int, val label: String) {
    /**
     * The values 0, 1 and 4 are stored and passed to the engine, so never use the ordinal in their
     * place.
     */
    DEFAULT(0, "Default"), LEFT(1, "Left"), JUSTIFY(4, "Justify");

    companion object {
        @JvmField val ALL = values()
    }
}

/** The reader's orientation: [id] is kept in `users.orientation`. */
enum class ScreenOrientation(val id: Int, val label: String, val alternateLabel: String, val iconResId: Int, val activityOrientation: Int) {
    AUTO(0, "Auto", "Rotate", R.drawable.iconmodesun, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED),
    PORTRAIT(1, "Portrait", "Portrait", R.drawable.iconmodemoon, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT),
    LANDSCAPE(2, "Landscape", "Landscape", R.drawable.iconmodedark, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

    companion object {
        @JvmField val DEFAULT = AUTO
        /**
         * An unknown stored id, outside 0 to 2, falls back to AUTO.
         */
        @JvmStatic fun fromId(id: Int) = values().firstOrNull { it.id == id } ?: AUTO
    }
}

/** A list the reader holds a field of (`itemSource`) and its items; the reader reads nothing of them. */
interface ItemSource<T>
interface SourceItem
