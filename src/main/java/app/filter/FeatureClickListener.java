package app.filter;

import android.view.View;

import app.braderen.android.ui.activities.HomeActivity;

import repository.SettingsRepository;
import t5.FilterViewModel;

/**
 * Same flow as the ASC and DESC listeners but with FEATURE sorting; the target must be a
 * HomeTabFragment.
 */
public final class FeatureClickListener implements View.OnClickListener {
    public final Object owner;

    public FeatureClickListener(Object owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int classInit = HomeTabFragment.CLASS_INIT;
        HomeTabFragment this$0 = (HomeTabFragment) this.owner;
        lh.k.f(this$0, "this$0");
        if (SettingsRepository.instance == null) {
            SettingsRepository.instance = new SettingsRepository();
        }
        SettingsRepository settingsRepository = SettingsRepository.instance;
        lh.k.c(settingsRepository);
        ((FilterViewModel) this$0.filterViewModel.getValue()).setLatestSort(SettingsRepository.SortOption.FEATURE);
        ((HomeActivity) this$0.T0()).goBackTo(this$0);
    }
}
