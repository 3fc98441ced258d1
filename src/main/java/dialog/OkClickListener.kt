package dialog

import android.app.Activity
import android.content.DialogInterface

/** The "OK" of the start-up error dialog: leaves the app. */
class OkClickListener(private val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // Only this activity is finished, and any others beneath it in the task remain.
        activity.finish()
    }
}
