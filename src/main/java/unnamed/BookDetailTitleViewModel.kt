/*
 * View model for the title row of a book detail list. It exposes an observable title, authors,
 * adult-only flag, icon padding and award badge for data binding. Initial values come from the
 * book in initialData, and bind later overwrites them from a BookDetail. iconPadding follows
 * adultOnly through a property-change callback. The badge drawable is chosen from the three hall
 * flags.
 */
package unnamed

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat
import com.belroto.meb.R
import com.belroto.meb.store.bookdetail.BookDetailFragmentData
import com.belroto.meb.store.bookdetail.BookDetailPresenterImpl
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

internal class BookDetailTitleViewModel(initialData: BookDetailFragmentData, val showBadge: Boolean, private val presenter: BookDetailPresenterImpl) : BaseBookDetailViewModel(initialData) {
    val title = ObservableField(initialData.book?.bookName.trimWhiteSpace())
    /**
     * Authors are split, then formatted with the presenter starting at index 0. A missing book or
     * author leaves this null.
     */
    val authors = ObservableField(initialData.book?.author?.splitAuthors()?.formatAuthors(presenter, 0))
    val badgeDrawable = ObservableField<Drawable?>()
    val iconPadding = ObservableFloat(if (initialData.book?.isAdultOnly == true) { UIUtils.getDimen(R.dimen.adult_only_icon_padding) } else { 0F })
    /**
     * Registering the callback here keeps iconPadding in step with every later change to
     * adultOnly, including the one made in bind.
     */
    val adultOnly = ObservableBoolean(initialData.book?.isAdultOnly ?: false).apply {
        addOnPropertyChangedCallback(AdultOnlyCallback(this, this@BookDetailTitleViewModel))
    }

    override fun getLayoutId(): Int {
        return R.layout.bookdetail_title_item
    }

    /**
     * Runs after the property initializers above, so badgeDrawable already exists when updateBadge
     * writes it.
     */
    init {
        updateBadge(
            initialData.book?.isHallAward ?: false,
            initialData.book?.isHallBestSeller ?: false,
            initialData.book?.isHallMovie ?: false)
    }

    private fun updateBadge(isHallAward: Boolean, isHallBestSeller: Boolean, isHallMovie: Boolean) {
        // When no flag is set, the resource id is null and badgeDrawable is not written.
        getBadgeResId(isHallAward, isHallBestSeller, isHallMovie)?.also { badgeDrawable.set(UIUtils.getDrawable(it)) }
    }

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is BookDetailTitleViewModel
    }

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item.hashCode() == hashCode()
    }

    override fun bind(bookDetail: BookDetail) {
        title.set(bookDetail.bookName)
        authors.set(bookDetail.authorNameList.formatAuthors(presenter, 0))
        adultOnly.set(bookDetail.isAdultOnly)
        updateBadge(bookDetail.isHallAward,bookDetail.isHallBestSeller, bookDetail.isHallMovie)
    }

    private class AdultOnlyCallback(private val ob: ObservableBoolean, private val owner: BookDetailTitleViewModel) : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(p: Observable?, field: Int) {
            owner.iconPadding.set(if (ob.get()) UIUtils.getDimen(R.dimen.adult_only_icon_padding) else 0F)
        }
    }

    @DrawableRes
    private fun getBadgeResId(isHallAward: Boolean, isHallBestSeller: Boolean, isHallMovie: Boolean): Int? {
        // Combinations are tested before single flags, so the most specific badge wins. For
        // example, award plus movie without best seller gives book_badge_movie_award.
        return when {
            isHallAward && isHallBestSeller && isHallMovie -> R.drawable.book_badge_all
            isHallAward && isHallBestSeller -> R.drawable.book_badge_best_seller_award
            isHallAward && isHallMovie -> R.drawable.book_badge_movie_award
            isHallBestSeller && isHallMovie -> R.drawable.book_badge_best_sellet_movie
            isHallAward -> R.drawable.book_badge_award
            isHallBestSeller -> R.drawable.book_badge_best_seller
            isHallMovie -> R.drawable.book_badge_movie
            else -> null
        }
    }
}
