package com.lorletec.dtsql.log;

import java.util.regex.Matcher;

/**
 * The <code>MessageFormatter</code> class is used to
 * format message strings used throughout the DTSql application.
 * Messages may contain the tags &1 and &2, which are replaced
 * with dynamic text.
 *
 */
public final class MessageFormatter extends Exception {

    /**
     * This method will format the given message by replacing the &1 tag
     * with the given arg1 variable.
     *
     * @param   msg     The message to format.
     * @param   arg1    The arg to replace the &1 tag.
     * @return          The resulting message.
     */
    public static String formatMessage(String msg, String arg1) {
        return formatMessageWithArgs(msg, arg1, null);
    }

    /**
     * This method will format the given message by replacing the &1 tag
     * with the given arg1 variable and the &2 tag with arg2.
     *
     * @param   msg     The message to format.
     * @param   arg1    The arg to replace the &1 tag.
     * @param   arg2    The arg to replace the &2 tag.
     * @return          The resulting message.
     */
    public static String formatMessageWithArgs(String msg, String arg1, String arg2) {
        // A null msg returns null, and a null argument leaves its tag unchanged. Only the first
        // occurrence of each tag is replaced.
        String result = null;
        result = msg;
        if ((msg != null) && (arg1 != null)) {
            // replaceFirst reads the replacement as a regex replacement string, so
            // quoteReplacement keeps $ and \ in the argument literal.
            result = result.replaceFirst("&1", Matcher.quoteReplacement(arg1));
        }
        // &2 is replaced after &1, so an &2 inside arg1 is replaced too: "a &1 b &2" with arg1
        // "&2" and arg2 "x" gives "a x b &2".
        if ((result != null) && (arg2 != null)) {
            result = result.replaceFirst("&2", Matcher.quoteReplacement(arg2));
        }
        return result;
    }

    /**
     * This method always returns null.
     * @return          null
     */
    @Override
    public final String toString(){
        return null;
    }

    /**
     *  Generate the complete stack trace to a string
     * @param e Exception to print
     * @return complete stack trace from exception
     */
    public static String stackTraceToString(Exception e){
        // Frames are appended until the text passes 500 characters. The frame that crosses the
        // limit is kept whole, so the result can run somewhat over 500.
        StackTraceElement[] trace = e.getStackTrace();
        StringBuffer result;
        
        result = new StringBuffer();
        result.append(e.toString()).append("\n");
        if(trace != null && trace.length > 0){
            for(int i = 0; i < trace.length; i++){
                result.append(trace[i].toString()).append("\n");
                if(result.length() > 500){
                    break;
                }
            }
        }
        return result.toString();
    }
}
