/*
 * Hosts the price-range part of an advance search screen, keeping a range seek bar, two text
 * fields and the view model's min/max values in step, and routes navigation to sub-screens.
 * onCreate builds the presenter from the arguments, onCreateView inflates the binding and attaches
 * this view, and bindViewModel then wires every link between slider, fields and view model. Two
 * flags, isEditingText and isSettingTextFromSlider, stop the slider listener and the text watchers
 * from feeding each other's updates back. Controls are greyed out and disabled while the view
 * model reports loading.
 */
package unnamed

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.fragment.app.Fragment
import com.belroto.meb.R
import com.belroto.meb.search.advance.AdvanceSearchInitialData
import com.belroto.meb.search.advance.AdvanceSearchPresenter
import com.belroto.meb.search.advance.AdvanceSearchPresenterImpl
import com.belroto.meb.search.advance.MebRangeSeekBar
import com.belroto.meb.search.categorygroups.AdvanceSearchCategoryGroupsInitialData

class AdvanceSearchFragment : Fragment(), AdvanceSearchView {

    /**
     * Created in onCreate, so it already exists when onCreateView attaches this view; detached
     * again in onDestroyView.
     */
    private var presenter: AdvanceSearchPresenter? = null
    private var binding: AdvanceSearchBinding? = null
    private var isStarted = false

    /**
     * True only between onStart and onStop.
     */
    override val isActive: Boolean
        get() = isStarted
    /**
     * Raised while a text watcher writes a typed value into the view model, so slider callbacks
     * fired in the meantime do not rewrite the text fields.
     */
    var isEditingText = false
    /**
     * Raised while the slider listener writes rounded values into the text fields, so the text
     * watchers ignore those programmatic changes.
     */
    var isSettingTextFromSlider = false

    companion object {

        private const val argInitialData = "argInitialData"

        /**
         * The only construction path shown that supplies the initial data; onCreate throws if the
         * argument is missing.
         */
        fun newInstance(initialData: AdvanceSearchInitialData): AdvanceSearchFragment {
            val args = Bundle().apply {
                putParcelable(argInitialData, initialData)
            }

            return AdvanceSearchFragment().apply {
                arguments = args
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fails fast with IllegalStateException when the fragment was created without
        // newInstance's argument.
        val initialData = arguments?.getParcelable<AdvanceSearchInitialData>(argInitialData) ?: throw IllegalStateException("require initial data")
        presenter = AdvanceSearchPresenterImpl(initialData)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BindingInflater.inflate(inflater, R.layout.fragment_advance_search, container, false) as AdvanceSearchBinding
        binding?.presenter = presenter
        // Attaching happens after the binding exists, and onDestroyView detaches, so attach and
        // detach pair with the view's lifetime.
        presenter?.let { window -> window.attachView(this) }

        // If the container starts above the status bar, the root gets the status bar height as top
        // padding, e.g. top 0 and a 63 px status bar give 63 px of padding; at or below that
        // height nothing is added.
        container?.let {
            val top = it.top

            if (ActivityChecker.isAlive(activity)) {
                val mStatusBarHeight = UIUtils.getStatusBarHeight(context)
                if (top < mStatusBarHeight)
                    binding?.root?.setPadding(0, mStatusBarHeight, 0, 0)
            }
        }

        return binding?.root
    }

    override fun onDestroyView() {
        // Detaching before the superclass tears down the view means the presenter stops reaching
        // this view first.
        presenter?.detachView()
        super.onDestroyView()
    }

    override fun bindViewModel(viewModel: AdvanceSearchViewModel) {
        // Applies the current loading state at once; the callback registered below only reacts to
        // later changes.
        setControlsEnabled(!(viewModel.isLoading).get())

        // Fields are not overwritten while the user is typing, since setText would replace the
        // text being entered.
        if (!isEditingText) {
            binding?.minText?.setText(viewModel.minValue.get().toString())
            binding?.maxText?.setText(viewModel.maxValue.get().toString())
            isSettingTextFromSlider = false
        }

        // Keeps the controls' enabled state following isLoading after this call.
        viewModel.isLoading.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable?, i: Int) {
                setControlsEnabled(!(observable as ObservableBoolean).get())
            }
        })

        // Later maxValue changes, including those made by the text watchers, move the seek bar's
        // upper thumb.
        viewModel.maxValue.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable?, i: Int) {
                val value = observable as ObservableInt
                binding?.rangeSeekBar?.selectedMaxValue = value.get()
            }
        })

        viewModel.minValue.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable?, i: Int) {
                val value = observable as ObservableInt
                binding?.rangeSeekBar?.selectedMinValue = value.get()
            }
        })

        binding?.viewModel = viewModel
        binding?.presenter = presenter

        // Thumbs are placed at the current values before the change listener is attached.
        binding?.rangeSeekBar?.selectedMinValue = viewModel.minValue.get()
        binding?.rangeSeekBar?.selectedMaxValue = viewModel.maxValue.get()
        binding?.rangeSeekBar?.setOnRangeSeekBarChangeListener(object : MebRangeSeekBar.OnRangeSeekBarChangeListener<Any>{
            override fun onRangeSeekBarValuesChanged(bar: MebRangeSeekBar<*>?, minValue: Any?, maxValue: Any?) {
                // The minimum is rounded down to a multiple of 50, e.g. 173 becomes 150; 0 and
                // exact multiples stay as they are.
                var minPrice = ResourceStrings.intOrDefault((minValue as? Number)?.toInt())

                if (minPrice > 0 && minPrice % 50 != 0){
                    minPrice -= (minPrice % 50)
                }

                var maxPrice = ResourceStrings.intOrDefault((maxValue as? Int))

                // The maximum is rounded down the same way only below 999, e.g. 873 becomes 850,
                // while 999 and above stay unchanged.
                if (maxPrice > 0 && maxPrice % 50 != 0 && maxPrice < 999){
                    maxPrice -= (maxPrice % 50)
                }

                // The presenter receives the rounded values, not the raw thumb positions.
                presenter?.updatePriceRange(minPrice, maxPrice)

                // The rounded values are mirrored into the text fields with
                // isSettingTextFromSlider raised, so the watchers skip these writes.
                if (!isEditingText) {
                    isSettingTextFromSlider = true
                    binding?.minText?.setText(minPrice.toString())
                    binding?.maxText?.setText(maxPrice.toString())
                    isSettingTextFromSlider = false
                }
            }
        })

        binding?.minText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Only user edits pass this check; slider-driven setText calls are filtered out by
                // the flag.
                if (!isSettingTextFromSlider) {
                    isEditingText = true

                    val minText = binding?.minText?.text.toString()
                    // An empty field leaves the view model unchanged and non-numeric text falls
                    // back to 0. Setting minValue also moves the seek bar through the callback
                    // above, while isEditingText keeps the slider listener from rewriting this
                    // field.
                    if (minText.isNotEmpty()) {
                        viewModel.minValue.set(minText.toIntOrNull() ?: 0)
                        presenter?.updatePriceRange(viewModel.minValue.get(), viewModel.maxValue.get())
                    }
                    isEditingText = false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
        })

        binding?.maxText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (!isSettingTextFromSlider) {
                    isEditingText = true

                    val maxText = binding?.maxText?.text.toString()
                    if (maxText.isNotEmpty()) {
                        // Non-numeric text falls back to 999, and the updated range goes to the
                        // presenter.
                        viewModel.maxValue.set(maxText.toIntOrNull() ?: 999)
                        presenter?.updatePriceRange(viewModel.minValue.get(), viewModel.maxValue.get())
                    } else {
                        binding?.rangeSeekBar
                    }
                    isEditingText = false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
        })
    }

    /**
     * On tablets the tab content replaces the tablet container's fragment with custom animations
     * and joins the back stack, so back returns here; otherwise AdvanceSearchNavigator handles it.
     * Without an activity nothing happens.
     */
    override fun showTabContent(tabName: String, selectedContentType: BookType) {
        activity?.let {
            if (UIUtils.isTablet(it)) {
                fragmentManager?.let {
                    val transaction = it.beginTransaction()
                    transaction?.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                    transaction?.replace(R.id.advanceSearchTabletContainer,
                            SearchTabFragments.TabFragmentFactory.newInstance(tabName, selectedContentType))
                    transaction?.addToBackStack(null)
                    transaction?.commit()
                }
            } else {
                AdvanceSearchNavigator.navigateToTabContent(this@AdvanceSearchFragment, tabName, selectedContentType)
            }
        }
    }

    /**
     * Same tablet and phone split as showTabContent, for the category groups screen.
     */
    override fun showCategoryGroups(initialData: AdvanceSearchCategoryGroupsInitialData){
        activity?.let {
            if (UIUtils.isTablet(it)) {
                fragmentManager?.let {
                    val transaction = it.beginTransaction()
                    transaction?.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                    transaction?.replace(R.id.advanceSearchTabletContainer,
                            CategoryGroupsFragments.CategoryGroupsFactory.newInstance(initialData))
                    transaction?.addToBackStack(null)
                    transaction?.commit()
                }
            } else {
                AdvanceSearchNavigator.navigateToCategoryGroups(this@AdvanceSearchFragment, initialData)
            }
        }
    }

    override fun navigateBack() {
        // Calls popBackStackOrBack on this fragment's manager; with no fragment manager nothing
        // happens.
        this@AdvanceSearchFragment.fragmentManager?.popBackStackOrBack()
    }

    override fun onStart() {
        super.onStart()
        isStarted = true
    }

    override fun onStop() {
        isStarted = false
        super.onStop()
    }

    /**
     * Disabling multiplies the seek bar's colors by gray, turns off its enabled state and touch,
     * and disables both text fields; enabling clears the filter again.
     */
    private fun setControlsEnabled(enable: Boolean) {
        binding?.let {
            it.rangeSeekBar?.also { seekBar ->
                seekBar.setColorFilter(if (enable) null else PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY))
                seekBar.isEnabled = enable
                seekBar.setTouchEnabled(enable)
            }

            it.minText?.isEnabled = enable
            it.maxText?.isEnabled = enable
        }
    }
}
