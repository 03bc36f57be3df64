/*
 * Tests Parsing directly against a live home activity, which supplies the resources and shows the
 * toasts and dialogs. isSuccess is checked on a success, a server error code, non-JSON text and an
 * empty answer, and parseDestiny is checked on a list with a row that has no price.
 */
package com.dralavo.aeropuerto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.dralavo.aeropuerto.model.Destiny;
import com.dralavo.aeropuerto.service.Parsing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ParsingTest {

    /**
     * JUnit creates a new instance for each test, so every test gets its own activity and its own
     * Parsing.
     */
    private final Activity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    private final Parsing parsing = new Parsing(activity);

    @Test
    public void isSuccessTellsSuccessServerErrorsAndEmptyAnswers() {
        assertTrue(parsing.isSuccess("{\"success\":true}", true));

        // With false as the second argument a failure shows nothing. With true, error code 1 shows
        // the error_1 string.
        assertFalse(parsing.isSuccess("{\"success\":false,\"error_messages\":[1]}", false));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(parsing.isSuccess("{\"success\":false,\"error_messages\":[1]}", true));
        assertEquals(activity.getString(R.string.error_1), ShadowToast.getTextOfLatestToast());
        // Text that is not JSON counts as a failure.
        assertFalse(parsing.isSuccess("<html>", true));

        // An empty answer brings up an alert with the general error, and its positive button
        // dismisses that alert.
        assertFalse(parsing.isSuccess("", true));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.some_wrong), Shadows.shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
    }

    @Test
    public void parseDestinyKeepsTheRowsBeforeAMalformedOne() {
        // The second row has no base_price, so parsing stops there: the first row is kept, and the
        // third is lost even though it is valid.
        List<Destiny> list = parsing.parseDestiny("{\"types\":[{\"id\":\"1\",\"name\":\"Old Town\",\"base_price\":\"22\"},"
                + "{\"id\":\"2\",\"name\":\"Harbour\"},{\"id\":\"3\",\"name\":\"Port\",\"base_price\":\"9\"}]}", new ArrayList<>());
        assertEquals(1, list.size());
        // name becomes the address and base_price becomes the price.
        assertEquals("Old Town", list.get(0).getAddress());
        assertEquals("22", list.get(0).getPrice());
    }
}
