/*
 * Operations a search tab view offers: loading and refresh indicators, results, empty, error and
 * retry states, reload, clearing and keyboard hiding.
 */
package unnamed

interface SearchTabContract {

    fun getFolderState() : SearchStateHolder.SearchStateListener

    fun setLoading(isLoading: Boolean)

    fun setRefreshing(isRefreshing: Boolean)

    fun reload()

    fun showResults()

    fun showEmpty()

    fun showError(error: String)

    fun showRetry()

    fun clearSearch()

    fun hideKeyboard()
}
