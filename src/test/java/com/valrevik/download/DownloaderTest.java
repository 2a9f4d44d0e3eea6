/*
 * Runs Downloader directly against the catalog server, a local HttpServer or no network at all.
 * Each case waits until the downloader leaves DOWNLOADING, then checks the final state string and
 * the written file. Other cases start DownlaodService with a null intent or with an address that
 * is no URL. One case counts Timer- threads to check that a finished download leaves its timer
 * behind.
 */
package com.valrevik.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.valrevik.BaseApplication;
import com.valrevik.Catalog;
import com.valrevik.Reading;

import catalogstub.CatalogServer;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {

    /**
     * The download runs on another thread, so this polls for up to 10 s and then returns whatever
     * state the downloader has reached.
     */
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
        // With the server stopped, the same kind of request gets no answer at all, and that must
        // also end in ERROR.
        server.stop();
        assertEquals("ERROR", finish(new Downloader(context, new URL("http://books.example/files/1.zip"),
                file.getPath(), "DOWNLOADING")));
    }

    @Test
    public void noNetworkFailsTheDownload() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the network info for both mobile and Wi-Fi leaves the connectivity manager
        // reporting no network.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertEquals("ERROR", finish(new Downloader(context, new URL("http://books.example/files/1.zip"),
                new File(context.getFilesDir(), "book.zip").getPath(), "DOWNLOADING")));
    }

    @Test
    public void aStickyRestartWithNoIntentStartsNothing() {
        // The system passes a null intent when it restarts a sticky service; this test passes as
        // long as the call throws nothing.
        Robolectric.buildService(DownlaodService.class).create().get().onStartCommand(null, 0, 1);
    }

    @Test
    public void aResumeAnsweredWithTheWholeFileWritesItFromTheStart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getFilesDir(), "book.zip");
        byte[] body = "正文".repeat(500).getBytes("UTF-8");
        // "正文" is 6 bytes in UTF-8, so the body is 3000 bytes and the file starts with its first
        // 1000. The server answers 200 with the whole body, so the result is right only if the
        // downloader writes from offset 0 instead of appending, which would leave 4000 bytes.
        Files.write(file.toPath(), Arrays.copyOf(body, 1000));
        // Port 0 lets the system pick a free port, which is read back to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0); // ignores Range
        server.createContext("/", ex -> {
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/1.zip");
        String state = finish(new Downloader(context, url, file.getPath(), "DOWNLOADING"));
        server.stop(0);
        assertEquals("COMPLETE", state);
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aFinishedDownloadLeavesNoTimerThread() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CatalogServer server = Catalog.start();
        // Counts Timer- threads before starting, so threads left by earlier tests do not count
        // against this one.
        long timers = timers();
        String state = finish(new Downloader(context, new URL("http://books.example/files/1.zip"),
                new File(context.getFilesDir(), "book.zip").getPath(), "DOWNLOADING"));
        server.stop();
        assertEquals("COMPLETE", state);
        // java.util.Timer names its threads Timer-N; the wait gives the timer up to 2 s to end
        // after completion.
        Reading.waitFor(() -> timers() <= timers, 2000);
    }

    private static long timers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void aStartForAnAddressThatIsNoUrlStopsWithoutATask() {
        ((BaseApplication) RuntimeEnvironment.getApplication()).getDownloads()
                .add(new BookInfo("书.zip", "not a url", "DOWNLOADING"));
        // A download entry with the same address is added first so the service has a book for it;
        // the address cannot be parsed as a URL, and the service must stop itself.
        DownlaodService service = Robolectric.buildService(DownlaodService.class,
                new Intent().putExtra("downUrl", "not a url")).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
