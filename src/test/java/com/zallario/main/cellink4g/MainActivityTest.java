package com.zallario.main.cellink4g;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void openButtonHandsOpenToTheSmsApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btnOpen).performClick();
        Intent sms = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("15555550100", sms.getStringExtra("address"));
        assertEquals("open", sms.getStringExtra("sms_body"));
    }
}
