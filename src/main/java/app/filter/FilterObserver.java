/*
 * Serves two roles on one target. As a cursor function it groups metadata rows into a map of sets
 * keyed by id. As an observer of FilterModel values it copies the chosen category and tag ids into
 * a post list fragment, updates the filter icon and reloads the posts. The observer acts only
 * while the fragment's filterRequested flag is set, so each requested filter is applied once.
 */
package app.filter;

import android.database.Cursor;

import androidx.lifecycle.Observer;

import app.braderen.android.R;
import app.braderen.android.network.models.FilterModel;

import com.appmysite.baselibrary.custompost.AMSPostListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class FilterObserver implements Observer {
    public final Object target;

    public FilterObserver(Object target) {
        this.target = target;
    }

    // Groups the metadata rows of the cursor by their event id.
    public final Object apply(Object o) {
        // Here target is the map being filled: cursor column 0 is the id, and columns 1 and 2 form
        // a key-value entry.
        Map metadataById = (Map) this.target;
        Cursor cursor = (Cursor) o;
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            Set set = (Set) metadataById.get(id);
            // A set is created on the first row for an id, and later rows with that id add to it;
            // equal entries collapse because it is a HashSet.
            if (set == null) {
                set = new HashSet<>();
                metadataById.put(id, set);
            }
            set.add(new java.util.AbstractMap.SimpleEntry<>(cursor.getString(1), cursor.getString(2)));
        }
        // The result is always null; the work is done on the map.
        return null;
    }

    @Override
    public final void onChanged(Object o) {
        // Here target is the fragment, so this instance must be built with a PostBlogListFragment
        // to be used as an observer.
        PostBlogListFragment fragment = (PostBlogListFragment) this.target;
        FilterModel model = (FilterModel) o;
        if (model != null) {
            if (fragment.filterRequested) {
                fragment.listUpdated = true;
                ArrayList<String> filterCategoryPostHashList = model.getFilterCategoryPostHashList();
                ArrayList<String> filterTagPostHashList = model.getFilterTagPostHashList();
                // A non-empty category list replaces the fragment's filter ids and switches the
                // icon to its selected state; a null or empty list resets the ids to a new empty
                // list.
                if (filterCategoryPostHashList != null && filterCategoryPostHashList.size() > 0) {
                    fragment.filterCategoryIds = filterCategoryPostHashList;
                    AMSPostListView postListView = fragment.postListView;
                    postListView.setFilterIcon(R.drawable.menu_filter_select);
                } else {
                    fragment.filterCategoryIds = new ArrayList<>();
                }
                if (filterTagPostHashList != null && filterTagPostHashList.size() > 0) {
                    fragment.filterTagIds = filterTagPostHashList;
                    AMSPostListView postListView = fragment.postListView;
                    postListView.setFilterIcon(R.drawable.menu_filter_select);
                } else {
                    fragment.filterTagIds = new ArrayList<>();
                }
                // A tag page takes only the tag filter, a category page only the category filter,
                // and any other page takes both. For example, on a tag page tagIds gets the tag
                // filter while categoryIds keeps whatever it held before.
                if (fragment.isTagPage) {
                    fragment.tagIds = fragment.filterTagIds;
                } else if (fragment.isCategoryPage) {
                    fragment.categoryIds = fragment.filterCategoryIds;
                } else {
                    fragment.categoryIds = fragment.filterCategoryIds;
                    fragment.tagIds = fragment.filterTagIds;
                }
                Collection categoryIds = fragment.categoryIds;
                // Falls back to the plain filter icon when no filter is left for this page.
                iconUpdate: {
                    if (categoryIds == null || categoryIds.isEmpty()) {
                        Collection tagIds = fragment.tagIds;
                        if (tagIds == null || tagIds.isEmpty()) {
                            AMSPostListView postListView = fragment.postListView;
                            postListView.setFilterIcon(R.drawable.menu_filter);
                            break iconUpdate;
                        }
                    }
                    // Reaching here means at least one list is non-empty, but the icon is still
                    // reset when the list that matters for a category or tag page is empty,
                    // undoing a selected icon set above.
                    Collection currentCategoryIds = fragment.categoryIds;
                    if ((currentCategoryIds == null || currentCategoryIds.isEmpty()) && fragment.isCategoryPage) {
                        AMSPostListView postListView = fragment.postListView;
                        postListView.setFilterIcon(R.drawable.menu_filter);
                    }
                    Collection currentTagIds = fragment.tagIds;
                    if ((currentTagIds == null || currentTagIds.isEmpty()) && fragment.isTagPage) {
                        AMSPostListView postListView = fragment.postListView;
                        postListView.setFilterIcon(R.drawable.menu_filter);
                    }
                }
                // Posts are reloaded before the flag is cleared.
                fragment.reloadPosts();
                fragment.filterRequested = false;
            }
        } else {
            // A null model resets the icon and reloads only if a filter was requested; the flag is
            // cleared either way.
            if (fragment.filterRequested) {
                AMSPostListView postListView = fragment.postListView;
                postListView.setFilterIcon(R.drawable.menu_filter);
                fragment.reloadPosts();
            }
            fragment.filterRequested = false;
        }
    }
}
