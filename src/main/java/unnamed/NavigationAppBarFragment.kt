package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.belroto.meb.R

/**
 * A page under the navigation app bar (meb:navigation_app_bar): the bar, whose button goes back, over
 * the page of the content URI that the bar wraps, opened as NavigationUris opens any page.
 */
class NavigationAppBarFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentCollapsingAppBarBinding>(inflater, R.layout.fragment_collapsing_app_bar, container, false)
        binding.root.findViewById<View>(R.id.appBarBack).setOnClickListener { activity?.onBackPressed() }
        // Only on first creation. After a restore the child manager brings back the content
        // itself, and replacing it again would reset it.
        if (savedInstanceState == null) {
            // When no page matches the URI, the bar is shown with no content under it.
            getFragmentForUri(requireArguments().getString(CONTENT_URI).orEmpty(), arguments)?.let {
                childFragmentManager.beginTransaction().replace(R.id.appBarContent, it).commit()
            }
        }
        return binding.root
    }

    companion object {
        private const val CONTENT_URI = "navigation_app_bar_content_uri"

        /** The page of [contentUri], opened with [extras] (those the app bar's URI came with). */
        fun newInstance(contentUri: String, extras: Bundle?) = NavigationAppBarFragment().apply {
            // Copies extras so the caller's bundle does not get the content URI key added.
            arguments = Bundle(extras ?: Bundle()).apply { putString(CONTENT_URI, contentUri) }
        }
    }
}
