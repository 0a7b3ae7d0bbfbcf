package output;

/** Where a file strategy writes a log record. */
public interface LogWriter {
}
