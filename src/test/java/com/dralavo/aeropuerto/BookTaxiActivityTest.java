/*
 * Drives the booking form in Robolectric. A complete form starts the destination screen with a
 * filled Taxi, and fields are checked one at a time in form order. The country code follows the
 * default locale and can be picked from a list, and the time picker refuses a time too close to
 * now, but only on today's date.
 */
package com.dralavo.aeropuerto;

import static com.dralavo.aeropuerto.TestHelper.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.dralavo.aeropuerto.model.Taxi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class BookTaxiActivityTest {

    private static void confirm(AlertDialog dialog) {
        // Clicking the positive button only posts the dialog's listener, so the main looper is
        // idled to run it before the test checks the result.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(BookTaxiActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void filledFormGoesOnWithTaxi() throws Exception {
        DestinationActivity destination = TestHelper.destinationScreen();
        // The taxi is read from the intent that started the destination screen, so these are the
        // values the form handed on.
        Taxi taxi = (Taxi) destination.getIntent().getSerializableExtra("Serializable");
        assertEquals("Ana Diaz", taxi.getName());
        assertEquals("ana@example.com", taxi.getEmail());
        // The phone number is stored with the country code in front: +1 before the typed
        // 5551234567.
        assertEquals("+15551234567", taxi.getPhone());
        // The helper never types the document type or the type, so CI and 2 are what the form
        // gives when these are left alone.
        assertEquals("CI", taxi.getDocumentType());
        assertEquals("0912345678", taxi.getIdNumber());
        assertEquals("Airport, Terminal 1", taxi.getPickupAddress());
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime()), taxi.getDate());
        assertEquals("2", taxi.getType());
    }

    @Test
    public void eachEmptyOrInvalidFieldGivesItsMessage() {
        BookTaxiActivity activity = Robolectric.buildActivity(BookTaxiActivity.class).setup().get();
        // Each row types one field, presses next and expects the message for the first field that
        // is still wrong. Because earlier rows fix earlier fields, this proves the checks run in
        // the order name, email, phone, ID number.
        Object[][] steps = {
                {R.id.etFullName, "", R.string.enter_firstname},
                {R.id.etFullName, "Ana Diaz", R.string.enter_email},
                {R.id.etEmail, "ana@example", R.string.enter_valid_email},
                {R.id.etEmail, "ana@example.com", R.string.enter_phone},
                {R.id.etPhoneNumber, "555123", R.string.enter_valid_number},
                {R.id.etPhoneNumber, "5551234567", R.string.enter_id},
        };
        for (Object[] step : steps) {
            type(activity, (Integer) step[0], (String) step[1]);
            activity.findViewById(R.id.btnNext).performClick();
            assertEquals(activity.getString((Integer) step[2]), ShadowToast.getTextOfLatestToast());
            // No screen may start while any field is refused.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void countryCodeComesFromTheLocaleAndListsEveryCountry() {
        // The code shown depends on the default locale's country at the moment the screen is
        // built, and EC gives +593.
        Locale.setDefault(new Locale("en", "EC"));
        BookTaxiActivity activity = Robolectric.buildActivity(BookTaxiActivity.class).setup().get();
        assertEquals("+593", text(activity, R.id.tvCode));
        Locale.setDefault(new Locale("en", "GN"));
        // A screen built after the default locale changes shows the new code, while the first
        // screen keeps the code it started with.
        assertEquals("+224", text(Robolectric.buildActivity(BookTaxiActivity.class).setup().get(), R.id.tvCode));

        activity.findViewById(R.id.tvCode).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker lists 242 entries, each one a code followed by a country name.
        assertEquals(242, dialog.getListView().getCount());
        int spain = 0;
        while (!dialog.getListView().getItemAtPosition(spain).equals("+34 Spain")) {
            spain++;
        }
        shadowOf(dialog).clickOnItem(spain);
        // Choosing an entry puts only its code part into the field.
        assertEquals("+34", text(activity, R.id.tvCode));
    }

    @Test
    public void timeWithinHalfAnHourOfNowIsRefusedAndAnotherDayTakesAnyTime() {
        BookTaxiActivity activity = Robolectric.buildActivity(BookTaxiActivity.class).setup().get();
        // The time field starts at the current time as HH:mm, so characters 0-1 are the hour and
        // characters 3-4 are the minutes.
        String now = text(activity, R.id.tvTime);
        activity.findViewById(R.id.tvTime).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(Integer.parseInt(now.substring(0, 2)), Integer.parseInt(now.substring(3)));
        confirm(time);
        // Picking exactly the current time on today's date is refused, and the field keeps its old
        // value.
        assertEquals(activity.getString(R.string.error_timeselect), ShadowToast.getTextOfLatestToast());
        assertEquals(now, text(activity, R.id.tvTime));

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        activity.findViewById(R.id.tvDate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        confirm(date);
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(tomorrow.getTime()), text(activity, R.id.tvDate));

        activity.findViewById(R.id.tvTime).performClick();
        // Cancelling the time picker changes nothing, and the date stays on tomorrow.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(tomorrow.getTime()), text(activity, R.id.tvDate));

        activity.findViewById(R.id.tvTime).performClick();
        time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // On another day midnight is accepted, even though on today's date it would already be
        // past.
        time.updateTime(0, 0);
        confirm(time);
        assertEquals("00:00", text(activity, R.id.tvTime));
    }
}
