package com.welrolio.groupurchasing.activity;

import android.media.MediaPlayer;

/**
 * The scanner's beep: once played it goes back to its start, ready for the next scan.
 */
final class ReplayOnCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }
}
