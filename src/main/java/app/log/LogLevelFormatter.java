/*
 * Implements the file-strategy interface with members that do nothing, and provides a static
 * mapping from numeric levels to short letters.
 */
package app.log;

import java.io.File;

import entry.LogItem;

import output.LogWriter;

import strategy.LogFileStrategy;

public final class LogLevelFormatter implements LogFileStrategy
{
    @Override
    public void write(LogItem logItem, LogWriter logWriter)
    {

    }

    @Override
    public File getFile(LogItem logItem)
    {
        return null;
    }

    /**
     * Levels 2 to 6 map to V, D, I, W and E. Lower values count down from V, so 0 gives V-2, and
     * higher values count up from E, so 8 gives E+2.
     */
    public static String levelToString(int level)
    {
        if (level == 2)
        {
            return "V";
        }
        if (level != 3)
        {
            if (level != 4)
            {
                if (level != 5)
                {
                    return level != 6 ? level < 2 ? "V-" + (2 - level) : "E+" + (level - 6) : "E";
                }
                else
                {
                    return "W";
                }
            }
            else
            {
                return "I";
            }
        }
        else
        {
            return "D";
        }
    }
}
