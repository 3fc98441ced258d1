/*
 * Handles a category click by logging that a click happened; the clicked category itself is
 * ignored.
 */
package app.braderen.android.ui.activities

import app.braderen.android.network.response.Categories

import io.sentry.android.core.SentryLogcatAdapter

internal class CategoryClickHandler : (Categories)->Unit {
    override fun invoke(p1: Categories) {
        SentryLogcatAdapter.d("Clicked","true")
    }
}
