@file:JvmName("ProfileImageKt")

package com.belroto.meb.setting

import android.graphics.BitmapFactory
import android.widget.ImageView
import com.belroto.meb.R
import com.belroto.meb.asynctask.webservice.APIConnector

/** Shows the user's picture from the server (loaded off the main thread), or the placeholder when there is none. */
fun showProfileImage(view: ImageView, url: String?) {
    // The tag holds the latest url. A finished load is shown only if the view still asks for that
    // url, since a reused view may not.
    view.tag = url
    view.setImageResource(R.drawable.ic_setting_profile)
    if (url.isNullOrEmpty()) return
    Thread {
        // A failed request, or a stream that doesn't decode, yields null and the placeholder
        // stays.
        val bitmap = try {
            APIConnector.target(url).openStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        }
        view.post { if (bitmap != null && view.tag == url) view.setImageBitmap(bitmap) }
    }.start()
}
