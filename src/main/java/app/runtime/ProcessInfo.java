/*
 * Looks up the current process name and caches it in static fields. From Android P the platform
 * call supplies it. Earlier releases read the first line of /proc/<pid>/cmdline, and the pid is
 * cached as well.
 */
package app.runtime;

import app.checks.Checks;

import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Class containing some static utility methods.
 */
public final class ProcessInfo {

    public static int s_processId;

    public static String s_processName;

    /**
     * Returns the name of the current process.
     */
    public static String getProcessName() {
        // A name is cached only once a lookup yields one; a failed read stores null, so the next
        // call tries again.
        if (s_processName == null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                s_processName = android.app.Application.getProcessName();
            } else {
                // Zero means the pid has not been fetched yet, so it is read from the platform
                // once and reused.
                if (s_processId == 0) {
                    s_processId = android.os.Process.myPid();
                }
                // Older releases: read the name from /proc/<pid>/cmdline
                String result = null;
                if (s_processId > 0) {
                    BufferedReader readerProcessName = null;
                    try {
                        // Opening the file counts as a disk read, so the strict-mode thread policy
                        // is relaxed just around the open and restored in finally, even when the
                        // open throws.
                        StrictMode.ThreadPolicy isStrictMode = StrictMode.allowThreadDiskReads();
                        try {
                            readerProcessName =
                                    new BufferedReader(new FileReader("/proc/" + s_processId + "/cmdline"));
                        } finally {
                            StrictMode.setThreadPolicy(isStrictMode);
                        }
                        String line = readerProcessName.readLine();
                        Checks.checkNotNull(line);
                        // trim drops leading and trailing characters at or below a space, which
                        // removes NUL padding at the end of the cmdline text.
                        result = line.trim();
                    } catch (IOException ex) {
                        // nothing to do
                    } finally {
                        if (readerProcessName != null) {
                            try {
                                readerProcessName.close();
                            } catch (IOException ex) {
                            }
                        }
                    }

                }

                // Null when the pid was not positive or the read failed.
                s_processName = result;
            }
        }
        return s_processName;
    }

}
