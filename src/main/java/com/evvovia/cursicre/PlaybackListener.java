package com.evvovia.cursicre;

import android.media.AudioTrack;

/**
 * Both notifications make the same call, once per period set in startPlayback.
 */
final class PlaybackListener implements AudioTrack.OnPlaybackPositionUpdateListener {
    final SoundEngine owner;
    private PlaybackListener(SoundEngine owner) {
        this.owner = owner;
    }

    /**
     * The byte argument is ignored.
     */
    PlaybackListener(SoundEngine owner, byte unused) {
        this(owner);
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
