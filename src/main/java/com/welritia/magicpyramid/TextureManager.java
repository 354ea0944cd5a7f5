/*
 * Runs the pyramid board: it deals or restores 52 cards, turns taps into selections and removals
 * of single kings or pairs whose values sum to 13, and recomputes open cards, score and the end of
 * the game after each move. Taps reach touch, which calls turn or tap; both snapshot the board
 * with save before changing it, so undo can restore it, and both end in refresh. Pyramid.render
 * calls update and draw each frame to step the animations in path and paint the cards. refresh and
 * gameOver use game.tManager, which Pyramid.start builds before this object.
 */
package com.welritia.magicpyramid;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.Random;

/**
 * The board and its rules. Cards 0-20 are dealt to the pyramid, 21-51 to the stock; cards from 21
 * up to current lie on the waste, top last; pos keeps each pyramid card's place (row * 10 + column)
 * and tempSprite each card's face. The art holds a 32x48 cell for each card (suit rows,
 * rank columns), then the back and the joker in a fifth row.
 */
public class TextureManager {
	/**
	 * status holds one Engine state per card index; pos and tempSprite are replaced whole when a
	 * saved board is read.
	 */
	public int status[] = new int[52], pos[] = new int[21], tempSprite[] = new int[52];
	public boolean jokerUsed, levelUp, gameOver;
	public int jokerStatus = Engine.JOKER, pushCardCounter, finished, current = 21, top = -1;
	Card cards[] = new Card[52], back, joker;
	Pattern pattern = new Pattern(6, 6);
	AnimationHandler path[] = new AnimationHandler[52];
	ArrayList<int[]> moves = new ArrayList<int[]>();
	/**
	 * Read once at construction; refresh adds 10 per card taken on this board to it.
	 */
	long base = Preference.getScore();
	/**
	 * Card size follows screen width: at 480 wide a card is 60 by 84.
	 */
	float cw = C.width / 8, ch = cw * 1.4f;
	Pyramid game;

	TextureManager(Texture art, Pyramid game) {
		this.game = game;
		int i;
		if (Preference.getStatusStored()) {
			status = read(Preference.getStatusArray());
			pos = read(Preference.getPosArray());
			tempSprite = read(Preference.getTempSprite());
			jokerUsed = Preference.getJokerUsed();
			jokerStatus = Preference.getJokerStatus();
			pushCardCounter = Preference.getPushCardCounter();
			current = Preference.getCurrent();
		} else {
			// Inside-out shuffle: each i goes to a random slot j in 0..i and the face already
			// there moves up to i, which yields a random order of all 52 faces.
			Random random = new Random();
			for (i = 0; i < 52; i++) {
				int j = random.nextInt(i + 1);
				tempSprite[i] = tempSprite[j];
				tempSprite[j] = i;
				status[i] = Engine.CLOSED;
			}
			for (i = 0; i < 21; i++) {
				// r is the row of triangular index i and the column is i minus the cards in the
				// rows above; for i = 4, sqrt(33) is about 5.74, so r = 2 and pos = 20 + 4 - 3 =
				// 21.
				int r = (int) ((Math.sqrt(8 * i + 1) - 1) / 2);
				pos[i] = r * 10 + i - r * (r + 1) / 2;
			}
		}
		for (i = 0; i < 21; i++) {
			int r = pos[i] / 10, c = pos[i] % 10;
			pattern.data[r][c] = i;
			// Each row is centred, starting half a card further left per row, and rows step down
			// by half a card height, so each row covers the lower half of the row above; at 480 by
			// 800, row 0 sits at x 210, y 596.
			pattern.x[r][c] = C.width / 2 - (r + 1) * cw / 2 + c * cw;
			pattern.y[r][c] = C.height * 0.85f - ch - r * ch / 2;
		}
		for (i = 0; i < 52; i++) {
			int id = tempSprite[i];
			// Face id picks its art cell at column id % 13 and row id / 13; suit is that row and
			// the value runs 1 to 13, so id 27 is suit 2, value 2, cut from x 32, y 96.
			cards[i] = new Card(new TextureRegion(art, id % 13 * 32, id / 13 * 48, 32, 48), cw, ch,
					(byte) (id / 13), (byte) (id % 13 + 1));
			place(i);
		}
		back = new Card(new TextureRegion(art, 0, 192, 32, 48), cw, ch, (byte) 4, (byte) 0);
		back.setPosition(cw / 2, cw / 2);
		joker = new Card(new TextureRegion(art, 32, 192, 32, 48), cw, ch, (byte) 4, (byte) 0);
		joker.setPosition(C.width - cw * 1.5f, cw / 2);
		// Both fresh and restored boards get their open cards, waste top and score from the same
		// refresh.
		refresh();
	}

	private static int[] read(String s) {
		// Each comma-separated part becomes one int, so the array is as long as the number of
		// parts; a part that is not an integer makes parseInt throw NumberFormatException.
		String parts[] = s.split(",");
		int a[] = new int[parts.length];
		for (int i = 0; i < a.length; i++) {
			a[i] = Integer.parseInt(parts[i]);
		}
		return a;
	}

	/** Puts a card where its status says: on the pyramid, the waste or the stock. */
	private void place(int i) {
		// Clearing path ends any running animation so the card snaps to rest; a stock index below
		// current lies on the waste at x cw * 2, the others on the stock at x cw / 2.
		path[i] = null;
		if (i < 21) {
			cards[i].setPosition(pattern.x[pos[i] / 10][pos[i] % 10], pattern.y[pos[i] / 10][pos[i] % 10]);
		} else {
			cards[i].setPosition(i < current ? cw * 2 : cw / 2, cw / 2);
		}
	}

	private boolean hit(Card c, float x, float y) {
		return x >= c.getx() && x < c.getx() + c.getwidth() && y >= c.gety()
				&& y < c.gety() + c.getHeight();
	}

	void touch(float x, float y) {
		if (levelUp || gameOver) {
			return;
		}
		// The order of tests decides which control wins: the joker while unused, then the stock
		// while cards remain, then the pyramid, then the waste top.
		if (jokerStatus != Engine.NIL && hit(joker, x, y)) {
			Music_Manager.play_Tap();
			jokerStatus = jokerStatus == Engine.SELECTED ? Engine.JOKER : Engine.SELECTED;
		} else if (current < 52 && hit(back, x, y)) {
			turn();
		} else {
			// Higher indices are lower rows, drawn over the rows above, so scanning from 20 down
			// finds the card that is seen on top; only open or selected cards respond.
			for (int i = 20; i >= 0; i--) {
				if ((status[i] == Engine.OPENED || status[i] == Engine.SELECTED) && hit(cards[i], x, y)) {
					tap(i);
					return;
				}
			}
			if (top >= 0 && hit(cards[top], x, y)) {
				tap(top);
			}
		}
	}

	/** Turns the stock's next card, or next three in three-draw mode, onto the waste. */
	private void turn() {
		save();
		Music_Manager.play_swap();
		// Stops when the stock runs out, so a three-card turn with two cards left turns two;
		// pushCardCounter counts presses, not cards.
		for (int n = 0; n < (C.THREEDRAW ? 3 : 1) && current < 52; n++) {
			status[current++] = Engine.TOP;
			place(current - 1);
			path[current - 1] = new AnimationHandler(cw / 2, cw / 2, cw * 2, cw / 2);
		}
		pushCardCounter++;
		refresh();
	}

	private void tap(int i) {
		// The last card in state SELECTED, or -1; a joker selection lives in jokerStatus instead.
		int selected = -1;
		for (int j = 0; j < 52; j++) {
			if (status[j] == Engine.SELECTED) {
				selected = j;
			}
		}
		if (jokerStatus == Engine.SELECTED) {
			save();
			jokerUsed = true;
			jokerStatus = Engine.NIL;
			take(i);
		} else if (cards[i].Value == 13) {
			save();
			take(i);
		} else if (selected >= 0 && selected != i && cards[i].Value + cards[selected].Value == 13) {
			save();
			take(selected);
			take(i);
		} else {
			// No removal: the old selection returns to OPENED or TOP and the tapped card is
			// selected unless it was the selected one, so a second tap deselects. Returning before
			// refresh keeps the new selection, which refresh would overwrite.
			Music_Manager.play_Tap();
			if (selected >= 0) {
				status[selected] = selected < 21 ? Engine.OPENED : Engine.TOP;
			}
			if (selected != i) {
				status[i] = Engine.SELECTED;
			}
			return;
		}
		refresh();
	}

	private void take(int i) {
		status[i] = Engine.NIL;
		path[i] = new AnimationHandler(cards[i].getx(), cards[i].gety(), C.width, C.height);
	}

	/** Keeps the board as it was before a move, for undo. */
	private void save() {
		// 56 ints: the 52 statuses, then current, pushCardCounter, jokerStatus and jokerUsed as 0
		// or 1; positions are not kept because undo rebuilds them with place.
		int m[] = new int[56];
		System.arraycopy(status, 0, m, 0, 52);
		m[52] = current;
		m[53] = pushCardCounter;
		m[54] = jokerStatus;
		m[55] = jokerUsed ? 1 : 0;
		moves.add(m);
	}

	void undo() {
		// No undo once the level is won or lost, or with no snapshot left.
		if (moves.isEmpty() || levelUp || gameOver) {
			return;
		}
		int m[] = moves.remove(moves.size() - 1);
		System.arraycopy(m, 0, status, 0, 52);
		current = m[52];
		pushCardCounter = m[53];
		jokerStatus = m[54];
		jokerUsed = m[55] == 1;
		for (int i = 0; i < 52; i++) {
			place(i);
		}
		// The score is recomputed from the restored statuses, so the points of undone cards go
		// back too.
		refresh();
	}

	/**
	 * Opens each pyramid card that nothing covers, finds the waste's top, scores the cards taken
	 * and tells the screen; then checks for a level up or a game over.
	 */
	private void refresh() {
		int taken = 0;
		finished = 0;
		top = -1;
		for (int i = 0; i < 52; i++) {
			if (status[i] == Engine.NIL) {
				taken++;
				finished += i < 21 ? 1 : 0;
			} else if (i < 21) {
				int r = pos[i] / 10, c = pos[i] % 10;
				// The bottom row (r 5) is open; a higher card opens only once both cards below it,
				// at (r+1, c) and (r+1, c+1), are taken, so card 0 opens when cards 1 and 2 are
				// gone.
				status[i] = r == 5 || status[pattern.data[r + 1][c]] == Engine.NIL
						&& status[pattern.data[r + 1][c + 1]] == Engine.NIL ? Engine.OPENED : Engine.CLOSED;
			} else if (i < current) {
				// Every remaining waste card is set to TOP, and because the loop runs upward, top
				// ends as the highest of them.
				status[i] = Engine.TOP;
				top = i;
			}
		}
		Preference.tempScore = base + 10 * taken;
		if (finished == 21) {
			levelUp = C.isLevelUp = true;
			// At level up the remaining seconds are added as a bonus and the clock stops.
			Preference.tempScore += game.tManager.rem;
			game.tManager.stop();
		}
		game.send(Engine.UPDATESCORE);
		game.send(moves.isEmpty() ? 11 : 10);
		if (levelUp) {
			game.send(Engine.LEVELUP);
		} else if (current == 52 && jokerUsed && !hasMove()) {
			gameOver();
		}
	}

	/**
	 * Looks only at open pyramid cards and the waste top; j starts at i, so each pair is tried
	 * once and a lone king at i counts as a move.
	 */
	private boolean hasMove() {
		for (int i = 0; i < 52; i++) {
			if (status[i] == Engine.OPENED || i == top) {
				for (int j = i; j < 52; j++) {
					if ((status[j] == Engine.OPENED || j == top)
							&& (cards[i].Value == 13 || cards[i].Value + cards[j].Value == 13)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	void gameOver() {
		gameOver = C.isGameOver = true;
		Engine.gameoverScore = Preference.tempScore;
		game.tManager.stop();
		game.send(Engine.GAMEOVER);
	}

	/** Moves each card a step along its path. */
	void update() {
		for (int i = 0; i < 52; i++) {
			AnimationHandler a = path[i];
			if (a != null) {
				cards[i].setPosition(a.x[a.index], a.y[a.index]);
				// An animation runs 50 frames; on the last one place clears path and settles the
				// card.
				if (++a.index == 50) {
					place(i);
				}
			}
		}
	}

	void draw(SpriteBatch batch) {
		if (current < 52) {
			back.draw(batch);
		}
		for (int i = 0; i < 52; i++) {
			// A card in flight is drawn even when taken; otherwise it shows if not taken and
			// already out of the stock, and the upward order lets later indices cover earlier
			// ones.
			if (path[i] != null || status[i] != Engine.NIL && i < current) {
				// Halving blue gives selected cards a yellow tint.
				cards[i].image.setColor(1, 1, status[i] == Engine.SELECTED ? 0.5f : 1, 1);
				cards[i].draw(batch);
			}
		}
		if (jokerStatus != Engine.NIL) {
			joker.image.setColor(1, 1, jokerStatus == Engine.SELECTED ? 0.5f : 1, 1);
			joker.draw(batch);
		}
	}
}
