package unnamed

/** The name the store's view model gives to a promotion book. */
typealias PromotionItem = PromotionBook
