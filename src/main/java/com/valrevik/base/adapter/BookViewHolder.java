package com.valrevik.base.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one book row in the row's tag, so BookAdapter.getView calls findViewById
 * only when a row is first inflated.
 */
final class BookViewHolder {

    TextView titleView;
    TextView timeView;
    CheckBox checkBox;
    ImageView iconView;
    final BookAdapter adapter;
    
    private BookViewHolder(BookAdapter bookadapter) {
        adapter = bookadapter;
    }

    BookViewHolder(BookAdapter bookadapter, byte unused) {
        this(bookadapter);
    }
}
