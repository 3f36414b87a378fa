package com.lorletec.dtsql.util;

import com.lorletec.dtsql.log.MessageLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Packs a folder into a zip file and unpacks it again; used to export and import the DtSQL data
 * folder. Entry names are relative to the folder and use "/" as separator, so an archive made on
 * one system restores on another.
 */
public class ZipTools {

    /**
     * Static helpers only; no instances.
     */
    private ZipTools() {
    }

    /**
     * Zips every file and sub folder under srcPath into zipFileName, replacing any existing file.
     * The zip file itself is skipped when it lies inside srcPath. Returns false for a missing
     * folder, an empty target name or any write failure; a partly written zip file is deleted.
     */
    public static boolean zip(String srcPath, String zipFileName) {
        if (srcPath == null || zipFileName == null || zipFileName.length() == 0)
            return false;

        File srcDir = new File(srcPath);
        if (!srcDir.isDirectory())
            return false;

        File zipFile = new File(zipFileName);
        if (zipFile.isDirectory())
            return false;

        boolean ok = false;
        ZipOutputStream out = null;
        try {
            // Resolved before the stream creates the file, so the later canonical compare in
            // addFolder can find and skip the archive when it sits inside srcPath.
            File target = zipFile.getCanonicalFile();
            out = new ZipOutputStream(new FileOutputStream(zipFile));
            addFolder(out, srcDir, "", target);
            out.finish();
            ok = true;
        } catch (Exception e) {
            MessageLogger.logStackTrace(e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // A failed close can leave the archive truncated, so it counts as failure and
                    // the file is deleted below.
                    ok = false;
                }
            }
            if (!ok)
                zipFile.delete();
        }
        return ok;
    }

    /**
     * Adds the children of folder under the entry name prefix; a folder with no children gets an
     * entry of its own so it is restored too.
     */
    private static void addFolder(ZipOutputStream out, File folder, String prefix, File skip)
        throws IOException {
        File[] files = folder.listFiles();
        if (files == null)
            throw new IOException("Cannot read folder " + folder.getAbsolutePath());

        // Only sub folders get their own entry; an empty srcPath still yields a valid zip with no
        // entries.
        if (files.length == 0 && prefix.length() > 0) {
            out.putNextEntry(new ZipEntry(prefix));
            out.closeEntry();
            return;
        }

        byte[] buffer = new byte[8192];
        for (File file : files) {
            if (file.isDirectory()) {
                addFolder(out, file, prefix + file.getName() + "/", skip);
                continue;
            }
            // Canonical paths make a name like "dir/../out.zip" match the target, so the archive
            // never packs itself.
            if (file.getCanonicalFile().equals(skip))
                continue;

            ZipEntry entry = new ZipEntry(prefix + file.getName());
            entry.setTime(file.lastModified());
            out.putNextEntry(entry);
            InputStream in = new FileInputStream(file);
            try {
                int read = 0;
                while ((read = in.read(buffer)) > 0)
                    out.write(buffer, 0, read);
            } finally {
                in.close();
            }
            out.closeEntry();
        }
    }

    /**
     * Unpacks zipFileName into destPath, creating the folder if needed and overwriting files of
     * the same name; files not in the archive are left as they are. Returns false when the archive
     * cannot be read or written out.
     */
    public static boolean unzip(String zipFileName, String destPath) {
        if (zipFileName == null || zipFileName.length() == 0 || destPath == null)
            return false;

        ZipFile zip = null;
        try {
            zip = new ZipFile(zipFileName);
            Path root = new File(destPath).toPath().toAbsolutePath().normalize();
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Normalizing turns a name like "../x" into a path outside root, which startsWith
                // rejects; entries written before it stay on disk.
                Path path = root.resolve(entry.getName()).normalize();
                if (!path.startsWith(root))
                    throw new IOException("Entry outside target folder: " + entry.getName());
                if (entry.isDirectory()) {
                    Files.createDirectories(path);
                    continue;
                }
                // Archives may hold files without folder entries, so parents are created for every
                // file.
                Files.createDirectories(path.getParent());
                InputStream in = zip.getInputStream(entry);
                try {
                    Files.copy(in, path, StandardCopyOption.REPLACE_EXISTING);
                } finally {
                    in.close();
                }
            }
            return true;
        } catch (Exception e) {
            MessageLogger.logStackTrace(e);
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                }
            }
        }
        return false;
    }
}
