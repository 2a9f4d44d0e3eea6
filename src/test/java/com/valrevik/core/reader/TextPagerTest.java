/*
 * Checks TextPager against real files on a canvas fitting a set number of lines. It pages forward
 * to the end and back to offset 0, splits a wrapped line across pages, and rebuilds that line
 * whole when paging back. UTF-16 files with CRLF line ends are paged in both byte orders.
 */
package com.valrevik.core.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Paint;

import com.valrevik.core.settings.DisplaySettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextPagerTest {

    private Context context;

    @Before
    public void threeLinesPerPage() {
        context = RuntimeEnvironment.getApplication();
        DisplaySettings.load(context); // font 28, line spacing 18: 46 px a line
        // A height of 138 px holds exactly three lines, and a width of 1000 px keeps these short
        // lines unwrapped.
        DisplaySettings.setCanvasSize(context, 1000, 3 * 46);
    }

    private TextPager open(String text, String charset) throws IOException {
        File file = File.createTempFile("book", ".txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(charset));
        }
        BookInfo info = new BookInfo();
        info.path = file.getPath();
        info.charset = charset;
        return new TextPager(info);
    }

    private static List<String> texts(LineQueue page) {
        List<String> texts = new ArrayList<String>();
        for (Object line : page.getLines()) {
            texts.add(((TextLine) line).text);
        }
        return texts;
    }

    @Test
    public void pagesForwardAndBackToTheFileStart() throws IOException {
        // Eight lines give pages of three, three and two.
        TextPager pager = open("l1\nl2\nl3\nl4\nl5\nl6\nl7\nl8\n", "UTF-8");
        assertEquals(List.of("l1", "l2", "l3"), texts(pager.getNextPage()));
        assertEquals(List.of("l4", "l5", "l6"), texts(pager.getNextPage()));
        assertEquals(List.of("l7", "l8"), texts(pager.getNextPage()));
        // Past the end, getNextPage returns null and the current page stays the last one.
        assertNull(pager.getNextPage());
        assertEquals(List.of("l7", "l8"), texts(pager.getCurrentPage()));

        assertEquals(List.of("l4", "l5", "l6"), texts(pager.getPreviousPage()));
        assertEquals(List.of("l1", "l2", "l3"), texts(pager.getPreviousPage()));
        assertEquals(0, pager.getPosition());
        assertNull(pager.getPreviousPage());
    }

    @Test
    public void wrappedLineContinuesOnTheNextPageAndComesBackWhole() throws IOException {
        Paint paint = new Paint();
        paint.setTextSize(28);
        // The width is one pixel more than "0123", so four characters fit per line. Two lines fit
        // per page.
        DisplaySettings.setCanvasSize(context, (int) paint.measureText("0123") + 1, 2 * 46);
        TextPager pager = open("0123456789\nabc\n", "UTF-8");
        assertEquals(List.of("0123", "4567"), texts(pager.getNextPage()));
        // The third piece of the wrapped line, "89", opens the second page with the next file
        // line.
        assertEquals(List.of("89", "abc"), texts(pager.getNextPage()));
        // Paging back restarts the wrapped line from its first character rather than from "89".
        assertEquals(List.of("0123", "4567"), texts(pager.getPreviousPage()));
        assertEquals(List.of("89", "abc"), texts(pager.getNextPage()));
    }

    @Test
    public void pagesUtf16Files() throws IOException {
        for (String charset : new String[] { "UTF-16LE", "UTF-16BE" }) {
            // Each CRLF ending is stripped, so only the text of each line remains.
            TextPager pager = open("第一行\r\n第二行\r\n第三行\r\n第四行\r\n", charset);
            assertEquals(List.of("第一行", "第二行", "第三行"), texts(pager.getNextPage()));
            assertEquals(List.of("第四行"), texts(pager.getNextPage()));
            assertNull(pager.getNextPage());
            assertEquals(List.of("第一行", "第二行", "第三行"), texts(pager.getPreviousPage()));
        }
    }
}
