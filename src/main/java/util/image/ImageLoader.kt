/*
 * Shows a placeholder at once, then downloads and decodes the image on a new thread for each call
 * and sets it on the main thread. The view's tag records the latest requested url. A null url
 * leaves the placeholder, and any network or decode failure is swallowed.
 */
package util.image

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView
import java.net.URL
import kotlin.concurrent.thread

internal object ImageLoader {
    fun getInstance(context: Context) = this

    fun displayImage(imageView: ImageView, url: String?, defaultResId: Int) {
        imageView.setImageResource(defaultResId)
        imageView.tag = url
        url ?: return
        thread {
            val bitmap = runCatching { URL(url).openStream().use(BitmapFactory::decodeStream) }.getOrNull()
            // The view may be recycled by now.
            imageView.post { if (bitmap != null && imageView.tag == url) imageView.setImageBitmap(bitmap) }
        }
    }
}
