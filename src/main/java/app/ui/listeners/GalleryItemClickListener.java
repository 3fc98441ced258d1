/*
 * On a thumbnail click, logs the click, moves the gallery's view pager to the item position
 * captured at construction, and sets the clicked view fully opaque.
 */
package app.ui.listeners;

import android.view.View;

import app.braderen.android.ui.activities.GalleryActivity;

import io.sentry.android.core.SentryLogcatAdapter;

public final class GalleryItemClickListener implements View.OnClickListener {

    public final GalleryActivity activity;
    /**
     * Page index passed straight to setCurrentItem and not range-checked here.
     */
    public final int position;

    public GalleryItemClickListener(GalleryActivity activity, int p) {
        this.activity = activity;
        this.position = p;
    }

    @Override
    public final void onClick(View v) {
        int i = GalleryActivity.INITIAL_INDEX;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        SentryLogcatAdapter.d("CustomApp", "Clicked in Gallery");
        activity.getViewPager().setCurrentItem(position);
        v.setAlpha(1F);
    }
}
