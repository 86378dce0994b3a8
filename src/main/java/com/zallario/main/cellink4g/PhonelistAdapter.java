package com.zallario.main.cellink4g;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shares its three lists with PhoneListActivity rather than copying them, so edits there show here
 * after notifyDataSetChanged.
 */
public class PhonelistAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<String> mText;
    private ArrayList<String> mSubtext;
    private ArrayList<String> mEnable;
    /**
     * Index of the radio button last clicked, or -1 while the saved "true" flag decides which row
     * is checked.
     */
    private int selected;

    public PhonelistAdapter(Context context, ArrayList<String> text, ArrayList<String> subtext, ArrayList<String> enable) {
        mContext = context;
        mText = text;
        mSubtext = subtext;
        mEnable = enable;
        selected = -1; // No selection by default
    }

    @Override
    public int getCount() {
        return mText.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflate phonelist row
        final View row = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.phonelist_row, parent, false);
        // Map views
        TextView text = row.findViewById(R.id.phonelist_row_text);
        TextView subText = row.findViewById(R.id.phonelist_row_sub);
        // Set text and subtext
        text.setText(mText.get(position));
        subText.setText(mSubtext.get(position));
        // Set radio button status
        final RadioButton radioButton = row.findViewById(R.id.phonelist_row_radio);
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one row can be checked because redrawing all rows clears the others.
                selected = position;
                notifyDataSetChanged();
            }
        });
        radioButton.setChecked(position == getCheckedPosition());
        // Return row of view
        return row;
    }

    /** Keeps the clicked radio button on its module when a row above it is removed. */
    public void rowRemoved(int position) {
        if (selected > position)
            selected--;
    }

    /**
     * Index of the checked row, whether it is on screen or not: the radio button last clicked, else
     * the first "true" flag; if there is none, the list size, so that no row is checked.
     */
    public int getCheckedPosition() {
        if (selected != -1)
            return selected;
        int index = 0;
        for (String bool : mEnable) {
            if (bool.contains("true")) {
                break;
            } else {
                index++;
            }
        }
        return index;
    }
}
