/*
 * Turns a callback-based image load into a suspend call: on a background dispatcher it logs the
 * URL, starts ImageLoader and suspends until the first callback arrives. Success yields the
 * drawable and failure yields null, so the exception given to onFailure is not passed on to the
 * caller.
 */
package unnamed

import android.graphics.drawable.Drawable
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GetDrawableFomUrl {

    suspend fun execute(imageUrl: String): Drawable? = withContext(AppDispatchers.background()) {
        AppHelper.log("testna", imageUrl)
        suspendCoroutine<Drawable?> { continuation ->
            // The loader may report more than once; only the first result resumes the coroutine.
            var isContinued = false
            ImageLoader.with(AppHelper.getContext())
                .load(imageUrl)
                .into(object : ImageCallback<Drawable> {
                    override fun onSuccess(drawable: Drawable?, url: String?) {
                        // Resuming a continuation a second time throws IllegalStateException,
                        // which is why the flag guards each resume call.
                        if (!isContinued) continuation.resume(drawable)
                        isContinued = true
                    }

                    override fun onFailure(e: Exception?, url: String?) {
                        if (!isContinued) continuation.resume(null)
                        isContinued = true
                    }

                    override fun isSafeToAssignImage(): Boolean {
                        return true
                    }
                })
        }
    }
}
