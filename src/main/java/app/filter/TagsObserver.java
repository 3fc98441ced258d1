/*
 * LiveData observer that loads tags into a TagFilterFragment. On Success the payload is serialized
 * to JSON and cached under "getTags" in CMS_SHARED_PREFERENCES. It is then parsed back into a list
 * through TagListTypeToken, copied into selectedTags and passed to populateTags. Any other state
 * shows a "Please try again later!" snackbar when the view exists. The progress bar is hidden
 * after every update, whatever the outcome.
 */
package app.filter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import androidx.lifecycle.Observer;

import data.SettingsState;

import static kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue;
import static kotlin.jvm.internal.Intrinsics.checkNotNullParameter;

public final class TagsObserver implements Observer<Object> {
    public final TagFilterFragment owner;

    public TagsObserver(TagFilterFragment owner) {
        this.owner = owner;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        SettingsState settingsState = (SettingsState) obj;
        int defaultIndex = TagFilterFragment.defaultIndex;
        TagFilterFragment this$0 = this.owner;
        checkNotNullParameter(this$0, "this$0");
        if (settingsState instanceof SettingsState.Success) {
            Gson gson = new Gson();
            String json = gson.toJson(((SettingsState.Success) settingsState).data);
            SharedPreferences.Editor edit = this$0.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit();
            edit.putString("getTags", json);
            // The cache is written before parsing, so it is kept even if the parse below throws;
            // apply writes in the background.
            edit.apply();
            try {
                Gson gson2 = new Gson();
                Type type = new TagListTypeToken().getType();
                Object fromJson = gson2.fromJson(json, type);
                // When Gson returns null, for example for the JSON text "null", this check throws
                // and the catch below prints the error.
                checkNotNullExpressionValue(fromJson, "gson.fromJson(pagesValue, collectionType)");
                List list = (List) fromJson;
                // selectedTags gets its own copy, so later changes to it leave the list passed to
                // populateTags unchanged.
                this$0.selectedTags = new java.util.ArrayList<>(list);
                // The message is the count followed by "e"; for example, 12 tags give "12e".
                String message = list.size() + "e";
                io.sentry.android.core.SentryLogcatAdapter.d("CustomApp", message);
                this$0.populateTags(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (settingsState instanceof SettingsState.Failure) {
            this$0.requireActivity();
            View view = this$0.getView();
            if (view != null) {
                Snackbar.make(view, "Please try again later!", Snackbar.LENGTH_SHORT).show();
            }
        } else {
            this$0.requireActivity();
            View view2 = this$0.getView();
            if (view2 != null) {
                Snackbar.make(view2, "Please try again later!", Snackbar.LENGTH_SHORT).show();
            }
        }
        // This runs on every path, including a parse failure caught above.
        this$0.getBinding().progressBar.setVisibility(View.GONE);
    }
}
