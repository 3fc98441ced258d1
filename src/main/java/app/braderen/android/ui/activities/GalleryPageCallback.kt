/*
 * A page-change callback with no overrides, so it ignores every ViewPager2 page event.
 */
package app.braderen.android.ui.activities

import androidx.viewpager2.widget.ViewPager2

class GalleryPageCallback : ViewPager2.OnPageChangeCallback()
