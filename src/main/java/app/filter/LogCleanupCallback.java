package app.filter;

import android.database.sqlite.SQLiteDatabase;

/**
 * In apply the owner is a metrics store; as an observer it is a SettingsFragment3.
 */
public final class LogCleanupCallback implements androidx.lifecycle.v_2, c9.z_2.a_2 {
    public final Object owner;

    public LogCleanupCallback(Object owner) {
        this.owner = owner;
    }

    @Override // c9.z_2.a_2
    public final Object apply(Object obj) {
        c9.z_2 metricsStore = (c9.z_2) this.owner;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        s8.b_2 encoding = c9.z_2.y;
        metricsStore.getClass();
        // Clears the dropped-event counts before recording the upload time, so the two statements
        // act as a reset at the current clock value.
        database.compileStatement("DELETE FROM log_event_dropped").execute();
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + metricsStore.u.a()).execute();
        return null;
    }

    @Override // androidx.lifecycle.v_2
    public final void b(Object obj) {
        SettingsFragment3 settingsFragment3 = (SettingsFragment3) this.owner;
        hl.f0_2 response = (hl.f0_2) obj;
        int initialState = SettingsFragment3.INITIAL_STATE;
        lh.k.f(settingsFragment3, "this$0");
        // Logs out only for a successful response; failures are ignored.
        if (response.a.g()) {
            settingsFragment3.logout();
        }
    }
}
