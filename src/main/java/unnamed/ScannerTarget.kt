package unnamed

/** The promo code a scanner URI carries after the scanner root. */
class ScannerTarget(val promoCode: String)
