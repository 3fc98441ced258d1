/*
 * Applies a new sort option to a post list fragment, but only when a sort was requested. It stores
 * the option, reloads the posts, clears the request flag and switches the sort icon to its
 * selected state.
 */
package app.filter;

import android.widget.ImageView;

import androidx.lifecycle.Observer;

import app.braderen.android.R;

import com.appmysite.baselibrary.custompost.AMSPostListView;

import data.SettingsRepository;

public final class SortObserver implements Observer {
    public final PostBlogListFragment fragment;

    public SortObserver(PostBlogListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        SettingsRepository.SortOption sortOption = (SettingsRepository.SortOption) o;
        PostBlogListFragment fragment = this.fragment;
        // Emissions that arrive while no sort is requested, such as a value replayed when
        // observing starts again, are ignored.
        if (fragment.sortRequested) {
            fragment.listUpdated = true;
            io.sentry.android.core.SentryLogcatAdapter.d("CustomApp", "Latest Sort Called");
            fragment.sortOption = sortOption;
            fragment.reloadPosts();
            fragment.sortRequested = false;
            AMSPostListView postListView = fragment.postListView;
            ImageView sortIcon = postListView.sortIcon;
            // If the sort icon view is absent, only the posts are reloaded.
            if (sortIcon != null) {
                sortIcon.setImageDrawable(postListView.getIconDrawable(R.drawable.menu_sort_select));
            }
        }
    }
}
