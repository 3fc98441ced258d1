/*
 * Failure listener for a task owned by a SplashFragment. It prints the error, shows a short toast,
 * and still calls navigateToHome, so a failed check does not hold the user on the splash screen.
 */
package app.filter;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

import static kotlin.jvm.internal.Intrinsics.checkNotNullParameter;

/**
 * The failure listener of the update check; the owner is the splash screen.
 */
public final class CrashReportTaskCallback implements OnFailureListener {
    public final Object owner;

    public CrashReportTaskCallback(Object owner) {
        this.owner = owner;
    }


    @Override
    public final void onFailure(Exception exc) {
        // The owner must be a SplashFragment; any other type fails the cast with
        // ClassCastException.
        SplashFragment splashFragment = (SplashFragment) this.owner;
        checkNotNullParameter(splashFragment, "this$0");
        exc.printStackTrace();
        Toast.makeText(splashFragment.requireContext(), "Unable to update the app. Please try again later", Toast.LENGTH_SHORT).show();
        splashFragment.navigateToHome();
    }
}
