/*
 * Holds one immutable set of logging settings built through the nested Builder. Callers fill the
 * Builder's public fields and then call build(). build() supplies a default object for each unset
 * formatter, flattener, level formatter, backup strategy, clean strategy, output writer and extras
 * map, then passes itself to the LogConfig constructor. The constructor copies every field by
 * reference, so a built config shares its objects, including the extras map and interceptor list,
 * with the Builder.
 */
package app.log;

import flatten.Flattener;
import backup.BackupStrategy;
import clean.CleanStrategy;
import format.Formatter;
import writer.OutputWriter;
import intercept.Interceptor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LogConfig
{
    public final boolean borderEnabled;
    public final Formatter formatter;
    public final Flattener flattener;
    public final BackupStrategy backupStrategy;
    public final CleanStrategy cleanStrategy;
    public final OutputWriter outputWriter;
    public final Map<Class<?>, Object> extras;
    public final LogLevelFormatter levelFormatter;
    public final String fileNamePrefix;
    public final String tag;
    public final boolean threadInfoEnabled;
    public final boolean writeToFile;
    public final int stackTraceDepth;
    public final int logLevel;
    public final List<Interceptor> interceptors;

    /**
     * Takes the Builder exactly as it stands. Calling this directly skips the defaults that
     * build() fills in, so unset reference fields stay null.
     */
    public LogConfig(Builder builder)
    {
        logLevel = builder.logLevel;
        tag = builder.tag;
        borderEnabled = builder.borderEnabled;
        threadInfoEnabled = builder.threadInfoEnabled;
        fileNamePrefix = builder.fileNamePrefix;
        stackTraceDepth = builder.stackTraceDepth;
        writeToFile = builder.writeToFile;
        formatter = builder.formatter;
        flattener = builder.flattener;
        levelFormatter = builder.levelFormatter;
        backupStrategy = builder.backupStrategy;
        cleanStrategy = builder.cleanStrategy;
        outputWriter = builder.outputWriter;
        extras = builder.extras;
        interceptors = builder.interceptors;
    }

    /**
     * The fields are public and mutable, and build() writes its defaults back into them. A second
     * build() on the same Builder therefore reuses those same default objects.
     */
    public static final class Builder
    {
        public int logLevel;
        public String tag;
        public boolean borderEnabled;
        public boolean threadInfoEnabled;
        public String fileNamePrefix;
        public int stackTraceDepth;
        public boolean writeToFile;
        public Formatter formatter;
        public Flattener flattener;
        public LogLevelFormatter levelFormatter;
        public BackupStrategy backupStrategy;
        public CleanStrategy cleanStrategy;
        public OutputWriter outputWriter;
        public Map<Class<?>, Object> extras;
        public List<Interceptor> interceptors;

        public final LogConfig build()
        {
            if (formatter == null)
                formatter = new Formatter(1);

            if (flattener == null)
                flattener = new Flattener();

            if (levelFormatter == null)
                levelFormatter = new LogLevelFormatter();

            if (backupStrategy == null)
                backupStrategy = new BackupStrategy();

            if (cleanStrategy == null)
                cleanStrategy = new CleanStrategy();

            if (outputWriter == null)
                outputWriter = new OutputWriter();

            // The defaults map is copied into a new HashMap, so puts into this config's extras
            // leave the shared defaults unchanged.
            if (extras == null)
                extras = new HashMap<Class<?>, Object>(defaults.Defaults.INSTANCE.get());

            // interceptors gets no default here, so it reaches LogConfig as the caller left it,
            // possibly null.
            return new LogConfig(this);
        }
    }
}
