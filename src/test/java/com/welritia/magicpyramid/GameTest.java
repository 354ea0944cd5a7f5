/*
 * Drives the game screen under Robolectric and checks the board rules end to end. Each test builds
 * MainActivit, deals a board with a mocked texture, taps cards at their drawn positions, then
 * reads the board's fields and the screen's views. Messages from Pyramid.send are queued on the
 * main looper, so idle must run before the views show their effect. Setup stores score 40 at level
 * 2, which shows as level 3 with a 300 - 40 = 260 second clock.
 */
package com.welritia.magicpyramid;

import static org.junit.Assert.*;
import static org.mockito.Mockito.mock;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The game screen and the game's rules, with the game's messages going to its real handler. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	ActivityController<MainActivit> controller;
	MainActivit screen;
	Pyramid game;
	TextureManager board;

	@Before
	public void open() {
		// Native loading is switched off so the screen's libGDX view can be built on the test JVM.
		GdxNativesLoader.disableNativesLoading = true;
		Engine.isLG = false;
		// A fixed 480 by 800 screen gives 60 by 84 cards, so every run lays out the same
		// positions.
		C.width = 480;
		C.height = 800;
		Preference.setGameMode(C.MODE_ONEDRAW);
		Preference.putScore(40, 2);
		controller = Robolectric.buildActivity(MainActivit.class).setup();
		screen = controller.get();
		game = ReflectionHelpers.getField(screen, "pyramidGameComp");
	}

	void deal() {
		// start is called directly, so each test gets a deal from the stored preferences; the
		// Texture is mocked, so no image file is read.
		game.start(mock(Texture.class));
		board = game.textureManager;
		idle();
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	void tap(Card card) {
		// Touches one unit below the card's top edge at its centre: lower rows cover the lower
		// half of each card and are checked first, so this point hits the card itself.
		game.touch(card.getx() + card.getwidth() / 2, card.gety() + card.getHeight() - 1);
		idle();
	}

	String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	View view(int id) {
		return screen.findViewById(id);
	}

	Dialog click(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(id).performClick();
		idle();
		return dialog;
	}

	@Test
	public void opensAndFollowsTheGame() {
		assertEquals("Level: 3", ((TextView) view(R.id.tvLevelPlay)).getText());
		FrameLayout parent = (FrameLayout) view(R.id.parentLayout);
		assertSame(ReflectionHelpers.getField(screen, "gameView"), parent.getChildAt(parent.getChildCount() - 1));
		assertTrue(view(R.id.splashscreen).isShown());
		// With ads on, an AdView is the base layout's fourth child; HomeTest finds only three
		// children in the full version.
		assertTrue(((FrameLayout) view(R.id.baselayout)).getChildAt(3) instanceof AdView);
		deal();
		assertEquals("Score: 40", ((TextView) view(R.id.tvScorePlay)).getText());
		assertFalse(view(R.id.ibUndoPlay).isEnabled());
		// 1.5 seconds give one tick, 260 to 259, shown as 4:19; the half second is carried.
		game.tManager.update(1.5f);
		idle();
		assertEquals("4:19", ((TextView) view(R.id.tvTimePlay)).getText());
		assertFalse(view(R.id.splashscreen).isShown());
	}

	@Test
	public void pairsAndKingsAreTaken() {
		deal();
		// Forced values put a 6 and 7 pair at 15 and 17, a king at 16 and an unmatched 1 and 2 at
		// 18 and 19; card 10 rests on 15 and 16.
		board.cards[15].Value = 6;
		board.cards[17].Value = 7;
		board.cards[16].Value = 13;
		board.cards[18].Value = 1;
		board.cards[19].Value = 2;
		tap(board.cards[10]);
		assertEquals(Engine.CLOSED, board.status[10]);
		tap(board.cards[15]);
		assertEquals(Engine.SELECTED, board.status[15]);
		tap(board.cards[17]);
		assertEquals(Engine.NIL, board.status[15] + board.status[17] + 1);
		assertEquals(Engine.CLOSED, board.status[10]);
		tap(board.cards[16]);
		assertEquals(Engine.NIL, board.status[16]);
		// Both cards under 10 are gone, so refresh opens it; the score is 40 plus 3 cards at 10.
		assertEquals(Engine.OPENED, board.status[10]);
		assertEquals("Score: 70", ((TextView) view(R.id.tvScorePlay)).getText());
		// 1 and 2 make no 13, so the selection moves to 19, and the second tap on 19 clears it.
		tap(board.cards[18]);
		tap(board.cards[19]);
		assertEquals(Engine.OPENED, board.status[18]);
		tap(board.cards[19]);
		assertEquals(Engine.OPENED, board.status[19]);
	}

	@Test
	public void stockTurns() {
		deal();
		tap(board.back);
		assertEquals(22, board.current);
		assertEquals(21, board.top);
		// The mode flag is read on each turn, so the switch applies to the next press: 22 to 25 in
		// one press, two presses counted.
		Preference.setGameMode(C.MODE_THREEDRAW);
		tap(board.back);
		assertEquals(25, board.current);
		assertEquals(2, board.pushCardCounter);
		board.cards[24].Value = 13;
		tap(board.cards[24]);
		assertEquals(Engine.NIL, board.status[24]);
		assertEquals(23, board.top);
	}

	@Test
	public void jokerPlaysOnce() {
		deal();
		tap(board.joker);
		tap(board.cards[20]);
		assertEquals(Engine.NIL, board.status[20]);
		assertTrue(board.jokerUsed);
		// The used joker is no longer hit-tested, so this tap changes nothing.
		tap(board.joker);
		assertEquals(Engine.NIL, board.jokerStatus);
	}

	void turnAndTakeAKing() {
		deal();
		board.cards[20].Value = 13;
		tap(board.back);
		tap(board.cards[20]);
	}

	@Test
	public void undoTakesMovesBack() {
		turnAndTakeAKing();
		assertTrue(view(R.id.ibUndoPlay).isEnabled());
		view(R.id.ibUndoPlay).performClick();
		idle();
		assertEquals(Engine.OPENED, board.status[20]);
		assertEquals("Score: 40", ((TextView) view(R.id.tvScorePlay)).getText());
		// The second undo returns the turned card to the stock and empties the undo list, which
		// disables the button.
		view(R.id.ibUndoPlay).performClick();
		idle();
		assertEquals(21, board.current);
		assertFalse(view(R.id.ibUndoPlay).isEnabled());
	}

	@Test
	public void clockPausesAndRunsOut() {
		deal();
		view(R.id.ibhomePlay).performClick();
		// The home button paused the clock: five seconds pass with no tick, and the stock tap is
		// ignored because Pyramid.touch checks running.
		game.tManager.update(5);
		tap(board.back);
		assertEquals(260, game.tManager.rem);
		assertEquals(21, board.current);
		// Answering no resumes; then two seconds take the clock from 2 to 0 and end the game with
		// nothing taken, so the score stays 40.
		click(R.id.ibNoQuit);
		game.tManager.rem = 2;
		game.tManager.update(2);
		idle();
		assertTrue(board.gameOver && C.isGameOver);
		assertEquals(40, Engine.gameoverScore);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void levelUp() {
		deal();
		for (int i = 1; i < 21; i++) {
			board.status[i] = Engine.NIL;
		}
		board.status[0] = Engine.OPENED;
		board.cards[0].Value = 13;
		tap(board.cards[0]);
		assertTrue(board.levelUp && C.isLevelUp);
		// 40 kept, plus 21 cards at 10 each, plus 260 unused seconds.
		assertEquals(40 + 210 + 260, Preference.getScore());
		assertEquals(3, Preference.getLevel());
		assertEquals("Score: 510", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvScoreNextLevel)).getText());
		click(R.id.ibFacebookNextLevel);
		String post = shadowOf(screen).getNextStartedActivity().getData().getQueryParameter("description");
		assertTrue(post, post.contains("at level 3 with score 510."));
		click(R.id.ibNextLevelNextLevel);
		assertTrue(screen.isFinishing());
		Intent next = shadowOf(screen).getNextStartedActivity();
		click(R.id.ibMenuNextLevel);
		assertEquals(Home.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertFalse(Preference.getStatusStored());
		// Builds the next level from the intent the next-level button started; its clock is 300 -
		// 20 * 3 = 240 seconds.
		screen = Robolectric.buildActivity(MainActivit.class, next).setup().get();
		game = ReflectionHelpers.getField(screen, "pyramidGameComp");
		assertEquals("Level: 4", ((TextView) view(R.id.tvLevelPlay)).getText());
		deal();
		assertEquals("Score: 510", ((TextView) view(R.id.tvScorePlay)).getText());
		assertEquals(240, game.tManager.rem);
	}

	@Test
	public void gameOverWithNoMoveLeft() {
		deal();
		for (int i = 0; i < 52; i++) {
			// Cards 0-14 are taken and the rest get values 1 to 6, where no two sum to 13; card
			// 51, a 9, is left as the only stock card.
			board.status[i] = i < 15 ? Engine.NIL : Engine.OPENED;
			board.cards[i].Value = (byte) (i % 6 + 1);
		}
		board.cards[51].Value = 9;
		board.current = 51;
		board.jokerUsed = true;
		tap(board.back);
		// The turned 9 and card 15, valued 15 % 6 + 1 = 4, still make 13, so the game goes on
		// until that pair is taken.
		assertFalse(board.gameOver);
		tap(board.cards[51]);
		tap(board.cards[15]);
		assertTrue(board.gameOver);
		click(R.id.ibRetryGameOver);
		assertTrue(Engine.isLG && screen.isFinishing());
		assertEquals(MainActivit.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		click(R.id.ibMenuGameOver);
		assertEquals(Home.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(Preference.getConti());
	}

	@Test
	public void quitSavesAndContinueRestores() {
		turnAndTakeAKing();
		// One tick before quitting, so the saved clock is 259.
		game.tManager.update(1);
		screen.onBackPressed();
		assertFalse(game.tManager.running);
		click(R.id.ibYesQuit);
		assertTrue(screen.isFinishing());
		assertTrue(Preference.getStatusStored() && Preference.getConti());
		TextureManager saved = board;
		screen = Robolectric.buildActivity(MainActivit.class).setup().get();
		game = ReflectionHelpers.getField(screen, "pyramidGameComp");
		deal();
		assertArrayEquals(saved.status, board.status);
		assertArrayEquals(saved.tempSprite, board.tempSprite);
		assertArrayEquals(saved.pos, board.pos);
		assertEquals(22, board.current);
		assertEquals(259, game.tManager.rem);
		// 40 kept plus the king taken before quitting.
		assertEquals("Score: 50", ((TextView) view(R.id.tvScorePlay)).getText());
	}

	@Test
	public void exitStopsTheGame() {
		deal();
		MainActivit.gameHandler.sendEmptyMessage(Engine.EXIT_GAME);
		idle();
		assertEquals("Game Exit", ShadowToast.getTextOfLatestToast());
		// EXIT_GAME stopped the clock, so gameResume cannot restart it.
		game.gameResume();
		assertFalse(game.tManager.running);
		controller.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
	}
}
