/*
 * Checks how NotificationActionData turns an action type string and its value map into an
 * ActionType.
 */
package com.belroto.meb.dataaccess.webservice.notification.model

import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData.ActionType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationActionDataTest {

    /**
     * Builds the data with null in the third place and an optional token flag, then parses it; the
     * value map itself may be null.
     */
    private fun parse(type: String, values: Map<String, Any>?, requireToken: Boolean? = null) =
        NotificationActionData(values, type, null, isRequireToken = requireToken).actionType()

    @Test
    fun actionDataParsesIntoItsActionType() {
        // The list id arrives as the Double 12.0 and still becomes the Int 12.
        assertEquals(ActionType.GoToList(12, "Best"), parse("goto_list", mapOf("list_id" to 12.0, "list_name" to "Best")))
        assertEquals("a web view gets a scheme, the display flags and a token unless told otherwise",
            ActionType.OpenWebView("http://shop.test/a?is_webview=1&show_header=0", true),
            parse("open_web_view", mapOf("url" to "shop.test/a")))
        // An explicit false token flag is kept, and an https URL is left as it is.
        assertEquals(ActionType.OpenExternalBrowser("https://shop.test/a", false),
            parse("open_browser", mapOf("url" to "https://shop.test/a"), requireToken = false))
        // A type it does not know gives Unknown, whatever the values.
        assertEquals(ActionType.Unknown, parse("goto_book", emptyMap()))
        assertEquals("only a promotion parses without values", ActionType.GoToPromotion(0, "", ""), parse("goto_promotion", null))
    }
}
