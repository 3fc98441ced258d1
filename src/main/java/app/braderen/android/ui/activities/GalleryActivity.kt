/*
 * Shows a full-screen gallery of the image strings passed in the intent, paged by a ViewPager2
 * backed by GalleryAdapter. A row of dot indicators is built with one dot per image. The
 * page-change callback repaints every dot as unselected and then marks the current page, and each
 * dot's click goes to GalleryItemClickListener with its index. onResume jumps once to the
 * requested start page. A pinch on the activity scales the whole pager.
 */
package app.braderen.android.ui.activities

import android.os.Bundle
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2

import app.braderen.android.R

import io.sentry.android.core.SentryLogcatAdapter

import kotlin.math.max
import kotlin.math.min

import app.ui.listeners.BackOrSettingsClickListener
import app.ui.listeners.GalleryItemClickListener

import app.search.menu.GalleryAdapter

import gallery.GalleryListeners as GalleryCallback

class GalleryActivity : AppCompatActivity(), GalleryCallback {
    private lateinit var scaleGestureDetector:ScaleGestureDetector
    var imageList:ArrayList<String> = ArrayList()
    var  pagerDots: LinearLayout? = null
    lateinit var   ivArrayDotsPager:ArrayList<ImageView>
    /**
     * -1 means there is no pending jump. onResume consumes any other value and then resets it to
     * -1.
     */
    var viewPosition = -1
    /**
     * A running product of pinch factors, kept across gestures and clamped to the range 0.1 to 10.
     */
    var scaleFactor = 1.0f
    lateinit var viewPagerImage: ViewPager2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)
        val extras = intent.extras
        try {
            viewPosition = intent.getIntExtra("viewPosition",-1)
            if (extras != null && extras.containsKey("imageList")) {
                // A missing list, or a value that is not a string list, returns null here. The
                // `!!` then throws, the catch prints the error, and imageList stays empty.
                imageList = extras.getStringArrayList("imageList")!!
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

        scaleGestureDetector = ScaleGestureDetector(this,ScaleListener())
        viewPagerImage = findViewById<ViewPager2>(R.id.imageViewPager)
        viewPagerImage?.setAdapter(GalleryAdapter(imageList,this,this,CategoryClickHandler()))
        findViewById<ImageView>(R.id.imageCross).setOnClickListener(BackOrSettingsClickListener(this, 0))

        pagerDots = findViewById<LinearLayout>(R.id.pager_dots)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position:Int) {
                val totalPages = imageList.size
                // This relies on ivArrayDotsPager holding exactly one dot for each entry in
                // imageList, with indexes matching the pager positions.
                for (i in 0 until totalPages) ivArrayDotsPager[i].setImageResource(R.drawable.page_indicator_unselected)
                ivArrayDotsPager[position].setImageResource(R.drawable.page_indicator_selected)
            }
        })
        // Sized to the image count. An empty list creates no dots, so the indicator row stays
        // empty.
        ivArrayDotsPager = ArrayList(imageList.size)
        val totalPages = imageList.size
        for (i in 0 until totalPages) {
            ivArrayDotsPager.add(i, ImageView(this))
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // LayoutParams margins are in pixels, so the gap between dots changes with screen
            // density.
            params.setMargins(7, 0, 7, 0)
            ivArrayDotsPager[i].setLayoutParams(params)
            ivArrayDotsPager[i].setImageResource(R.drawable.page_indicator_unselected)
            ivArrayDotsPager[i].setOnClickListener(GalleryItemClickListener(this,i))
            pagerDots!!.addView(ivArrayDotsPager[i])
            pagerDots!!.bringToFront()
        }
        SentryLogcatAdapter.d("ValueOfPosition",viewPosition.toString())
    }

    /**
     * Another name for viewPagerImage. Reading it before onCreate assigns that field throws
     * UninitializedPropertyAccessException.
     */
    val viewPager : ViewPager2
        get() = viewPagerImage

    companion object{
        const val INITIAL_INDEX = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        viewPager.unregisterOnPageChangeCallback(GalleryPageCallback())
    }
    override fun onResume() {
        super.onResume()
        // Example: started with viewPosition 3, the first onResume shows page 3 and resets the
        // value to -1. Later resumes then keep whichever page the user moved to.
        if(viewPosition != -1){
            // ViewPager2 clamps the item to the adapter's range, so a position past the end shows
            // the last page.
            viewPager.setCurrentItem(viewPosition)
            viewPosition = -1
        }
    }
    override fun onTouchEvent(motionEvent: MotionEvent):Boolean {
        // Activity.onTouchEvent only receives touches that no view consumed. A pinch that the
        // pager itself handles may therefore never reach the detector.
        scaleGestureDetector.onTouchEvent(motionEvent);
        return true
    }
    internal inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(scaleGestureDetector:ScaleGestureDetector):Boolean {
            // Example: starting at 1.0, a gesture factor of 1.5 gives 1.5, and then a factor of
            // 0.5 gives 0.75. A product of 12 is clamped to 10, and one of 0.05 is raised to 0.1.
            scaleFactor *= scaleGestureDetector.scaleFactor;
            scaleFactor = max(0.1f, min(scaleFactor,10.0f));
            viewPager.setScaleX(scaleFactor)
            viewPager.setScaleY(scaleFactor)
            return true
        }
    }
}
