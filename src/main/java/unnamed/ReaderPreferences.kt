/*
 * Combines four preference interfaces and adds auto-play, night mode and font settings.
 */
package unnamed

interface ReaderPreferences : ReadingPreferences, DisplayPreferences, PreferenceComponent, PlaybackPreferences {
    fun isAutoPlayEnabled(): Boolean
    fun isNightMode(): Boolean
    fun getFontSettings(): FontSettings
}
