package app.ui.theme

import android.content.Context
import android.widget.ImageView
import app.braderen.android.R
import b8.d0_2
import com.bumptech.glide.Glide
import com.facebook.shimmer.Shimmer

object ImageLoader {
    enum class Placement {
        START, CENTER
    }

    /**
     * Load failures set up here are caught and logged, so the view is left unchanged rather than
     * crashing.
     */
    fun loadImage(context: Context, url: String, image: ImageView, cornerRadius: Int) {
        try {
            val shimmerBuilder = Shimmer.a_3()
                .e(1800L)
                .d(0.7f)
                .f(0.6f)
            // The shimmer builder is adjusted through its fields after the chained setters and
            // before building, so these values go into the built shimmer.
            shimmerBuilder.a.c = 0
            shimmerBuilder.a.o = true
            val shimmer: Shimmer = shimmerBuilder.a()

            val shimmerDrawable = p8.a_2()
            shimmerDrawable.b(shimmer)

            // The rounding transformation is applied only for a positive radius; zero or negative
            // loads the image unclipped.
            if (cornerRadius > 0) {
                Glide
                    .with(context)
                    .load(url)
                    .u(
                        d0_2(
                            cornerRadius
                        ), true
                    )
                    .m(shimmerDrawable)
                    .h(R.drawable.img_placeholder)
                    .f(R.drawable.img_placeholder)
                    .into(image)
            } else {
                Glide
                    .with(context)
                    .load(url)
                    .m(shimmerDrawable)
                    .h(R.drawable.img_placeholder)
                    .f(R.drawable.img_placeholder)
                    .into(image)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
