package entry;

/** One log record as a file strategy receives it. */
public interface LogItem {
}
