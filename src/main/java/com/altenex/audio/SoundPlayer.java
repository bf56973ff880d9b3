package com.altenex.audio;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;

/** A short sound, held in memory: each play opens a clip of it, closed once it has played. */
public class SoundPlayer {

	private final AudioFormat format;
	private final byte[] data;

	public SoundPlayer(AudioFormat format, byte[] data) {
		this.format = format;
		this.data = data;
	}

	/** Plays the sound once; without a sound device, nothing is heard. */
	public void play() {
		try {
			final Clip clip = AudioSystem.getClip();
			clip.open(format, data, 0, data.length);
			clip.addLineListener(new LineListener() {
				public void update(LineEvent event) {
					if (event.getType() == LineEvent.Type.STOP) {
						clip.close();
					}
				}
			});
			clip.start();
		} catch (LineUnavailableException | IllegalArgumentException | SecurityException e) {
			RollingLogger.logDebug("no sound: " + e);
		}
	}
}
