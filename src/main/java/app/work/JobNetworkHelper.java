/*
 * Static helper that passes a NetworkRequest to JobInfo.Builder.setRequiredNetwork.
 */
package app.work;

import android.app.job.JobInfo;
import android.net.NetworkRequest;

public final class JobNetworkHelper {
    public static final void applyNetworkRequest(JobInfo.Builder builder, NetworkRequest request) {
        builder.setRequiredNetwork(request);
    }
}
