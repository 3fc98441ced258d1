package crashlytics.settings;

import com.google.android.gms.tasks.TaskCompletionSource;

import common.ReportController;
import common.ReportRunnable;
import common.ReportSender;
import common.TaskUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import settings.SettingsRequest;

public final class SettingsFetchTask implements Callable {
    public final boolean sendCrashReports;
    public final ReportController controller;
    public final SettingsRequest settingsRequest;

    public SettingsFetchTask(boolean sendCrashReports, ReportController reportController, SettingsRequest settingsRequest) {
        this.sendCrashReports = sendCrashReports;
        this.controller = reportController;
        this.settingsRequest = settingsRequest;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // When crash reports are off, nothing is scheduled.
        if (this.sendCrashReports) {
            ReportController reportController = this.controller;
            SettingsRequest request = this.settingsRequest;
            // The send runs on the controller's background executor, so call() returns null at
            // once instead of waiting for it. The completion source created here is not kept.
            ReportRunnable command = new ReportRunnable(new ReportSender(reportController, request), new TaskCompletionSource());
            ExecutorService executorService = TaskUtils.executor;
            reportController.backgroundExecutor.execute(command);
            return null;
        }
        return null;
    }
}
