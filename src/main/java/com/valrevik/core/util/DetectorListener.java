package com.valrevik.core.util;

import a.a.a.a.q;

/**
 * Receives the detector's callback and copies the reported charset into the owning
 * EncodingDetector.
 */
final class DetectorListener
  implements q
{
  final EncodingDetector detector;

  DetectorListener(EncodingDetector detector)
  {
    this.detector = detector;
  }

  @Override
  public final void a(String charset)
  {
	  detector.detected = true;
	  detector.charset = charset;
  }
}
