/*
 * Static entry point that shares one config, one printer and one initialized flag across the
 * process.
 */
package app.log;

import app.logging.multiplex.CompositeLogSink;

public final class XLog
{
    public static LogConfig config;
    public static CompositeLogSink printer;
    public static boolean initialized;

    public static LogTagBuilder.Builder tag(String tag)
    {
        LogTagBuilder.Builder builder = new LogTagBuilder.Builder();
        // Throws unless initialized was set to true beforehand; the builder created above is then
        // discarded.
        if (!initialized)
            throw new IllegalStateException("Do you forget to initialize XLog?");
        builder.tag = tag;
        return builder;
    }
}
