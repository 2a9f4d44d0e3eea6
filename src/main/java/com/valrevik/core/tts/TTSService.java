/*
 * Bound service that opens a book into a TextPager and speaks its pages through the shared
 * TTSEngine. openBook must succeed before any play or notification call, since these read the
 * pager and current book. Each play joins a page's lines into one string, hands it to the engine
 * and shows a notification whose id is recorded for later cancelling. TTSHandler feeds engine
 * messages back into position and the listener, and setting changes update role and speed.
 */
package com.valrevik.core.tts;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.valrevik.base.BaseService;
import com.valrevik.core.db.ReadHistoryDao;
import com.valrevik.core.reader.BookInfo;
import com.valrevik.core.reader.LineQueue;
import com.valrevik.core.reader.TextLine;
import com.valrevik.core.reader.TextPager;
import com.valrevik.core.settings.AutoScrollSettings;
import com.valrevik.core.settings.SettingListener;
import com.valrevik.core.util.NotificationHelper;
import com.valrevik.ui.ReadingActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class TTSService extends BaseService
        implements SettingListener
{
  /**
   * Set in onCreate and cleared in onDestroy, so play calls only work while the service exists.
   */
  private static TTSEngine engine;
  private TextPager player;
  private BookInfo currentBook;
  @SuppressWarnings("unchecked")
  private static List pendingNotifications;
  TTSListener listener;

  int position = 0;//锁屏播放用
  /** Page offset of the text being spoken; the engine counts positions from that text's start. */
  int spokenFrom = 0;

  @Override
  public IBinder onBind(Intent intent)
  {
    return new TTSBinder(this);
  }

  @Override
  public void onCreate()
  {
    super.onCreate();

    this.startForegroundCompat();

    AutoScrollSettings.addListener(this);

    pendingNotifications = new ArrayList();

    // The engine must be assigned before applySettings, which dereferences it.
    engine = TTSEngine.getInstance();
    engine.setHandler(new TTSHandler(this));

    AutoScrollSettings.load(this);
    applySettings();
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();

    stopForegroundCompat();

    AutoScrollSettings.removeListener(this);

    engine.clearHandler();

    engine = null;
    player = null;

    cancelNotifications();

    Log.e("TTSService", "service_destroy");
  }

  @Override
  public final void onChanged(int key)
  {
    // Only the auto-scroll settings change speech parameters.
    if (key == AutoScrollSettings.LISTENER_AUTOSCROLL)
      applySettings();
  }

  @Override
  public boolean onUnbind(Intent intent)
  {
    cancelNotifications();

    return super.onUnbind(intent);
  }

  public final void cancelNotifications()
  {
    Iterator it = pendingNotifications.iterator();
    while (it.hasNext())
    {
      Integer item = (Integer)it.next();

      NotificationHelper.cancel(this, item.intValue());
    }
  }

  public final void setListener(TTSListener listener)
  {
    this.listener = listener;
  }

  public static boolean isPlaying()
  {
    return engine.isSpeaking();
  }

  public final void startPlayCurrentPage()
  {
    startPlay(joinLines(player.getCurrentPage()));

    Log.w("TTSService", "startPlayCurrentPage");
  }

  public final void playNextPage()
  {
    // engine.play stops the current thread too, so this check repeats that step.
    if (engine.isSpeaking()) {
      engine.stop();
    }

    startPlay(joinLines(player.getNextPage()));

    Log.w("TTSService", "playNextPage");
  }

  public final void playPrePage()
  {
    if (engine.isSpeaking()) {
      engine.stop();
    }

    startPlay(joinLines(player.getPreviousPage()));

    Log.w("TTSService", "playPrePage");
  }

  public final void resumeCurrentPage()
  {
    String content = joinLines(player.getCurrentPage());

    int start = position;
    // position must be within the joined page text, or substring throws.
    content = content.substring(start);

    startPlay(content);
    // Assigned after startPlay because startPlay zeroes both fields; e.g. resuming at 120 speaks
    // from character 120, and later engine positions are added to 120.
    position = spokenFrom = start;

    Log.w("TTSService", "resumeCurrentPage");
  }

  public final void pause()
  {
    engine.pause();
    cancelNotifications();

    Log.w("TTSService", "pause");
  }

  public final void resume()
  {
    engine.resume();
    cancelNotifications();

    showPlayingNotification();

    Log.w("TTSService", "resume");
  }

  public final void stop()
  {
    engine.stop();
    cancelNotifications();

    Log.w("TTSService", "stop");
  }

  public final void clearListener()
  {
    this.listener = null;
  }

  private static void applySettings()
  {
    engine.setRole(AutoScrollSettings.getRole());

    engine.setSpeed(AutoScrollSettings.getSpeed());
  }

  public final BookInfo getBook()
  {
    // Stores the current page start as the book's resume offset; needs a book from openBook.
    currentBook.lastOffset = player.getCurrentPage().startPos;

    return currentBook;
  }

  public final TextPager getPlayer()
  {
    return player;
  }

  private static String joinLines(LineQueue lines)
  {
    // A null page yields an empty string.
    if (lines != null)
    {
      StringBuilder builder = new StringBuilder();

      Vector items = lines.getLines();

      for (Object item : items)
      {
        // Line texts are concatenated with no separator.
        builder.append(((TextLine) item).text);
      }

      return builder.toString();
    }

    return "";
  }

  private void startPlay(String content)
  {
    // Position resets: the new text is spoken from its start, which is where its page begins.
    position = spokenFrom = 0;

    engine.play(content);

    cancelNotifications();

    showPlayingNotification();
  }

  private void showPlayingNotification()
  {
    // Reads currentBook, so openBook must have succeeded first.
    String tts_name = this.currentBook.fileName;
    String tts_desc = tts_name + " 正在播放中";

    String info = getApplicationInfo().loadLabel(getPackageManager()).toString();
    Intent ttsIntent = new Intent(this, ReadingActivity.class);
    ttsIntent.putExtra("extra_source", "service");
    // The tap opens ReadingActivity with extra_source set to service.
    PendingIntent contentIntent = PendingIntent.getActivity(this, 0, ttsIntent, 0);
    int notificationId = NotificationHelper.showNotification(this, tts_desc, info, tts_desc, contentIntent);
    // Recording the id lets cancelNotifications remove this notification later.
    pendingNotifications.add(Integer.valueOf(notificationId));
  }

  public final TextPager openBook(String filePath)
  {
    TextPager pager = null;
    // A book found in read history keeps its saved data; otherwise a new BookInfo is built from
    // the file.
    currentBook = ReadHistoryDao.getByPath(this, filePath);
    if (currentBook == null)
    {
      File file = new File(filePath);
      // A missing file leaves no current book and returns null.
      if (!file.exists())
        currentBook = null;
      else {
        currentBook = new BookInfo();
        currentBook.path = filePath;
        currentBook.setFile(file);
      }
      if (currentBook == null) {
        return pager;
      }
    }
    try
    {
      player = new TextPager(currentBook);
      // Positions the pager at the offset saved for the book.
      player.seekTo(currentBook.lastOffset);
      pager = player;
    }
    catch (FileNotFoundException e)
    {
      // A failed open is logged and null is returned.
      Log.e("TTSService", e.toString());
    }
    catch (IOException e) {
      Log.e("TTSService", e.toString()); }
    return pager;
  }
}
