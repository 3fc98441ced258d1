package app.filter;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import app.internal.AppConstants;
import app.braderen.android.MainActivity;

/**
 * One listener class serves two unrelated views; kind 0 expects a HomeFragment target and any
 * other kind expects the password toggle, so the kind and target must be paired at construction.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                HomeFragment homeFragment = (HomeFragment) target;
                int classInit = HomeFragment.CLASS_INIT;
                lh.k.f(homeFragment, "this$0");
                String userId = AppConstants.userId;
                String userToken = AppConstants.userToken;
                c3.n_2.b(homeFragment.U0(), userId, userToken);
                homeFragment.Y0(new Intent(homeFragment.q0(), MainActivity.class));
                return;
            default:
                lb.y_2 passwordToggle = (lb.y_2) target;
                TextView textView = passwordToggle.f;
                if (textView != null) {
                    // The cursor position is read first because swapping the transformation method
                    // resets the selection.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = passwordToggle.f;
                    boolean isHidden = false;
                    // Treats the field as hidden only when its transformation is a
                    // PasswordTransformationMethod, so any other transformation gets replaced by
                    // masking.
                    if (textView2 != null && (textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        isHidden = true;
                    }
                    if (isHidden) {
                        passwordToggle.f.setTransformationMethod(null);
                    } else {
                        passwordToggle.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // A negative selection end means there was no cursor, so there is nothing to
                    // restore.
                    if (selectionEnd >= 0) {
                        passwordToggle.f.setSelection(selectionEnd);
                    }
                    passwordToggle.q();
                    return;
                }
                return;
        }
    }
}
