/*
 * Click handler with two roles chosen by kind. Kind 0 dismisses the bottom sheet dialog of a
 * LanguageDialogFragment. Any other kind forwards a back press from an AMSTitleBar to its
 * CategoryListFragment listener as LeftButton.BACK. The target must match the kind, as it is cast
 * without a check.
 */
package app.filter;

import static kotlin.jvm.internal.Intrinsics.checkNotNullParameter;
import static kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException;

import android.app.Dialog;
import android.view.View;

import com.appmysite.baselibrary.titlebar.AMSTitleBar;

import app.category.CategoryListFragment;

public final class BackClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public BackClickListener(int kind, Object target) {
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
                Dialog dialog = this$0.bottomSheetDialog;
                // A null bottomSheetDialog means the property was never set. The helper then
                // throws UninitializedPropertyAccessException, so the throw null after it is never
                // reached.
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                } else {
                    throwUninitializedPropertyAccessException("bottomSheetDialog");
                    throw null;
                }
            default:
                AMSTitleBar aMSTitleBar = (AMSTitleBar) target;
                int titleBarInit = AMSTitleBar.CLASS_INIT;
                checkNotNullParameter(aMSTitleBar, "this$0");
                // Any exception from the listener is printed and swallowed, so a failing handler
                // does not end the click with a crash.
                try {
                    CategoryListFragment categoryListFragment = aMSTitleBar.titleBarListener;
                    // With no listener set, the back press is ignored.
                    if (categoryListFragment != null) {
                        categoryListFragment.onLeftButtonClick(AMSTitleBar.LeftButton.BACK);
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
