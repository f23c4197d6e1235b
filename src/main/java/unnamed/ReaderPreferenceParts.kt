package unnamed

/** The parts of the reader's preferences that ReaderPreferences puts together; nothing implements them yet. */
interface ReadingPreferences
/**
 * These types declare no members, so code typed with them can call nothing on them.
 */
interface DisplayPreferences
interface PreferenceComponent
interface PlaybackPreferences

/** The reader's font: its family and size. */
class FontSettings(val fontStyle: FontStyle, val fontSize: FontSize)
