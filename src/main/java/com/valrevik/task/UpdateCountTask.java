/*
 * AsyncTask that fetches how many books were updated today and decides whether to show a notice
 * banner. fetchUpdateCount asks the primary server, then the secondary one. onPostExecute compares
 * today's date and the count with values kept in AppPreferences, shows or hides the banner, and
 * sets OnlineActivity.newBooksDismissed.
 */
package com.valrevik.task;

import android.common.HttpHelper;
import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrevik.dialog.AppPreferences;
import com.valrevik.ui.OnlineActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateCountTask extends AsyncTask
{
	private Context context;

	private AppPreferences prefsHelper;

	private TextView messageView;

	private RelativeLayout bannerView;

	/**
	 * Compared with the static currentCount; on an already-seen day the banner is only touched
	 * when the two are equal.
	 */
	private int sourceIndex = 0;

	public static int currentCount = 0;

	public UpdateCountTask(Context context, RelativeLayout bannerView,
			TextView messageView, int sourceIndex)
	{
		this.context = context;
		this.bannerView = bannerView;
		this.messageView = messageView;
		this.sourceIndex = sourceIndex;
		this.prefsHelper = new AppPreferences(this.context);
	}

	private static int fetchUpdateCount(Context context)
	{
		HttpEntity entity = HttpHelper.get(context,
				"http://catalog-one.example/json/book/book_list_update.jsp?");
		if (entity == null)
		{
			entity = HttpHelper.get(context,
					"http://catalog-two.example/json/book/book_list_update.jsp?");
			if (entity == null)
			{
				// 0 stands for both failure and no updates, and either one hides the banner.
				return 0;
			}
		}
		int requestResult = 0;
		try
		{
			String responseString = EntityUtils.toString(entity);
			JSONObject jsonObject = new JSONObject(responseString);
			requestResult = jsonObject.getInt("updateCount");
		} catch (ParseException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return requestResult;
	}

	public static int updateCount;

	@Override
	protected final Object doInBackground(Object... params)
	{
		updateCount = fetchUpdateCount(this.context);
		return null;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		// Zero hides the banner whatever date is stored.
		if (updateCount == 0)
		{
			bannerView.setVisibility(View.GONE);
		}
		else
		{
			// Formatted in the device's default time zone, so the day boundary is local.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String mDate = sdf.format(new Date());
			// 当天已提示过时，只在更新数变化后再显示
			if (mDate.equals(prefsHelper.getPreferences().getString("date",
					null)))
			{
				if (sourceIndex == currentCount)
				{
					// This class writes only the date, never the count; a count that differs from
					// the stored one shows the banner again and clears the dismissed flag.
					if (updateCount != prefsHelper.getPreferences().getInt(
							"count", 0))
					{
						OnlineActivity.newBooksDismissed = false;
						bannerView.setVisibility(View.VISIBLE);
						String message = "今天更新"
								+ "<font color='red'><b>" + updateCount
								+ "</b></font>本小说,点击查看";
						messageView.setText(Html.fromHtml(message));
					}
					else
					{
						OnlineActivity.newBooksDismissed = true;
						bannerView.setVisibility(View.GONE);
					}
				}
			}
			else
			{
				// On the first check of a new day, today's date is saved and the banner is shown
				// whatever sourceIndex and the stored count are.
				prefsHelper.getEditor().putString("date", mDate);
				prefsHelper.getEditor().commit();
				bannerView.setVisibility(View.VISIBLE);
				String message = "今天更新"
						+ "<font color='red'><b>" + updateCount
						+ "</b></font>本小说,马上去看看?";
				messageView.setText(Html.fromHtml(message));
			}
		}
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
	}
}
