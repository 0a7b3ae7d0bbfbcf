/*
 * Task continuation that logs an error with the task's exception when the settings fetch failed,
 * and returns null in every case.
 */
package app.crashreport;

import app.tasks.PendingTask;
import app.tasks.TaskContinuation;

import android.util.Log;

public final class SettingsFetchLogger implements TaskContinuation<Void, Object> {
    @Override
    public final Object then(PendingTask<Void> task) throws Exception {
        if (!task.isSuccessful()) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.getException());
        }
        return null;
    }
}
