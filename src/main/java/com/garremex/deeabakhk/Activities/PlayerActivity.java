/*
 * Opens with one track's name, verse count and asset url from its launch intent, and asks
 * MediaPlayerService to play that url. It shows the service's static isPaused and isShuffleOn
 * flags on two buttons. Play/pause and shuffle change that shared state directly. Next and
 * previous only send a local broadcast, and the new track's name is read back from
 * MediaPlayerService.streamName after a fixed delay.
 */
package com.garremex.deeabakhk.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garremex.deeabakhk.R;
import com.garremex.deeabakhk.Services.MediaPlayerService;

/**
 * Shows the track it was opened with and plays it through MediaPlayerService. Next and previous
 * are broadcast to MainActivity, whose receiver picks and plays the track.
 */
public class PlayerActivity extends AppCompatActivity {

    TextView surahName;
    ImageButton playBtn;
    ImageButton shuffleBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        Intent intent = getIntent();
        surahName = findViewById(R.id.surah_name);
        surahName.setText(intent.getStringExtra("surah_name"));
        ((TextView) findViewById(R.id.surah_versus)).setText(intent.getStringExtra("surah_versus"));
        playBtn = findViewById(R.id.play_btn);
        shuffleBtn = findViewById(R.id.shuffle_btn);

        // startAction clears isPaused for any action but "action_pause", so the showState call
        // below already shows the pause icon, before the service has handled the intent.
        MediaPlayerService.startAction(this, "action_play", intent.getStringExtra("surah_name"), intent.getStringExtra("surah_url"));
        showState();
    }

    public void onPlayPause(View view) {
        // startAction sets isPaused at request time. For example, a paused track sends
        // "action_resume", which makes isPaused false, so showState on the next line draws the
        // pause icon at once.
        MediaPlayerService.startAction(this, MediaPlayerService.isPaused ? "action_resume" : "action_pause", null, null);
        showState();
    }

    public void onShuffle(View view) {
        // No intent goes to the service here. Only the shared flag changes, and it is read when a
        // later next is handled.
        MediaPlayerService.isShuffleOn = !MediaPlayerService.isShuffleOn;
        showState();
    }

    public void onNext(View view) {
        skip("action_next");
    }

    public void onPrevious(View view) {
        skip("action_previous");
    }

    /**
     * Shows the track now playing 500 ms after the broadcast, as MainActivity's setValues reads it.
     */
    private void skip(String action) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
        // If no new track has started within 500 ms, the old name stays. At either end of the
        // list, streamName does not change, so the same name is shown again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                surahName.setText(MediaPlayerService.streamName);
                showState();
            }
        }, 500);
    }

    /**
     * Reads only the service's statics, so the icons follow those flags even when the service has
     * not acted yet.
     */
    private void showState() {
        playBtn.setImageResource(MediaPlayerService.isPaused ? R.drawable.play : R.drawable.pause);
        shuffleBtn.setImageResource(MediaPlayerService.isShuffleOn ? R.drawable.shuffle_on : R.drawable.shuffle_off);
    }
}
