/*
 * Handles the result of a master token request on the splash screen. A successful token is stored
 * in shared preferences and in the global AppConstants field, then used at once to request
 * settings. Failure or any other state shows a dialog asking the user to try again, with an OK
 * button built from the activity.
 */
package app.filter;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.internal.AppConstants;
import app.braderen.android.network.response.MasterTokenResponse;

import data.SettingsState;
import dialog.OkClickListener;

import static t5.GetSettingsCoroutineKt.getSettings;
import static t5.GetTokenCoroutineKt.fetchMasterToken;

public final class MasterTokenObserver implements Observer {
    public final Object target;

    public MasterTokenObserver(Object target) {
        this.target = target;
    }

    @Override
    public final void onChanged(Object o) {
        SplashFragment fragment = (SplashFragment) this.target;
        SettingsState state = (SettingsState) o;
        if (state instanceof SettingsState.Success) {
            SettingsState.Success success = (SettingsState.Success) state;
            String accessToken = ((MasterTokenResponse) success.data).getAccess_token();
            Context context = fragment.requireContext();
            // Mode 0 is Context.MODE_PRIVATE; apply writes asynchronously, and the settings
            // request below takes the token from the response, not from this stored value.
            SharedPreferences.Editor editor = context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit();
            editor.putString("masterToken", accessToken);
            editor.apply();
            MasterTokenResponse response = (MasterTokenResponse) success.data;
            // The global field is updated because InitResponseObserver reads
            // AppConstants.masterToken for its settings requests.
            AppConstants.masterToken = response.getAccess_token();
            getSettings(fragment.getViewModel(), response.getAccess_token());
        } else if (state instanceof SettingsState.Failure) {
            FragmentActivity activity = fragment.requireActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("Please try again later!");
            OkClickListener listener = new OkClickListener(activity);
            builder.setPositiveButton("OK", listener);
            builder.create().show();
        } else {
            // Any state that is neither success nor failure gets the same dialog as a failure.
            FragmentActivity activity = fragment.requireActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("Please try again later!");
            OkClickListener listener = new OkClickListener(activity);
            builder.setPositiveButton("OK", listener);
            builder.create().show();
        }
    }
}
