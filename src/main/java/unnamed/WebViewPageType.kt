package unnamed

/** Whether a web page is opened with the user's token. */
enum class WebViewPageType { PUBLIC, WITH_TOKEN }

object WebViewPageTypeFactory {
    /**
     * A caller holding a nullable flag must settle its default before calling; true gives
     * WITH_TOKEN, false gives PUBLIC.
     */
    fun create(isRequireToken: Boolean) = if (isRequireToken) WebViewPageType.WITH_TOKEN else WebViewPageType.PUBLIC
}
