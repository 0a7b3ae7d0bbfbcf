package app.work;

import R0.x_2;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;

import androidx.work.Logger;
import androidx.work.impl.background.systemjob.SystemJobService;

@SuppressLint("ClassVerificationFailure")
public final class SystemJobInfoConverter {
    public static final String TAG = Logger.tagWithPrefix("SystemJobInfoConverter");
    public final x_2 config;
    public final ComponentName serviceComponent;

    public SystemJobInfoConverter(Context context, x_2 configuration) {
        this.config = configuration;
        // Uses the application context so the component does not keep a shorter-lived context
        // alive.
        Context applicationContext = context.getApplicationContext();
        // Every job built from this converter targets SystemJobService.
        this.serviceComponent = new ComponentName(applicationContext, SystemJobService.class);
    }

}
