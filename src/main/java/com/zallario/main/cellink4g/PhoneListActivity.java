/*
 * Manages a phone list of module IDs and 11-digit phone numbers, kept as three parallel lists (ID,
 * number, "true"/"false" flag) that the PhonelistAdapter holds by reference. onCreate loads the
 * file into the lists before the adapter is built. The add, edit and delete dialogs change the
 * lists, refresh the adapter and rewrite the whole file using the stored flags. The back button
 * rewrites it once more with the flag taken from the adapter's checked radio row, then returns to
 * MainActivity. Each file line has the form ID,number,flag followed by CRLF.
 */
package com.zallario.main.cellink4g;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintWriter;
import java.util.ArrayList;

public class PhoneListActivity extends AppCompatActivity {

    // Buttons
    private static Button button_add;
    private static Button button_back;

    /**
     * Built over the three lists below, so each change to them must be followed by
     * notifyDataSetChanged on this adapter.
     */
    PhonelistAdapter phoneAdapter;

    // List for phonelist text and subtext
    ArrayList<String> phoneListText = new ArrayList<String>();
    ArrayList<String> phoneListSubText = new ArrayList<String>();
    /**
     * Index i of all three lists describes the same row, so every add or remove must touch all
     * three at the same index.
     */
    ArrayList<String> phoneListEnable = new ArrayList<String>();

    // Phone list file
    File userIDfile = MainActivity.userIDfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Add default entry
        phoneListText.add("Acme");
        // The default row sits at index 0 and remains only when no file exists; splitPhoneList
        // clears all three lists before filling them from the file.
        phoneListSubText.add("15550100000");
        phoneListEnable.add("true");
        // Load phone list if ID file exists
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_list);
        // Loading happens before the adapter is created, so the first layout already shows the
        // file's rows.
        if (userIDfile.exists()) {
            splitPhoneList(loadPhoneList(userIDfile));
        }
        // Populate list view with phonelist arrays
        phoneAdapter = new PhonelistAdapter(this, phoneListText, phoneListSubText, phoneListEnable);
        ListView phoneListView = findViewById(R.id.listView_phonelist);
        phoneListView.setAdapter(phoneAdapter);
        // Add listeners
        addListenerOnButtonAdd();
        addListenerOnButtonBack();
        addListenerOnPhoneListView();
        addListenerLongClickOnPhoneListView();
    }

    public void addListenerOnButtonBack() {
        button_back = findViewById(R.id.btn_phonelist_back);
        button_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Back button
                    savePhoneList(userIDfile, combinePhoneList(true)); // Read selection
                    Intent intent = new Intent(PhoneListActivity.this, MainActivity.class);
                    intent.putExtra("ReturnMessage", "PhoneList");     // Set return value
                    startActivity(intent);
                    finish();
                }
                catch (Exception ex){
                    // Any failure while saving or starting MainActivity is shown as a long toast,
                    // and finish is not reached, so this screen stays open.
                    Toast.makeText(PhoneListActivity.this, ex.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void addListenerOnButtonAdd() {
        button_add = findViewById(R.id.btn_add_phonelist);
        button_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open alert
                AlertDialog.Builder alert = new AlertDialog.Builder(PhoneListActivity.this);
                alert.setTitle("Add Phone List");
                alert.setMessage("Enter module ID and phone number");
                // Index 0 only fills the parameter; with edit false the dialog neither reads nor
                // writes that index.
                showPhonelistAlert(alert, 0, false);
            }
        });
    }

    public void addListenerOnPhoneListView() {
        final ListView phoneList = findViewById(R.id.listView_phonelist);
        phoneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Open alert
                AlertDialog.Builder alert = new AlertDialog.Builder(PhoneListActivity.this);
                alert.setTitle("Edit Phone List");
                alert.setMessage("Modify module ID and phone number");
                // The tapped position picks the row whose ID and number prefill the dialog and
                // which OK then overwrites.
                showPhonelistAlert(alert, position, true);
            }
        });
    }

    public void addListenerLongClickOnPhoneListView() {
        final ListView phoneList = findViewById(R.id.listView_phonelist);
        phoneList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Only with more than one record
                // Do not allow to remove the default entry
                // Do not allow to remove if it's selected
                if (phoneListText.size() > 1 && position != 0) {
                    // Deletion needs more than one row, a position other than 0 and a row that is
                    // not the checked one; otherwise the long press does nothing.
                    if (position != phoneAdapter.getCheckedPosition()) {
                        // Open alert
                        AlertDialog.Builder alert = new AlertDialog.Builder(PhoneListActivity.this);
                        alert.setTitle("Delete Phone List");
                        alert.setMessage("Click OK to delete phone list.");
                        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Do nothing
                            }
                        });
                        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The same index is removed from all three lists to keep them
                                // aligned; deleting row 2 of 4 moves row 3 to index 2.
                                phoneListText.remove(position);
                                phoneListSubText.remove(position);
                                phoneListEnable.remove(position);
                                // Shifts the adapter's clicked index when a row above it is
                                // removed: with row 3 clicked and row 1 deleted, the selection
                                // becomes 2.
                                phoneAdapter.rowRemoved(position);
                                phoneAdapter.notifyDataSetChanged();
                                // Saved with the stored flags, not the radio selection, so a radio
                                // click is not written here.
                                savePhoneList(userIDfile, combinePhoneList(false));
                            }
                        });
                        AlertDialog dialog = alert.create();
                        dialog.show();
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(true);
                    }
                }
                // Returning true consumes the long press, so the item click listener does not also
                // open the edit dialog.
                return true;
            }
        });
    }

    // Combine phone list and return an array for saving
    private ArrayList<String> combinePhoneList (boolean withSelection) {
        // One CRLF-terminated line per row in list order; with three rows and row 1 checked,
        // withSelection true gives the flags false, true, false.
        ArrayList<String> temp = new ArrayList<String>();
        // Advances in step with the for-each over phoneListText to reach the same row in the other
        // two lists.
        int index = 0;
        for (String item : phoneListText) {
            if (withSelection) {
                // The adapter keeps the checked row, also for rows that are off screen.
                if (index == phoneAdapter.getCheckedPosition())
                    temp.add(item + "," + phoneListSubText.get(index) + "," + "true\r\n");
                else
                    temp.add(item + "," + phoneListSubText.get(index) + "," + "false\r\n");
            }
            else {
                // Without selection, the stored flag string is written unchanged.
                temp.add(item + "," + phoneListSubText.get(index) + "," + phoneListEnable.get(index) + "\r\n");
            }
            index++;
        }
        return temp;
    }

    // Split combined phone list
    private void splitPhoneList (ArrayList<String> combinedPhoneList) {
        // Clearing first drops the default row added in onCreate, so the file's rows replace it.
        phoneListText.clear();
        phoneListSubText.clear();
        phoneListEnable.clear();
        for (String item : combinedPhoneList) {
            // A line with fewer than three comma-separated fields throws
            // ArrayIndexOutOfBoundsException here; the ID holds no comma because
            // alertEditTextCheck rejects one.
            String[] temp = item.split(",");
            phoneListText.add(temp[0]);
            phoneListSubText.add(temp[1]);
            phoneListEnable.add(temp[2]);
        }
    }

    // Show phone list alert
    private void showPhonelistAlert (AlertDialog.Builder alert, final int index, final boolean edit) {
        // Edit Text List
        final EditText firstEditText = new EditText(this);
        final EditText secondEditText = new EditText(this);

        // Lay out edit text
        LinearLayout layout = new LinearLayout(getApplicationContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // The hinted length range, 1 to 15 characters, is what alertEditTextCheck enforces.
        firstEditText.setHint("Unit ID Length 1-15");
        firstEditText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        layout.addView(firstEditText); // Notice this is an add method
        // Prefilling happens before the text watchers are attached, so it does not run the
        // validation.
        if (edit) firstEditText.setText(phoneListText.get(index));
        secondEditText.setHint("1 + area code + local phone");
        // alertEditTextCheck requires exactly 11 digits here, as in the default 15550100000.
        secondEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        layout.addView(secondEditText); // Another add method
        if (edit) secondEditText.setText(phoneListSubText.get(index));

        // Set edit text
        alert.setView(layout);

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Canceled.
            }
        });
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (edit) {
                    // Edit replaces only the ID and number at this index; the enable flag keeps
                    // its value.
                    phoneListText.set(index, firstEditText.getText().toString());
                    phoneListSubText.set(index, secondEditText.getText().toString());
                    phoneAdapter.notifyDataSetChanged();
                    savePhoneList(userIDfile, combinePhoneList(false));
                } else { // Add phone list
                    phoneListText.add(firstEditText.getText().toString());
                    phoneListSubText.add(secondEditText.getText().toString());
                    // New rows start unflagged; a row becomes true in the file only through a
                    // radio click followed by the back button's save.
                    phoneListEnable.add("false");
                    phoneAdapter.notifyDataSetChanged();
                    savePhoneList(userIDfile, combinePhoneList(false));
                }
            }
        });
        AlertDialog dialog = alert.create();
        // getButton returns null until the dialog is shown, so show must come before the button
        // and watcher setup below.
        dialog.show();
        // An edit starts from a stored entry, so OK starts enabled; an add starts empty, so OK
        // stays off until alertEditTextCheck passes.
        if (edit) dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
        // Initial state for the OK button, false
        else dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        // Enable cancel button
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(true);
        // Set after dialog initialization
        firstEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Does nothing
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Does nothing
            }
            public void afterTextChanged(Editable s) {
                // Both fields are checked on each change to either, so fixing one field enables OK
                // only if the other is valid too.
                alertEditTextCheck(dialog, firstEditText.getText().toString(), secondEditText.getText().toString());
            }
        });
        // Set after dialog initialization
        secondEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Does nothing
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Does nothing
            }
            public void afterTextChanged(Editable s) {
                alertEditTextCheck(dialog, firstEditText.getText().toString(), secondEditText.getText().toString());
            }
        });
    }

    // Enable OK button only for valid input
    private void alertEditTextCheck(AlertDialog dialog, String firstText, String secondText) {
        // A comma in the ID would split into extra fields on load; for example "A1" with
        // "15550100000" enables OK, while "15550100" as the number disables it.
        if (!TextUtils.isEmpty(firstText) && firstText.length() > 0 && firstText.length() < 16 && !firstText.contains(",")
                && TextUtils.isDigitsOnly(secondText) && secondText.length() == 11) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
        } else {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        }
    }

    public void savePhoneList (File file, ArrayList<String> phoneList) {
        try {
            // Opened without append, so the file is overwritten with the full list on each save.
            FileOutputStream f = new FileOutputStream(file);
            PrintWriter pw = new PrintWriter(f);
            for (String line : phoneList) {
                // Lines already end in CRLF from combinePhoneList, so no separator is added here.
                pw.write(line);
            }
            pw.flush();
            pw.close();
            f.close();
        }
        catch (Exception e) {
            // A failed save shows a toast, but the in-memory lists keep the change.
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    public ArrayList<String> loadPhoneList (File file) {
        ArrayList<String> temp = new ArrayList<String>();
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file.toString()));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips the line terminator, CRLF included, so each entry ends with the
                // bare flag.
                temp.add(line);
            }
            reader.close();
            return temp;
        }
        catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
        // On a read failure the lines read so far are returned, possibly none.
        return temp;
    }
}
