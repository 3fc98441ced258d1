package app.filter;

import android.view.View;

import app.braderen.android.network.response.GetAllPagesResponseList;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import repository.SettingsState;

/**
 * Converts the generic success payload into the page model through a JSON round-trip with Gson.
 */
public final class AllPagesObserver implements androidx.lifecycle.v_2 {
    public final PageDetailFragment owner;

    public AllPagesObserver(PageDetailFragment pageDetailFragment) {
        this.owner = pageDetailFragment;
    }

    @Override // androidx.lifecycle.v_2
    public final void b(Object obj) {
        SettingsState settingsState = (SettingsState) obj;
        int startIndex = PageDetailFragment.START_INDEX;
        PageDetailFragment this$0 = this.owner;
        lh.k.f(this$0, "this$0");
        if (settingsState instanceof SettingsState.Success) {
            Gson gson = new Gson();
            // Serializing and parsing again converts the untyped data into
            // GetAllPagesResponseList; a shape mismatch throws here.
            String json = gson.toJson(((SettingsState.Success) settingsState).data);
            GetAllPagesResponseList getAllPagesResponseList = (GetAllPagesResponseList) gson.fromJson(json, GetAllPagesResponseList.class);
            this$0.page = getAllPagesResponseList;
            this$0.populateContent(getAllPagesResponseList);
            // The early return is on success only; every other state shows the same retry
            // snackbar, which is skipped when the view is gone.
            return;
        }
        if (settingsState instanceof SettingsState.Failure) {
            this$0.T0();
            View view = this$0.X;
            if (view != null) {
                Snackbar.h(view, "Please try again later!", -1).i();
            }
        } else {
            this$0.T0();
            View view2 = this$0.X;
            if (view2 != null) {
                Snackbar.h(view2, "Please try again later!", -1).i();
            }
        }
    }
}
