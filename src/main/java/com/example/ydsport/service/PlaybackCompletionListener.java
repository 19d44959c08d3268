/*
 * When the service's MediaPlayer finishes, sets soundDone, releases that player and replaces it
 * with a fresh one for R.raw.system. Releasing first means the old player's resources are freed
 * before the new one is created.
 */
package com.example.ydsport.service;

import android.media.MediaPlayer;

import com.example.ydsport.R;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final NearByImSeivice service;

    PlaybackCompletionListener(NearByImSeivice service) {
        this.service = service;
    }

    public void onCompletion(MediaPlayer mp) {
        System.out.println("----------已经播放完了--------------------");
        this.service.soundDone = true;
        this.service.mediaPlayer.release();
        this.service.mediaPlayer = MediaPlayer.create(this.service, R.raw.system);
    }
}
