/*
 * Robolectric tests that drive the launcher and shortcut activities against a local HTTP server.
 * Results are read from the views, dialogs, started activities and broadcasts that Robolectric
 * records. Each test first points the ga.tools.server property at a fresh server, and the helpers
 * then advance the main looper until background fetches have posted their results.
 */
package com.gameanalytics.tools.view.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.TextView;
import backend.Backend;
import ga.tools.AppState;
import ga.tools.MenuPresets;
import java.nio.file.*;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void serve() throws Exception {
        serve(Path.of("stubs/backend"));
    }

    /**
     * Port 0 lets the server take a free port. That port then goes into the property
     * ConnectionUtil.get reads, so later requests reach this folder's files.
     */
    private static void serve(Path folder) throws Exception {
        int port = Backend.start(0, folder).getAddress().getPort();
        System.setProperty("ga.tools.server", "http://localhost:" + port + "/");
    }

    /**
     * Alternates a real 50 ms sleep, which gives worker threads time to finish their HTTP calls,
     * with running main-looper tasks due in the next 100 ms, such as StartupTask's retries. It
     * stops early once the condition holds.
     */
    private static void waitFor(BooleanSupplier condition, int rounds) throws Exception {
        for (int i = 0; i < rounds && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * The condition never holds, so all 10 rounds run before the first child of the content view
     * is read.
     */
    private static ViewGroup launcherGameView() throws Exception {
        GameBaseActivity activity = Robolectric.buildActivity(GameBaseActivity.class).setup().get();
        waitFor(() -> false, 10);
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Waits up to 100 rounds for the activity to finish or show a dialog, the two outcomes these
     * tests expect.
     */
    private MWActivity start(Intent intent) throws Exception {
        MWActivity activity = Robolectric.buildActivity(MWActivity.class, intent).setup().get();
        waitFor(() -> activity.isFinishing() || activity.dialog != null, 100);
        return activity;
    }

    private Intent shortcut(int gameId) {
        return new Intent(app, MWActivity.class).putExtra("gameId", gameId);
    }

    /**
     * MessageDialog puts the message at index 0 and the button at index 1.
     */
    private static TextView dialogView(int index) {
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        return (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(index);
    }

    @Test
    public void launcherShowsBackendGamesInSideMenu() throws Exception {
        ViewGroup menu = (ViewGroup) launcherGameView().getChildAt(0);
        assertEquals("Space Race", ((TextView) menu.getChildAt(0)).getText());
    }

    @Test
    public void noMenuWhenDisabledEmptyOrUnreachable() throws Exception {
        // Three launcher views: the menu turned off through AppState, a games file holding an
        // empty array, and a server address the test does not serve. A summed child count of 0
        // shows none of them got a menu.
        AppState.instance.menuDisabled = true;
        ViewGroup disabled = launcherGameView();
        AppState.instance.menuDisabled = false;
        Path folder = Files.createTempDirectory("backend");
        Files.writeString(folder.resolve("games.json"), "[]");
        serve(folder);
        ViewGroup empty = launcherGameView();
        System.setProperty("ga.tools.server", "http://localhost:9/");
        assertEquals(0, disabled.getChildCount() + empty.getChildCount() + launcherGameView().getChildCount());
    }

    @Test
    public void shortcutBroadcastsToPackageReceiverElseConfiguredClassAndFinishes() throws Exception {
        assertTrue(start(shortcut(7)).isFinishing());
        assertEquals("#1E3A5F", MenuPresets.current.skin);
        ComponentName receiver = new ComponentName(app, "com.gameanalytics.tools.GameReceiver");
        // Declares a package receiver for OPEN_GAME. The first launch's broadcast, at index 0,
        // must have gone to the configured class, and the second launch's broadcast goes to this
        // receiver.
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(receiver);
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(receiver, new IntentFilter("OPEN_GAME"));
        start(shortcut(7));
        Intent configured = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.gameanalytics.tools.ShortcutReceiver", configured.getComponent().getClassName());
        assertTrue(configured.getStringExtra("notifReferrer").startsWith("notif-"));
        assertEquals(receiver, shadowOf(app).getBroadcastIntents().get(1).getComponent());
        assertTrue(start(new Intent(app, MWActivity.class)).isFinishing());
    }

    @Test
    public void notificationOpensLauncherWithKeptReferrerAndFinishes() throws Exception {
        // A notification extra must start the launcher with exactly the new-task flag and save a
        // notif- referrer. A second ensureNotifReferrer call keeps that referrer, and a null
        // context throws.
        assertTrue(start(new Intent(app, MWActivity.class).putExtra("notificationJSON", "{}")).isFinishing());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(GameBaseActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
        SharedPreferences preferences = app.getSharedPreferences("ToolsGameAnalytics", 0);
        String referrer = preferences.getString("notifReferrer", "");
        assertTrue(referrer.startsWith("notif-"));
        MWActivity.ensureNotifReferrer(app);
        assertEquals(referrer, preferences.getString("notifReferrer", ""));
        assertThrows(IllegalArgumentException.class, () -> MWActivity.ensureNotifReferrer(null));
    }

    @Test
    public void offlineDialogShowsOnEachResumeAndRetries() throws Exception {
        // With no active network, the offline dialog appears. Clicking its button takes
        // MessageDialog's restart path, so the next started activity carries gameId 7, and config
        // stays null.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MWActivity activity = start(shortcut(7));
        activity.onResume();
        assertFalse(ShadowDialog.getShownDialogs().get(1).isShowing());
        assertEquals("No internet connection.", dialogView(0).getText());
        dialogView(1).performClick();
        assertEquals(7, shadowOf(app).getNextStartedActivity().getIntExtra("gameId", 0));
        assertTrue(activity.isFinishing() && activity.config == null);
    }

    @Test
    public void unknownGameShowsOneErrorDialogThatCloses() throws Exception {
        // No file serves game 99, so the server answers 404 and ConnectionUtil.get throws. The
        // error dialog must stay the only dialog even after showNoInternetDialog, and its button
        // only finishes the activity.
        MWActivity activity = start(shortcut(99));
        activity.showNoInternetDialog();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("Something went wrong.", dialogView(0).getText());
        dialogView(1).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
