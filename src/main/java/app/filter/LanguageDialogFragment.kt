/*
 * The fragment's own view is an empty placeholder, and everything visible lives in a bottom sheet
 * built in onViewCreated. The sheet's rows come from the settings' language list and the stored
 * language name. Dismissing the sheet notifies the adapter and then navigates back through
 * HomeActivity.
 */
package app.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.braderen.android.network.models.CustomerLanguageModel
import app.braderen.android.ui.activities.HomeActivity
import app.internal.PreferenceUtils
import app.search.menu.LanguageAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import data.SettingsRepository

/**
 * The language choice: a bottom sheet with the languages of the settings' language add-on, by name,
 * the current one checked. Picking one asks for confirmation (LanguageSelectAction); closing the
 * sheet returns to the screen before.
 */
class LanguageDialogFragment : Fragment() {
    lateinit var bottomSheetDialog: BottomSheetDialog
    lateinit var languageData: CustomerLanguageModel

    /**
     * A bare View, since the visible content is the bottom sheet.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = View(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = requireContext()
        // A stored "0" counts as no choice yet, so the default language's name is used instead.
        val current = PreferenceUtils.getValue(context, "languageName").takeIf { it != "0" }
            ?: PreferenceUtils.getValue(context, "defLanguageName")
        // A missing add-on gives an empty list. Rows are sorted by LanguageNameComparator and
        // copied so that rows named like current are checked and all others unchecked.
        val languages = SettingsRepository.getInstance().getSettings(context)?.billing?.subscription_add_ons
            ?.language_support_feature?.data.orEmpty().sortedWith(LanguageNameComparator())
            .map { it.copy(isChecked = it.name == current) }
        val adapter = LanguageAdapter(languages.toTypedArray(), context, LanguageSelectAction(this))
        bottomSheetDialog = BottomSheetDialog(context)
        bottomSheetDialog.setContentView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        })
        bottomSheetDialog.setOnDismissListener {
            AdapterDismissListener(adapter).onDismiss(it)
            // Navigates only while resumed, so a dismissal during teardown does nothing more. The
            // host must be HomeActivity or the cast throws.
            if (isResumed) (requireActivity() as HomeActivity).goBackTo(this)
        }
        bottomSheetDialog.show()
    }

    companion object {
        const val CLASS_INIT = 0
    }
}
