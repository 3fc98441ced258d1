package app.filter;

import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import databinding.TagFilterBinding;
import repository.SettingsState;

/**
 * Caches the tag payload, then parses it back as a tag collection to fill the filter.
 */
public final class TagsObserver implements androidx.lifecycle.v_2 {
    public final TagFilterFragment owner;

    public TagsObserver(TagFilterFragment owner) {
        this.owner = owner;
    }

    @Override // androidx.lifecycle.v_2
    public final void b(Object obj) {
        SettingsState settingsState = (SettingsState) obj;
        int defaultIndex = TagFilterFragment.defaultIndex;
        TagFilterFragment this$0 = this.owner;
        lh.k.f(this$0, "this$0");
        if (settingsState instanceof SettingsState.Success) {
            Gson gson = new Gson();
            String json = gson.toJson(((SettingsState.Success) settingsState).data);
            lh.k.e(json, "pagesValue");
            // Stores the raw JSON under getTags before parsing, so the cache is written even if
            // parsing below fails.
            SharedPreferences.Editor edit = this$0.U0().getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit();
            edit.putString("getTags", json);
            edit.apply();
            try {
                Gson gson2 = new Gson();
                Type type = new TagFilterTagListType().getType();
                lh.k.e(type, "object : TypeToken<Collection<Tags?>?>() {}.type");
                Object fromJson = gson2.fromJson(json, type);
                lh.k.e(fromJson, "gson.fromJson(pagesValue, collectionType)");
                List list = (List) fromJson;
                // All parsed tags start out selected.
                this$0.selectedTags = yg.w_2.v0(list);
                // Logs the tag count with an "e" suffix, for example 5 tags log "5e".
                String message = list.size() + "e";
                lh.k.f(message, "message");
                io.sentry.android.core.p0_2.b("CustomApp", message);
                this$0.populateTags(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (settingsState instanceof SettingsState.Failure) {
            this$0.T0();
            View view = this$0.X;
            if (view != null) {
                Snackbar.h(view, "Please try again later!", -1).i();
            }
        } else {
            // Any state other than Success or Failure shows the same retry message.
            this$0.T0();
            View view2 = this$0.X;
            if (view2 != null) {
                Snackbar.h(view2, "Please try again later!", -1).i();
            }
        }
        // The progress indicator is hidden after every state, including a parse failure.
        TagFilterBinding tagFilterBinding = (TagFilterBinding) this$0.getBinding();
        tagFilterBinding.infoProgress.setVisibility(8);
    }
}
