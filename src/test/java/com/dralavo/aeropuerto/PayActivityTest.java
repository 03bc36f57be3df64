/*
 * Takes a booking through the pay screen both ways. Cash posts the request at once, while card
 * goes through the card screen, where CardGateway decides whether the booking is sent. In both
 * cases the app then returns home and closes the screen.
 */
package com.dralavo.aeropuerto;

import static com.dralavo.aeropuerto.TestHelper.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import stubs.CardGateway;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @After
    public void unpaid() {
        // Resets the stub so that a paid state never carries over into the next test.
        CardGateway.setPaid(false);
    }

    private static void booked(PayActivity activity, String paymentMode) throws Exception {
        String booked = activity.getString(R.string.taxi_booked);
        TestHelper.idleUntil(() -> booked.equals(ShadowToast.getTextOfLatestToast()));
        // The request carries the date as yyyy-MM-dd, even though the Taxi holds it as dd-MM-yyyy.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        // The time is the current time with seconds set to 00, so it is masked before comparing.
        // Total 18 and Central Bus Station come from the second destination row, and the phone
        // carries +1.
        assertEquals("createrequest {date=" + today + ", dest_address=Central Bus Station, email=ana@example.com,"
                        + " name=Ana Diaz, payment_mode=" + paymentMode + ", phone=+15551234567,"
                        + " src_address=Airport, Terminal 1, time=HH:mm:00, total=18, type=2}",
                TestHelper.lastServerLine().replaceAll("time=\\d\\d:\\d\\d:00", "time=HH:mm:00"));
        next(activity, HomeActivity.class);
        assertTrue(activity.isFinishing());
    }

    private static PayementProcessActivity cardScreen() throws Exception {
        PayActivity pay = TestHelper.payScreen();
        ((RadioGroup) pay.findViewById(R.id.radioPayment)).check(R.id.radioCard);
        // With card checked, Book starts the card screen instead of sending the booking.
        pay.findViewById(R.id.btnBook).performClick();
        PayementProcessActivity card = next(pay, PayementProcessActivity.class);
        assertEquals("USD 18", ((TextView) card.findViewById(R.id.tvPrice)).getText().toString());
        return card;
    }

    @Test
    public void cashBookingReachesTheServerAndReturnsHome() throws Exception {
        PayActivity pay = TestHelper.payScreen();
        assertEquals("Airport, Terminal 1", ((TextView) pay.findViewById(R.id.tvFromAddress)).getText().toString());
        assertEquals("Central Bus Station", ((TextView) pay.findViewById(R.id.tvToAddress)).getText().toString());
        pay.findViewById(R.id.btnBook).performClick();
        // Cash is sent as payment mode 0.
        booked(pay, "0");
    }

    @Test
    public void unpaidCardSaysSoAndReturnsHome() throws Exception {
        PayementProcessActivity card = cardScreen();
        int lines = TestHelper.serverLog().size();
        card.findViewById(R.id.btnPay).performClick();
        assertEquals(card.getString(R.string.payment_failed), ShadowToast.getTextOfLatestToast());
        next(card, HomeActivity.class);
        assertTrue(card.isFinishing());
        // No new log line appears, because a refused card sends no booking.
        assertEquals(lines, TestHelper.serverLog().size());
    }

    @Test
    public void paidCardBooksWithTheCardPaymentMode() throws Exception {
        PayementProcessActivity card = cardScreen();
        CardGateway.setPaid(true);
        card.findViewById(R.id.btnPay).performClick();
        // Card is sent as payment mode 1.
        booked(card, "1");
    }
}
