package com.dralavo.aeropuerto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void homeLeadsToBookTaxiAndContactUs() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btnBookTaxi).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(BookTaxiActivity.class.getName(), next.getComponent().getClassName());
        home.findViewById(R.id.btnContactUs).performClick();
        next = shadowOf(home).getNextStartedActivity();
        assertEquals(ContactUsActivity.class.getName(), next.getComponent().getClassName());
    }
}
