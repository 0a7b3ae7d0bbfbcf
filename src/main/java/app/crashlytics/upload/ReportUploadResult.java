/*
 * Seven upload outcome constants, two success kinds and five failure kinds, carrying no data.
 */
package app.crashlytics.upload;

public enum ReportUploadResult {
    SUCCESS,
    SUCCESS_STARTING_ONLY,
    FAIL_RETRY,
    FAIL_NORETRY,
    FAIL_UNAUTHORIZED,
    FAIL_CONFLICT,
    FAIL_PAUSE_OPREPO
}
