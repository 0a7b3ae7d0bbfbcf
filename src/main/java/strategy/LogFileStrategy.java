package strategy;

import java.io.File;

import entry.LogItem;
import output.LogWriter;

/** Picks the file a log record goes to and writes it there. */
public interface LogFileStrategy {
    void write(LogItem logItem, LogWriter logWriter);

    File getFile(LogItem logItem);
}
