/*
 * One callback class serves three roles, and each method casts the shared owner to the type it
 * needs, so an instance only works for the method matching its owner. b handles a tag-list
 * SettingsState for a TagsFragment: on Success it caches the JSON, rebuilds the fragment's tag
 * maps and lists, and sorts and shows the tags; on any other state it shows an error. The progress
 * view is hidden in every case. a reloads an AMSSimpleWebView's page after a swipe refresh. c
 * reads the Bundle result of a task and returns its registration string or throws IOException.
 */
package app.filter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.category.CategoryItem;
import app.braderen.android.network.response.Tags;

import com.appmysite.baselibrary.webview.AMSSimpleWebView;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import databinding.TagsFragmentBinding;
import repository.SettingsState;

public final class PagesCallback implements androidx.lifecycle.v_2, SwipeRefreshLayout.f_2, ia.a_2 {
    public final Object owner;

    public PagesCallback(Object owner) {
        this.owner = owner;
    }

    @Override // androidx.lifecycle.v_2
    public final void b(Object obj) {
        TagsFragment tagsFragment = (TagsFragment) this.owner;
        SettingsState settingsState = (SettingsState) obj;
        int defaultIndex = TagsFragment.DEFAULT_INDEX;
        lh.k.f(tagsFragment, "this$0");
        if (settingsState instanceof SettingsState.Success) {
            Gson gson = new Gson();
            String json = gson.toJson(((SettingsState.Success) settingsState).data);
            lh.k.e(json, "pagesValue");
            Context context = tagsFragment.U0();
            // Mode 0 is Context.MODE_PRIVATE. The JSON is written before parsing, so the cache
            // keeps it even if the parse below fails.
            SharedPreferences.Editor edit = context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit();
            edit.putString("getTags", json);
            edit.apply();
            try {
                Gson gson2 = new Gson();
                Type type = new TagsTagListType().getType();
                lh.k.e(type, "object : TypeToken<Collection<Tags?>?>() {}.type");
                // A TypeToken subclass carries the generic type, so Gson builds Tags objects
                // rather than plain maps.
                List list = (List) gson2.fromJson(json, type);
                lh.k.e(list, "gson.fromJson(pagesValue, collectionType)");
                String message = list.size() + "e";
                lh.k.f(message, "message");
                io.sentry.android.core.p0_2.b("CustomApp", message);
                // All four collections are replaced on each update, so nothing from an earlier
                // result carries over.
                tagsFragment.tagsById = new HashMap<>();
                tagsFragment.tagList = new ArrayList<>();
                tagsFragment.selectedTags = new ArrayList<>();
                tagsFragment.tagItemsById = new HashMap<>();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    Tags tags = (Tags) list.get(i);
                    HashMap<String, Tags> hashMap = tagsFragment.tagsById;
                    // Tags are keyed by id. When two entries share an id, the maps keep the later
                    // one while tagList still gets one item per entry.
                    String id = tags.getId();
                    lh.k.c(id);
                    hashMap.put(id, tags);
                    // A failure building one CategoryItem is printed, and the loop goes on with
                    // the next tag.
                    try {
                        CategoryItem categoryItem = new CategoryItem();
                        categoryItem.name = tags.getName();
                        categoryItem.id = tags.getId();
                        tagsFragment.tagList.add(categoryItem);
                        try {
                            HashMap<String, CategoryItem> hashMap2 = tagsFragment.tagItemsById;
                            String id2 = tags.getId();
                            lh.k.c(id2);
                            hashMap2.put(id2, categoryItem);
                        } catch (Exception exc) {
                            exc.printStackTrace();
                        }
                    } catch (Exception exc2) {
                        exc2.printStackTrace();
                    }
                }
                // selectedTags is filled from the id map, so it holds one item per distinct id in
                // HashMap order; it is sorted next.
                for (Map.Entry<String, CategoryItem> entry : tagsFragment.tagItemsById.entrySet()) {
                    tagsFragment.selectedTags.add(entry.getValue());
                }
                // With zero or one item the order cannot change, so sorting is skipped.
                if (tagsFragment.selectedTags.size() > 1) {
                    yg.q_2.K(tagsFragment.selectedTags, new TagItemComparator<>());
                }
                ((TagsFragmentBinding) tagsFragment.getBinding()).tagsView.setItems(tagsFragment.selectedTags);
                ((TagsFragmentBinding) tagsFragment.getBinding()).tagsView.setPageListener(tagsFragment);
            } catch (Exception e) {
                // A parse or display failure is printed, and the progress view is still hidden
                // below.
                e.printStackTrace();
            }
        } else if (settingsState instanceof SettingsState.Failure) {
            ((TagsFragmentBinding) tagsFragment.getBinding()).tagsView.showError();
        } else {
            ((TagsFragmentBinding) tagsFragment.getBinding()).tagsView.showError();
        }
        ((TagsFragmentBinding) tagsFragment.getBinding()).infoProgress.setVisibility(8);
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.f_2
    public final void a() {
        // Runs on a pull-to-refresh. The swipe spinner is stopped at once, and the view's own
        // loadingView (0 is View.VISIBLE) is shown while webUrl reloads.
        AMSSimpleWebView aMSSimpleWebView = (AMSSimpleWebView) this.owner;
        int classInit = AMSSimpleWebView.CLASS_INIT;
        lh.k.f(aMSSimpleWebView, "this$0");
        SwipeRefreshLayout swipeRefreshLayout = aMSSimpleWebView.swipeRefreshLayout;
        lh.k.c(swipeRefreshLayout);
        swipeRefreshLayout.setRefreshing(false);
        View view = aMSSimpleWebView.loadingView;
        lh.k.c(view);
        view.setVisibility(0);
        WebView webView = aMSSimpleWebView.webView;
        lh.k.c(webView);
        String url = aMSSimpleWebView.webUrl;
        lh.k.c(url);
        webView.loadUrl(url);
    }

    @Override // ia.a_2
    public final Object c(ia.i_2 task) throws IOException {
        ((dd.u_2) this.owner).getClass();
        // A null result means there is no reply, and it is reported as SERVICE_NOT_AVAILABLE.
        Bundle bundle = (Bundle) task.i();
        if (bundle != null) {
            // The first key present wins: registration_id, then unregistered. The error key is
            // read only when both are absent.
            String string = bundle.getString("registration_id");
            if (string == null) {
                string = bundle.getString("unregistered");
                if (string == null) {
                    String string2 = bundle.getString("error");
                    // An error of "RST" becomes INSTANCE_ID_RESET, and any other error text is
                    // thrown as its own message. A bundle with none of the three keys is logged
                    // and reported as SERVICE_NOT_AVAILABLE.
                    if ("RST".equals(string2)) {
                        throw new IOException("INSTANCE_ID_RESET");
                    } else if (string2 != null) {
                        throw new IOException(string2);
                    } else {
                        io.sentry.android.core.p0_2.e("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
                }
            }
            return string;
        }
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }
}
