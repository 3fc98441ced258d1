package app.filter;

import java.io.File;

/**
 * The owner is a report sender in the continuation and a SettingsFragment2 in the failure
 * listener; each method casts it accordingly.
 */
public final class CrashReportTaskCallback implements ia.e_2, ia.a_2 {
    public final Object owner;

    public CrashReportTaskCallback(Object owner) {
        this.owner = owner;
    }

    @Override // ia.a_2
    public final Object c(ia.i_2 task) {
        fc.q0_2 reporter = (fc.q0_2) this.owner;
        reporter.getClass();
        boolean enqueued = true;
        // Returns true only for a successful task; the report file is deleted after a successful
        // enqueue, and a failed delete is logged without changing the result.
        if (task.l()) {
            fc.a0_2 report = (fc.a0_2) task.h();
            cc.e_2 logger = cc.e_2.t;
            StringBuilder logMessage = new StringBuilder("Crashlytics report successfully enqueued to DataTransport: ");
            logMessage.append(report.c());
            logger.f(logMessage.toString());
            File file = report.b();
            if (file.delete()) {
                logger.f("Deleted report file: " + file.getPath());
            } else {
                logger.j("Crashlytics could not delete report file: " + file.getPath(), null);
            }
        } else {
            io.sentry.android.core.p0_2.e("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.g());
            enqueued = false;
        }
        return Boolean.valueOf(enqueued);
    }

    @Override // ia.e_2
    public final void d(Exception exc) {
        SettingsFragment2 settingsFragment2 = (SettingsFragment2) this.owner;
        int classInit = SettingsFragment2.CLASS_INIT;
        lh.k.f(settingsFragment2, "this$0");
        // An update failure is not fatal: the user is told and the flow continues as if no update
        // were offered.
        exc.printStackTrace();
        cc.e_2.h(settingsFragment2, "Unable to update the app. Please try again later");
        settingsFragment2.proceedWithoutUpdate();
    }
}
