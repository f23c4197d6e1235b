package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.widget.Toast
import com.belroto.meb.asynctask.webservice.APIConnector
import com.twmacinta.util.MD5
import org.json.JSONObject
import java.io.InputStream

/** What a review to write is about: the book's title and where the dialog shows. */
class CommentRequest(@JvmField val title: String?, @JvmField val rating: Int, @JvmField val isTablet: Boolean, @JvmField val isEdit: Boolean)

/** What became of a review the write dialog sent. */
interface WriteCommentListener {
    fun onCommentSaved(successMessage: String, itemId: Int, itemIndex: Int, filterTab: String, shouldSelfClose: Boolean)
    fun onFailure(statusCode: Int, rawJson: String, throwable: Throwable?)
}

/** The EPUB reader's callbacks from its lists, beside the engine's and the bookmark rows'. */
interface ReaderActivityCallback {
    fun onPopupItemClick(view: android.view.View, menuitem: PopupMenuItem)
}

/** Screen names for the app's analytics, which this build sends nowhere; they go to the log. */
object Analytics {
    /**
     * The activity is ignored; only the screen name is logged, under the tag "Analytics".
     */
    @JvmStatic
    fun trackScreen(activity: Activity, screenName: String) = AppHelper.log("Analytics", screenName)
}

/**
 * Every message uses the short duration.
 */
object Toaster {
    fun show(context: Context, message: String?) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

/** Tells the user how a share went. */
object ShareNotifier {
    /**
     * The tag and action are ignored; only the message is shown.
     */
    fun notifyResult(context: Context, message: String?, tag: String?, action: String?) = Toaster.show(context, message)
}

/** The store's in-app review, which needs the store's service: this build has none, so the store page opens. */
object ReviewHelper {
    /**
     * This always gives false and requestReview does nothing, so callers must take the store-page
     * path.
     */
    @JvmStatic fun canRequestReview(context: Context) = false
    @JvmStatic fun requestReview(activity: Activity) {}
}

object TextBitmapFactory {
    /** [text] drawn in [typeface] at [size] px in [color], on a transparent bitmap just its size. */
    @JvmStatic
    fun createTextBitmap(text: String, typeface: Typeface?, size: Float, color: Int): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.typeface = typeface; textSize = size; this.color = color }
        // Sizes are rounded down and kept at 1 px or more, since Bitmap.createBitmap throws on
        // zero. Empty text gives a bitmap 1 px wide. An ascent of -30 and a descent of 8 give a
        // height of 38.
        val width = Math.max(1, paint.measureText(text).toInt())
        val height = Math.max(1, (paint.descent() - paint.ascent()).toInt())
        // Drawing the baseline at -ascent puts the top of the ascent at y 0, so the text starts at
        // the bitmap's top edge.
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { Canvas(it).drawText(text, 0f, -paint.ascent(), paint) }
    }
}

/** The app lock, which this build holds none of (see the settings page): no passcode is ever set. */
class PasscodeManager private constructor() {
    class Settings {
        private var locked = false
        fun setLocked(locked: Boolean) { this.locked = locked }
        /**
         * This gives false whatever setLocked was given.
         */
        fun isPasscodeSet() = false
    }

    private val settings = Settings()
    fun settings() = settings

    companion object {
        /**
         * One instance per process, made when the class loads.
         */
        private val instance = PasscodeManager()
        @JvmStatic fun instance() = instance
    }
}

/** The app lock's screen; with no passcode set (see [PasscodeManager]) it has nothing to ask. */
class PasscodeLockScreen(private val application: Application) {
    fun show() {}
}

/** The borrow-validation hash of a book's row, as MyBookManager signs it with this build's keys. */
object ValidationUtils {
    /**
     * The parts are joined with no separators in this order. A null validThrough becomes "null".
     * Any change to the order or a part changes the hash, and it must still match MyBookManager's.
     */
    @JvmStatic
    fun buildValidationKey(userName: String, bookId: Int, validThrough: String?, isSample: Int): String =
        MD5().apply { Update("$userName${Constants.VERIFY_KEY}$bookId$validThrough$isSample${Constants.VALIDATION_KEY}", null) }.asHex()
}

/**
 * A web-service call the reader makes with a ready JSON request: posted through APIConnector, the answer
 * given to [callback] on the main thread with [credential].
 */
class AsyncRequest(
    private val credential: String, private val api: String, private val method: String,
    private val request: JSONObject, private val callback: Callback, private val wantsStream: Boolean,
) {
    interface Callback {
        fun onASKAsyncTaskFinishedResponseString(credentialToSend: String, jsonResponse: String)
        fun onASKAsyncTaskFinishedResponseStream(credentialToSend: String, inputStream: InputStream)
    }

    /**
     * A failure reaches the callback as an empty string with the same credential, so callers must
     * read "" as no answer.
     */
    fun execute(url: String) = APIConnector.callAPI(url, api, method, request.toString(),
        { answer -> callback.onASKAsyncTaskFinishedResponseString(credential, answer) },
        { _, _, _ -> callback.onASKAsyncTaskFinishedResponseString(credential, "") })
}

/** What a reader's navigation URI ("meb:reader/<index>") names: the book to open, by its id. */
class ReaderNavigation(val pageIndex: Int)
