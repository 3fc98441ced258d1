/*
 * One listener class serves two targets, chosen by type. Type 0 opens the category filter screen
 * from the filter fragment, passing the current category selection and filter details as
 * arguments. Any other type forwards the click to the side menu's listener as its primary action.
 */
package app.filter;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.braderen.android.network.models.ValueListFilter;

import com.appmysite.baselibrary.sidemenu.AMSSideMenuView;

import java.util.ArrayList;

import app.sidemenu.SideMenuListener;

public final class SideMenuClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public SideMenuClickListener(int type, Object target) {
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
                    fragment.setMIsInitialized(true);
                    Fragment categoryFilterFragment = new CategoryFilterFragment();
                    Bundle bundle = new Bundle();
                    ArrayList<String> categoryIds = fragment.selectedCategoryIds;
                    // The categoryId key is added only for a non-empty selection, so the new
                    // screen sees no key rather than an empty list.
                    if (categoryIds != null && categoryIds.size() > 0) {
                        bundle.putStringArrayList("categoryId", fragment.selectedCategoryIds);
                    }
                    ValueListFilter filterDetails = fragment.filterDetails;
                    if (filterDetails != null) {
                        // putSerializable stores the details as a Serializable, so ValueListFilter
                        // must remain serializable for these arguments to hold it.
                        bundle.putSerializable("filterDetails", filterDetails);
                    }
                    categoryFilterFragment.setArguments(bundle);
                    fragment.openFragment(categoryFilterFragment);
                    return;
                }
            default:
                {
                    AMSSideMenuView sideMenuView = (AMSSideMenuView) target;
                    SideMenuListener listener = sideMenuView.sideMenuListener;
                    // If the side menu has no listener, the click does nothing.
                    if (listener != null) {
                        listener.onPrimaryActionClick();
                    }
                    return;
                }
        }
    }
}
