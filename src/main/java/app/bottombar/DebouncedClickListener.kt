/*
 * Runs a click's action after delayMillis and picks the close or open callback of the
 * MoreActionListener from the clicked view's id. Clicks that arrive while an action is pending are
 * dropped.
 */
package app.bottombar

import android.os.Handler
import android.view.View
import app.braderen.android.R

class DebouncedClickListener(var listener: MoreActionListener) : View.OnClickListener {

    private var busy = false
    var clickCount = 0
    var delayMillis = 200L
    private val handler = Handler()

    override fun onClick(v: View) {
        if (!busy) {
            // Only the delayed runnable clears this flag, so at most one action is pending at a
            // time.
            busy = true
            clickCount++
            handler.postDelayed({
                busy = false
                when (v.id) {
                    R.id.ams_ic_close -> listener.onCloseClick(v)
                    R.id.ams_open_trading_account -> listener.onOpenClick(v)
                }
            }, delayMillis)

        }
    }
}
