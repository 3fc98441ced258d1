/*
 * Click handler with two roles chosen by kind. Kind 0 sets SortOption.DESC as the latest sort on a
 * PostSortFragment's FilterViewModel, then returns through HomeActivity.goBackTo. Any other kind
 * checks the radio button held by a SelectionAdapter.ViewHolder. The target must match the kind,
 * as it is cast without a check.
 */
package app.filter;

import android.view.View;

import app.braderen.android.ui.activities.HomeActivity;

import lists.SelectionAdapter;
import data.SettingsRepository;
import kotlin.jvm.internal.Intrinsics;

import t5.FilterViewModel;

public final class SortClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public SortClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                PostSortFragment this$0 = (PostSortFragment) target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Creates the SettingsRepository singleton on first use; only its null check
                // follows.
                if (SettingsRepository.instance == null) {
                    SettingsRepository.instance = new SettingsRepository();
                }
                SettingsRepository settingsRepository = SettingsRepository.instance;
                Intrinsics.checkNotNull(settingsRepository);
                ((FilterViewModel) this$0.filterViewModel.getValue()).setLatestSort(SettingsRepository.SortOption.DESC);
                ((HomeActivity) this$0.requireActivity()).goBackTo(this$0);
                return;
            default:
                SelectionAdapter.ViewHolder holder = (SelectionAdapter.ViewHolder) target;
                Intrinsics.checkNotNullParameter(holder, "$holder");
                // Only this holder's button is set checked; nothing here unchecks other rows.
                holder.radioButton.setChecked(true);
                return;
        }
    }
}
