/*
 * Wraps one streaming AudioTrack for the game's PCM output. startPlayback replaces any existing
 * track with a new one for the given rate, bits and channels and starts it, writeSamples feeds
 * shorts into it, and release stops and frees it. pause and resume only flip a flag that makes
 * writeSamples drop samples while the track keeps running.
 */
package com.evvovia.cursicre;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public final class SoundEngine 
{
	final JeepRace race;
	private AudioTrack track;
	private PlaybackListener listener;
	private boolean paused;
	public SoundEngine(JeepRace activity) {
		race = activity;
		listener = new PlaybackListener(this);
		paused = false;
	}
    public int startPlayback(int samplesPerSec, int channels, 
    		int sampleBits, int bufferSizeInBytes) 
	{    	
    	int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
    	int result = 1;
    	// An earlier track is stopped and freed first, so it is gone even when the new format is
    	// then rejected.
    	if (track != null) {
    		track.stop();
    		track.release();
    		track = null;
    	}
    	int encoding;
    	if (sampleBits == 16)
    		encoding = AudioFormat.ENCODING_PCM_16BIT;
    	else if (sampleBits == 8)
    		encoding = AudioFormat.ENCODING_PCM_8BIT;
    	else
    		return 0;
    	if (channels == 2)
    		channelConfig = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
    	else if (channels != 1)
    		return 0;
    	int bufferSize = AudioTrack.getMinBufferSize(samplesPerSec, channelConfig, encoding);
    	int notificationPeriod;
    	// A request below the platform minimum keeps the minimum, and the period is that size over
    	// sampleBits*2*channels/8; a minimum of 8192 bytes at 16-bit stereo gives 8192/8 = 1024. A
    	// larger request is used as given with a period of 4096.
    	if (bufferSizeInBytes < bufferSize) {
    		notificationPeriod = bufferSize / (sampleBits * 2 * channels / 8);
    	} else {
    		notificationPeriod = 4096;
    		bufferSize = bufferSizeInBytes;
    	}
    	track = new AudioTrack(AudioManager.STREAM_MUSIC, samplesPerSec, 
    			channelConfig, encoding, bufferSize, AudioTrack.MODE_STREAM);

        track.setPlaybackPositionUpdateListener(listener);
        track.setPositionNotificationPeriod(notificationPeriod);
        // A new track is expected to be initialised and stopped; anything else is released and
        // reported as 0.
        if (track.getState() != AudioTrack.STATE_INITIALIZED || track.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
        	track.release();
        	track = null;
        	result = 0;
        } else {
        	track.play();
        }
        
        return result;
	}
    
    /**
     * Requires a track from a successful startPlayback unless paused. While paused or not playing
     * it returns sizeInShorts as if every sample were written, and the samples are dropped.
     */
    public int writeSamples(short[] buffer, int sizeInShorts) 
    {
    	if (paused == false) {
    		if (track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING)
    			return track.write(buffer, 0, sizeInShorts);
    		else
    			return sizeInShorts;
    	} else    	
    		return sizeInShorts;
    }
    
    public void pause() {
    	paused = true;
    }
    
    public void resume() {
    	paused = false;
    }
    
    /**
     * Safe to call when no track exists; track always ends null, so a later startPlayback builds a
     * fresh one.
     */
    public void release() {
    	if (track != null) {
    		track.stop();
    		track.release();
    	}
    	track = null;
    }
}
