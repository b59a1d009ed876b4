/*
 * Drives the full playback path under Robolectric: a click on a MainActivity row, a PlayerActivity
 * built from the intent that click started, MainActivity's broadcast receiver, and a
 * MediaPlayerService whose onStartCommand the tests call by hand. Robolectric only records the
 * service intents that get started. Statics such as isShuffleOn and currentStationIndex survive
 * between tests, so setUp resets shuffle and each test taps a row before it checks an index.
 * ShadowMediaPlayer gives every source a 60-second duration, so prepare and start succeed, and
 * playback time moves with the main looper's clock.
 */
package com.garremex.deeabakhk.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.garremex.deeabakhk.Activities.MainActivity;
import com.garremex.deeabakhk.Activities.PlayerActivity;
import com.garremex.deeabakhk.Database;
import com.garremex.deeabakhk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;

/** Plays through the app's own wiring: a tap on the list, the player, MainActivity's receiver, the service. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private PlayerActivity player;
    /**
     * One service instance serves the whole test. Each play releases the previous player, so
     * mediaPlayer always holds the latest track.
     */
    private final MediaPlayerService service = Robolectric.setupService(MediaPlayerService.class);

    @Before
    public void setUp() {
        // 60000 ms duration and no preparation delay, so prepare returns at once for any asset
        // path.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // A previous test may have left shuffle on in the shared static.
        MediaPlayerService.isShuffleOn = false;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void tearDown() {
        main.onBackPressed(); // unregisters its receiver from the process-wide LocalBroadcastManager
    }

    /** Taps row {@code index}, opens the player that the tap asked for and runs the service's play. */
    private void tap(int index) {
        shadowOf((ListView) main.findViewById(R.id.surahs_list)).performItemClick(index);
        // getNextStartedActivity removes the intent it returns. The player built from it calls
        // startAction in onCreate, which queues the play intent that runStartedService then runs.
        player = Robolectric.buildActivity(PlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        runStartedService();
    }

    private Intent runStartedService() {
        // Takes and removes the oldest recorded service intent. It returns null when nothing was
        // started, as when next is pressed on the last track.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (intent != null) {
            service.onStartCommand(intent, 0, 1);
        }
        return intent;
    }

    /** Clicks a player button, lets the receiver and the service act, then waits the player's 500 ms. */
    private Intent click(int id) {
        player.findViewById(id).performClick();
        // Delivers the broadcast first, so the receiver has started the service before
        // runStartedService looks for its intent. Running the service before this idle would find
        // nothing.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = runStartedService();
        // Moving the looper clock 500 ms runs the player's delayed name update, and also advances
        // the position of a player that is playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return started;
    }

    private int shownOn(int button) {
        // Gives the drawable resource the button now shows, for comparison with R.drawable ids.
        return shadowOf(((ImageButton) player.findViewById(button)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tappingATrackOpensThePlayerAndPlaysIt() {
        shadowOf((ListView) main.findViewById(R.id.surahs_list)).performItemClick(2);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), open.getComponent().getClassName());
        // The player's name extra holds the Arabic name, not the English one.
        assertEquals(Database.surahNamesArb[2], open.getStringExtra("surah_name"));
        assertEquals("0", open.getStringExtra("surah_versus"));
        assertEquals("audio/003.mp3", open.getStringExtra("surah_url"));
        // The tap sets the index and the list before any player exists.
        assertEquals(2, MediaPlayerService.currentStationIndex);
        assertEquals(Arrays.asList(Database.TAWFEEQ_AS_SAYEGH), MediaPlayerService.surahList);

        player = Robolectric.buildActivity(PlayerActivity.class, open).setup().get();
        assertEquals("action_play", runStartedService().getAction());
        assertTrue(service.mediaPlayer.isPlaying());
        assertEquals(Database.surahNamesArb[2], MediaPlayerService.streamName);
        assertEquals("audio/003.mp3", MediaPlayerService.streamURL);
    }

    @Test
    public void playPausePausesAndResumesWhereItStopped() {
        tap(0);
        shadowOf(service.mediaPlayer).setCurrentPosition(1500);
        click(R.id.play_btn);
        assertFalse(service.mediaPlayer.isPlaying());
        // The 500 ms waited inside click did not move the position, because the player was paused.
        assertEquals(1500, service.mediaPlayer.getCurrentPosition());
        assertEquals(R.drawable.play, shownOn(R.id.play_btn));
        click(R.id.play_btn);
        assertTrue(service.mediaPlayer.isPlaying());
        assertEquals(1500 + 500, service.mediaPlayer.getCurrentPosition()); // 500 ms played since the resume
        assertEquals(R.drawable.pause, shownOn(R.id.play_btn));
    }

    @Test
    public void nextAndPreviousMoveThroughTheListAndStopAtItsEnds() {
        tap(27);
        // From index 27, next moves to 28, and its url is "audio/029.mp3": the file number is the
        // index plus one, in three digits.
        assertEquals("audio/029.mp3", click(R.id.next_btn).getStringExtra("url"));
        assertEquals(28, MediaPlayerService.currentStationIndex);
        assertEquals(Database.surahNamesArb[28], ((TextView) player.findViewById(R.id.surah_name)).getText());
        // At index 28 no service intent is started, and only a toast reports the end.
        assertNull(click(R.id.next_btn));
        assertEquals("This is the last Surah", ShadowToast.getTextOfLatestToast());

        tap(1);
        // From index 1, previous moves to 0, which is "audio/001.mp3".
        assertEquals("audio/001.mp3", click(R.id.previous_btn).getStringExtra("url"));
        assertEquals(Database.surahNamesArb[0], ((TextView) player.findViewById(R.id.surah_name)).getText());
        assertNull(click(R.id.previous_btn));
        assertEquals("This is the first Surah", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecreatedListStillMovesOneTrackPerNext() {
        // Recreated before the tap. If both the old and the new instance answered a next, index 3
        // would move past 4.
        main = controller.recreate().get();
        tap(3);
        click(R.id.next_btn);
        assertEquals(4, MediaPlayerService.currentStationIndex);
    }

    @Test
    public void shuffleTurnsOnAndOffAndNextCanPickEveryTrack() {
        tap(0);
        click(R.id.shuffle_btn);
        assertTrue(MediaPlayerService.isShuffleOn);
        assertEquals(R.drawable.shuffle_on, shownOn(R.id.shuffle_btn));
        String url = click(R.id.next_btn).getStringExtra("url");
        // With shuffle on, the index that next picks and the url sent to the service must name the
        // same entry.
        assertEquals(Database.TAWFEEQ_AS_SAYEGH[MediaPlayerService.currentStationIndex], url);
        // Shuffle reaches the last track too.
        for (int i = 0; i < 500 && MediaPlayerService.currentStationIndex < 28; i++) {
            player.findViewById(R.id.next_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(28, MediaPlayerService.currentStationIndex);
        click(R.id.shuffle_btn);
        assertFalse(MediaPlayerService.isShuffleOn);
        assertEquals(R.drawable.shuffle_off, shownOn(R.id.shuffle_btn));
    }
}
