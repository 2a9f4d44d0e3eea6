/*
 * AsyncTask that downloads the book category list, caches it in the local database and shows it in
 * a list view. fetchCategories tries the primary server, then the secondary. It parses id, title
 * and count into BookGroup objects, and only on success replaces the stored categories.
 * doInBackground publishes the list and adapter through static fields, and onPostExecute shows
 * either the list or a failure toast with the loading view.
 */
package com.valrevik.task;

import android.common.HttpHelper;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.valrevik.base.adapter.BookGroupAdapter;
import com.valrevik.core.db.BookDatabase;
import com.valrevik.model.BookGroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;

public final class CategoryListTask extends AsyncTask
{
	private Context context;

	/**
	 * Created in the constructor; fetchCategories closes it after writing the new categories.
	 */
	private BookDatabase categoryDao;

	private ListView listView;

	private LinearLayout loadingView;

	public CategoryListTask(ListView listView, Context context,
			LinearLayout loadingView)
	{
		this.listView = listView;
		this.context = context;
		categoryDao = new BookDatabase(this.context);
		this.loadingView = loadingView;
	}

	private ArrayList fetchCategories()
	{
		ArrayList list = new ArrayList();
		HttpEntity entity = HttpHelper.get(context,
				"http://catalog-one.example/json/book/cate_list.jsp");
		if (entity == null)
		{
			entity = HttpHelper.get(context,
					"http://catalog-two.example/json/book/cate_list.jsp");
			if (entity == null)
			{
				return null;
			}
		}
		try
		{
			String responseString = EntityUtils.toString(entity);
			JSONArray jsonArray = new JSONArray(responseString);
			for (int i = 0; i < jsonArray.length(); i++)
			{
				BookGroup bookGroup = new BookGroup();
				bookGroup.setId(jsonArray.getJSONObject(i).getInt("id"));
				bookGroup.setName(jsonArray.getJSONObject(i).getString("title"));
				bookGroup.setCount(jsonArray.getJSONObject(i).getInt("count"));
				list.add(bookGroup);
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
		// 用新取得的分类替换本地缓存
		Cursor cursor = categoryDao.queryCategories();
		// Any network or parse failure returns before this point, so the old cache is only cleared
		// once a full new list is in hand.
		if (cursor.getCount() > 0)
		{
			this.categoryDao.clearCategories();
		}
		cursor.close();
		// Inserted after the clear, so a non-empty table is emptied before this download goes in.
		this.categoryDao.insertCategories(list);
		this.categoryDao.close();
		return list;
	}

	/**
	 * Set on every run and null after a failed fetch, while categoryAdapter keeps its earlier
	 * value.
	 */
	public static List categories;

	public static BookGroupAdapter categoryAdapter;

	@Override
	protected final Object doInBackground(Object... params)
	{
		BookGroupAdapter adapter = null;
		categories = fetchCategories();
		if (categories != null)
		{
			categoryAdapter = adapter = new BookGroupAdapter(context,
					categories);
		}
		return adapter;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		BookGroupAdapter adapter = (BookGroupAdapter) result;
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
			listView.setAdapter(adapter);
		}
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
	}
}
