package unnamed

/**
 * A prefix match, so any URI that extends the scanner root matches.
 */
fun String.isScannerRootUri() = this.startsWith(NavigationUris.scannerRootUri)

/**
 * Returns null for other URIs, or when no promo code segment follows the root.
 */
fun parseScannerUri(navigationUri: String): ScannerTarget? {
    if (!navigationUri.isScannerRootUri())
        return null
    val promoCode = navigationUri.removePrefix(NavigationUris.scannerRootUri).getPathSegment(0)
    return promoCode?.let { ScannerTarget(it) }
}

fun buildPromoUri(promoCode : String) : String{
    return buildUri(NavigationUris.scannerRootUri,promoCode)
}

/** The functions above under the names the main screen calls. */
object ScannerUris {
    fun isScannerRootUri(path: String) = path.isScannerRootUri()
    fun buildPromoUri(promoCode: String) = unnamed.buildPromoUri(promoCode)
}

/** [parseScannerUri] under the name the page mapper calls. */
object ScannerUriParser {
    fun parse(uri: String) = parseScannerUri(uri)
}
