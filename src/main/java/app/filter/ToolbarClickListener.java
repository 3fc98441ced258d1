/*
 * Click handler with two roles chosen by kind. Kind 0 starts sign-in from a
 * GettingStartedFragment: it reads the device's ANDROID_ID and opens AppConstants.baseUrl plus
 * "sign-in?deviceid=" and that id in a Custom Tab. It then logs the id and, on API 26 and above,
 * starts LoginService as a foreground service from the AuthActivity. Any other kind forwards an
 * AMSTitleBar right-button press, with the bar's current right-button type, to its
 * CategoryListFragment listener. The target must match the kind, since it is cast without a check.
 */
package app.filter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import app.internal.AppConstants;
import app.braderen.android.services.LoginService;
import app.braderen.android.ui.activities.AuthActivity;

import com.appmysite.baselibrary.titlebar.AMSTitleBar;

import io.sentry.android.core.SentryLogcatAdapter;

import app.category.CategoryListFragment;

import static kotlin.jvm.internal.Intrinsics.checkNotNullParameter;

public final class ToolbarClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ToolbarClickListener(int kind, Object target) {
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
                try {
                    String string = Settings.Secure.getString(fragment.requireActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
                    Context context = fragment.requireContext();
                    // The id is appended as is; for example, an id of "abc" gives baseUrl +
                    // "sign-in?deviceid=abc".
                    String url = AppConstants.baseUrl + "sign-in?deviceid=" + string;
                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                    Uri uri = Uri.parse(url);
                    Intent intent = customTabsIntent.intent;
                    intent.setData(uri);
                    ContextCompat.startActivity(context, intent, null);
                    SentryLogcatAdapter.d("Custom", "------UDID-----" + string);
                    // The hosting activity must be an AuthActivity. Otherwise the cast throws
                    // after the tab has already opened, and the catch below prints the error.
                    AuthActivity authActivity = (AuthActivity) fragment.requireActivity();
                    Intent intent2 = new Intent(authActivity, LoginService.class);
                    // startForegroundService exists only from API 26; below that, the service is
                    // not started.
                    if (Build.VERSION.SDK_INT >= 26) {
                        authActivity.startForegroundService(intent2);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                AMSTitleBar aMSTitleBar = (AMSTitleBar) target;
                int titleBarInit = AMSTitleBar.CLASS_INIT;
                checkNotNullParameter(aMSTitleBar, "this$0");
                try {
                    CategoryListFragment categoryListFragment = aMSTitleBar.titleBarListener;
                    if (categoryListFragment != null) {
                        // The button type is read from the bar at click time, so one listener
                        // serves whichever right button is set.
                        categoryListFragment.onRightButtonClick(aMSTitleBar.getRightButtonType());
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
