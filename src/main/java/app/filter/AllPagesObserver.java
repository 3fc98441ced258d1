/*
 * LiveData observer for a PageDetailFragment that turns a SettingsState into page content. On
 * Success it serializes the payload to JSON with Gson and reads it back as a
 * GetAllPagesResponseList. That list is stored in the fragment's page field and then passed to
 * populateContent. Every other state shows a short "Please try again later!" snackbar.
 */
package app.filter;

import android.view.View;

import app.braderen.android.network.response.GetAllPagesResponseList;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import data.SettingsState;

import static kotlin.jvm.internal.Intrinsics.checkNotNullParameter;

public final class AllPagesObserver implements androidx.lifecycle.Observer {
    public final PageDetailFragment owner;

    public AllPagesObserver(PageDetailFragment pageDetailFragment) {
        this.owner = pageDetailFragment;
    }

    @Override // androidx.lifecycle.v_2
    public final void onChanged(Object obj) {
        SettingsState settingsState = (SettingsState) obj;
        int startIndex = PageDetailFragment.START_INDEX;
        PageDetailFragment this$0 = this.owner;
        checkNotNullParameter(this$0, "this$0");
        if (settingsState instanceof SettingsState.Success) {
            Gson gson = new Gson();
            // Gson maps fields by name, so the payload must share field names with
            // GetAllPagesResponseList for the values to carry over.
            String json = gson.toJson(((SettingsState.Success) settingsState).data);
            GetAllPagesResponseList getAllPagesResponseList = (GetAllPagesResponseList) gson.fromJson(json, GetAllPagesResponseList.class);
            // The page is stored before populateContent runs, so the fragment keeps the same
            // object it displays.
            this$0.page = getAllPagesResponseList;
            this$0.populateContent(getAllPagesResponseList);
            return;
        }
        if (settingsState instanceof SettingsState.Failure) {
            this$0.requireActivity();
            View view = this$0.getView();
            // requireActivity above throws IllegalStateException if the fragment is detached.
            // getView is null once the fragment's view is gone, and then no snackbar is shown.
            if (view != null) {
                Snackbar.make(view, "Please try again later!", Snackbar.LENGTH_SHORT).show();
            }
        } else {
            this$0.requireActivity();
            View view2 = this$0.getView();
            if (view2 != null) {
                Snackbar.make(view2, "Please try again later!", Snackbar.LENGTH_SHORT).show();
            }
        }
    }
}
