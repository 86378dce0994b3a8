/*
 * Supplies the rows of a settings list, pairing each label in the text array with the drawable
 * resource at the same index in the image array. getCount uses the text array's length, so the
 * image array must be at least that long. getView inflates a fresh row on every call and ignores
 * convertView.
 */
package com.zallario.main.cellink4g;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/*
    Class adapts the listview to show a listview of the settings
*/
public class SettingsAdapter extends BaseAdapter {
    private Context mContext;
    private String[] mText;
    private int[] mImage;

    public SettingsAdapter(Context c, String[] text, int[] image) {
        mContext = c;
        mText = text;
        mImage = image;
    }

    @Override
    public int getCount() {
        return mText.length;
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed, so callers must look up the selected label by position
        // themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids are 0 to getCount() - 1.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row;

        row = inflater.inflate(R.layout.settings_row, parent, false);

        ImageView imageView = row.findViewById(R.id.settings_row_image);
        TextView textView = row.findViewById(R.id.settings_row_text);

        // Currently hardcoded to resize
        if(position == 9){
            // Only the row at index 9 gets the smaller 15sp text, so reordering the labels moves
            // this size to a different entry.
            textView.setTextSize(15f);
        } else {
            textView.setTextSize(18f);
        }

        textView.setText(mText[position]);
        imageView.setImageResource(mImage[position]);

        return row;
    }
}
