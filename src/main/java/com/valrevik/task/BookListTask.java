/*
 * AsyncTask that fetches the first page of a book list in the background, builds an adapter from
 * it and shows it in a list view. fetchBooks asks the primary catalog server and retries the
 * secondary one when no entity comes back, then parses the JSON into Book objects. doInBackground
 * stores the list and adapter in static fields chosen by type. onPreExecute hides the footer.
 * onPostExecute then shows either a failure toast with the loading view, or the list with its
 * footer.
 */
package com.valrevik.task;

import android.common.HttpHelper;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.valrevik.base.adapter.BookInfoAdapter;
import com.valrevik.model.Book;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BookListTask extends AsyncTask
{
	private Context context;

	/**
	 * 0 selects the hot list and any other value selects the updated list; the same value goes to
	 * fetchBooks as orderBy.
	 */
	private int type;

	/**
	 * Page size sent with the request; doInBackground always asks for page 1.
	 */
	private int pageSize = 20;

	public LinearLayout loadingView;

	private View footerView = null;

	private ListView listView;
	
	private int sortType;

	public BookListTask(ListView listView, View footerView, Context context,
			int type, LinearLayout loadingView, int sortType)
	{
		this.listView = listView;
		this.context = context;
		this.type = type;
		this.footerView = footerView;
		this.loadingView = loadingView;
		this.sortType = sortType;
	}

	/**
	 * orderBy 为 0 时取热门列表，否则取更新列表
	 */
	public static ArrayList fetchBooks(Context context, int page, int size,
			int orderBy, int sortType)
	{
		ArrayList<Book> list = new ArrayList<Book>();
		HttpEntity entity;
		// Only the hot-list request carries sortType; the update request leaves it out.
		if (orderBy == 0)
		{
			entity = HttpHelper.get(context,
					"http://catalog-one.example/json/book/book_list_hot.jsp?p=" + page
							+ "&size=" + size + "&type=" + sortType);
		}
		else
		{
			entity = HttpHelper.get(context,
					"http://catalog-one.example/json/book/book_list_update.jsp?p="
							+ page + "&size=" + size);
		}
		// A null entity counts as no answer, so the same request goes to the second server; a
		// second null makes the method return null.
		if (entity == null)
		{
			if (orderBy == 0)
			{
				entity = HttpHelper.get(context,
						"http://catalog-two.example/json/book/book_list_hot.jsp?p="
								+ page + "&size=" + size + "&type=" + sortType);
			}
			else
			{
				entity = HttpHelper.get(context,
						"http://catalog-two.example/json/book/book_list_update.jsp?p="
								+ page + "&size=" + size);
			}
			if (entity == null)
			{
				return null;
			}
		}
		try
		{
			if (orderBy == 0)
			{
				// The hot-list reply is a bare JSON array; every element needs id, bookName,
				// author, class, state and updateTime, and one missing key throws JSONException,
				// which discards the whole page.
				String responseString = EntityUtils.toString(entity);
				JSONArray jsonArray = new JSONArray(responseString);
				for (int i = 0; i < jsonArray.length(); i++)
				{
					Book book = new Book();
					book.setIndex(jsonArray.getJSONObject(i).getInt("id"));
					book.setAuthor(jsonArray.getJSONObject(i).getString(
							"bookName"));
					book.setCategory(jsonArray.getJSONObject(i).getString(
							"author"));
					book.setPublisher(jsonArray.getJSONObject(i).getString(
							"class"));
					book.setCover(jsonArray.getJSONObject(i).getString("state"));
					book.setSummary(jsonArray.getJSONObject(i).getString(
							"updateTime"));
					list.add(book);
				}
			}
			else
			{
				String responseString = EntityUtils.toString(entity);
				// The update reply is an object: updateCount is copied into the static field from
				// the background thread, and the books sit under list.
				JSONObject response = new JSONObject(responseString);
				updateCount = response.getInt("updateCount");
				JSONArray jsonArray = response.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++)
				{
					Book book = new Book();
					book.setIndex(jsonArray.getJSONObject(i).getInt("id"));
					book.setAuthor(jsonArray.getJSONObject(i).getString(
							"bookName"));
					book.setCategory(jsonArray.getJSONObject(i).getString(
							"author"));
					book.setPublisher(jsonArray.getJSONObject(i).getString(
							"class"));
					book.setCover(jsonArray.getJSONObject(i).getString("state"));
					book.setSummary(jsonArray.getJSONObject(i).getString(
							"updateTime"));
					list.add(book);
				}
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
		// Null means no server answered or the answer could not be read.
		return list;
	}

	/**
	 * Results of the last run for each type, readable by other classes; a failed fetch sets the
	 * list to null.
	 */
	public static List hotBooks;

	public static List updatedBooks;

	public static int updateCount;

	public static BookInfoAdapter hotAdapter;

	public static BookInfoAdapter updateAdapter;

	@Override
	protected final Object doInBackground(Object... params)
	{
		BookInfoAdapter adapter = null;
		if (type == 0)
		{
			// When the fetch fails, hotBooks becomes null but hotAdapter keeps its earlier value,
			// and null goes to onPostExecute.
			hotBooks = fetchBooks(context, 1, pageSize, type, sortType);
			if (hotBooks != null)
			{
				hotAdapter = adapter = new BookInfoAdapter(context, hotBooks);
			}
		}
		else
		{
			updatedBooks = fetchBooks(context, 1, pageSize, type, sortType);
			if (updatedBooks != null)
			{
				updateAdapter = adapter = new BookInfoAdapter(context,
						updatedBooks);
			}
		}
		return adapter;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		BookInfoAdapter adapter = (BookInfoAdapter) result;
		super.onPostExecute(adapter);
		// A null adapter means both servers failed or the reply could not be read; the loading
		// view is made visible next to the failure toast.
		if (adapter == null)
		{
			Toast.makeText(context, "数据加载失败，请检查您的网络...", Toast.LENGTH_SHORT)
					.show();
			loadingView.setVisibility(View.VISIBLE);
		}
		else
		{
			loadingView.setVisibility(View.GONE);
			footerView.setVisibility(View.VISIBLE);
			listView.setAdapter(adapter);
		}
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		footerView.setVisibility(View.GONE);
	}
}
