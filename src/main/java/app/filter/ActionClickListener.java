/*
 * Click handler whose kind field picks one of two actions on the target. Kind 0 opens MainActivity
 * from a GettingStartedFragment after passing the user id and token held in AppConstants to
 * IconPrefixes.saveCredentials. Any other kind flips a TextInputLayout's edit text between masked
 * and plain display. The target must match the kind, since it is cast without a check.
 */
package app.filter;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import app.internal.AppConstants;
import app.prefs.IconPrefixes;
import app.braderen.android.MainActivity;

import com.google.android.material.textfield.TextInputLayout;

import static kotlin.jvm.internal.Intrinsics.checkNotNullParameter;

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
                GettingStartedFragment fragment = (GettingStartedFragment) target;
                checkNotNullParameter(fragment, "this$0");
                String userId = AppConstants.userId;
                String userToken = AppConstants.userToken;
                // Saving comes first, so MainActivity is started only after the values have been
                // handed to saveCredentials.
                IconPrefixes.saveCredentials(fragment.requireContext(), userId, userToken);
                fragment.startActivity(new Intent(fragment.getContext(), MainActivity.class));
                return;
            default:
                TextInputLayout passwordToggle = (TextInputLayout) target;
                TextView textView = passwordToggle.getEditText();
                // With no edit text attached, the click does nothing.
                if (textView != null) {
                    // The cursor position is read before the transformation is swapped, so it can
                    // be put back afterwards.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = passwordToggle.getEditText();
                    boolean isHidden = false;
                    // Text counts as masked only when the current method is a
                    // PasswordTransformationMethod; a null or any other method counts as shown.
                    if (textView2 != null && (textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        isHidden = true;
                    }
                    if (isHidden) {
                        passwordToggle.getEditText().setTransformationMethod(null);
                    } else {
                        passwordToggle.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // getSelectionEnd returns -1 when there is no selection, so only a real
                    // position is restored.
                    if (selectionEnd >= 0) {
                        passwordToggle.getEditText().setSelection(selectionEnd);
                    }
                    passwordToggle.refreshEndIconDrawableState();
                    return;
                }
                return;
        }
    }
}
