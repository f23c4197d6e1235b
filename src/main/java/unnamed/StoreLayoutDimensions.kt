/*
 * Gives screen-derived sizes for store cells, each computed lazily on first read and then kept.
 * Widths come from calculateStoreItemWidth, which divides the screen width minus margins by a
 * fractional item count chosen by screen class. Heights and sizes are then scaled from those
 * widths by the height-to-width ratio of design dimensions. Some values chain:
 * bookPromotionItemSize feeds detailPromotionItemHeight, which feeds detailPromotionItemPeek.
 * calculateGridColumnCount fits whole cells to the screen, with a floor of two.
 */
package unnamed

import android.content.Context

import com.belroto.meb.R

object StoreLayoutDimensions {
    /**
     * Screen classes are checked in order: large, medium, tablet, then phone; the first match sets
     * the count.
     */
    val storeBookCellWidth: Float by lazy {
        calculateStoreItemWidth(
            numberOfItems = if (UIUtils.isLargeScreen(GlobalVariables.getGlobalContext())) 4.7 else if (UIUtils.isMediumScreen(GlobalVariables.getGlobalContext())) 4.2 else if (UIUtils.isTablet()) 3.5 else 3.1,
            horizontalMargin = UIUtils.getDimension(R.dimen.store_book_cell_item_margin)
                .let { horizontalMargin: Float -> horizontalMargin * 2 }.toDouble()
        )
    }
    /**
     * Scales the cell width by the thumbnail's height-to-width design ratio.
     */
    val storeBookCellThumbnailHeight: Float by lazy {
        scaleDimensionByRatio(
            storeBookCellWidth,
            UIUtils.getDimension(R.dimen.store_book_cell_thumbnail_width),
            UIUtils.getDimension(R.dimen.store_book_cell_thumbnail_height)
        )
    }
    val storeItemWidth: Float by lazy {
        calculateStoreItemWidth(
            numberOfItems = if (UIUtils.isTablet()) 4.5 else 2.5,
            horizontalMargin = UIUtils.getDimension(R.dimen.store_item_margin)
                .let { horizontalMargin: Float -> horizontalMargin * 2 }.toDouble()
        )
    }
    val menuHitSize: Float by lazy {
        scaleDimensionByRatio(
            storeItemWidth,
            UIUtils.getDimension(R.dimen.menu_hit_width),
            UIUtils.getDimension(R.dimen.menu_hit_height)
        )
    }
    /**
     * Takes the same inputs as storeItemWidth, so it yields the same width.
     */
    val storeItemWidthAlt: Float by lazy {
        calculateStoreItemWidth(
            numberOfItems = if (UIUtils.isTablet()) 4.5 else 2.5,
            horizontalMargin = UIUtils.getDimension(R.dimen.store_item_margin)
                .let { horizontalMargin: Float -> horizontalMargin * 2 }.toDouble()
        )
    }
    val miniBannerCoverSize: Float by lazy {
        scaleDimensionByRatio(
            storeItemWidthAlt,
            UIUtils.getDimension(R.dimen.mini_banner_cover_width),
            UIUtils.getDimension(R.dimen.mini_banner_cover_height)
        )
    }
    val suggestCategoryGroupWidth: Float by lazy {
        // The total margin resource is used as it is, not doubled like the per-item margins.
        calculateStoreItemWidth(
            numberOfItems = if (UIUtils.isTablet()) 2.2 else 1.2,
            horizontalMargin = UIUtils.getDimension(R.dimen.suggest_category_group_margin_total).toDouble()
        )
    }
    val suggestCategoryCellSize: Float by lazy {
        scaleDimensionByRatio(
            suggestCategoryGroupWidth,
            UIUtils.getDimension(R.dimen.suggest_category_width),
            UIUtils.getDimension(R.dimen.suggest_category_height)
        )
    }
    val storeItemWidthNarrow: Float by lazy {
        calculateStoreItemWidth(
            numberOfItems = if (UIUtils.isLargeScreen(GlobalVariables.getGlobalContext())) 4.1 else if (UIUtils.isTablet()) 3.1 else 2.1,
            horizontalMargin = UIUtils.getDimension(R.dimen.store_item_margin)
                .let { horizontalMargin: Float -> horizontalMargin * 2 }.toDouble()
        )
    }
    val bookPromotionItemSize: Float by lazy {
        scaleDimensionByRatio(
            storeItemWidthNarrow,
            UIUtils.getDimension(R.dimen.book_cell_promotion_item_width),
            UIUtils.getDimension(R.dimen.image_book_promotion_height)
        )
    }
    val detailPromotionItemHeight: Float by lazy {
        // Adds a fixed resource height to the promotion image size.
        UIUtils.getDimension(R.dimen.detail_promotion_item_height) + bookPromotionItemSize
    }
    val detailPromotionItemPeek: Float by lazy {
        // E.g. a height of 300 gives a peek of 200.
        detailPromotionItemHeight / 1.5f
    }

    fun calculateGridColumnCount(cellWidth: Float, itemHorizontalMargin: Float, context: Context): Int {
        val displayWidth = UIUtils.getScreenWidth(context)
        // The count is truncated; e.g. 1080 / (300 + 20) = 3.375 gives 3 columns.
        var columnCount = (displayWidth / (cellWidth + itemHorizontalMargin)).toInt()
        // Never fewer than two columns; report the unexpected layout
        if (columnCount < 2) {
            // The report carries the inputs that led to the narrow layout.
            ErrorReporter.report(Throwable("scaleWidthFromDisplayWidth displayWidth = '${displayWidth}' cellWidth = '${cellWidth}'" +
                " itemHorizontalMargin = '${itemHorizontalMargin}'"))
            columnCount = 2
        }
        return columnCount
    }

    // Width of one item when numberOfItems items share the screen; 0 without a context
    fun calculateStoreItemWidth(numberOfItems: Double, horizontalMargin: Double): Float {
        // With no global context every caller gets 0, and lazy properties keep that value.
        val context = GlobalVariables.getGlobalContext() ?: return 0.0f
        // E.g. screen 1000, count 2.5, margin 20 and left margin 10 give (1000 - 50 - 10) / 2.5 =
        // 376.
        return UIUtils.getScreenWidth(context)
            .let { screenWidth: Float -> screenWidth -
                    (numberOfItems * horizontalMargin) -
                    UIUtils.getDimension(R.dimen.store_item_margin_left).toDouble()
        }.let { spaceForItems: Double -> spaceForItems / numberOfItems }.toFloat()
    }

    private fun scaleDimensionByRatio(value: Float, fromSize: Float, toSize: Float): Float {
        // E.g. value 120 with design size 100 by 150 gives 120 * 150 / 100 = 180.
        return value * toSize / fromSize
    }
}
