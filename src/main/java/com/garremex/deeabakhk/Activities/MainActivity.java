/*
 * Lists the tracks, opens PlayerActivity with the chosen track's name, verse count and audio path,
 * and steers MediaPlayerService through its static fields when next or previous broadcasts arrive.
 * onCreate builds the views in initView, fills surahUrlsList in generateLinks, may forward a track
 * passed in the launching intent, and then registers the broadcast receiver in setPlayer. Row
 * clicks and the receiver share state with the service by writing
 * MediaPlayerService.currentStationIndex, and the receiver reads MediaPlayerService.surahList,
 * which the click handler fills. A banner ad and a reloading interstitial ad load alongside.
 */
package com.garremex.deeabakhk.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garremex.deeabakhk.Adapters.SurahListAdapter;
import com.garremex.deeabakhk.Database;
import com.garremex.deeabakhk.R;
import com.garremex.deeabakhk.Services.MediaPlayerService;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class MainActivity extends AppCompatActivity {

    ImageView background;
    ProgressBar progressBar;
    SurahListAdapter adapter;
    private String[] surahNamesEng;
    private String[] surahNamesArb;
    private String[] surahTotalVersus;


    private Intent playerIntent;
    int qariIndex;
    boolean appRunning;
    /**
     * Filled by setValues from the service's streamName and streamURL half a second after a next
     * or previous broadcast.
     */
    String surahNameStr, surahUrlStr;
    IntentFilter filter;
    LocalBroadcastManager broadcastManager = null;
    private List<String> surahUrlsList;
    private String[] surahLinks;

    /**
     * Shown at most once per row click; a fresh ad is requested right after a show and again when
     * one closes.
     */
    InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_eng);

        // Create an ad.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.my_insterstial_ad_id));

        // Create ad request.
        requestNewInterstitial();

        // Load a new interstitial once the current one is closed.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });


        AdView mAdView = findViewById(R.id.admob_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Intent intent = getIntent();
        qariIndex = 1;
        appRunning = true;
        // One intent object is reused for every launch, and each launch overwrites the same three
        // extras.
        playerIntent = new Intent(MainActivity.this, PlayerActivity.class);

        progressBar = findViewById(R.id.progressbar);
        initView();
        // Fills surahUrlsList, which the row click handler reads; clicks arrive only after
        // onCreate returns, so running this after initView is enough.
        generateLinks();


        if (intent != null) {
            try {
                // If the launching intent has no "surah_name" extra, getStringExtra returns null
                // and equals throws, which the catch logs, so the player opens only when a
                // non-empty name was passed.
                if (!getIntent().getStringExtra("surah_name").equals("")) {
                    playerIntent.putExtra("surah_name", intent.getStringExtra("surah_name"));
                    playerIntent.putExtra("surah_versus", intent.getStringExtra("surah_versus"));
                    playerIntent.putExtra("surah_url", intent.getStringExtra("surah_url"));
                    startActivity(playerIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Registers the next and previous receiver, which stays registered until onBackPressed or
        // onDestroy.
        setPlayer();
        progressBar.setVisibility(View.GONE);

        //set background pictures
        Glide.with(MainActivity.this).load(R.drawable.quran_bg_1).into(background);
    }


    private void initView() {
        //Set for tool bar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false); // hides the default app title
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The font path comes from a string resource and is read from the app's assets.
        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), getString(R.string.app_name_font));
        TextView appTitle = toolbar.findViewById(R.id.toolbar_title);
        appTitle.setTypeface(myCustomFont);

        ImageButton downloadBtn = findViewById(R.id.download_btn);
        downloadBtn.setVisibility(View.GONE);

        background = findViewById(R.id.background);

        ListView surahsView = findViewById(R.id.surahs_list);
        adapter = new SurahListAdapter(this);
        surahsView.setAdapter(adapter);


        // A row position indexes the same track in these arrays and in surahUrlsList, so all of
        // them must keep the same order and length.
        surahNamesEng = adapter.getSurahNameEng();
        surahNamesArb = adapter.getSurahNamesArb();
        surahTotalVersus = adapter.getSurahTotalVersus();

        surahsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position becomes the shared station index, and next or previous in
                // the receiver step from this value.
                MediaPlayerService.currentStationIndex = position;
                // The player gets the Arabic name, not the English one.
                playerIntent.putExtra("surah_name", surahNamesArb[position]);
                playerIntent.putExtra("surah_versus", surahTotalVersus[position]);
                playerIntent.putExtra("surah_url", surahUrlsList.get(position));
                startActivity(playerIntent);


                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    requestNewInterstitial();
                }
                //to be able to play next sourh
                MediaPlayerService.surahList = surahUrlsList;
            }
        });

    }

    private void generateLinks() {
        // Arrays.asList wraps the 29-entry Database array as a fixed-size list; row 0 maps to
        // "audio/001.mp3" and row 28 to "audio/029.mp3".
        surahUrlsList = Arrays.asList(Database.TAWFEEQ_AS_SAYEGH);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow acts like the back key, which also unregisters the receiver.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_rate_us) {
            //for opening google play from application
            try {
                // The market scheme opens the store app; if no activity handles it, startActivity
                // throws and the toast appears instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (Exception e) {
                Toast.makeText(this, "Google play not installed", Toast.LENGTH_SHORT).show();
            }
        } else if (item.getItemId() == R.id.action_share) {
            shareIt();
        } else if (item.getItemId() == R.id.action_other_aps) {
            Intent intentApp = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=Example Developer"));
            startActivity(intentApp);
        }
        // Every branch falls through to the superclass result.
        return super.onOptionsItemSelected(item);
    }

    private void shareIt() {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share " + getResources().getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(sharingIntent, "Share link!"));
    }


    /**
     * Short toast helper, used by the receiver for boundary and error messages.
     */
    private void print(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appRunning = false;
        // broadcastManager is assigned in setPlayer during onCreate, so it is set by the time this
        // runs.
        broadcastManager.unregisterReceiver(mBroadcastReceiver);

        try {
            // Glide can reject a destroyed activity, so any exception here is caught and logged.
            Glide.with(MainActivity.this).load(R.drawable.pause).into(background);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the two actions sent through LocalBroadcastManager. Each moves currentStationIndex,
     * starts playback through MediaPlayerService.startAction with the name from
     * Database.surahNamesArb and the path from surahList at the new index, resets totalVersus to
     * "0" and schedules setValues. Any exception, such as surahList not yet set, shows a toast
     * instead.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // The filter admits only these two actions, so action is not null here.
            if (action.equalsIgnoreCase("action_next")) {

                try {
                    // 28 is the last index of the 29-entry arrays. Next stops there instead of
                    // wrapping, unless shuffle is on.
                    if (MediaPlayerService.isShuffleOn || MediaPlayerService.currentStationIndex < 28) {
                        if (MediaPlayerService.isShuffleOn) {
                            // getRandomIndex returns 0 to 28, so shuffle may pick the current
                            // track again.
                            MediaPlayerService.currentStationIndex = getRandomIndex();
                        } else {
                            MediaPlayerService.currentStationIndex++;
                        }
                        // Example: from index 27, next gives 28 and plays "audio/029.mp3"; at 28
                        // with shuffle off, the toast is shown instead.
                        MediaPlayerService.startAction(MainActivity.this, "action_play", Database.surahNamesArb[MediaPlayerService.currentStationIndex], MediaPlayerService.surahList.get(MediaPlayerService.currentStationIndex));
                        MediaPlayerService.totalVersus = "0";

                    } else {
                        print("This is the last Surah");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    print("Unable to process request");
                }

                // Runs even when the index did not change.
                setValues();
            } else if (action.equalsIgnoreCase("action_previous")) {
                try {

                    // At index 0, previous only shows a toast, unless shuffle is on.
                    if (MediaPlayerService.isShuffleOn || MediaPlayerService.currentStationIndex > 0) {
                        if (MediaPlayerService.isShuffleOn) {
                            MediaPlayerService.currentStationIndex = getRandomIndex();
                        } else {
                            // Example: from index 1, previous gives 0 and plays "audio/001.mp3".
                            MediaPlayerService.currentStationIndex--;

                        }
                        MediaPlayerService.startAction(MainActivity.this, "action_play", Database.surahNamesArb[MediaPlayerService.currentStationIndex], MediaPlayerService.surahList.get(MediaPlayerService.currentStationIndex));
                        MediaPlayerService.totalVersus = "0";

                    } else {
                        print("This is the first Surah");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    print("Unable to process request");

                }

                setValues();
            }
        }
    };

    private void setPlayer() {
        //register receiver
        broadcastManager = LocalBroadcastManager.getInstance(this);
        // Only the previous and next actions are matched.
        filter = new IntentFilter();

        filter.addAction("action_previous");
        filter.addAction("action_next");

        broadcastManager.registerReceiver(mBroadcastReceiver, filter);


    }

    /**
     * Handler() binds to the current thread's looper, the main one here, and copies the service's
     * fields 500 ms later, so they hold whatever the service has at that moment rather than at the
     * broadcast.
     */
    private void setValues() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                surahNameStr = MediaPlayerService.streamName;
                surahUrlStr = MediaPlayerService.streamURL;
            }
        }, 500);

    }

    private int getRandomIndex() {
        // nextInt(29) yields 0 to 28 inclusive, every valid index of the 29-entry arrays; a new
        // Random is made on each call.
        return new Random().nextInt(29);
    }

    @Override
    public void onBackPressed() {
        // Unregistering here stops next and previous handling as soon as the user leaves; any
        // error is caught and logged.
        super.onBackPressed();

        try {
            if (broadcastManager != null) {
                broadcastManager.unregisterReceiver(mBroadcastReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Every interstitial request carries the test device setting; this runs in onCreate, after
     * each show and after each close.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_DEVICE_HASH")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }
}
