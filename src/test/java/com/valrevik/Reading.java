package com.valrevik;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.valrevik.base.widget.PageView;
import com.valrevik.core.db.ReadHistoryDao;
import com.valrevik.core.reader.BookInfo;
import com.valrevik.core.reader.LineQueue;
import com.valrevik.core.reader.TextLine;
import com.valrevik.core.tts.TTSService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test support for the reader: books on disk, the speech service bound as Android would, waiting. */
public final class Reading {

    private Reading() {
    }

    /** Creates TTSService and has every bindService of the app connect to it. */
    public static TTSService bindTtsService() {
        Application app = RuntimeEnvironment.getApplication();
        // The service is created but not started.
        TTSService service = Robolectric.buildService(TTSService.class).create().get();
        // Robolectric then hands this binder to every bindService for the TTSService component, so
        // activities connect to this same instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TTSService.class),
                service.onBind(null));
        return service;
    }

    /** Empties the listening history, which the tests of one run share. */
    public static void clearHistory() {
        Application app = RuntimeEnvironment.getApplication();
        for (BookInfo book : ReadHistoryDao.getAll(app)) {
            ReadHistoryDao.delete(app, book);
        }
    }

    /** Lines "第1行" .. "第n行", one a line, in the given charset. */
    public static File writeBook(String name, int lines, String charset) throws IOException {
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= lines; i++) {
            // In UTF-8 each line such as "第1行\n" is 8 bytes: 3 for each Chinese character, 1 for
            // the digit and 1 for the newline.
            text.append("第").append(i).append("行\n");
        }
        return write(name, text.toString(), charset);
    }

    public static File write(String name, String text, String charset) throws IOException {
        // Files go in the app's files directory and replace any file of the same name.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(charset));
        }
        return file;
    }

    public static BookInfo book(File file) {
        BookInfo info = new BookInfo();
        info.setFile(file);
        return info;
    }

    /** The page a PageView shows. */
    public static List<String> shown(PageView view) throws ReflectiveOperationException {
        // curPage is private in PageView, so it is read by reflection; renaming that field breaks
        // this.
        Field page = PageView.class.getDeclaredField("curPage");
        page.setAccessible(true);
        return texts((LineQueue) page.get(view));
    }

    public static List<String> texts(LineQueue page) {
        List<String> texts = new ArrayList<String>();
        for (Object line : page.getLines()) {
            // Every line of a page must be a TextLine, or the cast fails.
            texts.add(((TextLine) line).text);
        }
        return texts;
    }

    /** Lets real time pass (the speech threads) while the main looper runs, until the condition holds. */
    public static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Idle once before the first check, so work already queued counts.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            // Fails at the first check after the deadline, not at the moment it passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Sleeping lets the speech threads run in real time between idles, 20 ms a round.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
