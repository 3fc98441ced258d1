/*
 * Decides the splash screen's next step from the init response. On success it compares the
 * response with previously saved settings and either goes straight home or fetches fresh settings
 * with the master token. On failure, a 419 code with the invalid master token message requests a
 * new master token instead. Every other failure or state refetches settings and shows a short
 * retry snackbar.
 */
package app.filter;

import android.view.View;

import androidx.lifecycle.Observer;

import app.internal.AppConstants;
import app.braderen.android.network.response.ErrorBody;
import app.braderen.android.network.response.InitApiResponse;
import app.braderen.android.network.response.settingsResponse.SettingsResponse;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import data.SettingsRepository;
import data.SettingsState;

import static t5.GetSettingsCoroutineKt.getSettings;
import static t5.GetTokenCoroutineKt.fetchMasterToken;

import java.util.Objects;

public final class InitResponseObserver implements Observer {
    public final SplashFragment fragment;

    public InitResponseObserver(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        SettingsState state = (SettingsState) o;
        SplashFragment fragment = this.fragment;
        if (state instanceof SettingsState.Success) {
            Gson gson = new Gson();
            // The success data is turned into JSON and parsed again so it can be read as an
            // InitApiResponse.
            String json = gson.toJson(((SettingsState.Success) state).data);
            try {
                // A null JSON string, a parse error, or any exception thrown during the comparison
                // all fall back to fetching settings.
                if (json != null) {
                    InitApiResponse response = gson.fromJson(json, InitApiResponse.class);
                    // The repository singleton is created here if it does not exist yet.
                    if (SettingsRepository.instance == null) {
                        SettingsRepository.instance = new SettingsRepository();
                    }
                    SettingsRepository repository = SettingsRepository.instance;
                    SettingsResponse savedSettings = repository.getSettings(fragment.requireContext());
                    // Saved settings are reused only when they match the id and update time of the init response.
                    if ((savedSettings != null ? savedSettings.get_id() : null) != null
                            && savedSettings.getInit_updated_at() != null
                            && (response != null ? response.get_id() : null) != null
                            && response.getInit_updated_at() != null && Objects.equals(savedSettings.get_id(), response.get_id())
                            && Objects.equals(savedSettings.getInit_updated_at(), response.getInit_updated_at())) {
                        fragment.launchHome();
                    } else {
                        getSettings(fragment.getViewModel(), AppConstants.masterToken);
                    }
                } else {
                    getSettings(fragment.getViewModel(), AppConstants.masterToken);
                }
            } catch (Exception e) {
                getSettings(fragment.getViewModel(), AppConstants.masterToken);
            }
        } else if (state instanceof SettingsState.Failure) {
            SettingsState.Failure error = (SettingsState.Failure) state;
            Integer code = error.code;
            // Only this exact code and message, compared ignoring case, lead to a token refresh;
            // String.valueOf turns a missing body or message into the text "null", which never
            // matches.
            if (code != null && code.intValue() == 419) {
                ErrorBody errorBody = error.errorBody;
                if (String.valueOf(errorBody != null ? errorBody.getMessage() : null).equalsIgnoreCase("Unauthenticated. Invalid Master token.")) {
                    fetchMasterToken(fragment.getViewModel());
                    // Returning skips the settings request and the snackbar; MasterTokenObserver
                    // requests settings once it receives a token.
                    return;
                }
            }
            getSettings(fragment.getViewModel(), AppConstants.masterToken);
            // requireActivity throws if the fragment is detached, so the snackbar is not attempted
            // in that case; its return value is otherwise unused.
            fragment.requireActivity();
            View view = fragment.getView();
            if (view != null) {
                // -1 is Snackbar.LENGTH_SHORT.
                Snackbar.make(view, "Please try again later!", -1).show();
            }
        } else {
            getSettings(fragment.getViewModel(), AppConstants.masterToken);
            fragment.requireActivity();
            View view = fragment.getView();
            if (view != null) {
                Snackbar.make(view, "Please try again later!", -1).show();
            }
        }
    }
}
