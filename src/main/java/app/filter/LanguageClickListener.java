/*
 * Click handler with two roles chosen by kind. Kind 0 applies the language chosen in a
 * LanguageDialogFragment: the name goes into AppConstants.languageName, and the name, title and
 * locale prefix are saved through PreferenceUtils before EmptyActivity is started. Any other kind
 * forwards an AMSTitleBar menu press to its CategoryListFragment listener as LeftButton.MENU. The
 * target must match the kind, since it is cast without a check.
 */
package app.filter;

import static kotlin.jvm.internal.Intrinsics.checkNotNullParameter;
import static kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException;

import android.content.Intent;
import android.view.View;

import app.internal.AppConstants;
import app.internal.PreferenceUtils;
import kotlin.text.StringsKt;
import app.braderen.android.network.models.CustomerLanguageModel;
import app.braderen.android.ui.activities.EmptyActivity;

import com.appmysite.baselibrary.titlebar.AMSTitleBar;

import app.category.CategoryListFragment;

public final class LanguageClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public LanguageClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                LanguageDialogFragment this$0 = (LanguageDialogFragment) target;
                int classInit = LanguageDialogFragment.CLASS_INIT;
                checkNotNullParameter(this$0, "this$0");
                CustomerLanguageModel customerLanguageModel = this$0.languageData;
                // languageData must be set before a click. When it is null, the code falls through
                // to the UninitializedPropertyAccessException below.
                if (customerLanguageModel != null) {
                    // Any exception while saving or starting the activity is printed, and the
                    // click ends without starting EmptyActivity. Values saved before the failure
                    // stay saved.
                    try {
                        String name = customerLanguageModel.getName();
                        checkNotNullParameter(name, "<set-?>");
                        AppConstants.languageName = name;
                        String name2 = customerLanguageModel.getName();
                        // saveValue takes the value before the key, so this stores the name under
                        // "languageName".
                        PreferenceUtils.saveValue(this$0.requireContext(), name2, "languageName");
                        String title = customerLanguageModel.getTitle();
                        PreferenceUtils.saveValue(this$0.requireContext(), title, "languageTitle");
                        // Only the text before the first hyphen is kept. For example, "en-US"
                        // splits into ["en", "US"] and "en" is stored; a code with no hyphen is
                        // stored whole.
                        String localeCode = StringsKt.split(customerLanguageModel.getCode(), new String[]{"-"}, false, 0).get(0);
                        PreferenceUtils.saveValue(this$0.requireContext(), localeCode, "langLocal");
                        // EmptyActivity starts only after all three values are saved.
                        Intent intent = new Intent(this$0.requireContext(), EmptyActivity.class);
                        this$0.startActivity(intent);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                throwUninitializedPropertyAccessException("languageData");
                throw null;
            default:
                AMSTitleBar aMSTitleBar = (AMSTitleBar) target;
                int titleBarInit = AMSTitleBar.CLASS_INIT;
                checkNotNullParameter(aMSTitleBar, "this$0");
                // Exceptions from the listener are printed and swallowed; with no listener set,
                // the press is ignored.
                try {
                    CategoryListFragment categoryListFragment = aMSTitleBar.titleBarListener;
                    if (categoryListFragment != null) {
                        categoryListFragment.onLeftButtonClick(AMSTitleBar.LeftButton.MENU);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
