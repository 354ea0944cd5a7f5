package com.welritia.magicpyramid;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * The libGDX game: loads the card art, sets up the board and its clock, moves and draws the cards
 * and hands touches to the board. Messages go to the IGame's handler.
 */
public class Pyramid implements ApplicationListener {
	public TextureManager textureManager;
	public TimeManager tManager;
	private IGame game;
	private SpriteBatch batch;
	private Texture texture;

	public void setIGame(IGame game) {
		this.game = game;
	}

	@Override
	public void create() {
		C.width = Gdx.graphics.getWidth();
		C.height = Gdx.graphics.getHeight();
		batch = new SpriteBatch();
		texture = new Texture(Gdx.files.internal("cards.png"));
		start(texture);
		Gdx.input.setInputProcessor(new InputAdapter() {
			@Override
			public boolean touchDown(int x, int y, int pointer, int button) {
				touch(x, C.height - y);
				return true;
			}
		});
	}

	/**
	 * Sets up the saved board when there is one, else deals the stored level; each level has less
	 * time than the one before.
	 */
	void start(Texture cards) {
		int level = Preference.getLevel();
		tManager = new TimeManager(this, Preference.getStatusStored() ? Preference.getConTime()
				: Math.max(60, 300 - 20 * level));
		textureManager = new TextureManager(cards, this);
		tManager.running = true;
	}

	void touch(float x, float y) {
		if (tManager.running) {
			textureManager.touch(x, y);
		}
	}

	void send(int what) {
		game.getHandler().sendEmptyMessage(what);
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(0, 0.4f, 0.2f, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		tManager.update(Gdx.graphics.getDeltaTime());
		textureManager.update();
		batch.begin();
		textureManager.draw(batch);
		batch.end();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		batch.dispose();
		texture.dispose();
	}

	public void StopGame() {
		tManager.stop();
	}

	public void doUndo() {
		textureManager.undo();
	}

	public void gamePause() {
		tManager.running = false;
	}

	public void gameResume() {
		tManager.running = !tManager.stopped;
	}
}
