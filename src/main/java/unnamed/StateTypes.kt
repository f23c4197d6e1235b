package unnamed

/** A status shown by its text. */
interface Status

/** A state a view shows. */
abstract class ViewState

/** The screen state that a ScreenHost exposes is the ScreenState. */
typealias ScreenStateData = ScreenState
