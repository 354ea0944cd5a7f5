/*
 * Plays three short sound effects through one static SoundPool that the constructor loads. The
 * play methods stay silent while Mute is set, and the constructor must run before any play or
 * release call, since spool is empty until then.
 */
package com.welritia.magicpyramid;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class Music_Manager {
	static int btn, tap, swap;
	private static SoundPool spool;
	private static int soundID[] = new int[3];
	static Boolean Mute = false;
	Context mcontext;

	Music_Manager(Context mcontext) {
		spool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		btn = spool.load(mcontext, R.raw.button, 1);
		tap = spool.load(mcontext, R.raw.cardtap, 1);
		swap = spool.load(mcontext, R.raw.cardxwipe, 1);

	}

	public static void play_Button() {
		if (!Mute) {
			spool.play(btn, 100, 100, 1, 0, 1f);
		}

	}

	public static void play_Tap() {
		if (!Mute) {
			spool.play(tap, 100, 100, 1, 0, 1f);
		}

	}

	public static void play_swap() {
		if (!Mute) {
			spool.play(swap, 100, 100, 1, 0, 1f);
		}
	}

	/**
	 * Only sets the flag: sounds already playing go on, and later play calls are skipped until
	 * sound_Task clears it.
	 */
	public static void Mute_Task() {
		Mute = true;

	}

	public static void sound_Task() {
		Mute = false;
	}

	public static void release() {
		System.out.println("Release called");
		spool.release();
	}

}
