package com.lorletec.dtsql.log;

import com.lorletec.dtsql.metadata.FileStore;

import java.io.File;
import java.sql.SQLException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The <code>ErrorLog</code> class provides the mechanism to log
 * errors that occur within the DTSql application. The log directory
 * is taken from {@link FileStore}. All errors will be
 * written to the configured log file. This class is static and will
 * automatically create the logger object if necessary.
 *
 */
public final class ErrorLog {

    // Private Data Members:
    private static Logger   logger          = null;
    private static FileHandler fileHandler       = null;
    private static String   logFilePath     = null;
    /**
     * %g is the FileHandler generation number, so with fileCount 20 the files rotate as xelog0.xml
     * through xelog19.xml. Records use the handler's default XML layout.
     */
    private static String   logFilePattern  = "xelog%g.xml";
    /**
     * Bytes per file before rotating. With 20 files, the logs stay near 20 × 500000 = 10,000,000
     * bytes.
     */
    private static int      logFileLimit    = 500000;
    /**
     * Read only when the handler is built on the first write, so changing it later does not affect
     * the open handler.
     */
    public static int       fileCount       = 20;

    /**
     * This method will log a severe error to the log file with
     * the given format and the two arguments.
     *
     * @param   format      A string with the the tags &1 and &2 where
     *                      the arguments will be placed.
     * @param   arg1        String for &1.
     * @param   arg2        String for &2.
     */
    public static void logSevereFormatted(String format, String arg1, String arg2) {
        // Only the first &1 and the first &2 are replaced. A null argument leaves its tag in the
        // text.
        String msg = MessageFormatter.formatMessageWithArgs(format, arg1, arg2);
        writeRecord(Level.SEVERE, msg);
    }

    /**
     * This method will log a warning to the log file.
     *
     * @param   warning     The warning to write.
     */
    public static void logWarning(String warning) {
        // A null argument leaves the text unchanged, including any &1 or &2 tags.
        String msg = MessageFormatter.formatMessage(warning, null);
        writeRecord(Level.WARNING, msg);
    }

    /**
     * This method will log an info message to the log file.
     *
     * @param   info    Info message.
     */
    public static void logInfo(String info) {
        String msg = MessageFormatter.formatMessage(info, null);
        writeRecord(Level.INFO, msg);
    }

    /**
     * This method will log the given throwable to the log file.
     *
     * @param   throwable       The throwable object to log.
     */
    public static synchronized void logThrowable(Throwable throwable) {
        //Retrieve the stack trace
        StackTraceElement[] trace;
        // Synchronized so all lines of one throwable stay together and are not interleaved with
        // other threads' records. A null throwable throws NullPointerException here.
        trace = throwable.getStackTrace();
        writeRecord(Level.SEVERE, throwable.toString());
        for (int i = 0; i < trace.length; i++) {
            // The first frame is written flush and later frames are indented four spaces.
            if (i == 0) {
                writeRecord(Level.SEVERE, trace[i].toString());
            } else {
                writeRecord(Level.SEVERE, "    " + trace[i].toString());
            }
        }

        //info specifically for SQL Exceptions
        if (throwable instanceof SQLException) {
            SQLException sqlEx;
            int count = 1;
            sqlEx = (SQLException)throwable;
            writeRecord(Level.SEVERE, "SQLState = " + sqlEx.getSQLState());
            writeRecord(Level.SEVERE,"ErrorCode = " + sqlEx.getErrorCode());
            // Follows the getNextException chain and numbers the chained exceptions from 1. The
            // top exception's message is already in its toString line.
            sqlEx = sqlEx.getNextException();
            while (sqlEx != null) {
                writeRecord(Level.SEVERE, "    SQLException" + count + " : SQLState = " +
                    sqlEx.getSQLState());
                writeRecord(Level.SEVERE, "    SQLException" + count + " : ErrorCode = " +
                    sqlEx.getErrorCode());
                writeRecord(Level.SEVERE, "    SQLException" + count + " : Message = " +
                    sqlEx.getMessage());
                count++;
                sqlEx = sqlEx.getNextException();
            }
        }
    }

    /**
     * This method will write the given level error message to the internal
     * java.util.logging.Logger object. This will load the logger if necessary.
     *
     * @param   level       Level of the error to log.
     * @param   logMsg      Message to write to the log file.
     */
    private static synchronized void writeRecord(Level level, String logMsg) {

        //Load the logger if it is null
        if (logger == null) {
            // Any failure is swallowed. If logger is still null, the message is dropped and the
            // next call tries to build the handler again.
            try {
                String logDir = FileStore.getLogsDir();
                // Closes a handler left by an earlier failed attempt before a new one is opened.
                closeFileHandler();

                //If a log dir has not been set, then revert to a default directory
                if ((logDir == null) || (logDir.length() == 0)) {
                    // Relative path, resolved against the process working directory.
                    logDir = "logs/";
                }

                //Ensure the dir ends with the path separator
                if (!logDir.endsWith(File.separator)) {
                    // Needed so the file pattern is appended as a file inside the directory.
                    logDir += File.separator;
                }

                //Check to see if the path needs to be constructed
                File fd = new File(logDir);
                if (!fd.exists()) {
                    // The mkdirs result is not checked. If the directory is still missing, the
                    // FileHandler constructor throws and is caught below.
                    fd.mkdirs();
                }

                //Set the log file path
                logFilePath = logDir + logFilePattern;

                //Create the file handler
                fileHandler = new FileHandler(logFilePath, logFileLimit, fileCount);
                // Handler and logger both accept ALL, so no level is filtered out.
                fileHandler.setLevel(Level.ALL);

                //Create the logger
                logger = Logger.getLogger("Message Logger");
                logger.addHandler(fileHandler);
                logger.setLevel(Level.ALL);
                // Keeps records away from the parent handlers, so they go only to the file.
                logger.setUseParentHandlers(false);
                // Recursive call. logger is now set, so initialization is skipped and the start
                // line is written before the caller's message.
                writeRecord(Level.INFO, "Logging has been started");
            } catch (Exception e) {
            }
        }

        //Write a record to the log
        if (logger != null) {
            try {
                // logp names the source explicitly, so the logger does not infer the caller from
                // the stack. The method name is given as "?".
                logger.logp(level, "Message Logger", "?", logMsg);
            } catch (Exception e) {
            }
        }
    }

    /**
     * This method will close the handler to the internal log file.
     */
    private static synchronized void closeFileHandler() {
        // Flushes before closing so buffered records reach the file. Clearing logger makes the
        // next write rebuild the handler.
        if (fileHandler != null) {
            try {
                fileHandler.flush();
                fileHandler.close();
                fileHandler = null;
            } catch (Exception e) {
            }
        }
        if (logger != null) {
            logger = null;
        }
    }
}
