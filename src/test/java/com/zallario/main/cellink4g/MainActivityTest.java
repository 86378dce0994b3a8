/*
 * Drives MainActivity through the launcher Intent and checks what it writes to its private
 * directory, and which SMS Intents its buttons, one-tap list rows and clear-weekly dialog hand on.
 * Each test starts a fresh activity after AppTestCase resets the static number and e-mail fields.
 * It then reads the next started Intent to compare its address and sms_body. Settings and schedule
 * rows are tapped by position, so the counts of 19 and 7 asserted on first start are what those
 * positions rely on.
 */
package com.zallario.main.cellink4g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class MainActivityTest extends AppTestCase {

    @Test
    public void firstStartWritesTheModuleFileAndShowsTheTabs() throws Exception {
        MainActivity activity = startApp();

        TabHost tabs = activity.findViewById(R.id.tabHost);
        assertEquals("Home", tabs.getCurrentTabTag());
        assertNotNull(activity.findViewById(R.id.tabSchedule));
        assertNotNull(activity.findViewById(R.id.tabSettings));
        File dir = activity.getDir("Platinum", 0);
        // On first start the module file holds one line of name, number and active flag, ending in
        // CRLF, and the number is the one newProcess set.
        assertEquals("Platinum,15555550100,true\r\n",
                new String(Files.readAllBytes(new File(dir, "cellink4g user.txt").toPath())));
        // length() is also 0 for a missing file, so this check alone does not show the log file
        // exists; for the phone e-mail file, existence is checked directly.
        assertEquals(0, new File(dir, "cellink4g logemail.txt").length());
        assertTrue(new File(dir, "cellink4g phoneemail.txt").exists());

        ListView schedule = activity.findViewById(R.id.listView_schedule);
        ListView settings = activity.findViewById(R.id.listView_settings);
        assertEquals(7, schedule.getAdapter().getCount());
        assertEquals(19, settings.getAdapter().getCount());
        // Row 9 is the module-list entry, and its text ends, after a CRLF, with the active
        // module's name.
        TextView moduleRow = settings.getAdapter().getView(9, null, settings).findViewById(R.id.settings_row_text);
        assertEquals("Enter Cell Module Phone #: \r\nPlatinum", moduleRow.getText().toString());
        // Row 18 is the About row; this check and the schedule check below only require some
        // drawable to be set.
        ImageView icon = settings.getAdapter().getView(18, null, settings).findViewById(R.id.settings_row_image);
        assertNotNull(icon.getDrawable());
        icon = schedule.getAdapter().getView(0, null, schedule).findViewById(R.id.schedule_row_image);
        assertNotNull(icon.getDrawable());
    }

    @Test
    public void gateButtonsSendTheirCommands() {
        MainActivity activity = startApp();
        int[] buttons = {R.id.btnOpen, R.id.btnHold, R.id.btnRelease, R.id.btnLog};
        // The Log button hands on an empty body but still addresses the active number.
        String[] bodies = {"open", "hold open", "hold release", ""};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // sent consumes the next started Intent, so each click is expected to start one
            // Intent, which is read before the next click.
            assertEquals(bodies[i], sent("15555550100"));
        }
    }

    @Test
    public void oneTapSettingsSendTheirCommands() {
        MainActivity activity = startApp();
        // Rows 2, 3 and 8 onward open dialogs or another screen and are covered in other tests, so
        // these six are the rows that send on a single tap.
        int[] rows = {0, 1, 4, 5, 6, 7};
        String[] bodies = {"set master pn", "del master pn", "check super pn", "set time", "time?", "gate status?"};
        for (int i = 0; i < rows.length; i++) {
            tapRow(activity, R.id.listView_settings, rows[i]);
            assertEquals(bodies[i], sent());
        }
    }

    @Test
    public void oneTapScheduleRowsSendTheirCommands() {
        MainActivity activity = startApp();
        String[] bodies = {"read sch s", "read sch w", "cls hold sch s"};
        for (int i = 0; i < bodies.length; i++) {
            // Schedule rows 0 and 1 open their own screens and row 5 opens a dialog, so rows 2 to
            // 4 are the ones that send directly.
            tapRow(activity, R.id.listView_schedule, 2 + i);
            assertEquals(bodies[i], sent());
        }
    }

    @Test
    public void clearWeeklyScheduleSendsTheCheckedRecordsAndKeepsOneChecked() {
        MainActivity activity = startApp();
        // Row 5 opens a dialog whose children are one check box per weekly record; the first one
        // starts checked.
        tapRow(activity, R.id.listView_schedule, 5);
        AlertDialog dialog = dialog();
        CheckBox first = field(dialog, 0);
        assertTrue(first.isChecked());
        first.performClick();
        // Unchecking the only checked box is undone, so the dialog keeps at least one record
        // selected.
        assertTrue("the last checked record stays checked", first.isChecked());

        // Trace: check third (records 1 and 3), uncheck first (3 only), try to uncheck third (it
        // stays), then check first again, leaving records 1 and 3.
        CheckBox third = field(dialog, 2);
        third.performClick();
        first.performClick();
        assertFalse(first.isChecked());
        third.performClick();
        assertTrue("unchecking the only one checks it again", third.isChecked());
        ((CheckBox) field(dialog, 0)).performClick();
        ok(dialog);
        // Boxes were checked third then first, but the body lists them as 1 3, so records go by
        // their one-based position, not by click order.
        assertEquals("cls hold sch w 1 3", sent());
        // The OK press started only the one SMS Intent.
        assertNull(nextIntent());
    }
}
