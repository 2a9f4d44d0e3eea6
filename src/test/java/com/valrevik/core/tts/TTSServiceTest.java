/*
 * Drives TTSService through a service bound as Android would bind it. Each test uses a fresh
 * three-lines-a-page canvas and a listener recording position and end callbacks. The tests cover
 * speaking a page, turning forward and back, turning mid-page, stopping early, pause and resume,
 * voice-setting propagation and opening at a saved offset.
 */
package com.valrevik.core.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.valrevik.Reading;
import com.valrevik.core.db.ReadHistoryDao;
import com.valrevik.core.reader.BookInfo;
import com.valrevik.core.settings.AutoScrollSettings;
import com.valrevik.core.settings.DisplaySettings;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TTSServiceTest {

    private final List<String> events = new ArrayList<String>();
    private TTSService service;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        DisplaySettings.load(context);
        DisplaySettings.setCanvasSize(context, 1000, 3 * 46); // three lines a page
        service = Reading.bindTtsService();
        service.setListener(new TTSListener() {
            public void onPlayEnd() {
                events.add("end");
            }

            public void onPositionChanged(int position) {
                // Consecutive position callbacks collapse into one entry holding the last value.
                // Positions 3, 6 and 9 leave a single "at 9".
                if (events.isEmpty() || !events.get(events.size() - 1).startsWith("at ")) {
                    events.add("at " + position);
                } else {
                    events.set(events.size() - 1, "at " + position);
                }
            }
        });
    }

    /** The app's own notifications (the service's foreground one has no text). */
    private static List<String> tickers(NotificationManager manager) {
        List<String> tickers = new ArrayList<String>();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // Keeps only notifications with ticker text.
            if (notification.tickerText != null) {
                tickers.add(notification.tickerText.toString());
            }
        }
        return tickers;
    }

    @Test
    public void speaksAPageThenTheNextAndPrevious() throws Exception {
        File file = Reading.writeBook("flow.txt", 7, "UTF-8");
        service.openBook(file.getPath());
        service.startPlayCurrentPage();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(List.of("flow.txt 正在播放中"), tickers(manager));
        assertEquals(2130837560, shadowOf(service).getLastForegroundNotification().icon);
        Reading.waitFor(() -> events.contains("end"), 10000);
        // Position 9 is the character count of the page's three lines spoken together, three
        // characters each.
        assertEquals(List.of("at 9", "end"), events); // "第1行第2行第3行"
        // The playing notification is removed once the page has been spoken.
        assertEquals(List.of(), tickers(manager));

        events.clear();
        service.playNextPage();
        Reading.waitFor(() -> events.contains("end"), 10000);
        assertEquals(List.of("at 9", "end"), events);
        assertEquals(List.of("第4行", "第5行", "第6行"), Reading.texts(service.getPlayer().getCurrentPage()));
        // The saved offset is the byte length of the first page: each "第n行\n" is three three-byte
        // characters plus a newline, 10 bytes, so 30.
        assertEquals("第1行\n第2行\n第3行\n".getBytes("UTF-8").length, service.getBook().lastOffset);

        service.playPrePage();
        assertEquals(0, service.getBook().lastOffset);
        service.stop();
    }

    @Test
    public void theEngineStillSpeaksAfterATurnMidPage() throws Exception {
        File file = Reading.writeBook("turns.txt", 12, "UTF-8");
        service.openBook(file.getPath());
        service.startPlayCurrentPage();
        // Each pass waits for speech to begin, then turns the page mid-speech. After 300 ms the
        // engine must still be speaking the new page.
        for (int turn = 0; turn < 3; turn++) {
            events.clear();
            Reading.waitFor(() -> !events.isEmpty(), 10000);
            service.playNextPage();
            Thread.sleep(300); // the stopped page's thread has ended by now
            assertTrue(TTSEngine.isSpeaking());
        }
        service.stop();
    }

    @Test
    public void aStopDuringTheOpeningPauseSpeaksNothing() throws Exception {
        service.openBook(Reading.writeBook("stop.txt", 3, "UTF-8").getPath());
        service.startPlayCurrentPage();
        // The stop comes straight after the start. Waiting 1.5 s and running the main looper
        // proves no callback fires.
        service.stop();
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), events);
    }

    @Test
    public void aResumedPageKeepsCountingFromThePageStart() throws Exception {
        AutoScrollSettings.setSpeed(service, 0);
        service.openBook(Reading.writeBook("resume.txt", 3, "UTF-8").getPath());
        service.startPlayCurrentPage();
        // Pauses partway through the page, then resumes. A final position of 9 rather than 12
        // shows counting restarted from the page start.
        Reading.waitFor(() -> service.position >= 3, 10000);
        service.pause();
        service.resumeCurrentPage();
        Reading.waitFor(() -> events.contains("end"), 10000);
        assertEquals(9, service.position); // "第1行第2行第3行"
    }

    @Test
    public void aFailedVoiceCopyLeavesNoFile() {
        File voice = new File("/mnt/sdcard/valrevik/voice.irf");
        voice.delete();
        VoiceLibCopier.copyVoiceLibrary(service); // no voice asset here, so the copy fails
        assertFalse(voice.exists());
    }

    @Test
    public void voiceSettingsReachTheEngine() {
        AutoScrollSettings.setRole(service, 52);
        AutoScrollSettings.setSpeed(service, 100);
        assertEquals(52, TTSThread.role);
        // The engine speed is 655 times the setting minus 32768. For 100, that is 65500 - 32768 =
        // 32732.
        assertEquals(655 * 100 - 32768, TTSThread.speed);
    }

    @Test
    public void aNewServiceSpeaksWithTheStoredVoice() throws Exception {
        // The stored role and speed live in "config" preferences, and the static fields are then
        // reset by reflection. Creating a new service must reload the stored voice, so speed 20
        // gives 13100 - 32768 = -19668.
        service.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putInt("role", 52).putInt("speed", 20).commit();
        Field role = AutoScrollSettings.class.getDeclaredField("role");
        Field speed = AutoScrollSettings.class.getDeclaredField("speed");
        role.setAccessible(true);
        speed.setAccessible(true);
        role.setInt(null, 3); // the values a new process starts with
        speed.setInt(null, 50);
        Robolectric.buildService(TTSService.class).create();
        assertEquals(52, TTSThread.role);
        assertEquals(655 * 20 - 32768, TTSThread.speed);
    }

    @Test
    public void opensAtTheSavedPageOrNotAtAll() throws Exception {
        // A missing file yields null instead of an opened book.
        assertNull(service.openBook("/no/such/book.txt"));

        File file = Reading.writeBook("saved.txt", 7, "UTF-8");
        BookInfo saved = Reading.book(file);
        saved.lastOffset = "第1行\n第2行\n第3行\n".getBytes("UTF-8").length;
        ReadHistoryDao.save(service, saved);
        service.openBook(file.getPath());
        assertEquals(List.of("第4行", "第5行", "第6行"), Reading.texts(service.getPlayer().getCurrentPage()));
    }
}
