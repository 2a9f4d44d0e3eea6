/*
 * Lists one directory's entries for a file browser. setFiles replaces the contents with a ".."
 * entry first unless the directory is the root, then the given files, then the subdirectories,
 * each group sorted by name ignoring case, and then tells the view to redraw. getView shows a book
 * icon for files; directories get a folder icon, an arrow and the number that countChildren
 * returns.
 */
package com.valrevik.base.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevik.R;
import com.valrevik.core.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class FileListAdapter extends BaseAdapter {

    private List entries;
    private Comparator nameComparator;

    public FileListAdapter() {
        entries = new ArrayList();
        nameComparator = new FileNameComparator(this);
    }

    @Override
    public final int getCount() {
        return entries.size();
    }

    @Override
    public final Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Counts the entries of dir that FileUtils.isValidDirectory accepts and whose names do not
     * start with a dot. listFiles returns null when dir is not a directory or cannot be read, and
     * that gives 0.
     */
    private static int countChildren(File dir) {
        int count = 0;
        File files[] = dir.listFiles();
        if (files != null) {
            int length = files.length;
            for (int index = 0; index < length; index++) {
                File file = files[index];
                if (FileUtils.isValidDirectory(file)
                        && !file.getName().startsWith("."))
                    count++;
            }

        }
        return count;
    }

    private void addSorted(File files[]) {
        List dirList = new ArrayList();
        List fileList = new ArrayList();
        int length = files.length;
        for (int index = 0; index < length; index++) {
            File file = files[index];
            // Entries that are neither a file nor a directory are dropped.
            if (file.isFile())
                fileList.add(file);
            else if (file.isDirectory())
                dirList.add(file);
        }

        Collections.sort(dirList, nameComparator);
        Collections.sort(fileList, nameComparator);
        // Files go in before directories. For A.txt, b.txt and a folder Sub in a non-root
        // directory, entries becomes .., A.txt, b.txt, Sub.
        entries.addAll(fileList);
        entries.addAll(dirList);
    }

    public final void setFiles(File files[], boolean isRootDir) {
        entries.clear();

        if (!isRootDir) {
            // The parent entry is a relative File named "..", not resolved against the directory
            // shown; getView recognizes it by its name.
            entries.add(0, new File(".."));
        }
        // With null files nothing is added, but the list is still told that entries was cleared.
        if (files != null) {
            addSorted(files);
        }
        notifyDataSetChanged();
    }

    public final boolean isFileAt(int position) {
        // Positions follow entries, so position 0 is ".." whenever setFiles was given isRootDir
        // false.
        return ((File) entries.get(position)).isFile();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        File file;
        FileViewHolder vh;
        
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(),R.layout.list_item_explorer, null);
            vh = new FileViewHolder(this, (byte) 0);

            vh.typeIcon = (ImageView) convertView.findViewById(R.id.icon);
            vh.nameView = (TextView) convertView.findViewById(R.id.file_name);

            vh.countView = (TextView) convertView.findViewById(R.id.file_info);
            vh.arrowIcon = (ImageView) convertView.findViewById(R.id.arrow);
            convertView.setTag(vh);
        } else {
            vh = (FileViewHolder) convertView.getTag();
        }
        file = (File) entries.get(position);
        if (file.isDirectory()) {
            vh.typeIcon.setImageResource(R.drawable.ic_folder);
            vh.arrowIcon.setVisibility(View.VISIBLE);
            vh.countView.setVisibility(View.VISIBLE);
            // countChildren lists the directory again on every call, so the count is recomputed
            // each time the row is drawn.
            vh.countView.setText("文件夹   " + countChildren(file));
        } else {
            vh.typeIcon.setImageResource(R.drawable.ic_book);
            vh.arrowIcon.setVisibility(View.INVISIBLE);
            vh.countView.setVisibility(View.INVISIBLE);
        }
        vh.nameView.setText(file.getName());

        // This check comes after the type branch, so the parent row hides its arrow and count even
        // if the branch above showed them.
        if (file.getName().equals(".."))
        {
            vh.arrowIcon.setVisibility(View.INVISIBLE);
            vh.countView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

}
