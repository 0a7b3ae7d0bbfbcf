package app.compat

import app.platform.PlatformImplementations

/**
 * The implementation of `addSuppressed` calls to [PlatformImplementations#addSuppressed] if
 * SDK_INT < 19, and otherwise calls the method [Throwable#addSuppressed], on the provided
 * `cause` `Throwable`.
 */
open class SdkAwareThrowableHelper : PlatformImplementations() {
    // Android SDK level read via reflection; null when it can't be read or isn't positive.
    private object SdkVersion {
        /**
         * Computed once, on first access to SdkVersion. Reflection keeps this class loadable where
         * android.os.Build is absent.
         */
        val SDK_INT = try {
            Class
                .forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null)
                .let {
                    if (it is Int && it > 0) it else null
                }
        } catch (e: Throwable) {
            // Any failure, such as the class or field being missing, gives null.
            null
        }
    }

    /**
     * Adds a suppressed exception to the given `cause` exception.
     *
     * If the SDK level is lower than API 19, we fall back to super's implementation
     * [PlatformImplementations#addSuppressed]. Otherwise, also when the SDK level cannot be
     * determined, [Throwable#addSuppressed] is called on `cause`.
     *
     * @param cause The target exception onto which the given `exception` should be suppressed.
     * @param exception The exception that should be suppressed.
     */
    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        // An unknown SDK level counts as new enough. Only a known level below 19 uses the
        // fallback.
        if (SdkVersion.SDK_INT != null && SdkVersion.SDK_INT < 19) {
            super.addSuppressed(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }
}
