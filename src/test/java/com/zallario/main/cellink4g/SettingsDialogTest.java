/*
 * Covers the Settings rows that ask for input. Each test taps a row by position, fills the
 * dialog's EditText children in order, and checks whether OK is enabled or which sms_body goes to
 * the active module. Within a test, open reuses one MainActivity, so successive dialogs see its
 * state. Clearing activity and calling newProcess starts the app again with reset statics, which
 * shows that e-mail addresses survive outside memory.
 */
package com.zallario.main.cellink4g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Shadows;

/** The Settings rows that ask for input before they send. */
public class SettingsDialogTest extends AppTestCase {

    /**
     * Shared by open so later dialogs in one test come from the same activity; null makes the next
     * open start the app.
     */
    private MainActivity activity;

    private AlertDialog open(int row) {
        if (activity == null) {
            activity = startApp();
        }
        tapRow(activity, R.id.listView_settings, row);
        AlertDialog dialog = dialog();
        // Every dialog reached through open must start with OK disabled, so rows 8 and 18, whose
        // OK starts enabled, are tapped directly in their tests.
        assertFalse("OK waits for valid input", okEnabled(dialog));
        return dialog;
    }

    private static void type(AlertDialog dialog, String... texts) {
        // Text i goes into child view i, so texts must follow the fields' on-screen order.
        for (int i = 0; i < texts.length; i++) {
            ((EditText) field(dialog, i)).setText(texts[i]);
        }
    }

    /** Types the texts and presses OK; returns the sms_body handed on. */
    private String send(int row, String... texts) {
        AlertDialog dialog = open(row);
        type(dialog, texts);
        ok(dialog);
        return sent();
    }

    /** Types the texts and tells whether OK lets them through. */
    private boolean accepts(int row, String... texts) {
        AlertDialog dialog = open(row);
        type(dialog, texts);
        return okEnabled(dialog);
    }

    @Test
    public void superUserNumbersAreAddedAndDeleted() {
        assertEquals("add super pn: 5555550123", send(2, "5555550123"));
        assertEquals("del super pn: 5555550123", send(3, "5555550123"));
    }

    @Test
    public void auxOutputIsSwitchedOnOrOff() {
        activity = startApp();
        tapRow(activity, R.id.listView_settings, 8);
        // OK without touching the check box sends on; one click on the box before OK sends off.
        ok(dialog());
        assertEquals("aux out: on", sent());

        tapRow(activity, R.id.listView_settings, 8);
        AlertDialog dialog = dialog();
        ((CheckBox) field(dialog, 0)).performClick();
        ok(dialog);
        assertEquals("aux out: off", sent());
    }

    @Test
    public void userPhoneBookCommands() {
        assertEquals("add pn: 5555550123 \"Ann\"", send(10, "5555550123", "Ann"));
        // An empty name is sent as a double dash inside the quotes.
        assertEquals("add pn: 5555550123 \"--\"", send(10, "5555550123", ""));
        assertEquals("del pn: 5555550123", send(11, "5555550123"));
        // Pages are zero-padded to two digits: 7 gives p07, while 42 stays p42.
        assertEquals("check pn p07", send(12, "7"));
        assertEquals("check pn p42", send(12, "42"));
        assertEquals("ser pn: 5555550123", send(13, "5555550123"));
    }

    @Test
    public void relayDelayIsPaddedToTwoDigits() {
        assertEquals("set relay delay: 05", send(14, "5"));
        assertEquals("set relay delay: 99", send(14, "99"));
    }

    @Test
    public void historyLogByPageOrDateSavesTheAddress() {
        // The active number 15555550100 appears without its leading 1. A page of 5 becomes p05,
        // and a month.day date of 3.7 becomes d03/07.
        assertEquals("chl p05 5555550100 \"a@b.c\"", send(15, "5", "a@b.c"));
        assertEquals("chl d03/07 5555550100 \"x@y.z\"", send(15, "3.7", "x@y.z"));
        assertEquals("chl d12/25 5555550100 \"x@y.z\"", send(15, "12.25", "x@y.z"));

        activity = null;
        // With statics reset and a new activity, the log dialog still shows the last address sent.
        newProcess();
        EditText email = field(open(15), 1);
        assertEquals("x@y.z", email.getText().toString());
    }

    @Test
    public void phoneBookByEmailSavesTheAddress() {
        assertEquals("chp p03 5555550100 \"a@b.c\"", send(16, "3", "a@b.c"));
        // Within one activity, the last address sent fills the next dialog's e-mail field.
        EditText email = field(open(16), 1);
        assertEquals("the next dialog is filled", "a@b.c", email.getText().toString());

        activity = null;
        newProcess();
        email = field(open(16), 1);
        assertEquals("a@b.c", email.getText().toString());
    }

    @Test
    public void serviceResetGoesToTheCustomerModule() {
        AlertDialog dialog = open(17);
        // The first field picks the module: the Intent goes to 1 followed by it, e.g. 15555550111.
        // The second field becomes the number in the body.
        type(dialog, "5555550111", "5555550122");
        ok(dialog);
        assertEquals("reset 5555550122", sent("15555550111"));
    }

    @Test
    public void aboutShowsTheVersionWithOkOnly() {
        activity = startApp();
        tapRow(activity, R.id.listView_settings, 18);
        AlertDialog dialog = dialog();
        assertTrue(Shadows.shadowOf(dialog).getMessage().toString().endsWith("Version 3.1.8"));
        assertTrue(okEnabled(dialog));
        // The About dialog hides its negative button and leaves OK enabled.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void phoneNumbersMustHaveTenDigits() {
        assertFalse(accepts(2, "555555012"));
        assertFalse(accepts(10, "555555012", "Ann"));
        // Each number field refuses nine digits; for row 17 the second field is the short one.
        assertFalse(accepts(17, "5555550111", "555555012"));
        assertTrue(accepts(17, "5555550111", "5555550122"));
    }

    @Test
    public void userNameIsAtMostFifteenCharacters() {
        assertTrue(accepts(10, "5555550123", "ABCDEFGHIJKLMNO"));
        assertFalse(accepts(10, "5555550123", "ABCDEFGHIJKLMNOP"));
    }

    @Test
    public void pagesAndDelayStayInRange() {
        // Together with the passing values in earlier tests (42 and 99 pages, 5 and 99 delay, log
        // page 5, e-mail page 3), these show each limit from both sides.
        assertFalse(accepts(12, "0"));
        assertFalse(accepts(12, "100"));
        assertFalse(accepts(14, "0"));
        assertFalse(accepts(15, "26", "a@b.c"));
        assertFalse(accepts(15, "-5", "a@b.c"));
        assertFalse(accepts(16, "8", "a@b.c"));
    }

    @Test
    public void logDateDayMustFitTheMonth() {
        // Dates are month.day. April 31 is refused while February 29 passes; month 13, a missing
        // day and a third part are refused.
        assertFalse(accepts(15, "4.31", "a@b.c"));
        assertTrue(accepts(15, "2.29", "a@b.c"));
        assertFalse(accepts(15, "13.1", "a@b.c"));
        assertFalse(accepts(15, "3.", "a@b.c"));
        assertFalse(accepts(15, "3.7.1", "a@b.c"));
        // A part too long for an int makes OK stay disabled; an exception in the text check would
        // fail the test instead.
        assertFalse("a part too long to parse", accepts(15, "9999999999.1", "a@b.c"));
    }

    @Test
    public void emailAddressIsRequired() {
        // An empty e-mail keeps OK disabled even when the page is valid.
        assertFalse(accepts(15, "5", ""));
        assertFalse(accepts(16, "3", ""));
    }
}
