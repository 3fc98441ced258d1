/*
 * Runs when a language is picked. It stores the choice on LanguageDialogFragment and swaps the
 * fragment's bottom sheet to a confirmation layout before showing it. Close is wired to
 * BackClickListener and continue to LanguageClickListener, both built with 0 and the fragment.
 */
package app.filter

import android.widget.ImageView
import android.widget.TextView
import app.braderen.android.R
import app.braderen.android.network.models.CustomerLanguageModel

internal class LanguageSelectAction(private val fragment: LanguageDialogFragment) :
    Function1<CustomerLanguageModel, Unit> {
    override fun invoke(customerLanguageModel: CustomerLanguageModel) {
        fragment.languageData = customerLanguageModel
        fragment.bottomSheetDialog.setContentView(R.layout.language_confirmation_dialog)
        val ivClose: ImageView? =
            fragment.bottomSheetDialog.findViewById(R.id.img_close)
        val btnContinue: TextView? =
            fragment.bottomSheetDialog.findViewById(R.id.btn_continue)
        ivClose!!.setOnClickListener(BackClickListener(0, fragment))
        btnContinue!!.setOnClickListener(LanguageClickListener(0, fragment))
        fragment.bottomSheetDialog.show()
    }
}
