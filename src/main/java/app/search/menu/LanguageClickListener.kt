package app.search.menu

import android.view.View
import app.braderen.android.network.models.CustomerLanguageModel

/** A language row's radio button: hands its language to the adapter's selection callback. */
class LanguageClickListener(private val adapter: LanguageAdapter, private val language: CustomerLanguageModel) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // Each row has its own listener, bound to that row's language.
        adapter.onLanguageSelected(language)
    }
}
