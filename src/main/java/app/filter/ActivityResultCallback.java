/*
 * Handles the result of an activity launched from the splash screen. Any result code other than -1
 * (RESULT_OK) finishes the host activity, and -1 lets the fragment resume its startup.
 */
package app.filter;

import androidx.activity.result.ActivityResult;

public final class ActivityResultCallback implements androidx.activity.result.ActivityResultCallback<ActivityResult> {
    public final SplashFragment fragment;

    public ActivityResultCallback(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        SplashFragment fragment = this.fragment;
        int resultCode = result.getResultCode();
        if (resultCode != -1) {
            fragment.requireActivity().finish();
        } else if (resultCode == -1) {
            fragment.resumeStartup();
        }
    }
}
