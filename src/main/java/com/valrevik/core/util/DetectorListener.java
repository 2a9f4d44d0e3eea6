/*
 * Receives the charset found by the detector and stores it on EncodingDetector, which checks the
 * detected flag after feeding all data.
 */
package com.valrevik.core.util;

import org.mozilla.intl.chardet.nsICharsetDetectionObserver;

final class DetectorListener
  implements nsICharsetDetectionObserver
{
  final EncodingDetector detector;

  DetectorListener(EncodingDetector detector)
  {
    this.detector = detector;
  }

  @Override
  public final void Notify(String charset)
  {
	  detector.detected = true;
	  detector.charset = charset;
  }
}
