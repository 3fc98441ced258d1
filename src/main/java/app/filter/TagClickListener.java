/*
 * One listener class serves two targets, chosen by type. Type 0 marks the filter fragment as
 * awaiting a result and opens the tag filter screen with the current tag selection and filter
 * details. Any other type forwards the click to the side menu's listener as its secondary action.
 */
package app.filter;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.braderen.android.network.models.ValueListFilter;

import com.appmysite.baselibrary.sidemenu.AMSSideMenuView;

import java.util.ArrayList;

import app.sidemenu.SideMenuListener;

public final class TagClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public TagClickListener(int type, Object target) {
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
                    FilterFragment fragment = (FilterFragment) target;
                    fragment.setAwaitingFilterResult(true);
                    Fragment tagFilterFragment = new TagFilterFragment();
                    Bundle bundle = new Bundle();
                    ArrayList<String> tagIds = fragment.selectedTagIds;
                    // The tagId key is set only for a non-empty selection; a null or empty
                    // selection leaves it out.
                    if (tagIds != null && tagIds.size() > 0) {
                        bundle.putStringArrayList("tagId", fragment.selectedTagIds);
                    }
                    ValueListFilter filterDetails = fragment.filterDetails;
                    if (filterDetails != null) {
                        // Without filter details, the arguments carry only the tag ids, or nothing
                        // at all.
                        bundle.putSerializable("filterDetails", filterDetails);
                    }
                    tagFilterFragment.setArguments(bundle);
                    fragment.openFragment(tagFilterFragment);
                    return;
                }
            default:
                {
                    AMSSideMenuView sideMenuView = (AMSSideMenuView) target;
                    SideMenuListener listener = sideMenuView.sideMenuListener;
                    if (listener != null) {
                        // If the side menu has no listener, the click is ignored.
                        listener.onSecondaryActionClick();
                    }
                    return;
                }
        }
    }
}
