package app.braderen.android.ui.activities

import app.braderen.android.network.response.Categories

import io.sentry.android.core.p0_2

/**
 * Click handler for categories; it only logs the click.
 */
internal class CategoryClickHandler : (Categories)->Unit {
    override fun invoke(p1: Categories) {
        p0_2.b("Clicked","true")
    }
}
