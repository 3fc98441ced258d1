/*
 * Runs when the Play update info request succeeds. If a developer-triggered update is already in
 * progress, it restarts that update as an immediate update through the splash fragment's
 * updateLauncher; any other availability state starts no flow.
 */
package app.filter;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Holds the update manager and the splash screen it was started from.
 */
public final class SearchResultHandler implements OnSuccessListener<AppUpdateInfo> {
    public final Object provider;
    public final Object owner;

    public SearchResultHandler(Object provider, Object owner) {
        this.provider = provider;
        this.owner = owner;
    }

    // Resumes an update that is already in progress.
    @Override
    public final void onSuccess(AppUpdateInfo updateInfo) {
        AppUpdateManager updateManager = (AppUpdateManager) this.provider;
        SplashFragment fragment = (SplashFragment) this.owner;
        if (updateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            // IMMEDIATE requests the blocking, full-screen update flow rather than a background
            // download.
            AppUpdateOptions options = AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build();
            // The outcome is delivered to whatever callback updateLauncher was registered with.
            updateManager.startUpdateFlowForResult(updateInfo, fragment.updateLauncher, options);
        }
    }

}
