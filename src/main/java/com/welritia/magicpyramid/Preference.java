/*
 * Stores settings, progress and a saved board in one private SharedPreferences file named
 * "pyramid", with a getter and a setter for each key. init must run before any other call, since
 * every method goes through sp; App calls it in onCreate. A saved board is read back only while
 * the statusStored flag is true, so clearing that flag is enough to make the next game deal
 * afresh. tempScore, timeString and move are plain static fields and are not written to the file.
 */
package com.welritia.magicpyramid;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saved settings and progress, kept in SharedPreferences. The running score, time text and move
 * live only in memory.
 */
public class Preference {
	private static SharedPreferences sp;
	/**
	 * Set by TextureManager.refresh to the score kept before the board plus the points won on it.
	 */
	public static long tempScore;
	public static String timeString;
	public static int move;

	static void init(Context context) {
		sp = context.getSharedPreferences("pyramid", Context.MODE_PRIVATE);
	}

	/**
	 * commit writes synchronously on the calling thread, so the value is stored before the next
	 * line runs; each setter is its own commit.
	 */
	private static void put(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	private static void put(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	private static void put(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	/**
	 * Both flags follow the one mode given, so they are never both true; a mode matching neither
	 * clears both.
	 */
	public static void setGameMode(int mode) {
		C.ONEDRAW = mode == C.MODE_ONEDRAW;
		C.THREEDRAW = mode == C.MODE_THREEDRAW;
	}

	/** Keeps the score reached and the level it opens. */
	public static void putScore(long score, int level) {
		// Score and level go in a single edit and commit, so they are stored together.
		sp.edit().putLong("score", score).putInt("level", level).commit();
	}

	public static long getScore() {
		return sp.getLong("score", 0);
	}

	public static int getLevel() {
		return sp.getInt("level", 0);
	}

	/** Drops the saved board; the level and the kept score stay. */
	public static void resetGame() {
		setStatusStored(false);
	}

	public static void putStatusArray(String s) {
		put("status", s);
	}

	public static String getStatusArray() {
		return sp.getString("status", "");
	}

	public static void putPosArray(String s) {
		put("pos", s);
	}

	public static String getPosArray() {
		return sp.getString("pos", "");
	}

	public static void putTempSprite(String s) {
		put("tempSprite", s);
	}

	public static String getTempSprite() {
		return sp.getString("tempSprite", "");
	}

	public static void setJokerUsed(boolean b) {
		put("jokerUsed", b);
	}

	public static boolean getJokerUsed() {
		return sp.getBoolean("jokerUsed", false);
	}

	public static void setJokerStatus(int i) {
		put("jokerStatus", i);
	}

	public static int getJokerStatus() {
		// Defaults to the same value a freshly dealt TextureManager starts with, so the joker is
		// on offer.
		return sp.getInt("jokerStatus", Engine.JOKER);
	}

	public static void setPushCardCounter(int i) {
		put("pushCardCounter", i);
	}

	public static int getPushCardCounter() {
		return sp.getInt("pushCardCounter", 0);
	}

	public static void setFinish(int i) {
		put("finished", i);
	}

	public static void putConTime(int sec) {
		put("conTime", sec);
	}

	public static int getConTime() {
		return sp.getInt("conTime", 0);
	}

	public static void setCurrent(int i) {
		put("current", i);
	}

	public static int getCurrent() {
		// 21 is the first stock index, the value of a fresh deal with nothing yet turned onto the
		// waste.
		return sp.getInt("current", 21);
	}

	public static void setTop(int i) {
		put("top", i);
	}

	public static void setStatusStored(boolean b) {
		put("statusStored", b);
	}

	public static boolean getStatusStored() {
		return sp.getBoolean("statusStored", false);
	}

	public static void setConti(boolean b) {
		put("conti", b);
	}

	public static boolean getConti() {
		return sp.getBoolean("conti", false);
	}

	public static void setMute(boolean b) {
		put("mute", b);
	}

	public static boolean getMute() {
		return sp.getBoolean("mute", false);
	}

	public static void setFull(boolean b) {
		put("full", b);
	}

	public static boolean isFull() {
		return sp.getBoolean("full", false);
	}

	public static void setNever(boolean b) {
		put("never", b);
	}

	public static boolean getNever() {
		return sp.getBoolean("never", false);
	}

	public static void putScreenVisit(int i) {
		put("screenVisit", i);
	}

	public static int getScreenVisit() {
		return sp.getInt("screenVisit", 0);
	}

	public static void putad(int i) {
		put("ad", i);
	}

	public static int getad() {
		return sp.getInt("ad", 0);
	}
}
