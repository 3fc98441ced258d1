package callbacks

import app.internal.AppConstants
import io.sentry.IScope
import io.sentry.ScopeCallback

/** Tags the crash reports with the app's client. */
class SentryScopeConfigurator : ScopeCallback {
    override fun run(scope: IScope) {
        // clientId is read only when this runs, so a later change needs another run.
        scope.setTag("client_id", AppConstants.clientId)
    }
}
