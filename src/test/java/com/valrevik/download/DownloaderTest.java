package com.valrevik.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.valrevik.Catalog;
import com.valrevik.Reading;

import catalogstub.CatalogServer;

import java.io.File;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {

    private static String finish(Downloader downloader) throws InterruptedException {
        Reading.waitFor(() -> !downloader.getState().equals("DOWNLOADING"), 10000);
        return downloader.getState();
    }

    @Test
    public void aServerErrorOrNoServerFailsTheDownload() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getFilesDir(), "book.zip");
        CatalogServer server = Catalog.start();
        assertEquals("ERROR", finish(new Downloader(context, new URL("http://books.example/files/20.zip"),
                file.getPath(), "DOWNLOADING"))); // a broken file answers 500
        server.stop();
        assertEquals("ERROR", finish(new Downloader(context, new URL("http://books.example/files/1.zip"),
                file.getPath(), "DOWNLOADING")));
    }

    @Test
    public void noNetworkFailsTheDownload() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertEquals("ERROR", finish(new Downloader(context, new URL("http://books.example/files/1.zip"),
                new File(context.getFilesDir(), "book.zip").getPath(), "DOWNLOADING")));
    }

    @Test
    public void aStickyRestartWithNoIntentStartsNothing() {
        Robolectric.buildService(DownlaodService.class).create().get().onStartCommand(null, 0, 1);
    }
}
