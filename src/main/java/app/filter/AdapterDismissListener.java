/*
 * Dismiss listener that calls notifyDataSetChanged on the held LanguageAdapter when a dialog
 * closes. The RecyclerView backed by that adapter then rebinds its rows.
 */
package app.filter;

import static kotlin.jvm.internal.Intrinsics.checkNotNullParameter;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import app.search.menu.LanguageAdapter;

public final class AdapterDismissListener implements DialogInterface.OnDismissListener {
    public final LanguageAdapter adapter;

    public AdapterDismissListener(LanguageAdapter languageAdapter) {
        this.adapter = languageAdapter;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        int classInit = LanguageDialogFragment.CLASS_INIT;
        RecyclerView.Adapter<?> adapter = this.adapter;
        checkNotNullParameter(adapter, "$adapter");
        // notifyDataSetChanged carries no item detail, so every bound row is redrawn. A null
        // adapter fails the check above first.
        adapter.notifyDataSetChanged();
    }
}
