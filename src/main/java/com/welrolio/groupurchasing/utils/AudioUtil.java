/*
 * Holds audio focus for page sound. initAudio must run first to get the AudioManager and the
 * listener; after that, registAudio requests long-term music focus and audioPause gives it back.
 */
package com.welrolio.groupurchasing.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * 网页播放声音时的音频焦点：页面显示时取得焦点（其他应用的音乐暂停），离开时交还
 */
public class AudioUtil {

    private final Context context;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener focusListener;

    public AudioUtil(Context context) {
        this.context = context;
    }

    public void initAudio() {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (focusListener == null) {
            focusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                }
            };
        }
    }

    public void registAudio() {
        // Before initAudio, audioManager is null and this does nothing.
        if (audioManager != null) {
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    public void audioPause() {
        if (audioManager != null) {
            // Abandoning with the same listener object used in the request releases that request.
            audioManager.abandonAudioFocus(focusListener);
        }
    }
}
