/*
 * Provides test plumbing for a stub server process and for moving through the screens. startServer
 * must run before any screen talks to the server, and serverLog and lastServerLine read that
 * process's output file, which tests use both to see what was sent and to confirm that nothing
 * was. The navigation helpers chain together: destinationScreen fills the booking form starting
 * from home, payScreen continues from there, and next builds each following screen from the intent
 * the previous one started.
 */
package com.dralavo.aeropuerto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Starts stubs/TaxiServer.java once per test run on a free loopback port, its output in
 * target/stub-server.log, and points Constant.ServiceType's HOST_URL at it; and moves through
 * the screens as a user would.
 */
class TestHelper {

    /**
     * Shared by every test in the run. The server start truncates it, and after that it only
     * grows, so tests compare its length instead of clearing it.
     */
    static final File LOG = new File("target/stub-server.log");

    static synchronized void startServer() throws Exception {
        // The property doubles as the once-per-run flag, and synchronized keeps two callers from
        // starting two servers.
        if (System.getProperty("aeropuerto.host_url") != null) {
            return;
        }
        // Uses the same java executable as the test JVM to run the server source file directly.
        String java = ProcessHandle.current().info().command().orElse("java");
        Process process = new ProcessBuilder(java, "stubs/TaxiServer.java", "0", "stubs/destinations.csv")
                .redirectErrorStream(true).redirectOutput(LOG).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        // Waits up to 300 x 100 ms = 30 s for the server's first line; if none arrives, get(0)
        // below throws.
        for (int i = 0; i < 300 && serverLog().isEmpty(); i++) {
            Thread.sleep(100);
        }
        // The first line is "listening on " followed by the URL, so removing that prefix leaves
        // the host URL.
        System.setProperty("aeropuerto.host_url", serverLog().get(0).replace("listening on ", ""));
    }

    static List<String> serverLog() throws Exception {
        return Files.readAllLines(LOG.toPath(), StandardCharsets.UTF_8);
    }

    static String lastServerLine() throws Exception {
        List<String> lines = serverLog();
        // Throws when the log is empty.
        return lines.get(lines.size() - 1);
    }

    /** Runs the main looper until the condition holds, for the app's requests to come back. */
    static void idleUntil(Callable<Boolean> condition) throws Exception {
        // Tries for up to 200 x 50 ms = 10 s. When time runs out it returns quietly, and the
        // caller's next assertion reports the failure instead.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            // Sleeping gives the request time to finish off the main thread, and idling then runs
            // the callbacks it posted.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void fillContactForm(ContactUsActivity contact) {
        type(contact, R.id.etName, "Ana Diaz");
        type(contact, R.id.etEmail, "ana@example.com");
        type(contact, R.id.etPhonenumber, "5551234567");
        type(contact, R.id.etIssue, "Lost item");
        type(contact, R.id.etMessage, "I left a bag in the taxi.");
    }

    /** Opens the screen that the given one started last, with the intent that it started it. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building with the same intent keeps its extras, such as the Taxi.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void layout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        // Measuring and laying out at 480 by 2000 pixels makes the list create its child views,
        // which getChildAt needs.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
    }

    /** From the home screen, books with a filled form and returns the destination screen. */
    static DestinationActivity destinationScreen() throws Exception {
        startServer();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btnBookTaxi).performClick();
        BookTaxiActivity book = next(home, BookTaxiActivity.class);
        type(book, R.id.etFullName, "Ana Diaz");
        type(book, R.id.etEmail, "ana@example.com");
        type(book, R.id.etPhoneNumber, "5551234567");
        type(book, R.id.etIdNumber, "0912345678");
        type(book, R.id.etPickup, "Airport, Terminal 1");
        book.findViewById(R.id.btnNext).performClick();
        return next(book, DestinationActivity.class);
    }

    /** Chooses the second row of the server's destinations and returns the pay screen. */
    static PayActivity payScreen() throws Exception {
        DestinationActivity destination = destinationScreen();
        RecyclerView list = destination.findViewById(R.id.rvDestination);
        idleUntil(() -> list.getAdapter() != null);
        layout(list);
        list.getChildAt(1).performClick();
        destination.findViewById(R.id.btnBook).performClick();
        return next(destination, PayActivity.class);
    }
}
