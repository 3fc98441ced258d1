package app.filter;

/**
 * Holds two untyped references whose meaning depends on which interface method runs; each method
 * casts them to its own types, so a mismatched pair fails with a ClassCastException.
 */
public final class UpdateCheckListener implements ia.f_2, d9.b_2.a_2 {
    public final Object owner;
    public final Object updater;

    public UpdateCheckListener(Object updater, Object owner) {
        this.updater = updater;
        this.owner = owner;
    }

    @Override // ia.f_2
    public final void a(Object obj) {
        pb.b_2 updateManager = (pb.b_2) this.updater;
        SettingsFragment2 settingsFragment2 = (SettingsFragment2) this.owner;
        pb.a_2 appUpdateInfo = (pb.a_2) obj;
        int classInit = SettingsFragment2.CLASS_INIT;
        lh.k.f(settingsFragment2, "this$0");
        String str = "Upddate " + appUpdateInfo.b;
        lh.k.f(str, "message");
        io.sentry.android.core.p0_2.b("CustomApp", str);
        String str2 = "Upddate code " + appUpdateInfo.a;
        lh.k.f(str2, "message");
        io.sentry.android.core.p0_2.b("CustomApp", str2);
        String str3 = "Upddate Allowed " + (appUpdateInfo.a(pb.c_2.c(0).a()) != null);
        lh.k.f(str3, "message");
        io.sentry.android.core.p0_2.b("CustomApp", str3);
        // An update is launched only when the status code is 2 and the type-0 options are allowed;
        // any other combination falls through to proceedWithoutUpdate.
        if (appUpdateInfo.b == 2 && (appUpdateInfo.a(pb.c_2.c(0).a()) != null)) {
            io.sentry.android.core.p0_2.b("CustomApp", "Update available");
            pb.o_2 optionsBuilder = pb.c_2.c(1);
            optionsBuilder.b = true;
            // Sets bit 2 in the flag byte while keeping the other bits.
            optionsBuilder.c = (byte) (optionsBuilder.c | 2);
            updateManager.a(appUpdateInfo, settingsFragment2.updateLauncher, optionsBuilder.a());
            return;
        }
        io.sentry.android.core.p0_2.b("CustomApp", "No Update available");
        settingsFragment2.proceedWithoutUpdate();
    }

    @Override // d9.b_2.a_2
    public final Object d() {
        // Here the same fields carry a scheduler and a transport context instead of an update
        // manager and fragment.
        b9.o_2 scheduler = (b9.o_2) this.updater;
        v8.u_2 transportContext = (v8.u_2) this.owner;
        return scheduler.c.p0(transportContext);
    }
}
