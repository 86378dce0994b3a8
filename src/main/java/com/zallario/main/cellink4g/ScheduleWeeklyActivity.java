package com.zallario.main.cellink4g;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TimePicker;

import java.util.Calendar;

/*
    Class allows the user to schedule weekly hold open times
*/
public class ScheduleWeeklyActivity extends AppCompatActivity {

    // Initialize variables
    private Button button_send, button_cancel;
    private CheckBox checkbox_sun, checkbox_mon, checkbox_tue, checkbox_wed,
            checkbox_thu, checkbox_fri, checkbox_sat;
    private TimePicker timepicker_start, timepicker_end;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_weekly);

        // Receive objects from the layout
        button_send = findViewById(R.id.btn_weekly_send);
        button_cancel = findViewById(R.id.btn_weekly_cancel);
        checkbox_sun = findViewById(R.id.checkBox_sun);
        checkbox_mon = findViewById(R.id.checkBox_mon);
        checkbox_tue = findViewById(R.id.checkBox_tue);
        checkbox_wed = findViewById(R.id.checkBox_wed);
        checkbox_thu = findViewById(R.id.checkBox_thu);
        checkbox_fri = findViewById(R.id.checkBox_fri);
        checkbox_sat = findViewById(R.id.checkBox_sat);
        timepicker_start = findViewById(R.id.timePicker_start_weekly);
        timepicker_end = findViewById(R.id.timePicker_end_weekly);

        // Initialize the repeat day checkboxes and the time pickers
        initializeRepeatDayOfWeek();
        initTimePicker();

        // Create listeners
        addListenerOnButtonSendWeekly();
        addListenerOnButtonCancelWeekly();
        addListenerOnTimePickerStart();
        addListenerOnTimePickerEnd();
    }

    /*
        Adds button listener to the send button to execute code snippet when button clicked
     */
    public void addListenerOnButtonSendWeekly() {
        button_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cmd;
                // The message reads like "hold open: 08:05 - 08:07 Sun, Mon, " with the day list
                // left ending in ", ". It stays empty when no box is checked.
                cmd = "hold open: " + getDuration() + " " + getRepeatDayOfWeek();
                // The activity closes right after handing off to the messaging app, so the text is
                // only prefilled there and this screen does not wait for it to be sent.
                sendSMSMessage(MainActivity.activePhoneNumber, cmd);
                finish();
            }
        });
    }

    /*
        Adds button listener to the cancel button to execute code snippet when button clicked
     */
    public void addListenerOnButtonCancelWeekly() {
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /*
        Adds a time changed listener to the start timepicker to check the set time when it changes
     */
    public void addListenerOnTimePickerStart(){
        // Either picker changing re-runs the same check, so the end time is pulled forward
        // whichever side the user moves.
        timepicker_start.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener(){
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                checkSetTimeWeekly();
            }
        });
    }

    /*
        Adds a time changed listener to the end timepicker to check the set time when it changes
     */
    public void addListenerOnTimePickerEnd(){
        timepicker_end.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener(){
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                checkSetTimeWeekly();
            }
        });
    }

    /*
        Initialize the initial checkbox for repeat days
    */
    private void initializeRepeatDayOfWeek(){
        // Get the current day's checkbox and check it
        Calendar rightNow = Calendar.getInstance();
        int dayOfWeek = rightNow.get(Calendar.DAY_OF_WEEK);
        switch (dayOfWeek){
            case Calendar.SUNDAY:
                checkbox_sun.setChecked(true);
                break;
            case Calendar.MONDAY:
                checkbox_mon.setChecked(true);
                break;
            case Calendar.TUESDAY:
                checkbox_tue.setChecked(true);
                break;
            case Calendar.WEDNESDAY:
                checkbox_wed.setChecked(true);
                break;
            case Calendar.THURSDAY:
                checkbox_thu.setChecked(true);
                break;
            case Calendar.FRIDAY:
                checkbox_fri.setChecked(true);
                break;
            case Calendar.SATURDAY:
                checkbox_sat.setChecked(true);
                break;
            default:
                checkbox_sun.setChecked(true);
                break;
        }
    }

    /*
        Initialize the time picker's time setting
    */
    private void initTimePicker(){
        // The start picker opens at its default time, so the end picker starts two minutes after
        // it.
        int minute = timepicker_start.getCurrentMinute();
        int hour = timepicker_start.getCurrentHour();

        // Set the end time to be currentTime + 2 minutes
        // Not allowed to hold open for under 2 minutes
        if (minute + 2 > 59) {
            timepicker_end.setCurrentHour((hour + 1) % 24); // 23:59 ends at 00:01
            timepicker_end.setCurrentMinute(minute + 2 - 60);
        } else {
            timepicker_end.setCurrentMinute(minute + 2);
        }
    }

    /*
        Returns string of the repeat days checked
    */
    private String getRepeatDayOfWeek(){
        // Days are added in the fixed order Sunday to Saturday, whatever order they were checked
        // in.
        String str_sun="",str_mon="",str_tue="",str_wed="",str_thu="",str_fri="",str_sat="";
        String repeatDays = "";

        if (checkbox_sun.isChecked()){
            str_sun = "Sun, ";
        }
        repeatDays += str_sun;

        if (checkbox_mon.isChecked()){
            str_mon = "Mon, ";
        }
        repeatDays += str_mon;

        if (checkbox_tue.isChecked()){
            str_tue = "Tue, ";
        }
        repeatDays += str_tue;

        if (checkbox_wed.isChecked()){
            str_wed = "Wed, ";
        }
        repeatDays += str_wed;

        if (checkbox_thu.isChecked()){
            str_thu = "Thu, ";
        }
        repeatDays += str_thu;

        if (checkbox_fri.isChecked()){
            str_fri = "Fri, ";
        }
        repeatDays += str_fri;

        if (checkbox_sat.isChecked()){
            str_sat = "Sat, ";
        }
        repeatDays += str_sat;

        return repeatDays;
    }

    /*
        Returns string of the time pickers' duration
    */
    private String getDuration(){
        String hrs_start = String.valueOf(timepicker_start.getCurrentHour());
        String min_start = String.valueOf(timepicker_start.getCurrentMinute());
        // Hours and minutes are padded to two digits, so 9:5 becomes 09:05. Without this the
        // receiver would get times of varying width.
        if(hrs_start.length() < 2){
            hrs_start = "0" + hrs_start;
        }
        if(min_start.length() < 2){
            min_start = "0" + min_start;
        }
        String hrs_end = String.valueOf(timepicker_end.getCurrentHour());
        String min_end = String.valueOf(timepicker_end.getCurrentMinute());
        if(hrs_end.length() < 2){
            hrs_end = "0" + hrs_end;
        }
        if(min_end.length() < 2){
            min_end = "0" + min_end;
        }

        String string_start = hrs_start + ":" + min_start + " - ";
        String string_end = hrs_end + ":" + min_end;
        return string_start + string_end;
    }

    /*
        Checks if time of the start timepicker remains under the end timepicker
        If not, move the end time forward to at least two minutes after the start time
    */
    private void checkSetTimeWeekly() {
        int hour_start, hour_end, min_start, min_end;
        hour_start = timepicker_start.getCurrentHour();
        hour_end = timepicker_end.getCurrentHour();
        min_start = timepicker_start.getCurrentMinute();
        min_end = timepicker_end.getCurrentMinute();

        // The end is earlier than the start by hour, so it is moved to the start hour. The minute
        // is only raised when it falls within two minutes of the start minute.
        if (hour_end < hour_start) {
            int hour_new = hour_start;
            // min_end and min_start were read before any setter ran, so this still compares the
            // old end minute.
            if (min_end < min_start + 2) {
                // Sets end minute to 2 minutes after start minute
                if (min_start + 2 > 59) {
                    hour_new = (hour_start + 1) % 24;
                    timepicker_end.setCurrentMinute(min_start + 2 - 60);
                } else {
                    timepicker_end.setCurrentMinute(min_start + 2);
                }
            }
            // This is set after the minute so that hour_new includes any carry from the wrap
            // above.
            timepicker_end.setCurrentHour(hour_new);
        }

        // hour_end holds the value read before the block above. If that block changed the end
        // hour, this branch still tests the old hour.
        if (hour_end == hour_start) {
            // With equal hours, the end must be at least two minutes past the start. For example,
            // 10:30 to 10:31 becomes 10:32.
            if (min_end < min_start + 2) {
                // Sets end minute to 2 minutes after start minute
                if (min_start + 2 > 59) {
                    timepicker_end.setCurrentHour((hour_start + 1) % 24);
                    timepicker_end.setCurrentMinute(min_start + 2 - 60);
                } else {
                    timepicker_end.setCurrentMinute(min_start + 2);
                }
            }
        }
    }

    /*
        Opens the messaging app with the provided text content ready to send
     */
    private void sendSMSMessage( String phoneNumber, String messageToSend){

        Intent sendintent = new Intent(Intent.ACTION_VIEW, Uri.fromParts(
                "sms", phoneNumber, null));
        // The type marks this as a message compose request. The address and body extras carry the
        // number and prefilled text to the app that handles it.
        sendintent.setType("vnd.android-dir/mms-sms");
        sendintent.putExtra("address", phoneNumber);
        sendintent.putExtra("sms_body", messageToSend);
        // This asks the messaging app to close after sending, so the user returns here.
        sendintent.putExtra("exit_on_sent", true);
        startActivity(sendintent);
    }
}
