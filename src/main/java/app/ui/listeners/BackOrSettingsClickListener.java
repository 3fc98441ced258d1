/*
 * Routes a click to one of two actions chosen by kind. Kind 0 treats target as a GalleryActivity
 * and navigates back from it through ActivityNavigator. Any other kind treats target as an
 * AMSSettingView and reports a BACK title-bar button press to that view's listener.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.view.View;

import app.braderen.android.ui.activities.GalleryActivity;

import com.appmysite.baselibrary.settings.AMSSettingView;

import navigation.ActivityNavigator;

import app.settings.SettingsListener;
import com.appmysite.baselibrary.titlebar.AMSTitleBar;

public final class BackOrSettingsClickListener implements View.OnClickListener {

    public final KeyEvent.Callback target;
    /**
     * Every value other than 0 takes the settings branch, not only 1. Target must match the
     * branch's type, or the cast in onClick throws ClassCastException.
     */
    public final int kind; // 0 = BackPress, 1 = SettingsClick

    public BackOrSettingsClickListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View it) {
        switch (kind) {
            case 0: {
                GalleryActivity backPress = (GalleryActivity) target;
                int i = GalleryActivity.INITIAL_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(backPress, "this$0");
                int flag = ActivityNavigator.INIT_FLAG;
                ActivityNavigator.Companion.goBack(backPress);
                break;
            }
            default: {
                AMSSettingView settingsClick = (AMSSettingView) target;
                int i = AMSSettingView.INIT_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsClick, "this$0");
                SettingsListener settingsListener = settingsClick.listener;
                if (settingsListener != null) {
                    settingsListener.onTitleBarButtonClicked(AMSTitleBar.LeftButton.BACK);
                }
            }
        }
    }
}
