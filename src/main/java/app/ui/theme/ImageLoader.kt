/*
 * Loads an image URL into an ImageView through Glide. A shimmer drawable is shown while the image
 * loads, and a bundled placeholder is shown on failure. A positive corner radius adds Glide's
 * rounded-corner transform; otherwise the image loads untransformed.
 */
package app.ui.theme

import android.content.Context
import android.widget.ImageView
import app.braderen.android.R
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as d0_2
import com.bumptech.glide.Glide
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerDrawable

object ImageLoader {
    enum class Placement {
        START, CENTER
    }

    fun loadImage(context: Context, url: String, image: ImageView, cornerRadius: Int) {
        try {
            val shimmerBuilder = Shimmer.AlphaHighlightBuilder()
                .setDuration(1800L)
                .setBaseAlpha(0.7f)
                .setHighlightAlpha(0.6f)
            shimmerBuilder.setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
            shimmerBuilder.setAutoStart(true)
            val shimmer: Shimmer = shimmerBuilder.build()

            val shimmerDrawable = ShimmerDrawable()
            shimmerDrawable.setShimmer(shimmer)

            // The radius is passed straight to Glide's RoundedCorners, which works in pixels. Zero
            // or a negative value skips the transform.
            if (cornerRadius > 0) {
                Glide
                    .with(context)
                    .load(url)
                    .transform(
                        d0_2(
                            cornerRadius
                        )
                    )
                    .placeholder(shimmerDrawable)
                    .error(R.drawable.img_placeholder)
                    .fallback(R.drawable.img_placeholder)
                    .into(image)
            } else {
                Glide
                    .with(context)
                    .load(url)
                    .placeholder(shimmerDrawable)
                    .error(R.drawable.img_placeholder)
                    .fallback(R.drawable.img_placeholder)
                    .into(image)
            }
        } catch (e: Exception) {
            // Exceptions thrown while building the request are only logged, and the view is left
            // as it was.
            e.printStackTrace()
        }
    }
}
