/*
 * Turns media-button key presses, the audio-becoming-noisy event and the app's own bc.* action
 * strings into PlayerManager calls. Media-button intents act only on ACTION_DOWN, so a press and
 * its release cause a single command. PLAY_PAUSE and the headset hook both toggle playback. STOP
 * and bc.close both clear the player, and an unknown action does nothing.
 */
package com.talvoria.bookmusic.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.talvoria.bookmusic.mybook.manager.PlayerManager;

import java.util.Objects;

public class PlayerReceiver extends BroadcastReceiver {
    private static final String TAG = "PlayerReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Objects.equals(intent.getAction(), Intent.ACTION_MEDIA_BUTTON)) {
            if (intent.getExtras() == null) {
                return;
            }
            // Reads the key event from the extras and returns when there is none.
            KeyEvent event = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);
            if (event == null) return;
            final int action = event.getAction();
            // Ignores key-up and any other action, so each button press fires once.
            if (action != KeyEvent.ACTION_DOWN) return;

            final int keyCode = event.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                case KeyEvent.KEYCODE_HEADSETHOOK:
                    PlayerManager.getInstance().togglePlay();
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    PlayerManager.getInstance().playNext();
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    PlayerManager.getInstance().playPrevious();
                    break;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    PlayerManager.getInstance().pauseAudio();
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    PlayerManager.getInstance().playAudio();
                    break;
                case KeyEvent.KEYCODE_MEDIA_STOP:
                    PlayerManager.getInstance().clear();
                    break;
            }
        } else if (Objects.requireNonNull(intent.getAction()).equals("bc.play")) {
            PlayerManager.getInstance().playAudio();
        } else if (intent.getAction().equals("bc.pause") || intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
            PlayerManager.getInstance().pauseAudio();
        } else if (intent.getAction().equals("bc.next")) {
            PlayerManager.getInstance().playNext();
        } else if (intent.getAction().equals("bc.close")) {
            PlayerManager.getInstance().clear();
        } else if (intent.getAction().equals("bc.previous")) {
            PlayerManager.getInstance().playPrevious();
        }
    }
}
