/*
 * AsyncTask that loads the first page of books in one category and shows them in a list view.
 * fetchBooks tries the primary server, then the secondary, and parses a JSON array into Book
 * objects. doInBackground writes the list into one of three static fields on CategoryActivity,
 * picked by type, and keeps the matching adapter in a static field here. onPostExecute then either
 * adds the footer and sets the adapter, or shows a failure toast with the loading view.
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
import com.valrevik.ui.CategoryActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;

public final class CategoryBooksTask extends AsyncTask
{
	private Context context;

	/**
	 * 0 and 1 pick the first two slots and any other value picks the third; it is also sent to the
	 * server as the type parameter.
	 */
	private int type;

	private int categoryId;

	private int pageSize = 20;

	private LinearLayout loadingView;

	private ListView listView;

	private View footerView = null;

	public CategoryBooksTask(ListView listView, View footerView,
			Context context, int type, int categoryId, LinearLayout loadingView)
	{
		this.listView = listView;
		this.context = context;
		this.type = type;
		this.categoryId = categoryId;
		this.footerView = footerView;
		this.loadingView = loadingView;
	}

	public static ArrayList fetchBooks(Context context, int page,
			int categoryId, int pageSize, int type)
	{
		ArrayList list = new ArrayList();
		HttpEntity entity = HttpHelper.get(context,
				"http://catalog-one.example/json/book/cate_books.jsp?p=" + page
						+ "&cid=" + categoryId + "&size=" + pageSize + "&type="
						+ type);
		// 主服务器无响应时改用备用服务器
		if (entity == null)
		{
			entity = HttpHelper.get(context,
					"http://catalog-two.example/json/book/cate_books.jsp?p=" + page
							+ "&cid=" + categoryId + "&size=" + pageSize
							+ "&type=" + type);
			if (entity == null)
			{
				return null;
			}
		}
		try
		{
			String responseString = EntityUtils.toString(entity);
			JSONArray jsonArray = new JSONArray(responseString);
			// Each element must hold all six keys. One missing key throws JSONException, and the
			// method returns null, dropping the books already parsed.
			for (int i = 0; i < jsonArray.length(); i++)
			{
				Book book = new Book();
				book.setIndex(jsonArray.getJSONObject(i).getInt("id"));
				book.setAuthor(jsonArray.getJSONObject(i).getString("bookName"));
				book
						.setCategory(jsonArray.getJSONObject(i).getString(
								"author"));
				book.setPublisher(jsonArray.getJSONObject(i).getString("class"));
				book.setCover(jsonArray.getJSONObject(i).getString("state"));
				book.setSummary(jsonArray.getJSONObject(i)
						.getString("updateTime"));
				list.add(book);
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

	/**
	 * One adapter per type slot; a successful run replaces it, and a failed run leaves the old one
	 * in place.
	 */
	public static BookInfoAdapter firstAdapter;

	public static BookInfoAdapter secondAdapter;

	public static BookInfoAdapter thirdAdapter;

	@Override
	protected final Object doInBackground(Object... params)
	{
		BookInfoAdapter adapter = null;
		if (type == 0)
		{
			// The list is published through CategoryActivity's static field, written from the
			// background thread.
			CategoryActivity.booksOne = fetchBooks(context, 1, categoryId,
					pageSize, type);
			if (CategoryActivity.booksOne != null)
			{
				firstAdapter = adapter = new BookInfoAdapter(context,
						CategoryActivity.booksOne);
			}
		}
		else if (type == 1)
		{
			CategoryActivity.booksTwo = fetchBooks(context, 1, categoryId,
					pageSize, type);
			if (CategoryActivity.booksTwo != null)
			{
				secondAdapter = adapter = new BookInfoAdapter(context,
						CategoryActivity.booksTwo);
			}
		}
		else
		{
			CategoryActivity.booksThree = fetchBooks(context, 1, categoryId,
					pageSize, type);
			if (CategoryActivity.booksThree != null)
			{
				thirdAdapter = adapter = new BookInfoAdapter(context,
						CategoryActivity.booksThree);
			}
		}
		return adapter;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		BookInfoAdapter adapter = (BookInfoAdapter) result;
		super.onPostExecute(adapter);
		// Null here covers both servers failing and an unreadable reply.
		if (adapter == null)
		{
			Toast.makeText(context, "数据加载失败，请检查您的网络...", Toast.LENGTH_SHORT)
					.show();
			loadingView.setVisibility(View.VISIBLE);
		}
		else
		{
			loadingView.setVisibility(View.GONE);
			// The footer is added before setAdapter because older Android versions refuse footers
			// added after an adapter is set; each successful run adds it once more.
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
