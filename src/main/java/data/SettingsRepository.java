package data;

import android.content.Context;

import app.braderen.android.network.response.GetAllPagesResponseList;
import app.braderen.android.network.response.settingsResponse.SettingsResponse;
import app.category.CategoryItem;
import app.internal.AppConstants;
import app.internal.PreferenceUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

/**
 * The app's settings, read once from the stored JSON, and what the screens hand each other. Java, so
 * that the shared instance is both null-checked (as the Java callers do) and used directly (as the
 * Kotlin callers do).
 */
public class SettingsRepository {
    /**
     * The field is null until the first getInstance call. getInstance creates the instance lazily
     * and without locking.
     */
    public static SettingsRepository instance;

    public SettingsResponse settingsResponse;
    /**
     * This is the same field as settingsResponse. Setting it means getSettings skips reading the
     * stored JSON.
     */
    public SettingsResponse getCachedSettings() { return settingsResponse; }
    public void setCachedSettings(SettingsResponse settings) { settingsResponse = settings; }

    /** Posts and pages already loaded by a list, by id, handed to the detail screen. */
    public HashMap<String, GetAllPagesResponseList> cachedPages = new HashMap<>();
    /**
     * These are two separate maps: getPostsById returns cachedPages and getPagesById returns
     * pageData.
     */
    public HashMap<String, GetAllPagesResponseList> pageData = new HashMap<>();
    public HashMap<String, GetAllPagesResponseList> getPostsById() { return cachedPages; }
    public HashMap<String, GetAllPagesResponseList> getPagesById() { return pageData; }

    /** The children of the category opened from a category list. */
    public List<CategoryItem> categoryItems;

    /** post_settings' show_publish_date_for_listing, as the posts list read it. */
    public int showPublishDate = 1;

    /** The id of the post whose related posts are listed: the posts query leaves it out. */
    public String excludedIds = "";
    public Integer startPage;

    public enum SortOption { DESC, ASC, FEATURE }

    public static SettingsRepository getInstance() {
        if (instance == null) instance = new SettingsRepository();
        return instance;
    }

    public static SettingsRepository get() { return getInstance(); }

    public SettingsResponse getSettings(Context context) {
        // The JSON is parsed only while nothing is cached. Later changes to the stored JSON are
        // not seen until the field is cleared.
        if (settingsResponse == null) {
            String json = PreferenceUtils.getValue(context, "settingsData");
            // The unset marker "0" and an empty value both leave the settings null, so callers
            // must handle null.
            if (!json.equals("0") && !json.isEmpty()) {
                settingsResponse = new Gson().fromJson(json, SettingsResponse.class);
            }
        }
        return settingsResponse;
    }

    public SettingsResponse loadSettings(Context context) { return getSettings(context); }

    /** The master token the requests carry. */
    public String getToken() {
        return AppConstants.masterToken;
    }

    /** The full URL of an uploaded file: the settings' aws_url and the file's path. */
    public String getMediaUrl(String path) {
        // The base and path are joined with one "/": with aws_url "B" and path "p.jpg" the result
        // is "B/p.jpg". With no settings the base is "", giving "/p.jpg", and a null path gives
        // "B/".
        String base = settingsResponse == null ? "" : settingsResponse.getAws_url();
        return base + "/" + (path == null ? "" : path);
    }
}
