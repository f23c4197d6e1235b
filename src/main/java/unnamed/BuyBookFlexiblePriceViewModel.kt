/*
 * Backs a flexible-price purchase screen. The buyer picks the book's base price, three times it,
 * five times it, or types an own amount, and the choice is written into the book as its buying
 * price. Each select method runs all four option setters, which swap the option's border drawable
 * and text color and record the selection. Two property callbacks link the parts: a change to the
 * custom option's background reruns the validity check, and an edit of the typed amount reruns the
 * price check. priceValid tells whether the current choice is acceptable, and setDisplayKeyboard
 * shows or hides the keyboard to match the custom option.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.belroto.meb.R
import com.belroto.meb.view.ThemeBindingHelper
import com.belroto.meb.view.setEnableThemeFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BuyBookFlexiblePriceViewModel(book: Book2) {
    val book: Book2

    /**
     * The book price in baht, truncated to a whole number, is the base for every label and buying
     * price; a price of 59.75 becomes 59.
     */
    private val price: Int
    val priceLabel: String
    val price3Label: String
    val price5Label: String
    val priceInput: ObservableField<String>
    val flexibleDescription: String
    val option1Background: ObservableField<Drawable>
    val option2Background: ObservableField<Drawable>
    val option3Background: ObservableField<Drawable>
    val option4Background: ObservableField<Drawable>
    val option1Color: ObservableInt
    val option2TextColor: ObservableInt
    val option3TextColor: ObservableInt
    val option4TextColor: ObservableInt
    private val option1Selected: ObservableBoolean
    private val option2Selected: ObservableBoolean
    private val option3Selected: ObservableBoolean
    private val option4Selected: ObservableBoolean
    val customSelected: ObservableBoolean
    val priceValid: ObservableBoolean

    init {
        this.book = book
        price = book.getPriceBaht().toInt()
        priceLabel = "$price ${ResourceStrings.get(R.string.baht_text)}\n(${ResourceStrings.get(R.string.original_flexible_price_text)})"
        // For a base of 59 these labels read 177 and 295 baht, the same amounts that setOptionTwo
        // and setOptionThree write.
        price3Label = "${price * 3} ${ResourceStrings.get(R.string.baht_text)}"
        price5Label = "${price * 5} ${ResourceStrings.get(R.string.baht_text)}"
        priceInput = ObservableField("")
        // Falls back to a default description when the book's own text is null or empty.
        flexibleDescription = if (book.getFlexiblePricingDescription().isNullOrEmpty()) ResourceStrings.get(R.string.default_flexible_price_description) else book.getFlexiblePricingDescription()
        option1Background = ObservableField<Drawable>(UIUtils.getDrawable(R.drawable.round_stroke_jade_green_width3dp))
        option2Background = ObservableField<Drawable>(UIUtils.getDrawable(R.drawable.custom_button_border))
        option3Background = ObservableField<Drawable>(UIUtils.getDrawable(R.drawable.custom_button_border))
        option4Background = ObservableField<Drawable>(UIUtils.getDrawable(R.drawable.custom_button_border))
        option1Color = ObservableInt(ThemeBindingHelper.Companion.linkColor())
        option2TextColor = ObservableInt(UIUtils.getColor(R.color.black))
        option3TextColor = ObservableInt(UIUtils.getColor(R.color.black))
        option4TextColor = ObservableInt(UIUtils.getColor(R.color.black))
        option1Selected = ObservableBoolean(true)
        option2Selected = ObservableBoolean(false)
        option3Selected = ObservableBoolean(false)
        option4Selected = ObservableBoolean(false)
        customSelected = ObservableBoolean(false)
        priceValid = ObservableBoolean(true)

        // Writes the base price at once, so the book has a buying price before any option is
        // tapped, matching option one starting selected.
        book.setBuyingPrice(price.toDouble())
        // The theme filter is applied to the drawable the field currently holds, so each setter
        // applies it again after it sets a new drawable on selection.
        option1Background.get()?.setEnableThemeFilter(true)

        // setCustomOption sets customSelected before it swaps this drawable, so when this fires
        // the validity check already sees the new selection state.
        option4Background.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                updatePriceValidity()
            }
        })

        priceInput.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                validateEnteredPrice()
            }
        })
    }

    /**
     * Only the setter that selects writes a buying price. The final setCustomOption(false) changes
     * the custom drawable, which through the callback resets priceValid to true.
     */
    fun selectOptionOne() {
        setOptionOne(true)
        setOptionTwo(false)
        setOptionThree(false)
        setCustomOption(false)
    }

    fun selectOptionTwo() {
        setOptionOne(false)
        setOptionTwo(true)
        setOptionThree(false)
        setCustomOption(false)
    }

    fun selectOptionThree() {
        setOptionOne(false)
        setOptionTwo(false)
        setOptionThree(true)
        setCustomOption(false)
    }

    fun selectCustomOption() {
        setOptionOne(false)
        setOptionTwo(false)
        setOptionThree(false)
        setCustomOption(true)
    }

    /**
     * A fixed option is always valid; the custom option is valid only when the typed amount passes
     * validateEnteredPrice.
     */
    fun updatePriceValidity() {
        if (customSelected.get()) {
            validateEnteredPrice()
        } else {
            priceValid.set(true)
        }
    }

    /**
     * The typed text is parsed as a number, and null or unparsable text counts as 0. An amount at
     * or above the base becomes the buying price; a lower one only clears priceValid and keeps the
     * previous buying price. With a base of 59, typing 60 stores 60.0, while an empty field gives
     * 0.0 and is invalid.
     */
    fun validateEnteredPrice() {
        val input = priceInput.get()
        val candidate = input?.toDoubleOrNull() ?: 0.0
        if (candidate >= price.toDouble()) {
            book.setBuyingPrice(candidate)
            priceValid.set(true)
        } else {
            priceValid.set(false)
        }
    }

    /**
     * When selected, this writes the base price itself as the buying price.
     */
    fun setOptionOne(selected: Boolean) {
        option1Background.set(if (selected) UIUtils.getDrawable(R.drawable.round_stroke_jade_green_width3dp) else UIUtils.getDrawable(R.drawable.custom_button_border))
        option1Color.set(if (selected) ThemeBindingHelper.Companion.linkColor() else UIUtils.getColor(R.color.black))
        if (selected) {
            book.setBuyingPrice(price.toDouble())
            option1Background.get()?.setEnableThemeFilter(true)
        }
        option1Selected.set(selected)
    }

    fun setOptionTwo(selected: Boolean) {
        option2Background.set(if (selected) UIUtils.getDrawable(R.drawable.round_stroke_jade_green_width3dp) else UIUtils.getDrawable(R.drawable.custom_button_border))
        option2TextColor.set(if (selected) ThemeBindingHelper.Companion.linkColor() else UIUtils.getColor(R.color.black))
        if (selected) {
            book.setBuyingPrice(price.toDouble() * 3.0)
            option2Background.get()?.setEnableThemeFilter(true)
        }
        option2Selected.set(selected)
    }

    fun setOptionThree(selected: Boolean) {
        option3Background.set(if (selected) UIUtils.getDrawable(R.drawable.round_stroke_jade_green_width3dp) else UIUtils.getDrawable(R.drawable.custom_button_border))
        option3TextColor.set(if (selected) ThemeBindingHelper.Companion.linkColor() else UIUtils.getColor(R.color.black))
        if (selected) {
            book.setBuyingPrice(price.toDouble() * 5.0)
            option3Background.get()?.setEnableThemeFilter(true)
        }
        option3Selected.set(selected)
    }

    /**
     * Unlike the fixed options, this writes no buying price; that happens only when a typed amount
     * passes validation.
     */
    fun setCustomOption(selected: Boolean) {
        customSelected.set(selected)
        option4Background.set(if (selected) UIUtils.getDrawable(R.drawable.round_stroke_jade_green_width3dp) else UIUtils.getDrawable(R.drawable.custom_button_border))
        option4TextColor.set(if (selected) ThemeBindingHelper.Companion.linkColor() else UIUtils.getColor(R.color.black))
        if (selected) {
            option4Background.get()?.setEnableThemeFilter(true)
        }
        option4Selected.set(selected)
    }

    /**
     * A null field does nothing. Otherwise the field gets the input filters from InputFilterUtils,
     * and then, on the main thread, the keyboard is hidden unless the custom option is selected.
     * When it is selected, the code waits 200 ms, moves focus off and back onto the field, and
     * asks the input method to show the keyboard.
     */
    fun setDisplayKeyboard(editText: EditText?) {
        if (editText == null) return
        editText.filters = InputFilterUtils.getFilters(4, 0)
        GlobalScope.launch(Dispatchers.Main) {
            val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (!customSelected.get()) {
                imm.hideSoftInputFromWindow(editText.windowToken, 0)
            } else {
                delay(200L)
                editText.clearFocus()
                editText.requestFocus()
                imm.showSoftInput(editText, 0)
            }
            Unit
        }
    }
}
