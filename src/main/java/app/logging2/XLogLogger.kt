/*
 * Writes the app's log records to files through the XLog library, under the app's data directory.
 * Construction configures XLog globally with a printer that names files by day, puts a header of
 * app and device details at the top of each new file, and deletes files older than the retention
 * period. Every level method passes a closure to logOrSkip, which runs it on one worker thread.
 * The closure rewrites the message through the formatter and logs it with the caller's tag.
 * Records whose code carries every skip bit are dropped, and a failure inside a closure is
 * reported instead of thrown.
 */
package app.logging2

import android.content.Context
import android.os.Build
import android.util.Log
import app.text.Logger
import com.elvishew.xlog.LogConfiguration
import com.elvishew.xlog.XLog
import com.elvishew.xlog.flattener.ClassicFlattener
import com.elvishew.xlog.printer.file.FilePrinter
import com.elvishew.xlog.printer.file.clean.FileLastModifiedCleanStrategy
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator
import com.elvishew.xlog.printer.file.writer.SimpleWriter
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import no.rensavo.R
import sdk.logging.logErrorWithThrowable

class XLogLogger(
  context: Context,
  private val formatter: LogFormatter
) : Logger, CoroutineScope {
  companion object {
    /**
     * Three days is 3 * 86,400,000 = 259,200,000 ms; the clean strategy deletes log files last
     * modified longer ago than that.
     */
    val RETENTION_MILLIS = TimeUnit.DAYS.toMillis(3)

    // Records whose code carries all of these bits are not logged
    private const val SKIP_LOG_CODE = 0x4351CFL

    /**
     * Each match of the shared pattern in the message is rewritten by a LogMatchReplacer built
     * from the given logger's formatter.
     */
    fun formatMessage(logger: XLogLogger, message: String): String {
      val formatter = logger.formatter
      return LogFormatter.pattern.replace(message, LogMatchReplacer(formatter))
    }
  }

  /**
   * One worker thread, so records are written one at a time, in the order logOrSkip launched them,
   * and never on the caller's thread.
   */
  private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

  override val coroutineContext: CoroutineContext get() = dispatcher

  /**
   * XLog holds its configuration globally, so each new XLogLogger reconfigures logging for the
   * whole process.
   */
  init {
    // VERBOSE lets every level through, matching the value the level property reports.
    val config = LogConfiguration.Builder()
      .logLevel(Log.VERBOSE)
      .tag("com.example.reader")
      .build()

    // ClassicFlattener writes the "{d} {l}/{t}: {m}" line pattern. build() fills in what is not
    // set here: a backup strategy that starts a new file at 1 MiB (1024 * 1024 bytes).
    val printer = FilePrinter.Builder(context.applicationInfo.dataDir + "/files" + "/logs")
      .fileNameGenerator(AppFileNameGenerator())
      .writer(LogHeaderWriter(context))
      .cleanStrategy(FileLastModifiedCleanStrategy(RETENTION_MILLIS))
      .flattener(ClassicFlattener())
      .build()

    // A second initialization only logs a warning; the earlier config and printers are then
    // replaced.
    XLog.init(config, printer)
  }

  /**
   * The message is formatted inside the block, so the formatter runs on the worker thread rather
   * than on the caller's thread.
   */
  override fun debug(cause: Throwable, tag: String, message: String, code: Long?) {
    logOrSkip(code) {
      val logBuilder = XLog.tag(tag)
      val text = formatMessage(this@XLogLogger, message)
      logBuilder.build().log(Log.DEBUG, text, cause)
    }
  }

  override fun info(tag: String, message: String, code: Long?) {
    logOrSkip(code) {
      val logBuilder = XLog.tag(tag)
      val text = formatMessage(this@XLogLogger, message)
      logBuilder.build().log(Log.INFO, text)
    }
  }

  override fun warn(tag: String, message: String, code: Long?) {
    logOrSkip(code) {
      val logBuilder = XLog.tag(tag)
      val text = formatMessage(this@XLogLogger, message)
      logBuilder.build().log(Log.WARN, text)
    }
  }

  override fun error(tag: String, message: String, code: Long?) {
    logOrSkip(code) {
      val logBuilder = XLog.tag(tag)
      val text = formatMessage(this@XLogLogger, message)
      logBuilder.build().log(Log.ERROR, text)
    }
  }

  override fun verbose(tag: String, message: String, code: Long?) {
    logOrSkip(code) {
      val logBuilder = XLog.tag(tag)
      val text = formatMessage(this@XLogLogger, message)
      logBuilder.build().log(Log.VERBOSE, text)
    }
  }

  override fun info(cause: Throwable, tag: String, message: String, code: Long?) {
    logOrSkip(code) {
      val logBuilder = XLog.tag(tag)
      val text = formatMessage(this@XLogLogger, message)
      logBuilder.build().log(Log.INFO, text, cause)
    }
  }

  override fun debug(tag: String, message: String, code: Long?) {
    logOrSkip(code) {
      val logBuilder = XLog.tag(tag)
      val text = formatMessage(this@XLogLogger, message)
      logBuilder.build().log(Log.DEBUG, text)
    }
  }

  /**
   * Reported as VERBOSE because the XLog configuration filters no level.
   */
  override val level: Int get() = Log.VERBOSE

  override fun verbose(cause: Throwable, tag: String, message: String, code: Long?) {
    logOrSkip(code) {
      val logBuilder = XLog.tag(tag)
      val text = formatMessage(this@XLogLogger, message)
      logBuilder.build().log(Log.VERBOSE, text, cause)
    }
  }

  override fun error(cause: Throwable, tag: String, message: String, code: Long?) {
    logOrSkip(code) {
      val logBuilder = XLog.tag(tag)
      val text = formatMessage(this@XLogLogger, message)
      logBuilder.build().log(Log.ERROR, text, cause)
    }
  }

  override fun warn(cause: Throwable, tag: String, message: String, code: Long?) {
    logOrSkip(code) {
      val logBuilder = XLog.tag(tag)
      val text = formatMessage(this@XLogLogger, message)
      logBuilder.build().log(Log.WARN, text, cause)
    }
  }

  /**
   * Returns at once; the skip check and the write happen later on the worker thread. A null code
   * is always logged. A code of -1L has every bit set and is skipped. A code of 0 is logged,
   * because masking it gives 0, which differs from the mask.
   */
  fun logOrSkip(code: Long?, block: () -> Unit) {
    launch {
      runCatching {
        if (code == null || (code and SKIP_LOG_CODE) != SKIP_LOG_CODE) {
          block()
        }
      }.onFailure {
        // A failure in the block is caught here so the coroutine ends normally and the worker
        // thread keeps taking records.
        logErrorWithThrowable(
          throwable = it,
          time = SKIP_LOG_CODE,
          message = { "Unable to process log record" }
        )
      }
    }
  }

  /**
   * The log level is ignored, so records of every level on the same day share one file name. The
   * name joins the tag, the yyyy-MM-dd day, the version name and the version code with "_".
   */
  public class AppFileNameGenerator : DateFileNameGenerator() {
    override fun generateFileName(logLevel: Int, timeMillis: Long): String {
      // The same "yyyy-MM-dd" pattern as DateFileNameGenerator, whose own formatter is not
      // reachable from here; the zone is read on every call because the default zone can change.
      val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
      dateFormat.timeZone = TimeZone.getDefault()
      return listOf<Any>(
        "com.example.reader",
        dateFormat.format(Date(timeMillis)),
        "1.3.0",
        24
      ).joinToString(separator = "_")
    }
  }

  /**
   * Gives each newly created log file a header, so a file read on its own still shows which build
   * and device wrote it.
   */
  public class LogHeaderWriter(private val context: Context) : SimpleWriter() {
    override fun onNewFileCreated(file: File) {
      // trimIndent strips the shared leading indentation, so each header line starts at column
      // zero.
      appendLog(
        """
                App name: ${context.getString(R.string.short_app_name)}
                Version name: 1.3.0
                Version code: 24
                Build number: 56949
                Device model: ${Build.MODEL}
                Platform name: Android ${Build.VERSION.RELEASE}
                Incremental version: ${Build.VERSION.INCREMENTAL}
                """.trimIndent()
      )
    }
  }
}
