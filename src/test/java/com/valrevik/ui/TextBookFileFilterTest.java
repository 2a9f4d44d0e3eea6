/*
 * Checks TextBookFileFilter against real files in a fresh temporary directory. Folders and
 * lowercase .txt files pass. Names starting with a dot, the uppercase extension ".TXT", a path
 * that does not exist and null are all refused, and null gives false rather than an exception.
 */
package com.valrevik.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class TextBookFileFilterTest {

    @Test
    public void acceptsFoldersAndTxtFilesButNothingHiddenOrMissing() throws Exception {
        File dir = Files.createTempDirectory("filter").toFile();
        TextBookFileFilter filter = new TextBookFileFilter();
        File folder = new File(dir, "books");
        folder.mkdir();
        File hiddenFolder = new File(dir, ".cache");
        hiddenFolder.mkdir();
        File txt = new File(dir, "a.txt");
        txt.createNewFile();
        File hiddenTxt = new File(dir, ".b.txt");
        hiddenTxt.createNewFile();
        // This name differs from a.txt only in the case of its extension, so refusing it shows the
        // extension match is case-sensitive.
        File other = new File(dir, "c.TXT");
        other.createNewFile();

        assertTrue(filter.accept(folder));
        assertTrue(filter.accept(txt));
        assertFalse(filter.accept(hiddenFolder));
        assertFalse(filter.accept(hiddenTxt));
        assertFalse(filter.accept(other));
        assertFalse(filter.accept(new File(dir, "missing.txt")));
        assertFalse(filter.accept(null));
    }
}
