package app.ui.listeners;

import android.view.View;

import app.braderen.android.ui.activities.GalleryActivity;

import io.sentry.android.core.p0_2;

/**
 * Moves the gallery pager to the fixed position captured at construction.
 */
public final class GalleryItemClickListener implements View.OnClickListener {

    public final GalleryActivity activity;
    public final int position;

    public GalleryItemClickListener(GalleryActivity activity, int p) {
        this.activity = activity;
        this.position = p;
    }

    @Override
    public final void onClick(View v) {
        int i = GalleryActivity.INITIAL_INDEX;
        lh.k.f(activity, "this$0");
        p0_2.b("CustomApp", "Clicked in Gallery");
        activity.getViewPager().setCurrentItem(position);
        // Restores full opacity on the clicked view after switching pages.
        v.setAlpha(1F);
    }
}
