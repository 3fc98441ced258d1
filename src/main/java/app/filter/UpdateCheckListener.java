/*
 * Success listener for an app-update query that decides whether a SplashFragment proceeds or
 * starts an update. It logs the availability, the available version code and whether a flexible
 * update is allowed. When an update is available and flexible updates are allowed, it starts the
 * update flow through the fragment's updateLauncher. Otherwise it calls proceedWithoutUpdate.
 */
package app.filter;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import io.sentry.android.core.SentryLogcatAdapter;

import static kotlin.jvm.internal.Intrinsics.checkNotNullParameter;

/**
 * Holds the update manager and the splash screen it was started from.
 */
public final class UpdateCheckListener implements OnSuccessListener<AppUpdateInfo> {
    public final Object owner;
    public final Object updater;

    public UpdateCheckListener(Object updater, Object owner) {
        this.updater = updater;
        this.owner = owner;
    }

    @Override
    public final void onSuccess(AppUpdateInfo appUpdateInfo) {
        // updater must be an AppUpdateManager and owner a SplashFragment; the constructor takes
        // updater first.
        AppUpdateManager updateManager = (AppUpdateManager) this.updater;
        SplashFragment settingsFragment2 = (SplashFragment) this.owner;
        checkNotNullParameter(settingsFragment2, "this$0");
        SentryLogcatAdapter.d("CustomApp", "Upddate " + appUpdateInfo.updateAvailability());
        SentryLogcatAdapter.d("CustomApp", "Upddate code " + appUpdateInfo.availableVersionCode());
        SentryLogcatAdapter.d("CustomApp", "Upddate Allowed " + appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build()));
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build())) {
            SentryLogcatAdapter.d("CustomApp", "Update available");
            // The flow is started with IMMEDIATE options, with asset pack deletion allowed.
            AppUpdateOptions.Builder optionsBuilder = AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE);
            optionsBuilder.setAllowAssetPackDeletion(true);
            // The flow's result arrives through updateLauncher; this branch does not call
            // proceedWithoutUpdate.
            updateManager.startUpdateFlowForResult(appUpdateInfo, settingsFragment2.updateLauncher, optionsBuilder.build());
            return;
        }
        SentryLogcatAdapter.d("CustomApp", "No Update available");
        // Reached for any other availability, and also when an update is available but a flexible
        // update is not allowed.
        settingsFragment2.proceedWithoutUpdate();
    }

}
