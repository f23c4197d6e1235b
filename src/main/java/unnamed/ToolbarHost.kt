package unnamed

/** A page's host that shows the page's title bar. */
interface ToolbarHost {
    /**
     * A page calls this to put its own title in the host's bar.
     */
    fun setTitle(title: String)

    fun showBackButton(show: Boolean)
}
