/*
 * Observer that receives a retrofit2 Response for a MyAppsFragment. It calls logout only when
 * isSuccessful is true, meaning an HTTP code from 200 to 299; any other response is ignored.
 */
package app.filter;

import android.database.sqlite.SQLiteDatabase;

import static kotlin.jvm.internal.Intrinsics.checkNotNullParameter;

/**
 * Observes MyAppsFragment's logout answer.
 */
public final class LogCleanupCallback implements androidx.lifecycle.Observer {
    public final Object owner;

    public LogCleanupCallback(Object owner) {
        this.owner = owner;
    }

    @Override // androidx.lifecycle.v_2
    public final void onChanged(Object obj) {
        MyAppsFragment settingsFragment3 = (MyAppsFragment) this.owner;
        // The value must be a Response; a null value fails at isSuccessful.
        retrofit2.Response response = (retrofit2.Response) obj;
        checkNotNullParameter(settingsFragment3, "this$0");
        if (response.isSuccessful()) {
            settingsFragment3.logout();
        }
    }
}
