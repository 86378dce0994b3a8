/*
 * Opens the single and weekly schedule screens from Schedule rows 0 and 1, and checks how their
 * pickers correct each other and what hold open body they send. The screens react to each setHour,
 * setMinute or updateDate call as it happens, so the order of calls decides the result. Tests that
 * set times first move the start to 0:00 so the end can be set freely. Sending or cancelling
 * finishes the screen, and only sending starts an SMS Intent.
 */
package com.zallario.main.cellink4g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TimePicker;

import org.junit.Test;

import java.util.Calendar;

/** Set Single Schedule and Set Weekly Schedule, opened from the Schedule tab. */
public class ScheduleActivitiesTest extends AppTestCase {

    private static <T extends Activity> T openFromSchedule(int row, Class<T> type) {
        tapRow(startApp(), R.id.listView_schedule, row);
        // Tapping the row starts the screen; startNext checks its class and builds it from the
        // Intent the app started.
        return startNext(type);
    }

    private static void setTime(TimePicker picker, int hour, int minute) {
        picker.setHour(hour);
        picker.setMinute(minute);
    }

    private static String time(TimePicker picker) {
        // Minutes are not padded, so 8:00 reads as 8:0.
        return picker.getHour() + ":" + picker.getMinute();
    }

    private static String date(DatePicker picker) {
        // DatePicker months count from 0, hence the + 1: updateDate(2090, 2, 20) reads 2090-3-20.
        return picker.getYear() + "-" + (picker.getMonth() + 1) + "-" + picker.getDayOfMonth();
    }

    @Test
    public void singleScheduleKeepsTheEndAfterTheStartAndSendsBoth() {
        ScheduleDurationActivity activity = openFromSchedule(0, ScheduleDurationActivity.class);
        DatePicker start = activity.findViewById(R.id.datePicker_start);
        DatePicker end = activity.findViewById(R.id.datePicker_end);
        start.updateDate(2090, 2, 10);
        end.updateDate(2090, 2, 20);
        // A start date moved earlier than the end leaves the end where it is.
        start.updateDate(2090, 2, 5);
        assertEquals("an earlier start leaves the end", "2090-3-20", date(end));
        // A start date moved past the end drags the end to the same date.
        start.updateDate(2090, 2, 25);
        assertEquals("the end follows a start past it", "2090-3-25", date(end));

        TimePicker startTime = activity.findViewById(R.id.timePicker_start_duration);
        TimePicker endTime = activity.findViewById(R.id.timePicker_end_duration);
        setTime(startTime, 0, 0);
        setTime(endTime, 9, 25);
        // Both dates are now 2090-3-25, so a start of 9:30 after the end of 9:25 pushes the end to
        // 9:32, two minutes past the start.
        setTime(startTime, 9, 30);
        assertEquals("9:32", time(endTime));
        setTime(startTime, 9, 5);
        end.updateDate(2090, 2, 26);
        // With the end date a day later, an end time earlier than the start time is kept.
        setTime(endTime, 8, 0);
        assertEquals("an end on a later day keeps an earlier time", "8:0", time(endTime));

        activity.findViewById(R.id.btn_duration_send).performClick();
        // The body gives start then end as zero-padded MM/dd/yy HH:mm.
        assertEquals("hold open: 03/25/90 09:05 - 03/26/90 08:00", sent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void weeklyScheduleSendsTheTimesAndDaysInWeekOrder() {
        ScheduleWeeklyActivity activity = openFromSchedule(1, ScheduleWeeklyActivity.class);
        int[] days = {R.id.checkBox_sun, R.id.checkBox_mon, R.id.checkBox_tue, R.id.checkBox_wed,
                R.id.checkBox_thu, R.id.checkBox_fri, R.id.checkBox_sat};
        // Calendar.SUNDAY is 1, so today runs from 0 for Sunday to 6 for Saturday, matching the
        // order of the days array.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        for (int i = 0; i < days.length; i++) {
            CheckBox day = activity.findViewById(days[i]);
            assertEquals("only today's box is checked", i == today, day.isChecked());
            // Every box is cleared, so the three clicks below are the only checked days.
            day.setChecked(false);
        }
        activity.findViewById(R.id.checkBox_sat).performClick();
        activity.findViewById(R.id.checkBox_mon).performClick();
        // Days are clicked Sat, Mon, Sun but are sent in week order, each followed by a comma and
        // a space, the last one included.
        activity.findViewById(R.id.checkBox_sun).performClick();

        TimePicker start = activity.findViewById(R.id.timePicker_start_weekly);
        TimePicker end = activity.findViewById(R.id.timePicker_end_weekly);
        setTime(start, 0, 0);
        setTime(end, 8, 30);
        // A start of 8:05 is still before the end of 8:30, so the end is left alone.
        setTime(start, 8, 5);
        activity.findViewById(R.id.btn_weekly_send).performClick();
        assertEquals("hold open: 08:05 - 08:30 Sun, Mon, Sat, ", sent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void weeklyEndMovesTwoMinutesPastALaterStart() {
        ScheduleWeeklyActivity activity = openFromSchedule(1, ScheduleWeeklyActivity.class);
        TimePicker start = activity.findViewById(R.id.timePicker_start_weekly);
        TimePicker end = activity.findViewById(R.id.timePicker_end_weekly);
        setTime(start, 0, 0);
        setTime(end, 10, 30);
        setTime(start, 10, 29);
        // Start 10:29 moves the end to 10:31. Changing only the minute to 59 gives 10:59 and so
        // 11:01, and changing the hour to 12 gives 12:59 and so 13:01.
        assertEquals("10:31", time(end));
        start.setMinute(59);
        assertEquals("the hour is carried at minute 59", "11:1", time(end));
        start.setHour(12);
        assertEquals("a later start hour carries too", "13:1", time(end));
    }

    @Test
    public void cancelClosesWithoutSending() {
        Activity single = openFromSchedule(0, ScheduleDurationActivity.class);
        single.findViewById(R.id.btn_duration_cancel).performClick();
        Activity weekly = openFromSchedule(1, ScheduleWeeklyActivity.class);
        weekly.findViewById(R.id.btn_weekly_cancel).performClick();
        assertTrue(single.isFinishing() && weekly.isFinishing());
        // Both screens' own Intents were consumed by startNext, so null here shows neither cancel
        // started another.
        assertNull(nextIntent());
    }
}
