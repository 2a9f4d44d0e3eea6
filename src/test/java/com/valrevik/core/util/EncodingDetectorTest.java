/*
 * Checks the charset names that EncodingDetector returns for in-memory byte streams of ASCII,
 * Latin-1, UTF-8 and GBK text. It also checks that one detector instance judges each new stream
 * with nothing carried over from the last.
 */
package com.valrevik.core.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

import org.junit.Test;

public class EncodingDetectorTest {

    private static final String CHINESE = "第一章 春风\n春风吹过田野，小河静静地流淌。老人坐在门口，看着远方的山。\n";

    /**
     * Encodes the text in the given charset and hands those bytes to a new detector, so each call
     * starts with no earlier input.
     */
    private static String[] detect(String text, String charset) throws UnsupportedEncodingException {
        return new EncodingDetector().detect(new ByteArrayInputStream(text.getBytes(charset)));
    }

    @Test
    public void plainAsciiIsReportedAsAscii() throws Exception {
        assertArrayEquals(new String[] { "ASCII" }, detect("Chapter 1\nThe wind.\n", "US-ASCII"));
    }

    @Test
    public void oneDetectorJudgesEachStreamAfresh() throws Exception {
        EncodingDetector detector = new EncodingDetector();
        assertArrayEquals(new String[] { "ASCII" }, detector.detect(new ByteArrayInputStream("Chapter 1\n".getBytes("US-ASCII"))));
        // Latin-1 text that the detector only ranks, without reporting a charset
        assertEquals("windows-1252", detector.detect(new ByteArrayInputStream("Grüße aus Köln\n".getBytes("ISO-8859-1")))[0]);
    }

    @Test
    public void chineseTextIsDecodedWithTheDetectedCharset() throws Exception {
        assertArrayEquals(new String[] { "UTF-8" }, detect(CHINESE, "UTF-8"));
        // GBK text gets a GB charset that decodes it back.
        String gb = detect(CHINESE, "GBK")[0];
        // Only the round trip is asserted here, not a charset name, so any GB-family name passes
        // as long as decoding the GBK bytes with it gives the same text back.
        assertEquals(CHINESE, new String(CHINESE.getBytes("GBK"), gb));
    }
}
