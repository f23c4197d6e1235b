/*
 * Shows a paged popup of similar books over a fragment, with confirm, cancel, previous and next
 * buttons. A SimilarBookViewModel holds the current page index. The page-change listener updates
 * that index on swipes, and the arrow handlers read it to move the pager one page. The callback
 * captures the dialog variable, which is assigned only after the builder runs, so the handlers act
 * once the popup exists.
 */
package unnamed

import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.belroto.meb.R

fun Fragment.showSimilarBookDialog(items: List<SimilarBookItem>, onConfirmed: () -> Unit) {
    // Declared before the callback so its handlers can reach the popup; it stays null until
    // build() returns.
    var dialog: ReaderPopup? = null

    val viewModel = SimilarBookViewModel(items)

    val callback = object : SimilarBookDialogCallback {
        private val pageListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                viewModel.pageIndex.set(position)
            }
        }

        override fun onConfirmClicked(viewModel: SimilarBookViewModel) {
            // onConfirmed runs before the popup is dismissed.
            onConfirmed()
            dialog?.dismiss()
        }

        override fun onCancelClicked(viewModel: SimilarBookViewModel) {
            dialog?.dismiss()
        }

        override fun onPreviousClicked(viewModel: SimilarBookViewModel) {
            val pos = viewModel.pageIndex.get().orDefault()
            // Going back stops at page 0.
            if (pos > 0) {
                (dialog?.binding as? DialogSimilarBookBinding)?.pager?.setCurrentItem(pos - 1, true)
            }
        }

        override fun onNextClicked(viewModel: SimilarBookViewModel) {
            val pos = viewModel.pageIndex.get().orDefault()
            // E.g. with 3 items, next from index 2 does nothing.
            if (pos < viewModel.items.size - 1) {
                (dialog?.binding as? DialogSimilarBookBinding)?.pager?.setCurrentItem(pos + 1, true)
            }
        }

        override val pageChangeListener: ViewPager.OnPageChangeListener
            get() = pageListener

    }

    dialog = with(ReaderPopup.Builder()) {
        setTitle(getStringResource(R.string.dialog_similar_book_title))
        setViewModel(viewModel, R.layout.dialog_similar_book, callback)
        setSize(UIUtils.getDimension(R.dimen.dialog_width).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.CENTER)
        setDefaults()
        build()
    }

    // Without a fragment manager the popup is built but never shown.
    fragmentManager?.let {
        dialog.show(it, "")
    }
}
