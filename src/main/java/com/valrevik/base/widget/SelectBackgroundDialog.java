/*
 * Bottom dialog holding a gallery backed by BackgroundAdapter. When an item is clicked, it reads
 * the background drawable id stored in the clicked view's tag and hands it to the listener set
 * through setListener. Until a listener is set, clicks are only logged.
 */
package com.valrevik.base.widget;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.valrevik.R;

public final class SelectBackgroundDialog extends BottomDialog implements AdapterView.OnItemClickListener {

	private OnBackgroundSelectedListener listener;
	private Gallery gallery;
	private BackgroundAdapter adapter;
	
	public SelectBackgroundDialog(Context context) {
		super(context);
		setContentView(R.layout.layout_select_background_dialog);
		gallery = (Gallery) findViewById(R.id.gallery);
		adapter = new BackgroundAdapter();
		gallery.setAdapter(adapter);
		gallery.setOnItemClickListener(this);
	}
	
	public final void setListener(OnBackgroundSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		Log.i("", "SelectBackgroundDialog onItemClick");
		if (listener != null) {
			// The tag holds the background id set in BackgroundAdapter.getView, not the preview id
			// shown on screen.
			listener.onBackgroundSelected((Integer) view.getTag());
		}
	}

}
