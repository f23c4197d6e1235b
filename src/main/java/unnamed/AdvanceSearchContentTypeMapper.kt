/*
 * Turns a list of book types into selectable content-type rows, each with a localized name and a
 * flag set only on the entry equal to the selected type.
 */
package unnamed

import com.belroto.meb.R

fun List<BookType>.mapToAdvanceSearchSelectContentTypeItemViewModels(
    selectedType: BookType
): List<SelectContentTypeItemViewModel> {
    return map {
        // Any type other than BOOK or AUDIO gets the "all" label.
        val contentName = when (it) {
            BookType.BOOK -> getStringResource(R.string.search_advance_content_type_book)
            BookType.AUDIO -> getStringResource(R.string.search_advance_content_type_audio)
            else -> getStringResource(R.string.search_advance_content_type_all)
        }
        SelectContentTypeItemViewModel(
            contentType = it,
            contentName = contentName,
            isSelected = selectedType == it
        )
    }
}
