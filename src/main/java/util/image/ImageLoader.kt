package util.image

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.widget.ImageView
import java.net.URL
import kotlin.concurrent.thread

internal class ImageLoader private constructor(private val mainHandler: Handler) {
    // The default at once, then the URL's bitmap, loaded off the main thread.
    fun displayImage(imageView: ImageView, url: String?, defaultResId: Int) {
        imageView.setImageResource(defaultResId)
        imageView.tag = url
        url ?: return
        thread {
            val bitmap = runCatching { URL(url).openStream().use(BitmapFactory::decodeStream) }.getOrNull()
            // A recycled view may show another friend by now.
            mainHandler.post { if (bitmap != null && imageView.tag == url) imageView.setImageBitmap(bitmap) }
        }
    }

    companion object {
        private var instance: ImageLoader? = null

        fun getInstance(context: Context) = instance ?: ImageLoader(Handler(context.mainLooper)).also { instance = it }
    }
}
