package unnamed

/** Where a navigation URI leads: the tab to select (and when), then the path to open in it. */
data class NavigationData(val tabAction: Pair<RootType, TabAction>?, val path: String)

/**
 * Used with a RootType in NavigationData's tabAction, which may be null.
 */
enum class TabAction {
    /** Always switch to the tab. */
    Force,

    /** Switch only when no tab is selected yet (a cold start). */
    IfNoTabSelected
}
