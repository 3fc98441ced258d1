package app.ui.listeners;

import android.view.View;

import app.braderen.android.ui.activities.HomeActivity;

import app.ui.theme.ThemeUtils;

import fc.t0_2;

import g3.j0_2;
import g3.a2_2;

import ia.i_2;
import ia.j_2;

import io.sentry.y1_2;
import io.sentry.z1_2;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import lh.k;
import lh.w_2;

import palette.ColorSet;

import theme.ThemeManager;

import x2.c_2;

/**
 * One callback type for three roles; value must match the role used: w_2 for insets,
 * AtomicReference for b, j_2 for c. Any other pairing throws ClassCastException.
 */
public final class InsetsTaskCallback implements j0_2, ia.a_2, z1_2 {

    public final Object value;

    public InsetsTaskCallback(int kind, Object value) {
        this.value = value;
    }

    @Override
    public final a2_2 a(View view, a2_2 windowInsets) {
        w_2 titleBarHeight = (w_2) this.value;
        int i = HomeActivity.INITIAL_POSITION;
        k.f(titleBarHeight, "$titleBarHeight");
        k.f(view, "view");
        c_2 insets = windowInsets.a.f(7);
        k.e(insets, "windowInsets.getInsets(W…Compat.Type.systemBars())");
        // The top system-bar inset becomes the title bar height, and the view gets only left,
        // right and bottom padding so content can draw under the status bar.
        titleBarHeight.t = insets.b;
        view.setPadding(insets.a, 0, insets.c, insets.d);
        ThemeManager.defaultAlpha = titleBarHeight.t;
        ColorSet colorSet = ThemeUtils.colorSet;
        ThemeUtils.defaultFontSize = ThemeManager.defaultAlpha;
        // Returns a2_2.b in place of the incoming insets.
        return a2_2.b;
    }


    @Override
    public final void b(y1_2 y12) {
        ((AtomicReference) this.value).set(y12.d);

    }

    @Override
    public final Object c(i_2 task) {
        j_2 taskCompletionSource = (j_2) this.value;
        ExecutorService executorService = t0_2.a;
        // Forwards the task outcome: its result on success, otherwise its exception, which must be
        // non-null.
        if (task.l()) {
            taskCompletionSource.c(task.h());
            return null;
        }
        Exception e = task.g();
        Objects.requireNonNull(e);
        taskCompletionSource.b(e);
        return null;
    }
}
