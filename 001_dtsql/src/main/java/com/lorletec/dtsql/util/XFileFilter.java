/*
 * Decides which files a Swing file chooser shows, by the suffix of each file's absolute path, and
 * builds the chooser's description from the same extension list. A null or empty list lets every
 * file through and is described as "All Files".
 */
package com.lorletec.dtsql.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * customized file extension filter
 */
public class XFileFilter extends FileFilter {

    private String[] fileExts = null;

    /**
     * default constructor
     * 
     * @param fileExts
     */
    public XFileFilter(final String[] fileExts) {

        this.fileExts = fileExts;
    }

    /**
     * @see javax.swing.filechooser.FileFilter#accept(java.io.File)
     */
    @Override
    public boolean accept(final File file) {

        // Directories pass regardless of extension so the chooser can still open them.
        if (this.fileExts == null || this.fileExts.length == 0
            || file.isDirectory()) {

            return true;
        }

        for (final String fileExt : this.fileExts) {

            if (fileExt == null) {

                continue;
            }

            // Both sides are lowercased and compared against the end of the path, so ".SQL"
            // matches "a.sql".
            if (file.getAbsolutePath().toLowerCase()
                .endsWith(fileExt.toLowerCase())) {

                return true;
            }
        }

        return false;
    }

    /**
     * @see javax.swing.filechooser.FileFilter#getDescription()
     */
    @Override
    public String getDescription() {

        if (this.fileExts == null || this.fileExts.length == 0) {

            return "All Files";
        }

        final StringBuffer buffer = new StringBuffer();

        for (final String fileExt : this.fileExts) {

            if (fileExt == null) {
                continue;
            }

            // The separator goes only between written entries, so {".sql", null, ".txt"} gives
            // "*.sql;*.txt".
            if (buffer.length() > 0) {
                buffer.append(";");
            }
            buffer.append("*").append(fileExt);
        }

        return buffer.toString();
    }
}
