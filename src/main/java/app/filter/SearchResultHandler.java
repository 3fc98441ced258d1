package app.filter;

/**
 * The constructor pair decides the method: a needs an update manager and SplashFragment, d a
 * b9.o_2 and v8.u_2.
 */
public final class SearchResultHandler implements ia.f_2, d9.b_2.a_2 {
    public final Object provider;
    public final Object owner;

    public SearchResultHandler(Object provider, Object owner) {
        this.provider = provider;
        this.owner = owner;
    }

    // Resumes an update that is already in progress.
    @Override
    public final void a(Object o) {
        pb.b_2 updateManager = (pb.b_2) this.provider;
        SplashFragment fragment = (SplashFragment) this.owner;
        pb.a_2 updateInfo = (pb.a_2) o;
        // Only status 3 resumes the update through the fragment's launcher; other statuses are
        // ignored.
        if (updateInfo.b == 3) {
            pb.p_2 options = pb.c_2.c(1).a();
            updateManager.a(updateInfo, fragment.updateLauncher, options);
        }
    }

    @Override
    public final Object d() {
        b9.o_2 uploader = (b9.o_2) this.provider;
        v8.u_2 transportContext = (v8.u_2) this.owner;
        return uploader.c.Y(transportContext);
    }
}
