/*
 * Stand-in for the support library's AppCompatActivity (com.android.support:appcompat-v7), which
 * no registry here serves whole. It is a plain android.app.Activity: every member that the app's
 * activities call is Activity's own.
 */
package android.support.v7.app;

import android.app.Activity;

/**
 * Adds nothing to Activity, unlike the real class, which extends FragmentActivity.
 */
public class AppCompatActivity extends Activity {
}
