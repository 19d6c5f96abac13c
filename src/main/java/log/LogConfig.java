/*
 * Holds global logging switches, where setLogLevel derives the WARN, INFO and DEBUG flags from one
 * numeric level.
 */
package log;

public class LogConfig {

    public static boolean WARN = true;
    public static boolean INFO = true;
    public static boolean DEBUG = true;
    public static int LOGLEVEL = 3;
    public static int ERROR_LOGLEVEL = 0;
    public static int WARN_LOGLEVEL = 1;
    public static int INFO_LOGLEVEL = 2;
    public static int DEBUG_LOGLEVEL = 3;

    /**
     * For example, level 1 turns WARN on and INFO and DEBUG off, while level 0 turns all three
     * off.
     */
    public static void setLogLevel(int logLevel) {
        LOGLEVEL = logLevel;
        WARN = logLevel > 0;
        INFO = logLevel > 1;
        DEBUG = logLevel > 2;
    }
}
