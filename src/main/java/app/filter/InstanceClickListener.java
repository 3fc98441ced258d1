package app.filter;

import android.view.View;

import repository.SettingsRepository;

public final class InstanceClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int classInit = HomeTabFragment.CLASS_INIT;
        // only makes sure the repository singleton exists
        if (SettingsRepository.instance == null) {
            SettingsRepository.instance = new SettingsRepository();
        }
        lh.k.c(SettingsRepository.instance);
    }
}
