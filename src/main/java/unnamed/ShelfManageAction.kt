package unnamed

/** What the shelf's manage menu does with the chosen books. */
sealed class ShelfManageAction {
    object MoveToCloud : ShelfManageAction()
    class MoveToCollection : ShelfManageAction()
    class CopyToCollection : ShelfManageAction()
    object RemoveFromThisCollection : ShelfManageAction()
    object RemoveFromAllCollection : ShelfManageAction()
    object DeleteFile : ShelfManageAction()
}

/** One entry of the manage menu; isLastItem ends a group of entries. */
class ShelfManageMenuItem(val action: ShelfManageAction, val title: String, val isLastItem: Boolean = false)

/** [value] when true, else null. */
fun <T> Boolean.ifTrue(value: T): T? = if (this) value else null

/** The build's switches of the shelf. */
object BuildConfig {
    /** Whether the manage menu hides "delete file". */
    const val HIDE_FILE_DELETE = false
}

/** How the shelf sorts its books (the setting "sort my shelf"). */
enum class SortOption {
    SORT_BY_RECENT_ACTIVITY,
    SORT_BY_TITLE,
    SORT_BY_AUTHOR,
    SORT_BY_PUBLISHER,
    SORT_BY_CATEGORY,
    SORT_BY_BOUGHT_DATE
}

/** The shelf's settings: its sort order, kept in the app's preferences. */
class SettingManager private constructor() {
    private val preferences get() = AppHelper.getContext().getSharedPreferences("shelf_settings", android.content.Context.MODE_PRIVATE)

    var sortOption: SortOption
        get() = SortOption.values().firstOrNull { it.name == preferences.getString("sort_option", null) } ?: SortOption.SORT_BY_RECENT_ACTIVITY
        set(value) = preferences.edit().putString("sort_option", value.name).apply()

    companion object {
        private val instance = SettingManager()

        @JvmStatic
        fun getInstance() = instance
    }
}

/** Newest activity first: the last time read, else downloaded, else bought. */
class RecentActivityComparator : Comparator<Book2> {
    override fun compare(a: Book2, b: Book2) = b.recentDate.orEmpty().compareTo(a.recentDate.orEmpty())
}

class TitleComparator : Comparator<Book2> {
    override fun compare(a: Book2, b: Book2) = a.bookName.orEmpty().compareTo(b.bookName.orEmpty(), ignoreCase = true)
}

class AuthorComparator : Comparator<Book2> {
    override fun compare(a: Book2, b: Book2) = a.author.orEmpty().compareTo(b.author.orEmpty(), ignoreCase = true)
}

class PublisherComparator : Comparator<Book2> {
    override fun compare(a: Book2, b: Book2) = a.publisherName.orEmpty().compareTo(b.publisherName.orEmpty(), ignoreCase = true)
}

class CategoryComparator : Comparator<Book2> {
    override fun compare(a: Book2, b: Book2) = a.categoryName.orEmpty().compareTo(b.categoryName.orEmpty(), ignoreCase = true)
}

/** Newest purchase first. */
class BoughtDateComparator : Comparator<Book2> {
    override fun compare(a: Book2, b: Book2) = b.buyDate.orEmpty().compareTo(a.buyDate.orEmpty())
}
