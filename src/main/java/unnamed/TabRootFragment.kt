package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.belroto.meb.R

/**
 * The navigation root of one main-screen tab: its first page is the page of the tab's root URI,
 * and pages pushed into the tab stack above it.
 */
internal class TabRootFragment : BaseNavigationFragment() {

    /**
     * This is read from the arguments on each access, so a fragment built without newInstance
     * throws here.
     */
    private val rootType: RootType
        get() = RootType.valueOf(requireArguments().getString(KEY_ROOT_TYPE)!!)

    override val rootTag: String
        get() = rootType.tag

    override val layoutId: Int = R.layout.fragment_tab_root

    /** A tab whose first page is not in the app yet starts with an empty page. */
    override val initialFragment: Fragment
        get() = NavigationUris.createFragment(RootTypeUtils.toRootUri(rootType), null) ?: Fragment()

    /**
     * attachToRoot is false because the fragment manager adds the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)

    companion object {
        private const val KEY_ROOT_TYPE = "root_type"

        fun newInstance(rootType: RootType): Fragment = TabRootFragment().apply {
            // The root type is stored by name in the arguments, which survive the fragment's
            // recreation.
            arguments = Bundle().apply { putString(KEY_ROOT_TYPE, rootType.name) }
        }
    }
}
