package com.valrevik.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valrevik.R;
import com.valrevik.model.Book;

import java.util.List;

public final class BookInfoAdapter extends ArrayAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * mode is always 0 here, so the title and author are always filled in.
     */
    private int mode;

    public BookInfoAdapter(Context context, List list) {
        super(context, 0, list);
        this.context = context;

        inflater = LayoutInflater.from(this.context);
        this.mode = 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Book item = (Book) getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.imformation, null, false);
        }

        TextView booknameText = (TextView) convertView
                .findViewById(R.id.bookname);

        TextView authorText = (TextView) convertView.findViewById(R.id.author);

        // The same id BookGroupAdapter uses; it must exist in the imformation layout.
        TextView categoryText = (TextView) convertView
                .findViewById(R.id.category);

        TextView statusText = (TextView) convertView.findViewById(R.id.status);

        TextView updatedText = (TextView) convertView
                .findViewById(R.id.updated);

        // The list tasks keep the book name in author, the author in category, the class in
        // publisher, the state in cover and the update time in summary.
        if (this.mode == 0) {
            booknameText.setText(item.getAuthor());
            authorText.setText("作者：" + item.getCategory());
        }

        categoryText.setText("类别：" + item.getPublisher());
        statusText.setText("状态：" + item.getCover());
        updatedText.setText("最新更新：" + item.getSummary());
        return convertView;
    }
}
