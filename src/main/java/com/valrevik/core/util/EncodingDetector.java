package com.valrevik.core.util;

import org.mozilla.intl.chardet.nsDetector;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reports candidate charsets for a stream, returning "ASCII" alone when every byte read fits plain
 * ASCII.
 */
public final class EncodingDetector
{
  private int detectorLevel;
  boolean detected = false;
  String charset;

  public final String[] detect(InputStream inputStream)
  {
    try
    {
      boolean ascii = true;
      // A result from an earlier stream must not stand for this one.
      this.detected = false;
      this.detectorLevel = 0;
      // The level is only ever CHINESE here, since it is reset to zero just before.
      this.detectorLevel |= nsDetector.CHINESE;

      nsDetector detector = new nsDetector(this.detectorLevel);
      detector.Init(new DetectorListener(this));

      BufferedInputStream bufferedStream = new BufferedInputStream(inputStream);

      byte[] buffer = new byte[1024];
      String[] result = null;
      while (true)
      {
        int i = bufferedStream.read(buffer, 0, buffer.length);
        if (i == -1) {
          break;
        }
        if (ascii)
          ascii = detector.isAscii(buffer, i);
        // once non-ASCII data is seen, feed the detector until it reports it is done
        if ((!ascii) && (detector.DoIt(buffer, i, false)))
          break;
      }
      bufferedStream.close();
      inputStream.close();
      // Called after the loop so any result the listener reports sets detected and charset before
      // they are read below.
      detector.DataEnd();

      if (ascii)
      {
        this.detected = true;
        result = new String[] { "ASCII" };
      }
      else if (this.detected)
      {
        result = new String[] { this.charset };
      }
      else
      {
        result = detector.getProbableCharsets();
      }
      // Result holds one name from the ASCII or listener path, otherwise whatever the detector
      // returns.
      return result;
    }
    catch (IOException e) {
      throw rethrow(e);
    }
  }

  // Rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
