/*
 * Robolectric checks of MainActivity on its own: the list it builds, when it passes its launch
 * extras on to PlayerActivity, what its menu items start, and what it still does after up finishes
 * it. Every activity is opened through open, so tearDown can unregister each one's receiver. The
 * LocalBroadcastManager instance lives for the whole process, and a receiver left registered would
 * answer broadcasts in later tests.
 */
package com.garremex.deeabakhk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garremex.deeabakhk.Activities.MainActivity;
import com.garremex.deeabakhk.Activities.PlayerActivity;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Holds every activity a test opened, since one test may open several.
     */
    private final List<MainActivity> opened = new ArrayList<>();

    private MainActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume, so its receiver is
        // registered before the test acts.
        opened.add(Robolectric.buildActivity(MainActivity.class, intent).setup().get());
        return opened.get(opened.size() - 1);
    }

    @After
    public void tearDown() {
        for (MainActivity activity : opened) {
            activity.onBackPressed(); // unregisters its receiver from the process-wide LocalBroadcastManager
        }
    }

    @Test
    public void listScreenShowsEveryTrack() {
        MainActivity activity = open(null);
        ListView list = activity.findViewById(R.id.surahs_list);
        // Twenty-nine tracks, so position 28 is the last row.
        assertEquals(29, list.getAdapter().getCount());
        View row = list.getAdapter().getView(28, null, list);
        assertEquals("An-Nas", ((TextView) row.findViewById(R.id.surah_name_eng)).getText());
        assertEquals(Database.surahNamesArb[28], ((TextView) row.findViewById(R.id.surah_name_arb)).getText());
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(View.GONE, activity.findViewById(R.id.download_btn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressbar).getVisibility());
        // Glide keeps its request as the target view's tag, so a Request there shows the
        // background image was loaded through Glide.
        assertTrue(activity.findViewById(R.id.background).getTag() instanceof com.bumptech.glide.request.Request);
        assertTrue(activity.findViewById(R.id.admob_banner) instanceof AdView);
    }

    @Test
    public void onlyANonEmptyTrackNameOpensThePlayer() {
        // The three extras that PlayerActivity reads. The assertions below check that MainActivity
        // passes each one on unchanged.
        Intent launch = new Intent().putExtra("surah_name", "Fil").putExtra("surah_versus", "0").putExtra("surah_url", "audio/018.mp3");
        Intent player = shadowOf(open(launch)).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("Fil", player.getStringExtra("surah_name"));
        assertEquals("0", player.getStringExtra("surah_versus"));
        assertEquals("audio/018.mp3", player.getStringExtra("surah_url"));

        // Neither a missing launch intent nor an empty track name may start the player.
        assertNull(shadowOf(open(null)).getNextStartedActivity());
        assertNull(shadowOf(open(new Intent().putExtra("surah_name", ""))).getNextStartedActivity());
    }

    @Test
    public void menuItems() {
        MainActivity activity = open(null);
        shadowOf(activity).clickMenuItem(R.id.action_rate_us);
        assertEquals("market://details?id=com.garremex.deeabakhk", shadowOf(activity).getNextStartedActivity().getDataString());

        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.garremex.deeabakhk", share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(activity).clickMenuItem(R.id.action_other_aps);
        Intent other = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertTrue(other.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));

        // With checkActivities on, Robolectric refuses an intent that no activity resolves, so the
        // market link fails and the activity shows its toast instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.action_rate_us);
        assertEquals("Google play not installed", ShadowToast.getTextOfLatestToast());

        // Up finishes the activity. A later "action_next" broadcast must then add no toast, so the
        // finished activity no longer reports list ends.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        int toasts = ShadowToast.shownToastCount();
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_next"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
