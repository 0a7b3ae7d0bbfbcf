/*
 * Builds a user-agent string by reading Android platform and app details through reflection, so
 * the code runs without compile-time Android classes. getSdkInt feeds the version-code branch of
 * the lazily built userAgent, and getLibraryProperty supplies the library version and build number
 * from a bundled properties file. Each lookup is wrapped in runCatching, logs its failure with one
 * of the message objects, and falls back to "unknown" or to leaving its segment out.
 * buildUserAgent only returns the cached value.
 */
package app.device

import sdk.logging.logErrorWithThrowable
import java.util.Properties

class DeviceInfo : UserAgentProvider {
    private object SdkIntErrorMessage : () -> String {
        override fun invoke(): String = "Failed to get OS SDK_INT version"
    }

    private object LibraryPropertiesErrorMessage : () -> String {
        override fun invoke(): String = "Failed to load library properties"
    }

    /**
     * Reads key from the bundled properties file on each call; a missing resource or a load error
     * gives "unknown", while a key absent from a readable file gives null.
     */
    fun getLibraryProperty(key: String): String? {
        return runCatching {
            val stream = this::class.java.getResourceAsStream("/manifest/library.properties")
            stream.use {
                val properties = Properties()
                properties.load(it)
                properties.getProperty(key)
            }
        }.onFailure {
            logErrorWithThrowable(it, null, LibraryPropertiesErrorMessage)
        }.getOrDefault("unknown")
    }

    /**
     * Logs and then rethrows any reflection failure, so callers must handle the exception; inside
     * userAgent it is caught and drops the app segment.
     */
    fun getSdkInt(): Int {
        return runCatching {
            val clazz = Class.forName("android.os.Build\$VERSION")
            val field = clazz.getField("SDK_INT")
            field[null] as Int
        }.onFailure {
            logErrorWithThrowable(it, null, SdkIntErrorMessage)
        }.getOrThrow()
    }

    /**
     * Computed once, on the first buildUserAgent call, with Kotlin's default synchronized lazy.
     * Shape: "pkg/1.0 (7) BeatSDK/v (os; Android r; model; bootloader; build) okhttp/4.10.0"; if
     * the app lookup fails, the leading segment and its space are left out.
     */
    private val userAgent by lazy {
        val stringBuilder = StringBuilder()

        runCatching {
            val className = "android.app.ActivityThread"
            val classObj = Class.forName(className)
            val currentPackageNameMethod = classObj.getMethod("currentPackageName")
            val packageName = currentPackageNameMethod.invoke(null) as String
            val currentApplicationMethod = classObj.getMethod("currentApplication")
            val application = currentApplicationMethod.invoke(null)
            val packageManager =
                application::class.java.getMethod("getPackageManager").invoke(application)
            val getPackageInfoMethod = packageManager::class.java.getMethod(
                "getPackageInfo",
                String::class.java,
                Int::class.java
            )
            val packInfo = getPackageInfoMethod.invoke(packageManager, packageName, 0)
            val version = packInfo::class.java.getField("versionName")[packInfo] as String
            // getLongVersionCode exists from API 28 on; older levels only have the int versionCode
            // field.
            val code = if (getSdkInt() >= 28) {
                val getLongVersionCodeMethod = packInfo::class.java
                    .getMethod("getLongVersionCode")
                val longVersionCode = getLongVersionCodeMethod.invoke(packInfo) as Long
                longVersionCode.toString()
            } else {
                val versionCode = packInfo::class.java.getField("versionCode")[packInfo] as Int
                versionCode.toString()
            }
            "$packageName/$version ($code)"
        }.onFailure {
            logErrorWithThrowable(it, null, AndroidClassErrorMessage)
        }.getOrNull()?.let { stringBuilder.append("$it ") }

        stringBuilder.append("BeatSDK/${getLibraryProperty("library.version")}")

        // Each platform field below falls back to "unknown" on its own, so one failed lookup does
        // not drop the others.
        stringBuilder.append(" (").append(System.getProperty("os.name", "unknown"))
            .append("; ")
            .append(
                runCatching {
                    val className = "android.os.Build\$VERSION"
                    val clazz = Class.forName(className)
                    val platformVersion = clazz.getField("RELEASE").get(null) as String
                    "Android $platformVersion"
                }.onFailure {
                    logErrorWithThrowable(it, null, PlatformVersionErrorMessage)
                }.getOrDefault("unknown")
            )
            .append("; ")
            .append(
                runCatching {
                    val className = "android.os.Build"
                    val clazz = Class.forName(className)
                    clazz.getField("MODEL").get(null) as String
                }.onFailure {
                    logErrorWithThrowable(it, null, DeviceModelErrorMessage)
                }.getOrDefault("unknown")
            )
            .append("; ")
            .append(
                runCatching {
                    val className = "android.os.Build"
                    val clazz = Class.forName(className)
                    clazz.getField("BOOTLOADER").get(null) as String
                }.onFailure {
                    logErrorWithThrowable(it, null, BootloaderErrorMessage)
                }.getOrDefault("unknown")
            )
            .append("; ")
            .append(getLibraryProperty("build.number"))
            .append(')')

        // The HTTP client token is appended after the parenthesized block with a fixed version.
        val okHttpVersion = "okhttp/4.10.0"
        stringBuilder.toString() + " $okHttpVersion"
    }

    override fun buildUserAgent(): String {
        return userAgent
    }
}
