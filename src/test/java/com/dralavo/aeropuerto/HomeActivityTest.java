/*
 * Checks navigation from home, checks that the up arrow closes every screen, and checks that each
 * screen calling the server reports no internet when offline. Screens that need a booking are
 * given a bare Taxi in the intent.
 */
package com.dralavo.aeropuerto;

import static com.dralavo.aeropuerto.TestHelper.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dralavo.aeropuerto.model.Taxi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once per class, and the helper also returns early if the server is already up.
        TestHelper.startServer();
    }

    /**
     * Builds a Taxi with only type 2 set, for the screens that read the extra when they are
     * created.
     */
    private static Intent withTaxi() {
        Taxi taxi = new Taxi();
        taxi.setType("2");
        return new Intent().putExtra("Serializable", taxi);
    }

    @Test
    public void homeLeadsToBookTaxiAndContactUs() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btnBookTaxi).performClick();
        // The booking screen is only checked as started, while next also builds the contact screen
        // from the intent that was started.
        assertEquals(BookTaxiActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btnContactUs).performClick();
        next(home, ContactUsActivity.class);
    }

    @Test
    public void everyBackArrowClosesItsScreen() {
        Class<?>[] screens = {BookTaxiActivity.class, ContactUsActivity.class, DestinationActivity.class,
                PayActivity.class, PayementProcessActivity.class};
        for (Class<?> screen : screens) {
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), withTaxi()).setup().get();
            // android.R.id.home is the up arrow that the toolbars enable, and each screen must
            // finish when it is clicked.
            shadowOf(activity).clickMenuItem(android.R.id.home);
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }

    @Test
    public void withoutNetworkEachServerCallSaysSo() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network makes isNetworkAvailable report offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        String noInternet = RuntimeEnvironment.getApplication().getString(R.string.no_internet);

        // The destination screen contacts the server during setup, so the toast is already there
        // right after setup.
        Robolectric.buildActivity(DestinationActivity.class, withTaxi()).setup();
        assertEquals(noInternet, ShadowToast.getTextOfLatestToast());

        // Clearing the toasts keeps the next check from matching the previous screen's message.
        ShadowToast.reset();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, withTaxi()).setup().get();
        pay.findViewById(R.id.btnBook).performClick();
        assertEquals(noInternet, ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        // The form is filled so that validation passes and the send reaches the network check.
        TestHelper.fillContactForm(contact);
        contact.findViewById(R.id.btnSend).performClick();
        assertEquals(noInternet, ShadowToast.getTextOfLatestToast());
    }
}
