package com.zallario.main.cellink4g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app as its launcher does and reads what it hands to the SMS app. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /** The module list and e-mail addresses are static: a new process starts with these. */
    @Before
    public void newProcess() {
        // Static fields outlive each test in one JVM; without this reset a test would see the
        // number or addresses left by the one before. The number is the one a first start writes
        // to the module file.
        MainActivity.activePhoneNumber = "15555550100";
        MainActivity.logEmailAddress = "";
        MainActivity.phoneEmailAddress = "";
    }

    /** Starts the activity that the launcher starts for this package. */
    static MainActivity startApp() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails if the manifest's launcher entry stops pointing at MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /** Starts the activity that the app asked to start last, with the app's own Intent. */
    static <T extends Activity> T startNext(Class<T> type) {
        Intent intent = nextIntent();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent nextIntent() {
        // Each call takes one Intent off Robolectric's queue and gives null once it is empty, so
        // every send must be read exactly once and in order.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The sms_body handed to the SMS app, after checking that it goes to the given number. */
    static String sent(String address) {
        Intent sms = nextIntent();
        assertEquals(address, sms.getStringExtra("address"));
        return sms.getStringExtra("sms_body");
    }

    static String sent() {
        return sent(MainActivity.activePhoneNumber);
    }

    static void tapRow(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        // The clicked view is null and the id equals the position, so the app's listeners must
        // work from the position alone.
        list.performItemClick(null, position, position);
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The dialog's own input views, in the order they are shown. */
    @SuppressWarnings("unchecked")
    static <T extends View> T field(AlertDialog dialog, int index) {
        // Index counts the direct children of the dialog's view, so a label added between inputs
        // would shift every later index.
        return (T) ((ViewGroup) Shadows.shadowOf(dialog).getView()).getChildAt(index);
    }

    static boolean okEnabled(AlertDialog dialog) {
        return dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled();
    }

    static void ok(AlertDialog dialog) {
        // performClick runs the listener even on a disabled button, so without this check a test
        // could send input the dialog refuses.
        assertTrue("OK is enabled", okEnabled(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets work posted by the click run before the test reads the next Intent.
        ShadowLooper.idleMainLooper();
    }
}
