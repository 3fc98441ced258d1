/*
 * Serves as either a window-insets listener or a Task continuation, depending on what value holds.
 * As an insets listener, it records the top system-bar inset into a shared Ref.IntRef and into
 * ThemeManager.defaultAlpha and ThemeUtils.defaultFontSize. It also pads the view on the other
 * three sides. As a continuation, it copies a finished Task's result or exception into a
 * TaskCompletionSource.
 */
package app.ui.listeners;

import android.view.View;

import app.braderen.android.ui.activities.HomeActivity;

import app.ui.theme.ThemeUtils;

import androidx.core.graphics.Insets;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.android.gms.tasks.Continuation;


import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.internal.Ref;

import model.ColorSet;

import theme.ThemeManager;


/**
 * One callback type for two roles; value must match the role used: Ref.IntRef for insets,
 * TaskCompletionSource for then. Any other pairing throws ClassCastException.
 */
public final class InsetsTaskCallback implements OnApplyWindowInsetsListener, Continuation {

    public final Object value;

    /**
     * kind is accepted but not stored; only the runtime type of value decides which role can work.
     */
    public InsetsTaskCallback(int kind, Object value) {
        this.value = value;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Ref.IntRef titleBarHeight = (Ref.IntRef) this.value;
        int i = HomeActivity.INITIAL_POSITION;
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        titleBarHeight.element = insets.top;
        // Top padding stays 0. For example, system-bar insets of top 63 and bottom 126 give the
        // view bottom padding 126, and 63 is stored in the shared fields.
        view.setPadding(insets.left, 0, insets.right, insets.bottom);
        ThemeManager.defaultAlpha = titleBarHeight.element;
        ColorSet colorSet = ThemeUtils.colorSet;
        ThemeUtils.defaultFontSize = ThemeManager.defaultAlpha;
        // Returns CONSUMED in place of the incoming insets.
        return WindowInsetsCompat.CONSUMED;
    }



    @Override
    public final Object then(Task task) {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.value;
        if (task.isSuccessful()) {
            taskCompletionSource.setResult(task.getResult());
            return null;
        }
        Exception e = task.getException();
        Objects.requireNonNull(e);
        taskCompletionSource.setException(e);
        return null;
    }
}
