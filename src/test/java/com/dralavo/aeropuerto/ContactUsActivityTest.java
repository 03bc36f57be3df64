/*
 * Checks the contact form. A complete form is posted to the stub server and the screen closes,
 * while each missing or invalid field stops the send with its own message.
 */
package com.dralavo.aeropuerto;

import static com.dralavo.aeropuerto.TestHelper.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {

    private ContactUsActivity activity;

    @Before
    public void open() throws Exception {
        // After the first call this returns at once, so every test in the run shares one server.
        TestHelper.startServer();
        activity = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
    }

    @Test
    public void filledMessageReachesTheServerAndCloses() throws Exception {
        TestHelper.fillContactForm(activity);
        activity.findViewById(R.id.btnSend).performClick();
        String sent = activity.getString(R.string.issue_sent);
        // The request finishes asynchronously, so the test waits for the confirmation toast before
        // reading the log.
        TestHelper.idleUntil(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
        // The stub logs the call name followed by the fields sorted by key. On this screen the
        // phone is sent without a country code.
        assertEquals("contact_us {email=ana@example.com, issue=Lost item, message=I left a bag in the taxi.,"
                + " name=Ana Diaz, phone=5551234567}", TestHelper.lastServerLine());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachEmptyOrInvalidFieldGivesItsMessage() throws Exception {
        // Comparing the log length before and after shows that no refused form ever reached the
        // server.
        int lines = TestHelper.serverLog().size();
        // One field is fixed per row, in form order, ending with the message field still empty.
        Object[][] steps = {
                {R.id.etName, "", R.string.enter_firstname},
                {R.id.etName, "Ana Diaz", R.string.enter_email},
                {R.id.etEmail, "ana.example.com", R.string.enter_valid_email},
                {R.id.etEmail, "ana@example.com", R.string.enter_phone},
                {R.id.etPhonenumber, "555-1234", R.string.enter_valid_number},
                {R.id.etPhonenumber, "5551234567", R.string.enter_issue},
                {R.id.etIssue, "Lost item", R.string.enter_message},
        };
        for (Object[] step : steps) {
            type(activity, (Integer) step[0], (String) step[1]);
            activity.findViewById(R.id.btnSend).performClick();
            assertEquals(activity.getString((Integer) step[2]), ShadowToast.getTextOfLatestToast());
        }
        assertFalse(activity.isFinishing());
        assertEquals(lines, TestHelper.serverLog().size());
    }
}
