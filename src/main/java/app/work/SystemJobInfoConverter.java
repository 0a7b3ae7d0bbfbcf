/*
 * Stores the WorkManager Configuration and a ComponentName for SystemJobService, both set in the
 * constructor. TAG carries the WorkManager log prefix.
 */
package app.work;

import androidx.work.Configuration;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;

import androidx.work.Logger;
import androidx.work.impl.background.systemjob.SystemJobService;

@SuppressLint("ClassVerificationFailure")
public final class SystemJobInfoConverter {
    public static final String TAG = Logger.tagWithPrefix("SystemJobInfoConverter");
    public final Configuration config;
    public final ComponentName serviceComponent;

    public SystemJobInfoConverter(Context context, Configuration configuration) {
        this.config = configuration;
        // The component is built from the application context, so this object keeps no
        // shorter-lived context that was passed in.
        Context applicationContext = context.getApplicationContext();
        this.serviceComponent = new ComponentName(applicationContext, SystemJobService.class);
    }

}
