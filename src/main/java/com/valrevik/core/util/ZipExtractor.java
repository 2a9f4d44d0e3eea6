/*
 * Unpacks a zip into a folder named after the archive without its extension, then deletes the
 * archive. Directory entries become folders directly under that folder. Every file entry is
 * written to the same fileName plus .txt path, so with several file entries the last one read is
 * what remains.
 */
package com.valrevik.core.util;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipExtractor
{
    public static String stripExtension(String name)
    {
        // Cuts at the last dot, e.g. book.zip gives book and a.b.zip gives a.b; a name with no dot
        // makes substring throw.
        return name.substring(0, name.lastIndexOf("."));
    }


    public static void extractZip(String inputFilename, String outputDirectory, String fileName) throws IOException
    {
        File srcFile = new File(inputFilename);

        ZipFile zipFile = new ZipFile(srcFile);

        File dir = new File(outputDirectory + "/" + stripExtension(srcFile.getName()));



        if (dir.exists())
        {
            // File.delete removes only an empty directory, so existing contents stay and mkdir
            // then leaves the folder in place.
            dir.delete();
        }
        dir.mkdir();

        Enumeration entries = zipFile.entries();
        while (entries.hasMoreElements())
        {
            ZipEntry entry = (ZipEntry) entries.nextElement();


            String zipName = entry.getName();
            // The re-encoded name is only logged; file entries are written under fileName, not this
            // name.
            String entryName = new String(zipName.getBytes("GBK"));
            Log.i("entryName",entryName);
            if (entry.isDirectory())
            {
                // Only the last name segment is kept, so nested folders are created flat under
                // dir.
                File dirName = new File(dir.getAbsolutePath() + "/" + new File(zipName).getName());
                dirName.mkdir();
            } else
            {
                InputStream inputStream = zipFile.getInputStream(entry);
                // Each file entry overwrites this same output file.
                OutputStream outputStream = new FileOutputStream(new File(dir.getAbsolutePath() + "/" + fileName + ".txt"));
                byte[] buffer = new byte[8192];
                int len = 0;
                while ((len = inputStream.read(buffer, 0, 8192)) != -1)
                {
                    outputStream.write(buffer, 0, len);
                }
                inputStream.close();
                outputStream.flush();
                outputStream.close();
            }
        }
        zipFile.close();
        
        // The source archive is removed only after every entry was written and the zip closed.
        if(srcFile.exists()){
        	srcFile.delete();
        }
    }
}
