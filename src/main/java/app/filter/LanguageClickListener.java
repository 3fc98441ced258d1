package app.filter;

import android.content.Intent;
import android.view.View;

import app.internal.AppConstants;
import app.internal.PreferenceUtils;
import app.braderen.android.network.models.CustomerLanguageModel;
import app.braderen.android.ui.activities.EmptyActivity;

import com.appmysite.baselibrary.titlebar.AMSTitleBar;

import listeners.CategoryListFragment;

/**
 * Kind 0 applies the chosen language; any other kind forwards a MENU click from an AMSTitleBar.
 */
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
                lh.k.f(this$0, "this$0");
                CustomerLanguageModel customerLanguageModel = this$0.languageData;
                if (customerLanguageModel != null) {
                    try {
                        String name = customerLanguageModel.getName();
                        lh.k.f(name, "<set-?>");
                        // The name is set in memory and persisted, so it holds for this session
                        // and for later launches.
                        AppConstants.languageName = name;
                        String name2 = customerLanguageModel.getName();
                        PreferenceUtils.saveString(this$0.U0(), name2, "languageName");
                        String title = customerLanguageModel.getTitle();
                        PreferenceUtils.saveString(this$0.U0(), title, "languageTitle");
                        // Only the part before the first hyphen is kept, so "en-US" is stored as
                        // "en".
                        String localeCode = (String) ak.n_2.b0(customerLanguageModel.getCode(), new String[]{"-"}).get(0);
                        PreferenceUtils.saveString(this$0.U0(), localeCode, "langLocal");
                        // Starting EmptyActivity follows the saves, so the new screen reads the
                        // stored language values.
                        Intent intent = new Intent(this$0.U0(), EmptyActivity.class);
                        this$0.Y0(intent);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                // Reached only when languageData was never set; this throws instead of continuing
                // silently.
                lh.k.m("languageData");
                throw null;
            default:
                AMSTitleBar aMSTitleBar = (AMSTitleBar) target;
                int titleBarInit = AMSTitleBar.CLASS_INIT;
                lh.k.f(aMSTitleBar, "this$0");
                try {
                    CategoryListFragment categoryListFragment = aMSTitleBar.titleBarListener;
                    if (categoryListFragment != null) {
                        categoryListFragment.onLeftButtonClick(AMSTitleBar.LeftButtonType.MENU);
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
