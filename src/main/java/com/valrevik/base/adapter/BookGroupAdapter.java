/*
 * Shows each BookGroup as a row with its name and its book total. The adapter inflates the row
 * layout itself, which is why the super constructor gets resource id 0.
 */
package com.valrevik.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valrevik.R;
import com.valrevik.model.BookGroup;

import java.util.List;

final public class BookGroupAdapter extends ArrayAdapter
{

	private Context context;
	private LayoutInflater inflater;

	public BookGroupAdapter(Context context, List list)
	{
		super(context, 0, list);
		this.context = context;

		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// getItem returns the list element at this position; each element must be a BookGroup or
		// the cast throws.
		BookGroup item = (BookGroup) getItem(position);
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.category_item_layout, null, false);
		}

		// These ids must match TextViews in the row layout, or setText throws
		// NullPointerException.
		TextView textView1 = (TextView) convertView.findViewById(R.id.category);
		TextView textView2 = (TextView) convertView.findViewById(R.id.count);

		textView1.setText(item.getName());
		// A group with count 12 shows 共12本.
		textView2.setText("共" + item.getCount() + "本");

		return convertView;
	}
}
