/*
 * Builds one row per entry of two parallel arrays, a label and an image resource ID, by inflating
 * the schedule_row layout for each position.
 */
package com.zallario.main.cellink4g;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class ScheduleAdapter extends BaseAdapter {

    private Context mContext;
    private String[] mText;
    private int[] mImage;

    public ScheduleAdapter(Context context, String[] text, int[] imageIds) {
        mContext = context;
        mText = text;
        mImage = imageIds;
    }

    @Override
    public int getCount() {
        // The count comes from the text array alone, so the image array needs at least as many
        // entries.
        return mText.length;
    }

    @Override
    public Object getItem(int position) {
        // Rows are reached by position only; no item object is exposed.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate menu row
        View row = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.schedule_row, parent, false);
        // Map views
        ImageView image = row.findViewById(R.id.schedule_row_image);
        TextView text = row.findViewById(R.id.schedule_row_text);

        text.setText(mText[position]);
        // The same position indexes both arrays, so each label is shown with the image stored at
        // its index.
        image.setImageResource(mImage[position]);

        // Return row of view
        return row;
    }
}
