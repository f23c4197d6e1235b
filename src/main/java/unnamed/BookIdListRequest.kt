/*
 * Pairs a list of book ids with one of three fixed list kinds.
 */
package unnamed

class BookIdListRequest(
    val type: ListType,
    val bookIdList: List<Int>
) {
    sealed class ListType {
        object SingleType: ListType()
        object AllType: ListType()
        object GroupType: ListType()
    }
}
