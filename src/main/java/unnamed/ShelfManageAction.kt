package unnamed

/** What the shelf's manage menu does with the chosen books. */
sealed class ShelfManageAction {
    /**
     * MoveToCollection and CopyToCollection are classes, so match them with "is". The other
     * actions are single objects.
     */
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

/** Newest activity first: the last time read, else downloaded, else bought. */
class RecentActivityComparator : Comparator<Book2> {
    /**
     * Dates are compared as text, so they must all share one sortable format. A missing date
     * counts as empty and goes last.
     */
    override fun compare(a: Book2, b: Book2) = b.recentDate.orEmpty().compareTo(a.recentDate.orEmpty())
}

class TitleComparator : Comparator<Book2> {
    /**
     * Case is ignored. A missing title counts as empty and comes first.
     */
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
    /**
     * The same text rule as recent activity applies, so books with no purchase date go last.
     */
    override fun compare(a: Book2, b: Book2) = b.buyDate.orEmpty().compareTo(a.buyDate.orEmpty())
}
