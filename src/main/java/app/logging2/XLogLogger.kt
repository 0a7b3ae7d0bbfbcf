package app.logging2

import android.content.Context
import android.os.Build
import android.util.Log
import app.text.Logger
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import sdk.logging.logErrorWithThrowable

class XLogLogger(
  context: Context,
  private val formatter: LogFormatter
) : Logger, CoroutineScope {
  companion object {
    /**
     * 3 days is 259,200,000 ms.
     */
    val RETENTION_MILLIS = TimeUnit.DAYS.toMillis(3)

    // Records whose code carries all of these bits are not logged
    private const val SKIP_LOG_CODE = 0x4351CFL

    fun formatMessage(logger: XLogLogger, message: String): String {
      val formatter = logger.formatter
      return LogFormatter.pattern.replace(message, LogMatchReplacer(formatter))
    }
  }

  private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

  /**
   * The context holds only the dispatcher and no Job, so one failed record never cancels later
   * ones.
   */
  override val coroutineContext: CoroutineContext get() = dispatcher

  init {
    val configBuilder = V1.a_2.a_3()
    configBuilder.a = Log.VERBOSE
    configBuilder.b = "com.example.reader"
    val config = configBuilder.a()

    val printerBuilder = j2.a_2.a_3()
    printerBuilder.a = context.applicationInfo.dataDir + "/files" + "/logs"
    printerBuilder.b = AppFileNameGenerator()
    printerBuilder.f = LogHeaderWriter(context)
    val cleanStrategy = l2.b_2()
    cleanStrategy.a = RETENTION_MILLIS
    printerBuilder.d = cleanStrategy

    // Parse the "{d} {l}/{t}: {m}" line pattern into its parameter fillers
    val pattern = "{d} {l}/{t}: {m}"
    val flattener: W1.c_2 = W1.a_2()
    flattener.a = pattern
    val parameters = ArrayList<String>(4)
    val matcher = W1.c_2.c.matcher(pattern)
    while (matcher.find()) {
      parameters.add(matcher.group(1))
    }
    val fillers = ArrayList<W1.c_2.d_2>(parameters.size)
    for (parameter in parameters) {
      // The placeholder is rebuilt from the untrimmed parameter so it matches the exact text in
      // the pattern.
      val wrapped = "{$parameter}"
      val trimmed = parameter.trim()
      val filler: W1.c_2.d_2? = when {
        // A parameter such as "d HH:mm" uses its own date format, here "HH:mm"; the length check
        // rejects a bare "d ".
        trimmed.startsWith("d ") && trimmed.length > 2 -> W1.c_2.a_2(wrapped, trimmed.substring(2))
        trimmed == "d" -> W1.c_2.a_2(wrapped, "yyyy-MM-dd HH:mm:ss.SSS")
        trimmed == "l" -> W1.c_2.b_2(wrapped, false)
        trimmed == "L" -> W1.c_2.b_2(wrapped, true)
        trimmed == "t" -> W1.c_2.e_2(wrapped)
        trimmed == "m" -> W1.c_2.c_3(wrapped)
        else -> null
      }
      if (filler != null) {
        fillers.add(filler)
      }
    }
    flattener.b = fillers
    // The fixed pattern yields four fillers, so this throws only if the pattern loses every
    // recognized token.
    if (fillers.size == 0) {
      throw IllegalArgumentException("No recognizable parameter found in the pattern $pattern")
    }
    printerBuilder.e = flattener

    // Defaults for anything not configured above
    if (printerBuilder.b == null) {
      printerBuilder.b = X3.b_2()
    }
    if (printerBuilder.c == null) {
      val sizeStrategy = k2.b_2()
      // 1048576 bytes is 1 MiB (1024 * 1024).
      sizeStrategy.a = 1048576L
      val backupStrategy = C1.b_2()
      backupStrategy.a = sizeStrategy
      printerBuilder.c = backupStrategy
    }
    if (printerBuilder.d == null) {
      printerBuilder.d = l2.c_2()
    }
    if (printerBuilder.f == null) {
      printerBuilder.f = n2.a_2()
    }
    val printers = arrayOf<i2.a_2>(j2.a_2(printerBuilder))

    // A second initialization only logs this warning; the assignments below then replace the
    // earlier config and printers.
    if (V1.e_2.c) {
      f2.a_2.a.d("XLog is already initialized, do not initialize again")
    }
    V1.e_2.c = true
    V1.e_2.a = config
    val printerSet = O9.b_2()
    printerSet.a = printers
    V1.e_2.b = printerSet
  }

  override fun debug(cause: Throwable, tag: String, message: String, code: Long?) {
    logOrSkip(code) {
      val logBuilder = V1.e_2.a(tag)
      val text = formatMessage(this@XLogLogger, message)
      logBuilder.a().b(Log.DEBUG, text, cause)
    }
  }

  override fun info(tag: String, message: String, code: Long?) {
    logOrSkip(code) {
      val logBuilder = V1.e_2.a(tag)
      val text = formatMessage(this@XLogLogger, message)
      logBuilder.a().a(Log.INFO, text)
    }
  }

  override fun warn(tag: String, message: String, code: Long?) {
    logOrSkip(code) {
      val logBuilder = V1.e_2.a(tag)
      val text = formatMessage(this@XLogLogger, message)
      logBuilder.a().a(Log.WARN, text)
    }
  }

  override fun error(tag: String, message: String, code: Long?) {
    logOrSkip(code) {
      val logBuilder = V1.e_2.a(tag)
      val text = formatMessage(this@XLogLogger, message)
      logBuilder.a().a(Log.ERROR, text)
    }
  }

  override fun verbose(tag: String, message: String, code: Long?) {
    logOrSkip(code) {
      val logBuilder = V1.e_2.a(tag)
      val text = formatMessage(this@XLogLogger, message)
      logBuilder.a().a(Log.VERBOSE, text)
    }
  }

  override fun info(cause: Throwable, tag: String, message: String, code: Long?) {
    logOrSkip(code) {
      val logBuilder = V1.e_2.a(tag)
      val text = formatMessage(this@XLogLogger, message)
      logBuilder.a().b(Log.INFO, text, cause)
    }
  }

  override fun debug(tag: String, message: String, code: Long?) {
    logOrSkip(code) {
      val logBuilder = V1.e_2.a(tag)
      val text = formatMessage(this@XLogLogger, message)
      logBuilder.a().a(Log.DEBUG, text)
    }
  }

  override val level: Int get() = Log.VERBOSE

  override fun verbose(cause: Throwable, tag: String, message: String, code: Long?) {
    logOrSkip(code) {
      val logBuilder = V1.e_2.a(tag)
      val text = formatMessage(this@XLogLogger, message)
      logBuilder.a().b(Log.VERBOSE, text, cause)
    }
  }

  override fun error(cause: Throwable, tag: String, message: String, code: Long?) {
    logOrSkip(code) {
      val logBuilder = V1.e_2.a(tag)
      val text = formatMessage(this@XLogLogger, message)
      logBuilder.a().b(Log.ERROR, text, cause)
    }
  }

  override fun warn(cause: Throwable, tag: String, message: String, code: Long?) {
    logOrSkip(code) {
      val logBuilder = V1.e_2.a(tag)
      val text = formatMessage(this@XLogLogger, message)
      logBuilder.a().b(Log.WARN, text, cause)
    }
  }

  fun logOrSkip(code: Long?, block: () -> Unit) {
    // Each record runs on the single logging thread, so the caller never waits on file I/O and
    // records are written in call order.
    launch {
      // The coroutine has no handler of its own, so without runCatching a throwing record would
      // reach the thread's uncaught exception handler.
      runCatching {
        // A record is skipped only when its code has every bit of SKIP_LOG_CODE set; a code with
        // just some of those bits is logged, and a null code is always logged.
        if (code == null || (code and SKIP_LOG_CODE) != SKIP_LOG_CODE) {
          block()
        }
      }.onFailure {
        // The failure report carries SKIP_LOG_CODE, so if it comes back through logOrSkip the bit
        // test drops it instead of looping.
        logErrorWithThrowable(
          throwable = it,
          code = SKIP_LOG_CODE,
          messageBlock = { "Unable to process log record" }
        )
      }
    }
  }

  public class AppFileNameGenerator : m2.a_2() {
    override fun a(timeMillis: Long): String {
      val dateFormat: DateFormat = a.get() as SimpleDateFormat
      // The zone is set on every call because the formatter instance is reused and the default
      // zone can change.
      dateFormat.timeZone = TimeZone.getDefault()
      // This gives a name like "com.example.reader_<date>_1.3.0_24".
      return listOf<Any>(
        "com.example.reader",
        dateFormat.format(Date(timeMillis)),
        "1.3.0",
        24
      ).joinToString(separator = "_")
    }
  }

  public class LogHeaderWriter(private val context: Context) : n2.a_2() {
    override fun f() {
      a(
        """
                App name: ${context.getString(R.string.short_app_name)}
                Version name: 1.3.0
                Version code: 24
                Build number: 56949
                Device model: ${Build.MODEL}
                Platform name: Android ${Build.VERSION.RELEASE}
                Incremental version: ${Build.VERSION.SDK_INT}
                """.trimIndent()
      )
    }
  }
}
