/*
 * Contract for exposing an Android Handler and setting it up through initHandler.
 */
package com.welritia.magicpyramid;

import android.os.Handler;

public interface IGame {
	public Handler getHandler();

	public void initHandler();
}
