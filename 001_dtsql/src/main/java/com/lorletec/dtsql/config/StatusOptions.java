/*
 * Keeps a file history in static fields (an extension, the last file and five recent names),
 * loaded lazily from the status file and written back whole on each change. Each getter calls
 * load() when its field is null, and load() replaces every field at once. setFileExt, setLastFile
 * and addNewFile change a field and then call save(), which needs the five-entry array that load()
 * builds. replace() swaps backslashes and pipes both on writing and on reading, so stored names
 * round-trip.
 */
package com.lorletec.dtsql.config;

import com.lorletec.dtsql.util.Tools;

import java.util.Properties;

public class StatusOptions {

    private static final String FILE_EXT = "fileExtension";
    private static final String LAST_FILE = "lastFile";
    private static final String RECT_FILE0 = "recentFile0";
    private static final String RECT_FILE1 = "recentFile1";
    private static final String RECT_FILE2 = "recentFile2";
    private static final String RECT_FILE3 = "recentFile3";
    private static final String RECT_FILE4 = "recentFile4";
    
    private static String fileExt = null;
    /**
     * Holds five entries after load(); save() reads indexes 0 to 4, so an array set from outside
     * needs at least five.
     */
    private static String[] recentFiles = null;
    private static String lastFile = null;

    public static String getFileExt() {
        if (fileExt == null)
            load();
        
        return fileExt;
    }

    public static void setFileExt(String fileExt) {
        // The getter loads the history first, so save() writes the loaded fields. An unchanged
        // extension, ignoring case, skips the save.
        if (getFileExt().equalsIgnoreCase(fileExt))
            return;
        
        StatusOptions.fileExt = fileExt;
        save();
    }

    public static String[] getRecentFiles() {
        if (recentFiles == null)
            load();
        
        return recentFiles;
    }

    /**
     * Replaces the array without saving; a load() triggered before the next save() discards it.
     */
    public static void setRecentFiles(String[] recentFiles) {
        StatusOptions.recentFiles = recentFiles;
    }

    public static String getLastFile() {
        if (lastFile == null)
            load();
        
        return lastFile;
    }

    public static void setLastFile(String lastFile) {
        // load() gives save() its recent-files array, but it also overwrites fileExt and lastFile
        // before the new value is set.
        if (recentFiles == null)
            load();
        StatusOptions.lastFile = lastFile;
        save();
    }

    public static void addNewFile(String fname) {
        // A null or blank name leaves both the list and the file untouched.
        if (fname == null || fname.trim().length() == 0)
            return;
        
        // This is the static array itself, so the shifts below change the stored list in place.
        String[] recentFiles = getRecentFiles();
        int found = -1;
        // Matching ignores case, and the loop keeps the last matching index.
        for(int i = 0; i < recentFiles.length; i++) {
            if (fname.equalsIgnoreCase(recentFiles[i]))
                found = i;
        }
        // A new name shifts every entry down one and drops the last; e.g. [a,b,c,d,e] plus x gives
        // [x,a,b,c,d].
        if (found < 0) {
            for(int i = recentFiles.length - 1; i > 0; i--) {
                recentFiles[i] = recentFiles[i - 1];
            }
        } else {
            // An existing name shifts only the entries above it, so adding c to [a,b,c,d,e] gives
            // [c,a,b,d,e] with no duplicate.
            for(int i = found; i > 0; i--) {
                recentFiles[i] = recentFiles[i - 1];
            }
        }
        recentFiles[0] = fname;
        
        save();
    }

    /**
     * Writes the whole status file from the current fields; a null field is written as the text
     * "null".
     */
    private static boolean save() {
        // The names pass through replace(), so backslashes are stored as pipes; fileExt is written
        // unchanged.
        StringBuffer buffer = new StringBuffer()
                .append("#").append("\n")
                .append("# Recently Customer Status").append("\n")
                .append("#").append("\n")
                .append(Tools.getFixString(FILE_EXT,23)).append(" = ").append(fileExt).append("\n")
                .append(Tools.getFixString(LAST_FILE,23)).append(" = ").append(replace(lastFile)).append("\n")
                .append(Tools.getFixString(RECT_FILE0,23)).append(" = ").append(replace(recentFiles[0])).append("\n")
                .append(Tools.getFixString(RECT_FILE1,23)).append(" = ").append(replace(recentFiles[1])).append("\n")
                .append(Tools.getFixString(RECT_FILE2,23)).append(" = ").append(replace(recentFiles[2])).append("\n")
                .append(Tools.getFixString(RECT_FILE3,23)).append(" = ").append(replace(recentFiles[3])).append("\n")
                .append(Tools.getFixString(RECT_FILE4,23)).append(" = ").append(replace(recentFiles[4]));
        
        return PropertiesLoader.write(PropertiesLoader.getStatuFileName(),
                buffer.toString(),
                false,
                true);
    }

    /**
     * If the string holds any backslash, each backslash becomes a pipe; otherwise each pipe
     * becomes a backslash. A string holding both has only its backslashes changed. Example:
     * C:\db\a.ddl becomes C:|db|a.ddl and back.
     */
    private static String replace(String str) {
        if (str == null)
            return null;
        
        byte[] strBytes = str.getBytes();
        if (str.indexOf("\\") >= 0) {
            for(int i = 0; i < strBytes.length; i++) {
                if (strBytes[i] == 92) // \
                    strBytes[i] = 124; // |
            }
            str = new String(strBytes);
            return str;
        } else if (str.indexOf("|") >= 0) {
            for(int i = 0; i < strBytes.length; i++) {
                if (strBytes[i] == 124) // |
                    strBytes[i] = 92; // \
            }
            str = new String(strBytes);
            return str;
        }
        return str;
    }

    private static void load() {
        Properties properties = PropertiesLoader.load(
                PropertiesLoader.getStatuFileName());
        // A fresh array replaces any earlier one, so unsaved changes to the list are lost.
        recentFiles = new String[5];
        if (properties == null) {
            // Without a status file the extension is empty and lastFile stays null, so
            // getLastFile() loads again on every call; with a file the extension defaults to
            // ".ddl".
            fileExt = "";
            recentFiles[0] = "";
            recentFiles[1] = "";
            recentFiles[2] = "";
            recentFiles[3] = "";
            recentFiles[4] = "";
            
        } else {
            // A missing key gives ".ddl" for the extension and empty text for a name; each value
            // is trimmed before replace() restores its backslashes.
            fileExt = properties.getProperty(FILE_EXT, ".ddl").trim();
            lastFile = replace(properties.getProperty(LAST_FILE, "").trim());
            recentFiles[0] = replace(properties.getProperty(RECT_FILE0, "").trim());
            recentFiles[1] = replace(properties.getProperty(RECT_FILE1, "").trim());
            recentFiles[2] = replace(properties.getProperty(RECT_FILE2, "").trim());
            recentFiles[3] = replace(properties.getProperty(RECT_FILE3, "").trim());
            recentFiles[4] = replace(properties.getProperty(RECT_FILE4, "").trim());
        }
    }
    
}
