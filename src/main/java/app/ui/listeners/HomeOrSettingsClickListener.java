/*
 * Handles a click in one of two ways chosen by kind. Kind 0 treats target as a HomeActivity and
 * starts AuthActivity from it. Any other kind treats target as an AMSSettingView and reports a
 * MENU title-bar button press to that view's listener, if one is set.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.braderen.android.ui.activities.AuthActivity;
import app.braderen.android.ui.activities.HomeActivity;

import com.appmysite.baselibrary.settings.AMSSettingView;

import app.settings.SettingsListener;
import com.appmysite.baselibrary.titlebar.AMSTitleBar;

import static kotlin.jvm.internal.Intrinsics.checkNotNullParameter;

public final class HomeOrSettingsClickListener implements View.OnClickListener {

    public final KeyEvent.Callback target;
    public final int kind; // 0 = Home, 1 = SettingsClick

    /**
     * Target must be a HomeActivity for kind 0 and an AMSSettingView otherwise, or onClick throws
     * ClassCastException.
     */
    public HomeOrSettingsClickListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                Context settings = (HomeActivity) target;
                int i = HomeActivity.INITIAL_POSITION;
                checkNotNullParameter(settings, "this$0");

                Intent loginIntent = new Intent(settings, AuthActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("FromStartUp", false);
                loginIntent.putExtras(bundle);
                // The activity itself is the Context for this explicit intent, so no new-task flag
                // is needed to start it.
                settings.startActivity(loginIntent);
                break;
            default:
                AMSSettingView settingsClick = (AMSSettingView) target;
                int j = AMSSettingView.INIT_FLAG;
                checkNotNullParameter(settingsClick, "this$0");
                // When no listener is set, nothing is notified and the click has no effect.
                SettingsListener settingsListener = settingsClick.listener;
                if (settingsListener != null) {
                    settingsListener.onTitleBarButtonClicked(AMSTitleBar.LeftButton.MENU);
                }
        }
    }
}
