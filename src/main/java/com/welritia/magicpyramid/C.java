/*
 * Global statics for screen size, one-draw or three-draw mode, and game-over and level-up flags.
 */
package com.welritia.magicpyramid;

public class C {

	public static float width, height;
	public static boolean ONEDRAW = false;
	public static boolean THREEDRAW = false;
	public static int MODE_ONEDRAW = 1, MODE_THREEDRAW = 3;
	
	
	public static boolean isGameOver = false;
	public static boolean isLevelUp = false;

}
