/*
 * Counts the level's seconds down: update adds frame time and ticks once per whole second,
 * carrying the remainder, so update(1.5) ticks once. Each tick publishes timeString, and reaching
 * zero ends the game. stop also sets stopped, which keeps gameResume from restarting the clock.
 */
package com.welritia.magicpyramid;

/**
 * The level's countdown: rem seconds left, one tick a second while running.
 */
public class TimeManager {
	public int rem;
	boolean running, stopped;
	float elapsed;
	Pyramid game;

	TimeManager(Pyramid game, int seconds) {
		this.game = game;
		rem = seconds;
	}

	void update(float delta) {
		if (running) {
			elapsed += delta;
			while (running && elapsed >= 1) {
				elapsed--;
				tick();
			}
		}
	}

	void tick() {
		rem--;
		Preference.timeString = String.format("Time: %d:%02d", rem / 60, rem % 60);
		game.send(Engine.UPDATETIME);
		if (rem <= 0) {
			game.textureManager.gameOver();
		}
	}

	void stop() {
		running = false;
		stopped = true;
	}
}
