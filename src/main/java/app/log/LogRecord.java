/*
 * Mutable holder for one log entry's thread name, tag, level, message and stack trace.
 */
package app.log;

public final class LogRecord
{
    public String threadName;
    public String tag;
    public int level;
    public String message, stackTrace;
}
