/*
 * AsyncTask that loads the first page of a book's chapter list and shows it in a list view.
 * fetchChapters tries the primary server, then the secondary, stores the total in the static count
 * and prefixes each chapter name with its number. When the reply cannot be parsed as JSON,
 * fetchChaptersFallback asks the secondary server and keeps the names without numbers.
 * doInBackground publishes the list through BookBriefActivity.sharedList and the adapter through
 * chapterAdapter.
 */
package com.valrevik.task;

import android.common.HttpHelper;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.valrevik.base.adapter.LabelAdapter;
import com.valrevik.model.Label;
import com.valrevik.ui.BookBriefActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the first page of a book's chapters. The constructor fixes orderBy to 1 and stores the
 * index as bookId.
 */
public final class ChapterListTask extends AsyncTask
{
	private Context context;

	private int bookId;

	private int orderBy;

	/**
	 * Total chapter count from the last parsed reply, written from the background thread by either
	 * fetch method.
	 */
	public static int count;

	private int size = 20;

	private LinearLayout loadingView;

	private ListView listView;

	private View footerView = null;

	public ChapterListTask(ListView listView, View footerView, Context context,
			int index, LinearLayout loadingView)
	{
		this.listView = listView;
		this.context = context;
		// Always 1 here, so this task numbers chapters in ascending order; the descending branch
		// is reached only by other callers of the static method.
		this.orderBy = 1;
		this.bookId = index;
		this.footerView = footerView;
		this.loadingView = loadingView;
	}

	public static ArrayList fetchChapters(Context context, int page,
			int bookId, int size, int orderBy)
	{
		ArrayList list = new ArrayList();
		HttpEntity entity = HttpHelper.get(
				context,
				"http://catalog-one.example/json/book/chapter_list_sort.jsp?p="
						+ page + "&size=" + size + "&bid=" + bookId + "&type="
						+ orderBy);
		if (entity == null)
		{
			entity = HttpHelper.get(context,
					"http://catalog-two.example/json/book/chapter_list_sort.jsp?p="
							+ page + "&size=" + size + "&bid=" + bookId
							+ "&type=" + orderBy);
			if (entity == null)
			{
				return null;
			}
		}
		try
		{
			String responseString = EntityUtils.toString(entity);
			JSONObject reponse = new JSONObject(responseString);
			count = reponse.getInt("count");
			JSONArray jsonArray = reponse.getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++)
			{
				Label item = new Label();
				item.setId(jsonArray.getJSONObject(i).getInt("id"));
				// 章节名前加上序号，倒序时从总数往下数
				if (orderBy == 1)
				{
					// Ascending number with 20 per page whatever size is: page 2, i = 0 gives 21,
					// so the value reads "21,name".
					item.setValue((page - 1) * 20 + (i + 1)
							+ ","
							+ jsonArray.getJSONObject(i).getString("name"));
				}
				else
				{
					// Counts down from the total: with count 95, page 2 and i = 0 this gives 95 -
					// 20 - 0 = 75.
					item.setValue(count - (page - 1) * 20 - i
							+ ","
							+ jsonArray.getJSONObject(i).getString("name"));
				}
				list.add(item);
			}
		} catch (ParseException e)
		{
			e.printStackTrace();
			return null;
		} catch (IOException e)
		{
			e.printStackTrace();
			return null;
		} catch (JSONException e)
		{
			e.printStackTrace();
			// Unlike I/O failures, a parse failure retries on the second server, and the
			// fallback's result replaces the partly filled list; that result may be null.
			list = fetchChaptersFallback(context, page, bookId, size, orderBy);
		}
		return list;
	}

	/**
	 * Returns null if the second server gives no entity or its answer cannot be read.
	 */
	private static ArrayList fetchChaptersFallback(Context context, int page,
			int bookId, int size, int orderBy)
	{
		ArrayList list = new ArrayList();
		HttpEntity entity = HttpHelper.get(
				context,
				"http://catalog-two.example/json/book/chapter_list_sort.jsp?p="
						+ page + "&size=" + size + "&bid=" + bookId + "&type="
						+ orderBy);
		if (entity == null)
		{
			return null;
		}
		else
		{
			try
			{
				String responseString = EntityUtils.toString(entity);
				JSONObject reponse = new JSONObject(responseString);
				count = reponse.getInt("count");
				JSONArray jsonArray = reponse.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++)
				{
					Label item = new Label();
					item.setId(jsonArray.getJSONObject(i).getInt("id"));
					// Names here get no number prefix, unlike in fetchChapters.
					item.setValue(jsonArray.getJSONObject(i).getString("name"));
					list.add(item);
				}
			} catch (ParseException e)
			{
				e.printStackTrace();
				return null;
			} catch (IOException e)
			{
				e.printStackTrace();
				return null;
			} catch (JSONException e)
			{
				e.printStackTrace();
				return null;
			}
			return list;
		}
	}

	public static LabelAdapter chapterAdapter;

	@Override
	protected final Object doInBackground(Object... params)
	{
		LabelAdapter adapter = null;
		BookBriefActivity.sharedList = fetchChapters(context, 1, bookId, size,
				orderBy);
		// On null, sharedList becomes null while chapterAdapter keeps its earlier adapter.
		if (BookBriefActivity.sharedList == null)
		{
			return null;
		}
		chapterAdapter = adapter = new LabelAdapter(context,
				BookBriefActivity.sharedList);
		return adapter;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		LabelAdapter adapter = (LabelAdapter) result;
		super.onPostExecute(adapter);
		if (adapter == null)
		{
			Toast.makeText(context, "数据加载失败，请检查您的网络...", Toast.LENGTH_SHORT)
					.show();
			loadingView.setVisibility(View.VISIBLE);
		}
		else
		{
			loadingView.setVisibility(View.GONE);
			// The footer goes in before setAdapter, which older Android versions require for
			// footers.
			listView.addFooterView(footerView, null, true);
			listView.setAdapter(adapter);
		}
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
	}
}
