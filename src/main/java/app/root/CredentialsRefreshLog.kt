/*
 * CredentialsRefreshLog is a lazy log message supplier for a failed credentials refresh followed
 * by a forced logout.
 */
package app.root

import kotlin.jvm.internal.Lambda

object CredentialsRefreshLog : Lambda<String>(0), () -> String {

    override fun invoke(): String = "Credentials refresh error, performing forced user logout"
}
