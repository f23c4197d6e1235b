package unnamed

import androidx.fragment.app.Fragment

/**
 * The AR tab's home page (puc:ar_root). The first commit holds nothing of what it shows beyond its
 * name, so it opens empty.
 */
object HomePageFactory {
    /**
     * Each call gives a new, empty Fragment, and no two callers share one.
     */
    fun newInstance(): Fragment = Fragment()
}
