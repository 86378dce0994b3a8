/*
 * Exercises the module list reached from Settings row 9: adding, editing and deleting modules
 * through dialogs, choosing the active one by radio button, and returning with Back. Each change
 * is checked against the CRLF-separated name,number,flag lines of the module file. After Back, a
 * new MainActivity is built from the list's own Intent, and a gate button shows which number is
 * now active. saveModules writes the file before the app starts, so the list opens with those
 * modules.
 */
package com.zallario.main.cellink4g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class PhoneListActivityTest extends AppTestCase {

    /** Opens the module list from Settings, as the user does. */
    private static PhoneListActivity openModuleList() {
        MainActivity main = startApp();
        tapRow(main, R.id.listView_settings, 9);
        // Opening the list finishes MainActivity, so after Back a new MainActivity is started and
        // picked up with startNext.
        assertTrue(main.isFinishing());
        return startNext(PhoneListActivity.class);
    }

    private static String savedList() throws IOException {
        return new String(Files.readAllBytes(MainActivity.userIDfile.toPath()));
    }

    private static void saveModules(int count) throws IOException {
        // Line i is named Gate plus i, and its number is 155555501 followed by i + 10; e.g. i = 2
        // gives Gate2,15555550112,false. Only the first line is marked active.
        StringBuilder lines = new StringBuilder("Platinum,15555550100,true\r\n");
        for (int i = 1; i < count; i++) {
            lines.append("Gate").append(i).append(",155555501").append(i + 10).append(",false\r\n");
        }
        File dir = RuntimeEnvironment.getApplication().getDir("Platinum", 0);
        Files.write(new File(dir, "cellink4g user.txt").toPath(), lines.toString().getBytes());
    }

    private static RadioButton radio(ListView list, int position) {
        // getChildAt indexes the views on screen, so the list position is shifted by the first
        // visible row; a row not scrolled into view has no child here.
        return list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.phonelist_row_radio);
    }

    /** Scrolls the row into view and taps its radio button. */
    private static void choose(ListView list, int position) {
        // setSelection scrolls the row onto the screen, and idling the main looper lets the list
        // lay out its new children before the radio button is looked up.
        list.setSelection(position);
        ShadowLooper.idleMainLooper();
        radio(list, position).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(radio(list, position).isChecked());
    }

    private static AlertDialog longPress(ListView list, int position) {
        AlertDialog before = dialog();
        // The listener is called directly. A refused long press shows no new dialog, so when the
        // latest dialog is unchanged the method returns null.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        AlertDialog after = dialog();
        return after == before ? null : after;
    }

    private static void type(AlertDialog dialog, String name, String number) {
        ((EditText) field(dialog, 0)).setText(name);
        ((EditText) field(dialog, 1)).setText(number);
    }

    @Test
    public void modulesAreAddedEditedDeletedAndChosen() throws Exception {
        PhoneListActivity list = openModuleList();
        ListView rows = list.findViewById(R.id.listView_phonelist);
        // Idling lets the list lay out its rows so radio can find row 0.
        ShadowLooper.idleMainLooper();
        assertTrue("the saved active module is checked", radio(rows, 0).isChecked());

        list.findViewById(R.id.btn_add_phonelist).performClick();
        AlertDialog add = dialog();
        type(add, "Barn", "15555550177");
        ok(add);
        list.findViewById(R.id.btn_add_phonelist).performClick();
        add = dialog();
        type(add, "Shed", "15555550188");
        ok(add);
        // Each added module is appended after the existing lines with its flag set to false.
        assertEquals("Platinum,15555550100,true\r\nBarn,15555550177,false\r\nShed,15555550188,false\r\n", savedList());

        // A plain tap on a row opens an edit dialog filled with that row's values.
        rows.performItemClick(null, 1, 1);
        AlertDialog edit = dialog();
        assertEquals("Barn", ((EditText) field(edit, 0)).getText().toString());
        type(edit, "Barn2", "15555550166");
        ok(edit);
        assertTrue(savedList().contains("Barn2,15555550166,false\r\n"));

        // Long-pressing row 2 (Shed) opens a delete dialog; OK removes the line from the file
        // before Back is pressed.
        AlertDialog delete = longPress(rows, 2);
        ok(delete);
        assertEquals("Platinum,15555550100,true\r\nBarn2,15555550166,false\r\n", savedList());

        choose(rows, 1);
        list.findViewById(R.id.btn_phonelist_back).performClick();
        // After Back the true flag has moved from the first line to Barn2.
        assertEquals("Platinum,15555550100,false\r\nBarn2,15555550166,true\r\n", savedList());
        assertTrue(list.isFinishing());

        MainActivity main = startNext(MainActivity.class);
        // The returning Intent carries ReturnMessage PhoneList, and MainActivity opens on the
        // third tab.
        assertEquals("PhoneList", main.getIntent().getStringExtra("ReturnMessage"));
        assertEquals(2, ((TabHost) main.findViewById(R.id.tabHost)).getCurrentTab());
        main.findViewById(R.id.btnOpen).performClick();
        // The gate command now goes to the chosen module's edited number.
        assertEquals("open", sent("15555550166"));
    }

    @Test
    public void aModuleBelowTheFoldIsChosenAndDeleted() throws Exception {
        // Twelve modules are more rows than fit on screen, so rows 10 and 11 must be scrolled to
        // before their radio buttons exist.
        saveModules(12);
        PhoneListActivity list = openModuleList();
        ListView rows = list.findViewById(R.id.listView_phonelist);
        ShadowLooper.idleMainLooper();
        assertTrue("more rows than fit on the screen", rows.getChildCount() < 12);

        choose(rows, 10);
        AlertDialog delete = longPress(rows, 11);
        ok(delete);
        list.findViewById(R.id.btn_phonelist_back).performClick();
        // Gate10's number is 155555501 followed by 20.
        assertTrue(savedList().contains("Gate10,15555550120,true\r\n"));
        assertFalse(savedList().contains("Gate11"));

        startNext(MainActivity.class).findViewById(R.id.btnHold).performClick();
        assertEquals("hold open", sent("15555550120"));
    }

    @Test
    public void theFirstAndTheCheckedModuleAreNotDeletedAndTheCheckStaysOnItsModule() throws Exception {
        saveModules(3);
        PhoneListActivity list = openModuleList();
        ListView rows = list.findViewById(R.id.listView_phonelist);
        // With row 2 checked, long presses on the first row and on the checked row both show no
        // dialog.
        choose(rows, 2);
        assertNull(longPress(rows, 0));
        assertNull(longPress(rows, 2));
        // Deleting row 1 moves Gate2 up to position 1, and its check goes with it.
        ok(longPress(rows, 1));
        assertTrue(radio(rows, 1).isChecked());
        list.findViewById(R.id.btn_phonelist_back).performClick();
        assertEquals("Platinum,15555550100,false\r\nGate2,15555550112,true\r\n", savedList());

        startNext(MainActivity.class).findViewById(R.id.btnOpen).performClick();
        assertEquals("open", sent("15555550112"));
    }

    @Test
    public void aModuleNeedsANameWithoutCommaAndElevenDigits() {
        PhoneListActivity list = openModuleList();
        list.findViewById(R.id.btn_add_phonelist).performClick();
        AlertDialog add = dialog();
        assertFalse(okEnabled(add));
        type(add, "Barn,East", "15555550177");
        assertFalse(okEnabled(add));
        type(add, "Barn", "5555550177");
        assertFalse(okEnabled(add));
        type(add, "", "15555550177");
        assertFalse(okEnabled(add));
        // Sixteen letters are refused and fifteen pass; the ten-digit number above is refused
        // while eleven digits pass.
        type(add, "ABCDEFGHIJKLMNOP", "15555550177");
        assertFalse(okEnabled(add));
        type(add, "ABCDEFGHIJKLMNO", "15555550177");
        assertTrue(okEnabled(add));
    }
}
