/*
 * One listener class serves two targets, chosen by type. Type 0 applies the filter fragment's
 * filter through its view model and navigates back, and any other type forwards the click to the
 * side menu's listener as a tertiary action.
 */
package app.filter;

import android.view.View;

import app.braderen.android.network.models.FilterModel;
import app.braderen.android.ui.activities.HomeActivity;

import com.appmysite.baselibrary.sidemenu.AMSSideMenuView;

import app.sidemenu.SideMenuListener;
import t5.ApplyFilterCoroutineKt;
import t5.FilterViewModel;

public final class FilterClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public FilterClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                {
                    // Target is cast according to type, so type 0 must be built with a
                    // FilterFragment and every other type with an AMSSideMenuView.
                    FilterFragment fragment = (FilterFragment) target;
                    // Without a changed selection an empty filter is applied.
                    if (!fragment.isFreshFilter() && !fragment.getHasTagSelection()) {
                        FilterViewModel viewModel = fragment.getFilterViewModel();
                        FilterModel model = new FilterModel();
                        ApplyFilterCoroutineKt.applyFilter(viewModel, model);
                    } else {
                        FilterViewModel viewModel = fragment.getFilterViewModel();
                        // When the fragment is fresh or has a tag selection, its own filterModel
                        // is applied as it stands.
                        ApplyFilterCoroutineKt.applyFilter(viewModel, fragment.filterModel);
                    }
                    // Navigation back requires the host to be a HomeActivity; a failed cast or
                    // navigation error is printed and swallowed, and the filter has already been
                    // applied by then.
                    try {
                        ((HomeActivity) fragment.requireActivity()).goBackTo(fragment);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            default:
                {
                    AMSSideMenuView sideMenuView = (AMSSideMenuView) target;
                    SideMenuListener listener = sideMenuView.sideMenuListener;
                    // A side menu without a listener ignores the click.
                    if (listener != null) {
                        listener.onTertiaryActionClick();
                    }
                    return;
                }
        }
    }
}
