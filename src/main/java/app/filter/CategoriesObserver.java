/*
 * Reacts to a settings state that carries category data. On success it caches the data as JSON in
 * shared preferences and parses it back into a list. It then fills the fragment's id map and level
 * index, builds a tree, and shows the sorted level-0 items as the roots of the category list.
 * Failure or any other state shows the empty view, and the loader view is hidden after whichever
 * branch ran.
 */
package app.filter;

import android.content.SharedPreferences;

import androidx.lifecycle.Observer;

import app.category.CategoryItem;
import app.braderen.android.network.response.Categories;

import com.google.gson.Gson;

import data.SettingsState;
import databinding.CategoryListBinding;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class CategoriesObserver implements Observer {
    public final Object target;

    public CategoriesObserver(Object target) {
        this.target = target;
    }

    @Override
    public final void onChanged(Object o) {
        CategoryListFragment fragment = (CategoryListFragment) this.target;
        SettingsState state = (SettingsState) o;
        if (state instanceof SettingsState.Success) {
            // The success data is serialized once, and the same string is both cached and reparsed
            // with a typed token, so the elements can be cast to Categories below.
            String pagesValue = new Gson().toJson(((SettingsState.Success) state).data);
            SharedPreferences.Editor editor = fragment.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit();
            editor.putString("getCategory", pagesValue);
            editor.apply();
            try {
                Gson gson = new Gson();
                Type collectionType = new CategoryListTypeToken().getType();
                Object parsed = gson.fromJson(pagesValue, collectionType);
                List list = (List) parsed;
                String message = list.size() + "e";
                io.sentry.android.core.SentryLogcatAdapter.d("CustomApp", message);
                // All four fragment collections are replaced before the loop, so a repeated
                // emission rebuilds the tree from scratch instead of appending to the previous
                // one.
                fragment.categoriesById = new HashMap<>();
                fragment.allItems = new ArrayList<>();
                fragment.rootItems = new ArrayList<>();
                fragment.itemsByLevel = new HashMap<>();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    Categories categories = (Categories) list.get(i);
                    HashMap<String, Categories> categoriesById = fragment.categoriesById;
                    String id = categories.getId();
                    // A category without an id throws here, and the catch below swallows it, so
                    // the list view never receives items for that emission.
                    Objects.requireNonNull(id);
                    categoriesById.put(id, categories);
                    fragment.addCategory(categories, 0);
                }
                fragment.buildTree();
                // Only level 0 of the index supplies root items; if that level is missing, the
                // root list stays empty.
                Map map = fragment.itemsByLevel.get(0);
                if (map != null) {
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        fragment.rootItems.add((CategoryItem) entry.getValue());
                    }
                }
                ArrayList rootItems = fragment.rootItems;
                // Sorting is skipped for zero or one root item, since there is nothing to order.
                if (rootItems.size() > 1) {
                    java.util.Collections.sort(rootItems, new TagNameComparator<>());
                }
                ((CategoryListBinding) fragment.getBinding()).categoryListView.setItems(fragment.rootItems);
                ((CategoryListBinding) fragment.getBinding()).categoryListView.setPageListener(fragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (state instanceof SettingsState.Failure) {
            ((CategoryListBinding) fragment.getBinding()).categoryListView.showEmptyView();
        } else {
            ((CategoryListBinding) fragment.getBinding()).categoryListView.showEmptyView();
        }
        ((CategoryListBinding) fragment.getBinding()).loaderView.setVisibility(8);
    }
}
