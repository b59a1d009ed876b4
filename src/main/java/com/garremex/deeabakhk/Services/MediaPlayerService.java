/*
 * Plays one audio file from the app's assets at a time, driven by start intents that startAction
 * builds. Its public statics hold the playback state that both activities read and write, and that
 * state outlives any one service instance. "action_play" replaces any current player with a new
 * one on the named asset. Pause and resume act only once a player exists.
 */
package com.garremex.deeabakhk.Services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.IBinder;

import java.io.IOException;
import java.util.List;

/**
 * Plays the asset that an "action_play" url names, and pauses and resumes it. The statics are the
 * playback state that MainActivity and PlayerActivity share.
 */
public class MediaPlayerService extends Service {

    /**
     * Not set in this class: the tests show MainActivity setting the tapped row's index and the
     * list of track urls.
     */
    public static int currentStationIndex;
    public static List<String> surahList;
    public static boolean isShuffleOn;
    public static boolean isPaused;
    public static String totalVersus;
    public static String streamName;
    public static String streamURL;

    /**
     * Null until the first play. Package-private, so tests in this package read it directly.
     */
    MediaPlayer mediaPlayer;

    /**
     * Starts the service with action "action_play", "action_pause" or "action_resume"; name and url
     * are only read for "action_play".
     */
    public static void startAction(Context context, String action, String name, String url) {
        // Set when the request is made, not when the service acts on it. "action_play" and
        // "action_resume" both clear it.
        isPaused = action.equals("action_pause");
        Intent intent = new Intent(context, MediaPlayerService.class);
        intent.setAction(action);
        intent.putExtra("name", name);
        // Pause and resume pass null here. That does no harm, because onStartCommand reads these
        // extras only for "action_play".
        intent.putExtra("url", url);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        if (action.equals("action_play")) {
            streamName = intent.getStringExtra("name");
            streamURL = intent.getStringExtra("url");
            play(streamURL);
        } else if (mediaPlayer != null && action.equals("action_pause")) {
            mediaPlayer.pause();
        } else if (mediaPlayer != null && action.equals("action_resume")) {
            mediaPlayer.start();
        }
        // If the process is killed, the system does not restart the service with a null intent.
        return START_NOT_STICKY;
    }

    private void play(String url) {
        if (mediaPlayer != null) {
            // Released before it is replaced, so two tracks never play together and the old
            // player's resources are freed.
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try {
            // The url is a path inside the app's assets, such as "audio/003.mp3".
            AssetFileDescriptor fd = getAssets().openFd(url);
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind: the service is used only through startService.
        return null;
    }
}
