/*
 * Shows each Label as a row holding the second comma-separated part of its value, and inflates the
 * row layout itself.
 */
package com.valrevik.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valrevik.R;
import com.valrevik.model.Label;

import java.util.List;

public final class LabelAdapter extends ArrayAdapter {

    private Context context;
    private LayoutInflater inflater;

    public LabelAdapter(Context context, List list) {
        super(context, 0, list);
        this.context = context;

        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Label item = (Label) getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.remark, null, false);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.remarturl);

        // A value of a,b,c shows b. A value with no comma has no element 1 and throws, and a null
        // value throws too.
        textView.setText(item.getValue().split(",")[1]);

        return convertView;
    }

}
