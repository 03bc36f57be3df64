/*
 * Covers the destination screen: the rows loaded from the stub server, single selection, and a
 * typed address with its own price used instead of a row. Both tests reach the screen through the
 * full booking flow, and Book passes the chosen address and price on in the Taxi extra.
 */
package com.dralavo.aeropuerto;

import static com.dralavo.aeropuerto.TestHelper.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dralavo.aeropuerto.model.Taxi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DestinationActivityTest {

    private static String row(RecyclerView list, int position) {
        TextView address = list.getChildAt(position).findViewById(R.id.tvAddress);
        TextView price = list.getChildAt(position).findViewById(R.id.tvPrice);
        // A selected row is recognised by its address being drawn in white. The row reads as
        // address, then shown price, then the word selected.
        return address.getText() + " " + price.getText() + (address.getCurrentTextColor() == Color.WHITE ? " selected" : "");
    }

    @Test
    public void serversDestinationsAreListedAndTappingOneSelectsItAlone() throws Exception {
        DestinationActivity activity = TestHelper.destinationScreen();
        RecyclerView list = activity.findViewById(R.id.rvDestination);
        // The adapter is null until the server's answer arrives, so the test waits for it and then
        // lays out the list to get child views.
        TestHelper.idleUntil(() -> list.getAdapter() != null);
        TestHelper.layout(list);
        assertEquals(5, list.getAdapter().getItemCount());
        // Prices appear with the currency in front and exactly as the server gave them, such as 25
        // and 27.50.
        assertEquals("City Centre USD 25", row(list, 0));
        assertEquals("Harbour USD 27.50", row(list, 4));

        list.getChildAt(1).performClick();
        TestHelper.layout(list);
        list.getChildAt(3).performClick();
        // After tapping row 1 and then row 3, only row 3 is marked, so a new choice clears the
        // previous one.
        TestHelper.layout(list);
        assertEquals("Central Bus Station USD 18", row(list, 1));
        assertEquals("Business District USD 30 selected", row(list, 3));

        activity.findViewById(R.id.btnBook).performClick();
        Taxi taxi = (Taxi) shadowOf(activity).getNextStartedActivity().getSerializableExtra("Serializable");
        assertEquals("Business District", taxi.getDestAddress());
        // The price handed on is the bare string, without the currency.
        assertEquals("30", taxi.getPrice());
    }

    @Test
    public void nothingChosenOrATypedAddressWithoutPriceIsRefused() throws Exception {
        DestinationActivity activity = TestHelper.destinationScreen();
        // Each row gives an address, a price and the expected message's resource name. An empty
        // address asks for one, and then an empty, zero or lone-dot price is refused.
        String[][] steps = {{"", "", "select_address"}, {"Hotel Plaza", "", "valid_price"}, {"Hotel Plaza", "0", "valid_price"}, {"Hotel Plaza", ".", "valid_price"}};
        for (String[] step : steps) {
            type(activity, R.id.etAddress, step[0]);
            type(activity, R.id.etPrice, step[1]);
            activity.findViewById(R.id.btnBook).performClick();
            int message = activity.getResources().getIdentifier(step[2], "string", activity.getPackageName());
            assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        // 12.5 finally passes, and the typed address goes on with it.
        type(activity, R.id.etPrice, "12.5");
        activity.findViewById(R.id.btnBook).performClick();
        Taxi taxi = (Taxi) shadowOf(activity).getNextStartedActivity().getSerializableExtra("Serializable");
        assertEquals("Hotel Plaza", taxi.getDestAddress());
        assertEquals("12.5", taxi.getPrice());
    }
}
