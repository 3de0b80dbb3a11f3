/*
 * Rewinds a MediaPlayer to position 0 when playback completes, without starting it again.
 */
package com.welrolio.groupurchasing.activity;

import android.media.MediaPlayer;

final class SeekToStartCompletionListener implements MediaPlayer.OnCompletionListener {

    @Override
    public final void onCompletion(MediaPlayer mp) {
        mp.seekTo(0);
    }
}
