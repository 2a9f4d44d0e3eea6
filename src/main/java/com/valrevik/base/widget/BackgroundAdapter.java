/*
 * Supplies a gallery with five preview images and pairs each with a background drawable at the
 * same index. getView shows the preview for a position and stores the matching background id as
 * the view's tag. getItem returns that same background id, so a click handler can read the chosen
 * background from either the tag or the item.
 */
package com.valrevik.base.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valrevik.R;

final class BackgroundAdapter extends BaseAdapter {

	// preview drawables shown in the gallery
	private int[] previewResIds = new int[] { R.drawable.style00, R.drawable.style01, R.drawable.style02, R.drawable.style03, R.drawable.style04 };
	// background drawables reported on selection
	private int[] backgroundResIds = new int[] { R.drawable.read_bg_00, R.drawable.read_bg_01, R.drawable.read_bg_02, R.drawable.read_bg_03, R.drawable.read_bg_04 };

	@Override
	public final int getCount() {
		// The count comes from the preview array, but getItem and getView also index the
		// background array with the same position, so both arrays must keep the same length and
		// order.
		return previewResIds.length;
	}

	@Override
	public final Object getItem(int position) {
		return backgroundResIds[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		// Only newly created views get the 15-pixel top and bottom padding; a recycled view
		// already has it.
		if (convertView == null) {
			imageView = new ImageView(parent.getContext());
			imageView.setPadding(0, 15, 0, 15);
		} else {
			imageView = (ImageView) convertView;
		}
		imageView.setImageResource(previewResIds[position]);
		// The tag is boxed to an Integer, which is what the click handler casts it back to.
		imageView.setTag(backgroundResIds[position]);
		return imageView;
	}

}
