/*
 * Builds small zip archives in temporary folders and runs ZipExtractor.extractZip on them. It
 * checks where the text lands, that the archive is deleted, and that no open file descriptor still
 * points at the archive. The second case puts a folder entry ahead of the text, so the output path
 * must not come from the entry order.
 */
package com.valrevik.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class) // it logs through android.util.Log
public class ZipExtractorTest {

    @Test
    public void extractsTheTextIntoAFolderNamedAfterTheBookAndDropsTheZip() throws Exception {
        File dir = Files.createTempDirectory("zip").toFile();
        File zip = new File(dir, "书.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The entry name differs from the archive name, so the expected 书/书.txt shows that the
            // output is named after the book and not after the entry.
            out.putNextEntry(new ZipEntry("whatever inside.txt"));
            out.write("正文".getBytes("UTF-8"));
        }
        // the download tasks pass the name with its leading slash: "/a/书.zip" gives "/a" and "/书"
        ZipExtractor.extractZip(zip.getPath(), dir.getPath(), "/书");
        assertEquals("正文", new String(Files.readAllBytes(new File(dir, "书/书.txt").toPath()), "UTF-8"));
        assertFalse(zip.exists());
        // Each entry in /proc/self/fd is a symbolic link to a file this process has open; a target
        // starting with the zip's path means the extractor never closed the archive.
        for (File fd : new File("/proc/self/fd").listFiles()) { // a zip left open shows as ".../书.zip (deleted)"
            assertFalse(Files.isSymbolicLink(fd.toPath())
                    && Files.readSymbolicLink(fd.toPath()).toString().startsWith(zip.getPath()));
        }
        assertEquals("书", ZipExtractor.stripExtension("书.zip"));
    }

    @Test
    public void aFolderEntryBeforeTheTextDoesNotTakeTheTextsPath() throws Exception {
        File dir = Files.createTempDirectory("zip").toFile();
        File zip = new File(dir, "书.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The directory entry 书/ comes first; the text must still end up at 书/书.txt rather
            // than being blocked or replaced by that folder.
            out.putNextEntry(new ZipEntry("书/"));
            out.putNextEntry(new ZipEntry("书/书.txt"));
            out.write("正文".getBytes("UTF-8"));
        }
        ZipExtractor.extractZip(zip.getPath(), dir.getPath(), "/书");
        assertEquals("正文", new String(Files.readAllBytes(new File(dir, "书/书.txt").toPath()), "UTF-8"));
    }
}
