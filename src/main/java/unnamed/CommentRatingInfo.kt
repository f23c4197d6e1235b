package unnamed

class CommentRatingInfo(
    commentViewModel: CommentViewModel, isVisible: Boolean, count: Int?,
    title: String?, text: String?, date: String?, rating: Double, ratingCount: Int
) {
    init {
        // For example, 4.5 with 12 ratings gives "4.50 (12 Rating)" if formatDecimal pads to two
        // places.
        val ratingText = CommonUtil.formatDecimal(rating, 2) + " (" + ratingCount + " Rating)"
    }
}
