package navigation

import android.app.Activity

/** Leaves a screen opened as an activity. */
class ActivityNavigator {
    companion object {
        @JvmField
        val INIT_FLAG = 0

        /** Closes [activity], returning to the screen that opened it. */
        fun goBack(activity: Activity) {
            activity.finish()
        }
    }
}
