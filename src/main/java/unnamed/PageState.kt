package unnamed

sealed class PageState {
    object EmptyState : PageState()

    class PositionState(val first: Int, val second: Int) : PageState()

    class PageCollectionState(
            val index: Int,
            val collection: BookCollection
    ) : PageState() {
        /**
         * Copies the collection before setting its index, so the collection held by this state
         * stays unchanged.
         */
        fun withIndex(i: Int): PageState.PageCollectionState {
            val collection = this.collection.copy()
            collection.index = i
            return PageState.PageCollectionState(this.index, collection)
        }
    }

    class SearchResultState(
            val index: Int,
            val collection: SearchResultCollection
    ) : PageState() {
        /**
         * Same as the collection variant, with the index set through copy.
         */
        fun withIndex(i: Int): PageState.SearchResultState = PageState.SearchResultState(this.index, this.collection.copy(index = i))
    }
}

/** A list of books and the place in it; the first commit reads only the place. */
data class BookCollection(var index: Int)

/** A list of search results and the place in it; the first commit reads only the place. */
data class SearchResultCollection(val index: Int)
