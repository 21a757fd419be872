/*
 * SoundEngine registers this listener and sets its period in startPlayback; a marker or periodic
 * callback calls b.Y with no arguments.
 */
package com.evvovia.cursicre;

import android.media.AudioTrack;

final class PlaybackListener implements AudioTrack.OnPlaybackPositionUpdateListener {
    final SoundEngine owner;
    PlaybackListener(SoundEngine owner) {
        this.owner = owner;
    }

    @Override
    public void onMarkerReached(AudioTrack track) {
        com.google.android.gms.ads.b.Y();
    }

    @Override
    public void onPeriodicNotification(AudioTrack track) {
        com.google.android.gms.ads.b.Y();
    }
}
