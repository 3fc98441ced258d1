/*
 * One target class serves three roles. It checks for and deletes Sentry's startup crash marker in
 * the outbox directory, reads a cursor, and observes settings states. As an observer it turns page
 * data into a sorted tree of published pages: it caches the raw JSON, reparses it, indexes
 * published pages by id, builds the tree and shows the level-0 items as roots. Failure shows the
 * empty view, and the loader is hidden in every case.
 */
package app.filter;

import android.content.SharedPreferences;
import android.database.Cursor;

import androidx.lifecycle.Observer;

import app.category.CategoryItem;
import app.braderen.android.network.response.GetAllPagesResponseList;

import com.google.gson.Gson;

import data.SettingsState;
import databinding.PagesListBinding;

import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.android.core.SentryAndroidOptions;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

public final class PagesObserver implements Observer {
    public final Object target;

    public PagesObserver(Object target) {
        this.target = target;
    }

    // Reports whether the startup crash marker file existed and deletes it.
    public final Boolean a() {
        // Here target is the Sentry options; the marker is a file named startup_crash inside the
        // outbox directory.
        SentryOptions options = (SentryAndroidOptions) this.target;
        String outboxPath = options.getOutboxPath();
        boolean markerFound = false;
        // Without an outbox path the method returns false.
        if (outboxPath == null) {
            options.getLogger().log(SentryLevel.DEBUG, "Outbox path is null, the startup crash marker file does not exist");
        } else {
            File file = new File(outboxPath, "startup_crash");
            try {
                boolean exists = file.exists();
                // Deletion is tried only when the file exists; a failed delete is logged, but the
                // method still reports the marker as found.
                if (exists && !file.delete()) {
                    options.getLogger()
                            .log(SentryLevel.ERROR, "Failed to delete the startup crash marker file. %s.",
                            file.getAbsolutePath());
                }
                // If exists throws, the catch leaves markerFound false.
                markerFound = exists;
            } catch (Throwable e) {
                options.getLogger().log(SentryLevel.ERROR, "Error reading/deleting the startup crash marker file on the disk", e);
            }
        }
        return markerFound;
    }

    // Reads every row of the cursor; nothing is recorded.
    public final Object apply(Object o) {
        Cursor cursor = (Cursor) o;
        while (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            String logSource = cursor.getString(1);
        }
        return null;
    }

    @Override
    public final void onChanged(Object o) {
        PagesListFragment fragment = (PagesListFragment) this.target;
        SettingsState state = (SettingsState) o;
        if (state instanceof SettingsState.Success) {
            String pagesValue = new Gson().toJson(((SettingsState.Success) state).data);
            SharedPreferences.Editor editor = fragment.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit();
            // Cached under getPages in the same preferences file that holds the categories and the
            // master token.
            editor.putString("getPages", pagesValue);
            editor.apply();
            try {
                Gson gson = new Gson();
                Type collectionType = new PagesTypeToken().getType();
                Object parsed = gson.fromJson(pagesValue, collectionType);
                Collection collection = (Collection) parsed;
                // The four collections are replaced before any page is added, so each emission
                // starts a fresh tree.
                fragment.pagesById = new HashMap<>();
                fragment.pageItems = new ArrayList<>();
                fragment.rootItems = new ArrayList<>();
                fragment.itemsByLevel = new HashMap<>();
                int size = collection.size();
                for (int i = 0; i < size; i++) {
                    GetAllPagesResponseList page = (GetAllPagesResponseList) CollectionsKt.elementAt(collection, i);
                    // Only pages whose status equals publish, ignoring case, are indexed, and a
                    // null status is skipped. For example, statuses publish, draft and PUBLISH
                    // give two entries.
                    if (page.getStatus() != null && page.getStatus().equalsIgnoreCase("publish")) {
                        HashMap<String, GetAllPagesResponseList> pagesById = fragment.pagesById;
                        String id = page.getId();
                        // A published page without an id throws; the catch then leaves the list
                        // view without new items.
                        Objects.requireNonNull(id);
                        pagesById.put(id, page);
                        fragment.addPage(page, 0);
                    }
                }
                fragment.buildTree();
                ArrayList<CategoryItem> topLevelItems = fragment.itemsByLevel.get(0);
                if (topLevelItems != null) {
                    for (CategoryItem item : topLevelItems) {
                        ArrayList items = fragment.rootItems;
                        items.add(item);
                    }
                }
                ArrayList rootItems = fragment.rootItems;
                if (rootItems.size() > 1) {
                    // Sorting is skipped when there are fewer than two roots.
                    CollectionsKt.sortWith(rootItems, new TagNameComparator<>());
                }
                ((PagesListBinding) fragment.getBinding()).pageListView.setItems(fragment.rootItems);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (state instanceof SettingsState.Failure) {
            ((PagesListBinding) fragment.getBinding()).pageListView.showEmptyView();
        } else {
            ((PagesListBinding) fragment.getBinding()).pageListView.showEmptyView();
        }
        ((PagesListBinding) fragment.getBinding()).loaderView.setVisibility(8);
    }
}
