/*
 * List adapter over the reading history that ReadHistoryDao.getAll returns, reloaded by refresh.
 * In selection mode each row shows a checkbox bound to selectedBooks: getView sets the checkbox
 * state from that list, onCheckedChanged writes changes back, and selectAll and clearSelection
 * change the list and redraw. Outside selection mode the checkbox is hidden, the selection methods
 * return early and getSelectedBooks returns null.
 */
package com.valrevik.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valrevik.R;
import com.valrevik.core.db.ReadHistoryDao;
import com.valrevik.core.reader.BookInfo;
import com.valrevik.ui.ReadingActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BookAdapter extends BaseAdapter implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private Context context;
    private List<BookInfo> books;
    private List<BookInfo> selectedBooks;
    /**
     * Fixed by the constructor; it picks the row icon and decides whether checkboxes and the
     * selection methods take effect.
     */
    private boolean selectionMode;

    public BookAdapter(Context context, boolean selectionMode) {
        this.selectionMode = false;
        books = new ArrayList<BookInfo>();
        selectedBooks = new ArrayList<BookInfo>();
        this.context = context;
        this.selectionMode = selectionMode;
    }

    @Override
    public final int getCount() {
        return books.size();
    }

    @Override
    public final Object getItem(int position) {
        return books.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    public final void refresh() {
        List list = ReadHistoryDao.getAll(context);
        // Clearing first means a null result from the DAO leaves an empty list rather than the old
        // rows.
        books.clear();

        if (list != null) {
            books.addAll(list);
        }
        notifyDataSetChanged();
    }

    public final List getSelectedBooks() {
        // Returns the field itself, so callers see later checkbox changes and can alter the
        // selection directly.
        return !selectionMode ? null : this.selectedBooks;
    }

    public final void selectAll() {
        if (!selectionMode)
            return;
        for (Iterator iterator = books.iterator(); iterator.hasNext();) {
            BookInfo book = (BookInfo) iterator.next();
            // contains keeps a book that was already ticked by hand from being added twice;
            // BookInfo equality decides what counts as the same book.
            if (!selectedBooks.contains(book))
                selectedBooks.add(book);
        }

        notifyDataSetChanged();
    }

    public final void clearSelection() {
        if (!selectionMode)
            return;
        selectedBooks.clear();
        notifyDataSetChanged();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        BookViewHolder vh;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(),
                    R.layout.list_item_book, null);
            vh = new BookViewHolder(this, (byte) 0);
            convertView.setTag(vh);
            vh.titleView = (TextView) convertView.findViewById(R.id.file_path);
            vh.timeView = (TextView) convertView
                    .findViewById(R.id.last_modified_time);
            vh.checkBox = (CheckBox) convertView
                    .findViewById(R.id.is_selected_checkbox);
            vh.iconView = (ImageView) convertView.findViewById(R.id.icon);
            // The listener is attached once per inflated row, and reused rows keep it.
            vh.checkBox.setOnCheckedChangeListener(this);
        } else {
            vh = (BookViewHolder) convertView.getTag();
        }
        BookInfo book = books.get(position);
        vh.titleView.setText(book.fileName);
        vh.timeView.setText("最后收听时间："+book.date);

        if (selectionMode) {
            vh.iconView.setImageResource(R.drawable.ic_book);
            vh.checkBox.setVisibility(View.VISIBLE);
            // The tag is set before setChecked because setChecked can fire onCheckedChanged, which
            // reads the tag. With the new book already in place, that callback only re-adds or
            // removes the same book, so selectedBooks stays as it was.
            vh.checkBox.setTag(book);
            vh.checkBox.setChecked(selectedBooks.contains(book));
        } else {
            vh.iconView.setImageResource(R.drawable.listen_book);
            vh.checkBox.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        BookInfo book = (BookInfo) buttonView.getTag();
        // Adding checks for duplicates, and removing a book that is not there does nothing, so
        // repeated callbacks for the same state are harmless.
        if (!isChecked)
            selectedBooks.remove(book);
        else if (!selectedBooks.contains(book))
            selectedBooks.add(book);
    }

    @Override
    public final void onClick(View v) {
        // The clicked view's tag must be a BookInfo, as getView puts on each checkbox; a row's own
        // tag holds a BookViewHolder and would fail this cast.
        BookInfo fileInfo = (BookInfo) v.getTag();

        Toast.makeText(context, fileInfo.fileName, Toast.LENGTH_SHORT).show();

        Intent intent = new Intent(context, ReadingActivity.class);
        intent.putExtra("extra_book", fileInfo);
        context.startActivity(intent);
    }

}
