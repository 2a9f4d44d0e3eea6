/*
 * Copies the bundled voice library from assets to external storage, where the TTS thread loads it
 * when creating the native engine.
 */
package com.valrevik.core.tts;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class VoiceLibCopier
{
  public static void copyVoiceLibrary(Context context)
  {
    File voiceFile = new File("/mnt/sdcard/valrevik" + File.separator + "voice.irf");

    // The voice library is copied from assets only once; a copy that fails is deleted, so the next
    // start copies it again.
    if (!voiceFile.exists())
    {
      File dir = new File("/mnt/sdcard/valrevik");
      // If the folder can't be created, the copy is skipped silently and tried again on the next
      // call.
      if ((!dir.exists()) && (!dir.mkdirs()))
        return;
      byte[] buffer = new byte[1024];

      InputStream inputStream;
      try
      {
        voiceFile.createNewFile();
        // The asset named Resource is streamed in 1 KB chunks to the same path TTSThread passes to
        // JniCreate.
        inputStream = context.getAssets().open("Resource");
        FileOutputStream fileOutputStream = new FileOutputStream(voiceFile);
        int length = 0;
        while ((length = inputStream.read(buffer)) != -1)
        {
          fileOutputStream.write(buffer, 0, length);
        }
        inputStream.close();
        fileOutputStream.close();
        Log.i("", "copyVoicesLib done");
      } catch (IOException e) {
    	  Log.e("", "copyVoicesLib", e);
    	  voiceFile.delete();
      }
    }
  }
}
