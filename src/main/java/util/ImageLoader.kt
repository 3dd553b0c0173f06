/*
 * Loads url into imageView with a placeholder, and falls back to the view's own context when none
 * is passed.
 */
package util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

object ImageLoader {
    fun load(context: Context?, url: String?, placeholder: Int, imageView: ImageView) {
        Glide.with(context ?: imageView.context).load(url).placeholder(placeholder).into(imageView)
    }
}
