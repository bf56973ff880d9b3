package com.altenex;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import com.altenex.audio.SoundPlayer;

/** The tournament clock's sounds: WAV files that ship with the program, heard while the setting clock.sound is on. */
public class AudioManager {

	/** The clock's sounds are on (the setting clock.sound, true unless set off). */
	public static boolean isEnabled() {
		return AppUtils.getPreferences().getBooleanPreference("clock.sound", true);
	}

	/** The sound of the shipped file; null if it cannot be read. */
	public SoundPlayer load(String resource) {
		URL url = AppUtils.getResource(resource);
		if (url == null) {
			return null;
		}
		try (InputStream raw = url.openStream(); AudioInputStream in = AudioSystem.getAudioInputStream(new BufferedInputStream(raw))) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
				bytes.write(buffer, 0, n);
			}
			return new SoundPlayer(in.getFormat(), bytes.toByteArray());
		} catch (Exception e) {
			AppUtils.debug(resource + ": " + e);
			return null;
		}
	}

	/** Plays the sound, if there is one; times is -1 for once. */
	public void play(SoundPlayer sound, int times) {
		if (sound != null) {
			sound.play();
		}
	}
}
