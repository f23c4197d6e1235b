// Stand-in for the text engine's Android image data (see stubs/org/geometerplus/README.md): an image file of the book.
package org.geometerplus.zlibrary.ui.android.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import org.geometerplus.zlibrary.core.image.ZLImageData
import org.geometerplus.zlibrary.core.view.ZLPaintContext

class ZLAndroidImageData(@JvmField val path: String) : ZLImageData {
    /**
     * scaling is ignored and the file is decoded at its own size, whereas FBReader's image data
     * scales it to the size asked for.
     */
    fun getBitmap(size: ZLPaintContext.Size, scaling: ZLPaintContext.ScalingType): Bitmap? =
        BitmapFactory.decodeFile(path) ?: Bitmap.createBitmap(Math.max(1, size.Width), Math.max(1, size.Height), Bitmap.Config.ARGB_8888)
}
