/*
 * Main screen of a three-tab app that controls a remote cell module by writing text commands and
 * opening them in the device's messaging app. onCreate builds the Home, Schedule and Settings tabs
 * and sizes them from the display. It then loads the active module number and two saved email
 * addresses from files in a private app directory, and wires the buttons and list rows. Each
 * button or row does one of three things: it opens a messaging screen with a fixed command, starts
 * another activity, or shows a dialog whose OK handler builds the command from typed fields. A
 * dialog's message text is its key: the same string decides which fields appear, which rules
 * alertEditTextCheck applies on each edit, and which command OK sends, so all three must be
 * changed together. activePhoneNumber, taken from the file or left at its default, receives every
 * command except the service reset.
 */
package com.zallario.main.cellink4g;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Several fields are static, so the active number, email addresses and file handles are shared by
 * every instance of this activity within the process.
 */
public class MainActivity extends AppCompatActivity {

    private static ImageButton button_open;
    private static ImageButton button_hold;
    private static ImageButton button_release;
    private static ImageButton button_log;

    /**
     * Destination for module commands; getActivePhoneFromFile replaces this default with the
     * number of the entry flagged true. The log and phone book commands append
     * activePhoneNumber.substring(1), so it must hold at least one character.
     */
    public static String activePhoneNumber = "15555550100";
    /**
     * Last address used for history log requests. It is loaded from logEmailFile at start,
     * prefilled into the log dialog, and rewritten to the file each time that dialog's OK is
     * pressed.
     */
    public static String logEmailAddress = "";
    /**
     * Same role as logEmailAddress, for the phone book dialog and phoneEmailFile.
     */
    public static String phoneEmailAddress = "";
    /**
     * Schedule row labels; each index matches a case in addListenerOnScheduleListView. The last,
     * blank row has no case, so clicking it does nothing.
     */
    String[] scheduleText = { "Set Single Schedule", "Set Weekly Schedule", "Check Single Schedule", "Check Weekly Schedule",
            "Clear Single Schedule", "Clear Weekly Schedule","" } ;
    /**
     * Icons parallel to scheduleText, with the same length and order; the final 0 pairs with the
     * blank row.
     */
    int[] scheduleImage = {R.drawable.icon_duration, R.drawable.icon_weekly, R.drawable.icon_get_schedule_single, R.drawable.icon_get_schedule,
            R.drawable.icon_clear_single, R.drawable.icon_clear, 0} ;

    /**
     * Settings row labels. Positions 0 to 18 match the switch in addListenerOnSettingsListView,
     * and the dialog title uses the same entry. getActivePhoneFromFile overwrites index 9 to show
     * the active module's name.
     */
    String[] settingsText = {
            "Set Master User", "Remove Master User", "Add Super User Phone #", "Delete Super User Phone #",
            "Check Master/Super Phone #", "Set Date & Time", "Check Time", "Check Gate Status", "Control AUX Output", "Enter Cell Module Phone #",
            "Add User Phone #", "Delete User Phone #", "Check User Phone #", "Search User Phone #", "Set Relay Delay", "Read History Log", "Read User Phone Book",
            "Service", "About"
    };
    /**
     * Icons in the same order as settingsText; both arrays have 19 entries.
     */
    int[] settingsImage = { R.drawable.icon_add_master, R.drawable.icon_delete_master,R.drawable.icon_add_phone,
            R.drawable.icon_delete_phone,R.drawable.icon_check_master, R.drawable.icon_set_time,
            R.drawable.icon_check_time, R.drawable.icon_gate_status,R.drawable.icon_control_aux,
            R.drawable.icon_phone_list, R.drawable.icon_add_user,R.drawable.icon_delete_user,
            R.drawable.icon_check_user,R.drawable.icon_search, R.drawable.icon_relay_delay,
            R.drawable.icon_history_log, R.drawable.icon_phone_book, R.drawable.icon_service,
            R.drawable.icon_about
    };

    /**
     * The About dialog joins these as versionCode + "." + versionName, which shows 3.1.8.
     */
    String versionCode = "3";
    String versionName = "1.8";
    /**
     * Name written with the default number when no phone list file exists yet.
     */
    String activeName = "Platinum";
    /**
     * ReturnMessage extra from the launching intent; it is null when the extra is absent.
     */
    String returnMsg ="";

    /**
     * Private app directory from getDir; each of the three file loaders reassigns it.
     */
    private static File filePath;
    public static File userIDfile, logEmailFile, phoneEmailFile;
    /**
     * Directory name passed to getDir. The file names below start with a slash because they are
     * appended to the directory's path string.
     */
    private final static String PHONE_FILE_PATH = "Platinum";
    private final static String PHONE_FILENAME = "/cellink4g user.txt";
    private final static String LOGEMAIL_FILENAME = "/cellink4g logemail.txt";
    private final static String PHONEEMAIL_FILENAME = "/cellink4g phoneemail.txt";

    /**
     * Built with new, not started as an activity; this class calls only its savePhoneList and
     * loadPhoneList.
     */
    PhoneListActivity phoneListActivity = new PhoneListActivity();

    /**
     * Builds the tabs and lists and loads saved state. Any exception anywhere in this sequence
     * becomes a long toast, and the steps after the failing one are skipped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);

            returnMsg = getIntent().getStringExtra("ReturnMessage");

            // Raw pixel size of the default display, used below to size the home image and the
            // three tab indicators.
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics out = new DisplayMetrics();
            display.getMetrics(out);
            float displayHeight = out.heightPixels;
            float displayWidth = out.widthPixels;

            TabHost tabHost = findViewById(R.id.tabHost);
            tabHost.setup();

            // Tabs are added in the order Home, Schedule, Settings, so their indexes are 0, 1 and
            // 2.
            TabHost.TabSpec tabSpecHome = tabHost.newTabSpec("Home");
            View tabIndicatorHome = LayoutInflater.from(this).inflate(R.layout.tab_home, tabHost.getTabWidget(), false);
            tabSpecHome.setIndicator(tabIndicatorHome);
            tabSpecHome.setContent(R.id.LayoutHome);
            tabHost.addTab(tabSpecHome);

            TabHost.TabSpec tabSpecSchedule = tabHost.newTabSpec("Schedule");
            View tabIndicatorSchedule = LayoutInflater.from(this).inflate(R.layout.tab_schedule, tabHost.getTabWidget(), false);
            tabSpecSchedule.setIndicator(tabIndicatorSchedule);
            tabSpecSchedule.setContent(R.id.LayoutSchedule);
            tabHost.addTab(tabSpecSchedule);

            TabHost.TabSpec tabSpecSettings = tabHost.newTabSpec("Settings");
            View tabIndicatorSettings = LayoutInflater.from(this).inflate(R.layout.tab_settings, tabHost.getTabWidget(), false);
            tabSpecSettings.setIndicator(tabIndicatorSettings);
            tabSpecSettings.setContent(R.id.LayoutSettings);
            tabHost.addTab(tabSpecSettings);

            // An intent whose ReturnMessage is PhoneList opens on the Settings tab (index 2)
            // instead of Home. The null test must come first because the extra may be absent.
            if (returnMsg != null && returnMsg.equals("PhoneList")) {
                tabHost.setCurrentTab(2);
            }

            ImageView iv = findViewById(R.id.imageViewHome);
            iv.requestLayout();
            // The home image gets the screen height minus a margin: 12% when the height is over
            // 1000 px, 14% otherwise. For 1920 px that is 1920 - 230 = 1690; for 800 px it is 800
            // - 112 = 688.
            if (displayHeight > 1000) {
                iv.getLayoutParams().height = (int) displayHeight - (int) (displayHeight * 0.12);
            } else {
                iv.getLayoutParams().height = (int) displayHeight - (int) (displayHeight * 0.14);
            }

            // Each tab indicator gets one third of the screen width, for example 360 px on a 1080
            // px screen, so the three fill the row.
            ImageView tabLayoutHome = findViewById(R.id.tabHome);
            tabLayoutHome.requestLayout();
            tabLayoutHome.getLayoutParams().width = (int) displayWidth / 3;

            ImageView tabLayoutSchedule = findViewById(R.id.tabSchedule);
            tabLayoutSchedule.requestLayout();
            tabLayoutSchedule.getLayoutParams().width = (int) displayWidth / 3;

            ImageView tabLayoutSettings = findViewById(R.id.tabSettings);
            tabLayoutSettings.requestLayout();
            tabLayoutSettings.getLayoutParams().width = (int) displayWidth / 3;

            // These loads run before the adapters are built, so settingsText[9] already carries
            // the active module's name when SettingsAdapter receives the array.
            getActivePhoneFromFile();
            getLogEmailFromFile();
            getPhoneEmailFromFile();

            ScheduleAdapter schadapter = new ScheduleAdapter(this, scheduleText, scheduleImage);
            ListView scheduleListView = findViewById(R.id.listView_schedule);
            scheduleListView.setAdapter(schadapter);

            SettingsAdapter setadapter = new SettingsAdapter(this, settingsText, settingsImage);
            ListView settingsListView = findViewById(R.id.listView_settings);
            settingsListView.setAdapter(setadapter);
            // The listener methods look the list views and buttons up again by id, so they only
            // work after setContentView.
            addListenerOnSettingsListView();
            addListenerOnScheduleListView();

            addListenerOnButtonOpen();
            addListenerOnButtonHold();
            addListenerOnButtonRelease();
            addListenerOnButtonLog();

        } catch (Exception ex) {
            Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each Home button opens the messaging app with a fixed command. activePhoneNumber is read at
     * click time, not when the listener is attached.
     */
    public void addListenerOnButtonOpen() {
        button_open = findViewById(R.id.btnOpen);
        button_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSMSMessage(activePhoneNumber, "open", true);
            }
        });
    }

    public void addListenerOnButtonHold() {
        button_hold = findViewById(R.id.btnHold);
        button_hold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSMSMessage(activePhoneNumber, "hold open", true);
            }
        });
    }

    public void addListenerOnButtonRelease() {
        button_release = findViewById(R.id.btnRelease);
        button_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSMSMessage(activePhoneNumber, "hold release", true);
            }
        });
    }

    /**
     * The log button opens a conversation with the module with an empty body and exitOnSent false.
     */
    public void addListenerOnButtonLog() {
        button_log = findViewById(R.id.btnLog);
        button_log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSMSMessage(activePhoneNumber, "", false);
            }
        });
    }

    /**
     * A Settings row sends a fixed command at once, opens PhoneListActivity, or opens a dialog
     * through showAlertDialog. The dialog message is the key for its fields, rules and command,
     * and the last argument is the number of text fields requested.
     */
    public void addListenerOnSettingsListView() {
        ListView settingsList = findViewById(R.id.listView_settings);
        settingsList.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The builder is titled with the clicked row's label; it is only used by
                        // the cases that show a dialog.
                        AlertDialog.Builder alert= new AlertDialog.Builder(MainActivity.this);
                        alert.setTitle(settingsText[position]);

                        switch (position) {
                            case 0:
                                sendSMSMessage(activePhoneNumber, "set master pn", true);
                                break;
                            case 1:
                                sendSMSMessage(activePhoneNumber, "del master pn", true);
                                break;
                            case 2:
                                showAlertDialog(alert, "Enter Super Phone # to be added", " Phone#(10-digit)", " ", 1);
                                break;
                            case 3:
                                showAlertDialog(alert, "Enter Super Phone # to be deleted", " Phone#(10-digit)", " ", 1);
                                break;
                            case 4:
                                // In this switch, the read-only queries (cases 4, 6 and 7) pass
                                // exitOnSent false and the commands that change the module pass
                                // true.
                                sendSMSMessage(activePhoneNumber, "check super pn", false);
                                break;
                            case 5:
                                sendSMSMessage(activePhoneNumber, "set time", true);
                                break;
                            case 6:
                                sendSMSMessage(activePhoneNumber, "time?", false);
                                break;
                            case 7:
                                sendSMSMessage(activePhoneNumber, "gate status?", false);
                                break;
                            case 8:
                                showAlertDialog(alert, "Select On/Off and click OK", "", "", 0);
                                break;
                            case 9:
                                // Starts the phone list screen and finishes this one, so the main
                                // screen is rebuilt by onCreate, reloading the active number, the
                                // next time it starts.
                                Intent intent = new Intent(MainActivity.this.getApplicationContext(), PhoneListActivity.class);
                                startActivity(intent);
                                finish();
                                break;
                            case 10:
                                // The \r\n only breaks the line in the dialog; the key checked
                                // later is the text before it.
                                showAlertDialog(alert, "Enter User Phone # and User Name\r\nto be added", " Phone#(10-digit)", " Name(length 0-15)", 2);
                                break;
                            case 11:
                                showAlertDialog(alert, "Enter Phone # to be deleted", " Phone#(10-digit)", " ", 1);
                                break;
                            case 12:
                                showAlertDialog(alert, "Enter Phone Page #", " Page#(1-99)", " ", 1);
                                break;
                            case 13:
                                showAlertDialog(alert, "Enter Phone # to be searched", " Phone#(10-digit)", " ", 1);
                                break;
                            case 14:
                                showAlertDialog(alert, "Enter Relay Delay (sec)", " Delay(1-99)", " ", 1);
                                break;
                            case 15:
                                // Two fields: a page or month.day in the first, an email address
                                // in the second. Because the message contains Log, the Email
                                // branch of showAlertDialog prefills the second field with
                                // logEmailAddress.
                                showAlertDialog(alert, "Enter Log Page # or Log Date and Email Address", " Page#(1-25) or Date(month.day)", " Email Address", 2);
                                break;
                            case 16:
                                showAlertDialog(alert, "Enter Phone Book Page # and\r\nEmail Address", " Page#(1-7)", " Email Address", 2);
                                break;
                            case 17:
                                // Service reset is the only command sent to a number the user
                                // types instead of to activePhoneNumber.
                                showAlertDialog(alert, "Enter Customer Module and\r\nNew Master Phone#\r\n(Customer Service Use Only)", " Customer Module Phone#(10-digit)", " New Master Phone#(10-digit)", 2);
                                break;
                            case 18:
                                // About asks for 0 fields and its message contains Version, so its
                                // dialog has only an enabled OK button that sends nothing.
                                showAlertDialog(alert, "Platinum Cellink4G\r\nVersion " + versionCode + "." + versionName , " ", " ",0);
                                break;
                        }
                    }
                }
        );
    }

    /**
     * Rows 0 and 1 open their own activities without finishing this one, rows 2 to 4 send fixed
     * schedule commands, and row 5 asks which weekly records to clear. The title is set for every
     * row, but only the row 5 dialog shows it.
     */
    public void addListenerOnScheduleListView() {
        ListView scheduleList = findViewById(R.id.listView_schedule);
        scheduleList.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        AlertDialog.Builder alert= new AlertDialog.Builder(MainActivity.this);
                        alert.setTitle("Delete Weekly Schedule");
                        switch (position) {
                            case 0:
                                Intent intentDuration = new Intent(MainActivity.this.getApplicationContext(), ScheduleDurationActivity.class);
                                startActivity(intentDuration);
                                break;
                            case 1:
                                Intent intentWeekly = new Intent(MainActivity.this.getApplicationContext(), ScheduleWeeklyActivity.class);
                                startActivity(intentWeekly);
                                break;
                            case 2:
                                sendSMSMessage(activePhoneNumber, "read sch s", false);
                                break;
                            case 3:
                                sendSMSMessage(activePhoneNumber, "read sch w", false);
                                break;
                            case 4:
                                sendSMSMessage(activePhoneNumber, "cls hold sch s", true);
                                break;
                            case 5:
                                showScheduleRecordAlertDialog(alert, "Select record(s) to be deleted." );
                                break;
                        }
                    }
                }
        );
    }

    /**
     * Builds and shows a dialog whose fields, OK action and validation all depend on substrings of
     * message. Each caller's message must therefore contain only the keys meant for it. For
     * example, Enter Super Phone # to be deleted does not contain Enter Phone # to be deleted,
     * which keeps the two delete commands apart. editTextNumber 0 adds no field and leaves OK
     * enabled, and 1 adds the numeric first field. Values above 1 add a second field only when the
     * Customer, Email or User Name key also matches.
     */
    private void showAlertDialog (AlertDialog.Builder alert, final String message, String firstText, String secondText, int editTextNumber) {
        alert.setMessage(message);

        // All three widgets are created every time but added to the layout only when needed. The
        // OK handler and watchers still read them, so a second field that was never added reads as
        // empty.
        final EditText firstEditText  = new EditText(this);
        final EditText secondEditText  = new EditText(this);
        final CheckBox auxCheckBox = new CheckBox(this);
        final LinearLayout layout = new LinearLayout(getApplicationContext());
        layout.setOrientation(LinearLayout.VERTICAL);

        if(editTextNumber >0) {
            firstEditText.setHint(firstText);
            // setRawInputType only chooses the numeric keyboard; non-digit text can still be
            // entered, and alertEditTextCheck rejects it.
            firstEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            layout.addView(firstEditText);
        }
        if(editTextNumber >1 && message.contains("Customer")) {
            secondEditText.setHint(secondText);
            secondEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            layout.addView(secondEditText);
        }
        // Email dialogs prefill the last address used: the log address when the message also
        // contains Log, the phone book address otherwise.
        if(editTextNumber >1 && message.contains("Email")) {
            secondEditText.setHint(secondText);
            secondEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            if(message.contains("Log")) {
                secondEditText.setText(logEmailAddress);
            } else {
                secondEditText.setText(phoneEmailAddress);
            }
            layout.addView(secondEditText);
        }
        if(editTextNumber >1 && message.contains("Enter User Phone # and User Name")) {
            secondEditText.setHint(secondText);
            secondEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            layout.addView(secondEditText);
        }

        // The AUX checkbox starts checked, so pressing OK without touching it sends aux out: on.
        if(message.contains("On/Off")) {
            auxCheckBox.setChecked(true);
            auxCheckBox.setText("On/Off");
            // Text colour depends on the SDK level: white below Gingerbread, black from
            // Gingerbread on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                auxCheckBox.setTextColor(Color.WHITE);
            } else {
                auxCheckBox.setTextColor(Color.BLACK);
            }
            layout.addView(auxCheckBox);
        }

        alert.setView(layout);
        // About is the only caller whose message contains Version; it gets no Cancel button.
        if(!message.contains("Version") ) {
            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }

        // The OK handler tests every key in turn. Across the callers' messages the keys do not
        // overlap, so exactly one branch sends, or none for About.
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                String temp;
                if(message.contains("Enter Super Phone # to be added")) {
                    temp = "add super pn: " + firstEditText.getText().toString();
                    sendSMSMessage(activePhoneNumber, temp, true);
                }

                if(message.contains("Enter Super Phone # to be deleted")) {
                    temp = "del super pn: " + firstEditText.getText().toString();
                    sendSMSMessage(activePhoneNumber, temp, true);
                }

                if(message.contains("On/Off")) {
                    if (auxCheckBox.isChecked()) {
                        temp = "aux out: on";
                    } else {
                        temp = "aux out: off";
                    }
                    sendSMSMessage(activePhoneNumber, temp, true);
                }

                // An empty name is sent as the placeholder --, so 1234567890 with no name gives
                // add pn: 1234567890 "--"; a given name is quoted instead.
                if(message.contains("Enter User Phone # and User Name")) {
                    if (secondEditText.getText().toString().length() ==0) {
                        temp = "add pn: " + firstEditText.getText().toString() + " \"--\"";
                    } else {
                        temp = "add pn: " + firstEditText.getText().toString() + " \"" + secondEditText.getText().toString() + "\"";
                    }
                    sendSMSMessage(activePhoneNumber, temp, true);
                }

                if(message.contains("Enter Phone # to be deleted")) {
                    temp = "del pn: " + firstEditText.getText().toString();
                    sendSMSMessage(activePhoneNumber, temp, true);
                }

                // A one-digit page gets a leading zero: 5 sends check pn p05, while 12 sends check
                // pn p12.
                if(message.contains("Enter Phone Page #")) {
                    if(firstEditText.getText().toString().length() ==1) {
                        temp = "check pn p0" + firstEditText.getText().toString();
                    } else {
                        temp = "check pn p" + firstEditText.getText().toString();
                    }
                    sendSMSMessage(activePhoneNumber, temp, false);
                }

                if(message.contains("Enter Phone # to be searched")) {
                    temp = "ser pn: " + firstEditText.getText().toString();
                    sendSMSMessage(activePhoneNumber, temp, false);
                }

                // The delay gets the same padding, so 7 sends set relay delay: 07.
                if(message.contains("Enter Relay Delay (sec)")) {
                    if(firstEditText.getText().toString().length() ==1) {
                        temp = "set relay delay: 0" + firstEditText.getText().toString();
                    } else {
                        temp = "set relay delay: " + firstEditText.getText().toString();
                    }
                    sendSMSMessage(activePhoneNumber, temp, true);
                }

                // Log request: the first field gives a page or a month.day date, followed by the
                // module's own number without its first character and the quoted email. The
                // address is saved before the messaging app opens.
                if(message.contains("Enter Log Page")) {
                    temp = "";
                    String month, day;

                    if (firstEditText.getText().toString().contains(".")) {

                        // Split with limit -1 keeps empty parts. The validator has already
                        // required exactly two non-empty parts of at most two digits each, so
                        // index 1 exists here.
                        String[] tempArry = firstEditText.getText().toString().split(Pattern.quote("."), -1);
                        month = tempArry[0];
                        day = tempArry[1];

                        // Month and day are each padded to two digits: 3.7 gives chl d03/07, 3.17
                        // gives chl d03/17, and 12.5 gives chl d12/05.
                        if (month.length() == 1 && day.length() == 1) {
                            temp = "chl d0" + month + "/0" +day + " " + activePhoneNumber.substring(1) + " \"" + secondEditText.getText().toString() +"\"";
                        }
                        if (month.length() == 1 && day.length() == 2) {
                            temp = "chl d0" + month + "/" +day + " " + activePhoneNumber.substring(1) + " \"" + secondEditText.getText().toString() +"\"";
                        }
                        if (month.length() == 2 && day.length() == 1) {
                            temp = "chl d" + month + "/0" +day + " " + activePhoneNumber.substring(1) + " \"" + secondEditText.getText().toString() +"\"";
                        }
                        if (month.length() == 2 && day.length() == 2) {
                            temp = "chl d" + month + "/" +day + " " + activePhoneNumber.substring(1) + " \"" + secondEditText.getText().toString() +"\"";
                        }

                    } else {
                        // A one-digit page becomes p0 plus the digit, so 4 sends chl p04 followed
                        // by the number and the quoted email.
                        if (firstEditText.getText().toString().length() == 1) {
                            temp = "chl p0" + firstEditText.getText().toString() + " " + activePhoneNumber.substring(1) + " \"" + secondEditText.getText().toString() +"\"";
                        } else {
                            temp = "chl p" + firstEditText.getText().toString() + " " + activePhoneNumber.substring(1) + " \"" + secondEditText.getText().toString() +"\"";
                        }
                    }
                    // The address is kept in logEmailAddress and written to logEmailFile, so the
                    // next log dialog prefills it.
                    logEmailAddress = secondEditText.getText().toString();
                    saveEmailAddress(logEmailFile, logEmailAddress);
                    sendSMSMessage(activePhoneNumber, temp, true);
                }

                if(message.contains("Enter Phone Book Page")) {

                    // The prefix is always "p0", since the validator allows only pages 1 to 7, and
                    // the page is sent without its leading zeros. For example, "3" or "03" sends
                    // chp p03.
                    temp = "chp p0" + Integer.parseInt(firstEditText.getText().toString()) + " " + activePhoneNumber.substring(1) + " \"" + secondEditText.getText().toString() +"\"";
                    // Kept and saved the same way as the log address, to prefill the next phone
                    // book dialog.
                    phoneEmailAddress = secondEditText.getText().toString();
                    saveEmailAddress(phoneEmailFile, phoneEmailAddress);
                    sendSMSMessage(activePhoneNumber, temp, true);
                }

                // The message goes to "1" followed by the typed 10-digit module number, and its
                // body carries the new master number, for example reset 1234567890.
                if(message.contains("Enter Customer Module and")) {
                    temp = "reset " +  secondEditText.getText().toString();
                    sendSMSMessage("1" + firstEditText.getText().toString(), temp, false);
                }
            }
        });

        // The buttons can only be fetched once the dialog is created and shown, so their enabled
        // state is set after show.
        final AlertDialog dialog = alert.create();
        dialog.show();

        // A dialog with a text field starts with OK disabled until a watcher finds valid input.
        // Messages of dialogs with fields never contain Version, so their Cancel button exists
        // here.
        if (editTextNumber != 0) {
            //Disable ok button
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(true);
        } else {
            //Enable ok button
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
        }

        // After every edit, both watchers rerun the whole check with the current text of both
        // fields, so a change in either field can enable or disable OK.
        firstEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            public void afterTextChanged(Editable s) {
                alertEditTextCheck(dialog, message, firstEditText.getText().toString(), secondEditText.getText().toString());
            }
        });

        secondEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            public void afterTextChanged(Editable s) {
                alertEditTextCheck(dialog, message, firstEditText.getText().toString(), secondEditText.getText().toString());
            }
        });
    }

    /**
     * Sets OK's enabled state from the two field texts, picking rules by the same message keys as
     * showAlertDialog. Messages with no matching key, such as the AUX and About dialogs, leave the
     * button unchanged.
     */
    private void alertEditTextCheck (AlertDialog dialog, String message, String firstText, String secondText) {

        // firstTestInt is parsed only from non-empty all-digit text under 10 characters, so its
        // largest value, 999999999, fits in an int. Otherwise it stays 0 and fails every range
        // test below.
        int firstTestInt = 0;
        if(!TextUtils.isEmpty(firstText) && TextUtils.isDigitsOnly(firstText) && firstText.length() <10) {
            firstTestInt = Integer.parseInt(firstText);
        }

        // Phone # to matches the super add, super delete, user delete and search messages; each
        // needs exactly 10 digits.
        if(message.contains("Phone # to")) {   //10-digit phone#
            if (TextUtils.isEmpty(firstText) || !TextUtils.isDigitsOnly(firstText) || firstText.length() != 10) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            } else {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);

            }
        }

        // The phone number must be 10 digits; the name may be empty but no longer than 15
        // characters.
        if(message.contains("Phone # and User Name")) { //enter phone# and name
            if (TextUtils.isEmpty(firstText) || !TextUtils.isDigitsOnly(firstText) || firstText.length() != 10 || secondText.length()>15) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            } else {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);

            }
        }

        // Page 1 to 99 in at most two characters; 0 and 00 fail the lower bound.
        if(message.contains("Enter Phone Page #")) { //Page# 1-99

            if (TextUtils.isEmpty(firstText) || !TextUtils.isDigitsOnly(firstText) || (firstText.length() > 2) || firstTestInt<=0 || firstTestInt>=100) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            } else {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
            }
        }

        // The delay must be digits with a value from 1 to 99.
        if(message.contains("Enter Relay Delay (sec)")) { //Delay 1-99
            if (TextUtils.isEmpty(firstText) || !TextUtils.isDigitsOnly(firstText) || firstTestInt<=0 || firstTestInt>=100) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            } else {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
            }
        }

        // The module number and the new master number must both be exactly 10 digits.
        if(message.contains("Enter Customer Module and")) { //enter customer module# and new master#
            if (TextUtils.isEmpty(firstText) || !TextUtils.isDigitsOnly(firstText) || firstText.length() != 10 || TextUtils.isEmpty(secondText) || !TextUtils.isDigitsOnly(secondText) || secondText.length() != 10) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            } else {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);

            }
        }

        // Both fields are required, and any minus sign rejects at once. The first field is then
        // read as a date when it contains a dot and as a page number otherwise.
        if(message.contains("Enter Log Page")) {
            if(TextUtils.isEmpty(firstText) || TextUtils.isEmpty(secondText) || firstText.contains("-")) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            } else {
                if(firstText.contains(".")) { // month.day
                    // Split keeps empty parts, so 3. yields two parts with an empty day.
                    // isDigitsOnly accepts an empty string, which is why a length test follows;
                    // 1.2.3 yields three parts and fails the count test.
                    String[] tempArry = firstText.split(Pattern.quote("."), -1);
                    if(tempArry.length !=2) { //not month.day format
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                    } else if (!TextUtils.isDigitsOnly(tempArry[0]) || !TextUtils.isDigitsOnly(tempArry[1])){ //not month.day format
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                    } else if ((tempArry[0].length()<=0 || tempArry[1].length() <=0 || tempArry[0].length() > 2 || tempArry[1].length() > 2)){ //not month.day format
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                    } else if ((Integer.parseInt(tempArry[0]) >= 1 && Integer.parseInt(tempArry[0]) <= 12) && (Integer.parseInt(tempArry[1]) >= 1 && Integer.parseInt(tempArry[1]) <= 31)) {
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                        if (Integer.parseInt(tempArry[0]) == 1 && Integer.parseInt(tempArry[1]) <= 31) {
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                        }
                        if (Integer.parseInt(tempArry[0]) == 2 && Integer.parseInt(tempArry[1]) <= 29) {
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                        }
                        if (Integer.parseInt(tempArry[0]) == 3 && Integer.parseInt(tempArry[1]) <= 31) {
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                        }
                        if (Integer.parseInt(tempArry[0]) == 4 && Integer.parseInt(tempArry[1]) <= 30) {
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                        }
                        if (Integer.parseInt(tempArry[0]) == 5 && Integer.parseInt(tempArry[1]) <= 31) {
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                        }
                        if (Integer.parseInt(tempArry[0]) == 6 && Integer.parseInt(tempArry[1]) <= 30) {
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                        }
                        if (Integer.parseInt(tempArry[0]) == 7 && Integer.parseInt(tempArry[1]) <= 31) {
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                        }
                        if (Integer.parseInt(tempArry[0]) == 8 && Integer.parseInt(tempArry[1]) <= 31) {
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                        }
                        if (Integer.parseInt(tempArry[0]) == 9 && Integer.parseInt(tempArry[1]) <= 30) {
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                        }
                        if (Integer.parseInt(tempArry[0]) == 10 && Integer.parseInt(tempArry[1]) <= 31) {
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                        }
                        if (Integer.parseInt(tempArry[0]) == 11 && Integer.parseInt(tempArry[1]) <= 30) {
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                        }
                        if (Integer.parseInt(tempArry[0]) == 12 && Integer.parseInt(tempArry[1]) <= 31) {
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                        }
                    } else {
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                    }
                } else {  // page # 1 - 25
                    // The page form accepts 1–25 in one or two digits. Non-digit text leaves
                    // firstTestInt at 0 and is rejected.
                    if (firstTestInt < 1 || firstTestInt > 25 || firstText.length() > 2) {
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                    }
                    else {
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                    }
                }
            }
        }

        // Page must be digits with a value from 1 to 7, and the email field must not be empty.
        if(message.contains("Enter Phone Book Page")) { //Page# 1-7

            if (TextUtils.isEmpty(firstText) || !TextUtils.isDigitsOnly(firstText) || firstTestInt<1 || firstTestInt>7 || TextUtils.isEmpty(secondText)) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            } else {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
            }
        }
    }

    /**
     * Builds an ACTION_VIEW intent on an sms: URI for phoneNumber. setType then clears that data,
     * so the address extra is what carries the number, with the text in sms_body and exitOnSent in
     * the exit_on_sent extra.
     */
    public void sendSMSMessage(String phoneNumber, String messageToSend, boolean exitOnSent) {
        // Hand the message to the SMS app for the user to send
        Intent sendintent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", phoneNumber, null));
        sendintent.setType("vnd.android-dir/mms-sms");
        sendintent.putExtra("address", phoneNumber);
        sendintent.putExtra("sms_body", messageToSend);
        sendintent.putExtra("exit_on_sent", exitOnSent);
        startActivity(sendintent);
    }

    /**
     * Reads the phone list file, or creates it with one entry for the default module. Each line is
     * name,number,flag. Every line whose flag field contains true sets the active number and the
     * row 9 label, so with several such lines the last one wins, and with none the default number
     * stays.
     */
    private void getActivePhoneFromFile() {

        String[] temp;
        String phoneString;
        ArrayList<String> tempArrayList = new ArrayList<>();

        // getDir creates the private directory if needed and returns it.
        filePath = this.getDir(PHONE_FILE_PATH, MODE_PRIVATE);
        userIDfile = new File(filePath + PHONE_FILENAME);

        if(!filePath.exists()) {
            Toast.makeText(this, filePath.toString() + " does not exist!", Toast.LENGTH_LONG).show();
            filePath = getDir(PHONE_FILE_PATH, MODE_PRIVATE);
            if (filePath.exists()) {
                Toast.makeText(this, filePath.toString() + " created!", Toast.LENGTH_LONG).show();
            }
        }

        if(!userIDfile.exists()) {
            // A new file gets one line holding the name, the default number and true, ended with
            // \r\n, and row 9 shows that name.
            phoneString = activeName + "," + activePhoneNumber + "," + "true\r\n";
            tempArrayList.add(phoneString);
            phoneListActivity.savePhoneList(userIDfile,tempArrayList);
            settingsText[9] = "Enter Cell Module Phone #: \r\n" + activeName;
        } else {
            for (String s1 : phoneListActivity.loadPhoneList(userIDfile)) {
                temp = s1.split(",");
                if (temp[2].contains("true")) {
                    settingsText[9] = "Enter Cell Module Phone #: \r\n" + temp[0];
                    activePhoneNumber = temp[1];
                }
            }
        }
    }

    /**
     * Points logEmailFile at its file. It then either creates the file with an empty string,
     * leaving logEmailAddress empty, or loads the saved address into logEmailAddress.
     */
    private void getLogEmailFromFile() {
        String temp ="";
        filePath = getDir(PHONE_FILE_PATH, MODE_PRIVATE);
        logEmailFile = new File(filePath + LOGEMAIL_FILENAME);

        if(!filePath.exists()) {
            Toast.makeText(this, filePath.toString() + " does not exist!", Toast.LENGTH_LONG).show();
            filePath = getDir(PHONE_FILE_PATH, MODE_PRIVATE);
            if (filePath.exists()) {
                Toast.makeText(this, filePath.toString() + " created!", Toast.LENGTH_LONG).show();
            }
        }

        if(!logEmailFile.exists()) {
            saveEmailAddress(logEmailFile, temp);
        } else {
            logEmailAddress = loadEmailAddress(logEmailFile);
        }
    }

    /**
     * Same steps as getLogEmailFromFile, for phoneEmailFile and phoneEmailAddress.
     */
    private void getPhoneEmailFromFile() {
        String temp ="";
        filePath = getDir(PHONE_FILE_PATH, MODE_PRIVATE);
        phoneEmailFile = new File(filePath + PHONEEMAIL_FILENAME);

        if(!filePath.exists()) {
            Toast.makeText(this, filePath.toString() + " does not exist!", Toast.LENGTH_LONG).show();
            filePath = getDir(PHONE_FILE_PATH, MODE_PRIVATE);
            if (filePath.exists()) {
                Toast.makeText(this, filePath.toString() + " created!", Toast.LENGTH_LONG).show();
            }
        }

        if(!phoneEmailFile.exists()) {
            saveEmailAddress(phoneEmailFile, temp);
        } else {
            phoneEmailAddress = loadEmailAddress(phoneEmailFile);
        }
    }

    /**
     * Writes the address as the whole file content, with no line end. FileOutputStream without
     * append truncates, so the file holds only the latest address written. Failures become a toast
     * and a printed stack trace rather than an exception.
     */
    private void saveEmailAddress(File file, String logEmail) {

        try {

            FileOutputStream f = new FileOutputStream(file);
            PrintWriter pw = new PrintWriter(f);
            pw.write(logEmail);
            pw.flush();
            pw.close();
            f.close();
        } catch (Exception e) {
            Toast.makeText(this,e.toString(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Returns the first line of the file, which is the whole address because saveEmailAddress
     * writes no line break. On a read error it shows a toast and returns the empty starting value.
     */
    private String loadEmailAddress(File file) {
        BufferedReader reader = null;
        String temp = "";
        try {
            reader = new BufferedReader(new FileReader(file.toString()));
            temp = reader.readLine();
            reader.close();
        } catch (Exception e) {
            Toast.makeText(this,e.toString(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * Queries the SMS inbox content provider for messages whose address equals + followed by
     * phoneNumber and shows each one as a toast of address:body. Reading this provider needs the
     * READ_SMS permission, and any exception ends in a toast.
     */
    private void fetchSMSInbox(String phoneNumber) {
        try {
            // The selection compares the address exactly, so only messages stored as + plus these
            // digits match.
            String tempNumber = "+" + phoneNumber;
            String[] phone = {tempNumber};
            Toast.makeText(this, phoneNumber, Toast.LENGTH_LONG).show();

            Uri uri = Uri.parse("content://sms/inbox");
            String[] projection = new String[] { "_id", "thread_id", "address", "person", "date","body","type" };
            ContentResolver cr = getContentResolver();
            Cursor cur = cr.query(uri, projection, "address=?", phone, null);

            String[] column = new String[] { "address", "person", "date","body","type" };

            int totalSMS = 0;
            if (cur.getCount() > 0) {
                totalSMS = cur.getCount();
                while (cur.moveToNext()) {
                    String address = cur.getString(cur.getColumnIndex(column[0]));
                    String name = cur.getString(cur.getColumnIndex(column[1]));
                    String date = cur.getString(cur.getColumnIndex(column[2]));
                    String body = cur.getString(cur.getColumnIndex(column[3]));
                    String type = cur.getString(cur.getColumnIndex(column[4]));
                    Toast.makeText(this, address + ":"+ body, Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows five checkboxes for weekly records 1 to 5, with record 1 preselected. OK sends cls
     * hold sch w followed by each checked number, for example cls hold sch w 1 3 when boxes 1 and
     * 3 are checked.
     */
    private void showScheduleRecordAlertDialog (AlertDialog.Builder alert, final String message) {
        alert.setMessage(message);

        final CheckBox r1CheckBox = new CheckBox(this);
        final CheckBox r2CheckBox = new CheckBox(this);
        final CheckBox r3CheckBox = new CheckBox(this);
        final CheckBox r4CheckBox = new CheckBox(this);
        final CheckBox r5CheckBox = new CheckBox(this);
        final LinearLayout layout = new LinearLayout(getApplicationContext());
        layout.setOrientation(LinearLayout.VERTICAL);

        r1CheckBox.setChecked(true);
        r1CheckBox.setText("Weekly Schedule #1");
        // Same SDK-based text colour rule as the AUX checkbox.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            r1CheckBox.setTextColor(Color.WHITE);
        } else {
            r1CheckBox.setTextColor(Color.BLACK);
        }
        layout.addView(r1CheckBox);

        r2CheckBox.setChecked(false);
        r2CheckBox.setText("Weekly Schedule #2");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            r2CheckBox.setTextColor(Color.WHITE);
        } else {
            r2CheckBox.setTextColor(Color.BLACK);
        }
        layout.addView(r2CheckBox);

        r3CheckBox.setChecked(false);
        r3CheckBox.setText("Weekly Schedule #3");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            r3CheckBox.setTextColor(Color.WHITE);
        } else {
            r3CheckBox.setTextColor(Color.BLACK);
        }
        layout.addView(r3CheckBox);

        r4CheckBox.setChecked(false);
        r4CheckBox.setText("Weekly Schedule #4");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            r4CheckBox.setTextColor(Color.WHITE);
        } else {
            r4CheckBox.setTextColor(Color.BLACK);
        }
        layout.addView(r4CheckBox);

        r5CheckBox.setChecked(false);
        r5CheckBox.setText("Weekly Schedule #5");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            r5CheckBox.setTextColor(Color.WHITE);
        } else {
            r5CheckBox.setTextColor(Color.BLACK);
        }
        layout.addView(r5CheckBox);

        alert.setView(layout);
        if(!message.contains("Version") ) {
            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }

        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // Numbers are appended in ascending order, each after a space.
                String temp = "cls hold sch w";

                if(r1CheckBox.isChecked()) { temp = temp + " 1"; }
                if(r2CheckBox.isChecked()) { temp = temp + " 2"; }
                if(r3CheckBox.isChecked()) { temp = temp + " 3"; }
                if(r4CheckBox.isChecked()) { temp = temp + " 4"; }
                if(r5CheckBox.isChecked()) { temp = temp + " 5"; }
                sendSMSMessage(activePhoneNumber, temp, true);
            }
        });

        // The dialog is shown before the checkbox listeners are attached; the boxes exist already,
        // so clicks are handled either way.
        final AlertDialog dialog = alert.create();
        dialog.show();

        // Keep at least one record checked
        r1CheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This runs after the click has toggled the box. If all five now read unchecked,
                // the clicked box was the one just cleared, and only that box is checked again.
                if( !r1CheckBox.isChecked() && !r2CheckBox.isChecked() && !r3CheckBox.isChecked() && !r4CheckBox.isChecked() && !r5CheckBox.isChecked()) {
                    r1CheckBox.setChecked(true);
                }
            }
        });

        r2CheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( !r1CheckBox.isChecked() && !r2CheckBox.isChecked() && !r3CheckBox.isChecked() && !r4CheckBox.isChecked() && !r5CheckBox.isChecked()) {
                    r2CheckBox.setChecked(true);
                }
            }
        });

        r3CheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( !r1CheckBox.isChecked() && !r2CheckBox.isChecked() && !r3CheckBox.isChecked() && !r4CheckBox.isChecked() && !r5CheckBox.isChecked()) {
                    r3CheckBox.setChecked(true);
                }
            }
        });

        r4CheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( !r1CheckBox.isChecked() && !r2CheckBox.isChecked() && !r3CheckBox.isChecked() && !r4CheckBox.isChecked() && !r5CheckBox.isChecked()) {
                    r4CheckBox.setChecked(true);
                }
            }
        });

        r5CheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( !r1CheckBox.isChecked() && !r2CheckBox.isChecked() && !r3CheckBox.isChecked() && !r4CheckBox.isChecked() && !r5CheckBox.isChecked()) {
                    r5CheckBox.setChecked(true);
                }
            }
        });
    }
}
