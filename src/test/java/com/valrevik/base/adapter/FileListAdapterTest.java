/*
 * Plain JUnit test with real temporary folders. It checks that FileListAdapter lists files before
 * folders, each sorted by name ignoring case. It also checks that a non-root listing starts with
 * "..", and that a null listing gives an empty list while still notifying observers.
 */
package com.valrevik.base.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class FileListAdapterTest {

    private static List<String> names(FileListAdapter adapter) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((File) adapter.getItem(i)).getName());
        }
        return names;
    }

    @Test
    public void filesComeFirstThenFoldersEachByNameIgnoringCase() throws Exception {
        File dir = java.nio.file.Files.createTempDirectory("list").toFile();
        for (String folder : new String[] { "Zeta", "alpha" }) {
            new File(dir, folder).mkdir();
        }
        for (String file : new String[] { "b.txt", "A.txt" }) {
            new File(dir, file).createNewFile();
        }
        FileListAdapter adapter = new FileListAdapter();
        adapter.setFiles(dir.listFiles(), true);
        // "A.txt" comes before "b.txt" and "alpha" before "Zeta" because case is ignored. Both
        // files come before both folders.
        assertEquals(List.of("A.txt", "b.txt", "alpha", "Zeta"), names(adapter));

        // alpha is empty, so the only entry is the way up added for a non-root listing.
        adapter.setFiles(new File(dir, "alpha").listFiles(), false);
        assertEquals(List.of(".."), names(adapter)); // below the root the way up comes first

        boolean[] told = { false };
        adapter.registerDataSetObserver(new android.database.DataSetObserver() {
            public void onChanged() {
                told[0] = true;
            }
        });
        adapter.setFiles(null, true); // a folder that cannot be listed
        assertEquals(List.of(), names(adapter));
        // The observer must still be told, so a list view clears itself.
        assertTrue(told[0]);
    }
}
