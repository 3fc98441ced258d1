/*
 * Click handler that does no work on the view itself. A click creates the shared
 * SettingsRepository instance when none exists, then checks it is non-null, so later clicks find
 * it already in place.
 */
package app.filter;

import android.view.View;

import data.SettingsRepository;
import kotlin.jvm.internal.Intrinsics;

public final class InstanceClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // only makes sure the repository singleton exists
        if (SettingsRepository.instance == null) {
            SettingsRepository.instance = new SettingsRepository();
        }
        Intrinsics.checkNotNull(SettingsRepository.instance);
    }
}
