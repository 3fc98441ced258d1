/*
 * Click handler for a PostSortFragment. It records SortOption.FEATURE as the latest sort in the
 * fragment's FilterViewModel, then asks HomeActivity to go back from that fragment.
 */
package app.filter;

import android.view.View;

import app.braderen.android.ui.activities.HomeActivity;

import data.SettingsRepository;
import kotlin.jvm.internal.Intrinsics;
import t5.FilterViewModel;

public final class FeatureClickListener implements View.OnClickListener {
    public final Object owner;

    public FeatureClickListener(Object owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PostSortFragment this$0 = (PostSortFragment) this.owner;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Creates the SettingsRepository singleton on first use. Here the instance is only
        // null-checked and not used further.
        if (SettingsRepository.instance == null) {
            SettingsRepository.instance = new SettingsRepository();
        }
        SettingsRepository settingsRepository = SettingsRepository.instance;
        // The hosting activity must be a HomeActivity, or the goBackTo cast throws after the sort
        // has already been stored.
        Intrinsics.checkNotNull(settingsRepository);
        ((FilterViewModel) this$0.filterViewModel.getValue()).setLatestSort(SettingsRepository.SortOption.FEATURE);
        ((HomeActivity) this$0.requireActivity()).goBackTo(this$0);
    }
}
