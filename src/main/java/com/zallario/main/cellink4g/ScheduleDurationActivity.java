package com.zallario.main.cellink4g;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Builds a "hold open" command from a start and end date and time and hands it to the SMS app for
 * the active phone number.
 */
public class ScheduleDurationActivity extends AppCompatActivity {

    // Buttons
    private Button button_send;
    private Button button_cancel;
    // Date pickers
    private DatePicker datepicker_start;
    private DatePicker datepicker_end;
    // Time pickers
    private TimePicker timepicker_start;
    private TimePicker timepicker_end;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_duration);

        // Initialize items
        button_send = findViewById(R.id.btn_duration_send);
        button_cancel = findViewById(R.id.btn_duration_cancel);
        datepicker_start = findViewById(R.id.datePicker_start);
        datepicker_end = findViewById(R.id.datePicker_end);
        timepicker_start = findViewById(R.id.timePicker_start_duration);
        timepicker_end = findViewById(R.id.timePicker_end_duration);
        initDatePicker();
        initTimePicker();

        // Add listeners
        addListenerOnButtonSendDuration();
        addListenerOnButtonCancelDuration();
        addListenerOnTimePickerStart();
        addListenerOnTimePickerEnd();
    }

    public void addListenerOnButtonSendDuration() {
        button_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result looks like "hold open: 03/07/24 09:05 - 03/07/24 09:07", with dates in
                // MM/dd/yy and times as 24-hour HH:mm.
                String command = "hold open: " + getDate(datepicker_start) + " " + getTime(timepicker_start)
                        + " - " + getDate(datepicker_end) + " " + getTime(timepicker_end);
                sendSMSMessage(MainActivity.activePhoneNumber, command);
                finish();
            }
        });
    }

    public void addListenerOnButtonCancelDuration() {
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(); // Just close the current activity
            }
        });
    }

    public void addListenerOnTimePickerStart() {
        timepicker_start.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                checkSetTime();
            }
        });
    }

    public void addListenerOnTimePickerEnd() {
        timepicker_end.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                checkSetTime();
            }
        });
    }

    private void initDatePicker() {
        Calendar calendar = Calendar.getInstance();
        datepicker_start.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),   // set to current month
                calendar.get(Calendar.DAY_OF_MONTH),// set to current day
                new DatePicker.OnDateChangedListener() {
                    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {
                        checkSetDate(); // check and set date
                    }
                });
        datepicker_end.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),   // set to current month
                calendar.get(Calendar.DAY_OF_MONTH),// set to current day
                new DatePicker.OnDateChangedListener() {
                    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {
                        checkSetDate(); // check and set date
                    }
                });
    }

    /**
     * Sets the end time 2 minutes after the start; e.g. 10:59 becomes 11:01 through the minute
     * rollover, and 23:59 becomes 00:01 on the next day.
     */
    private void initTimePicker() {
        int minuteStart = timepicker_start.getCurrentMinute();
        int hourStart = timepicker_start.getCurrentHour();
        int minuteEnd = 0;
        if (minuteStart + 2 > 59) {
            minuteEnd = minuteStart + 2 - 60;
            int hourEnd = getHourAfter(hourStart);
            timepicker_end.setCurrentHour(hourEnd);
            timepicker_end.setCurrentMinute(minuteEnd);
        } else {
            minuteEnd = minuteStart + 2;
            timepicker_end.setCurrentMinute(minuteEnd);
        }
    }

    private String getDate(DatePicker datepicker) {
        String mon = String.valueOf(datepicker.getMonth() + 1);
        String day = String.valueOf(datepicker.getDayOfMonth());
        String year = String.valueOf(datepicker.getYear());
        if (mon.length() < 2) {
            mon = "0" + mon;    // format into two digits
        }
        if (day.length() < 2) {
            day = "0" + day;    // format into two digits
        }
        // Keeps the last two digits of a four-digit year, e.g. 2024 becomes "24".
        return mon + "/" + day + "/" + year.substring(2, 4);
    }

    private String getTime(TimePicker timepicker) {
        String hrs = String.valueOf(timepicker.getCurrentHour());
        String min = String.valueOf(timepicker.getCurrentMinute());
        if (hrs.length() < 2) {
            hrs = "0" + hrs;    // format into two digits
        }
        if (min.length() < 2) {
            min = "0" + min;    // format into two digits
        }
        return hrs + ":" + min;
    }

    /**
     * Moves the end date forward when it falls before the start date, so the range never ends
     * before it begins.
     */
    private void checkSetDate() {
        int yearStart = datepicker_start.getYear();
        int yearEnd = datepicker_end.getYear();
        int monthStart = datepicker_start.getMonth();
        int monthEnd = datepicker_end.getMonth();
        int dayStart = datepicker_start.getDayOfMonth();
        int dayEnd = datepicker_end.getDayOfMonth();
        int yearChange = yearEnd;
        int monthChange = monthEnd;
        int dayChange = dayEnd;
        if (yearEnd < yearStart) { // If year change, then set year
            yearChange = yearStart;
            if (monthEnd < monthStart) { // If month change, then set month
                monthChange = monthStart;
                if (dayEnd < dayStart) { // If day chang, then set day
                    dayChange = dayStart;
                }
            }
            // DatePicker months count from 0, as getMonth gives them.
            datepicker_end.updateDate(yearChange, monthChange, dayChange);
        }
        if (yearEnd == yearStart) {  // Same year then we compare month
            if (monthEnd < monthStart) {  // If month change, then set month
                monthChange = monthStart;
                if (dayEnd < dayStart) { // If day chang, then set day
                    dayChange = dayStart;
                }
            }
            if (monthEnd == monthStart) { // If same year and same month then compare day
                if (dayEnd < dayStart) {
                    dayChange = dayStart;
                }
            }
            datepicker_end.updateDate(yearChange, monthChange, dayChange);
            // When both dates land on the same day the end time must also follow the start time.
            checkSetTime(); // Check time after set day at start and end on same day
        }
    }

    // Check time in case setting to starting and ending time on same day
    private void checkSetTime() {
        if (datepicker_end.getYear() != datepicker_start.getYear()
                || datepicker_end.getMonth() != datepicker_start.getMonth()
                || datepicker_end.getDayOfMonth() != datepicker_start.getDayOfMonth()) {
            return; // An end on a later day may take any time
        }
        int hourStart = timepicker_start.getCurrentHour();
        int hourEnd = timepicker_end.getCurrentHour();
        int minuteStart = timepicker_start.getCurrentMinute();
        int minuteEnd = timepicker_end.getCurrentMinute();
        int hourChange = hourEnd;
        int minuteChange = minuteEnd;
        // If hour change, then set hour and minute
        if (hourEnd < hourStart) {
            hourChange = hourStart;
            if (minuteEnd < minuteStart + 2) {
                if (minuteStart + 2 > 59) {
                    minuteChange = minuteStart + 2 - 60;
                    hourChange = getHourAfter(hourStart);
                } else {
                    minuteChange = minuteStart + 2;
                }
                timepicker_end.setCurrentMinute(minuteChange);
            }
            timepicker_end.setCurrentHour(hourChange);
        }
        // Same hour compare minutes
        if (hourEnd == hourStart) {
            if (minuteEnd < minuteStart + 2) {
                if (minuteStart + 2 > 59) {
                    minuteChange = minuteStart + 2 - 60;
                    hourChange = getHourAfter(hourStart);
                    timepicker_end.setCurrentHour(hourChange);
                } else {
                    minuteChange = minuteStart + 2;
                }
                timepicker_end.setCurrentMinute(minuteChange);
            }
        }
    }

    /**
     * The hour after the start hour. After 23 it is 0, and the end date moves to the day after the
     * start date.
     */
    private int getHourAfter(int hourStart) {
        if (hourStart < 23) {
            return hourStart + 1;
        }
        Calendar nextDay = Calendar.getInstance();
        nextDay.set(datepicker_start.getYear(), datepicker_start.getMonth(), datepicker_start.getDayOfMonth() + 1);
        datepicker_end.updateDate(nextDay.get(Calendar.YEAR), nextDay.get(Calendar.MONTH),
                nextDay.get(Calendar.DAY_OF_MONTH));
        return 0;
    }

    // Open SMS app with phone number and message
    private void sendSMSMessage(String phoneNumber, String messageToSend) {
        // The sms URI, MIME type and "address" extra all carry the number so messaging apps that
        // read any one of them can fill the recipient.
        Intent sendintent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", phoneNumber, null));
        sendintent.setType("vnd.android-dir/mms-sms");
        sendintent.putExtra("address", phoneNumber); // Bundle cell phone number
        sendintent.putExtra("sms_body", messageToSend); // Bundle message to send
        // exit_on_sent asks the messaging app to return once the message is sent.
        sendintent.putExtra("exit_on_sent", true);
        startActivity(sendintent);
    }
}
