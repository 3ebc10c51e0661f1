/*
 * Walks the HeyZap screen from the menu's Heyzap button: a touch at (60, 582) goes back unchanged,
 * while one at (470, 394) stores the heyzap preference, calls showCheckin and reopens the menu in
 * character selection. A practice match then follows, with its winning point forced.
 */
package com.obrinex.squash.sportsgame;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class HeyZapTest {
	@Test
	public void checkInOpensCharacterSelectionAndAMatchWonAfterItSendsTheAchievement() throws Exception {
		GameHarness h = new GameHarness().start();
		List<String> calls = new ArrayList<>();
		Resolver.myActionResolver = GameHarness.recordingResolver(calls);
		h.tap(((MainMenu) h.game.getScreen()).Heyzap);
		assertTrue(h.game.getScreen() instanceof HeyZap);
		h.touch(60, 582);
		assertTrue(h.game.getScreen() instanceof MainMenu);
		assertFalse(MainMenu.inCharacterSelection);

		h.tap(((MainMenu) h.game.getScreen()).Heyzap);
		h.touch(470, 394);
		assertTrue(Gdx.app.getPreferences("MySquash").getBoolean("heyzap"));
		assertTrue(calls.contains("showCheckin"));
		assertTrue(h.game.getScreen() instanceof MainMenu);
		assertTrue(MainMenu.inCharacterSelection);

		h.render(40);
		h.tap(((MainMenu) h.game.getScreen()).boyPlayer);
		LevelScreen level = (LevelScreen) h.game.getScreen();
		Gdx.app.getPreferences("MySquash").putBoolean("firstTime", false).flush();
		h.tap(level.practice);
		h.render(30);
		GameWorld w = ((GameScreen) h.game.getScreen()).gameWorld;
		// A CPU turn with two bounces gives the player the point, taking PlayerScore from 10 to 11
		// and ending the match.
		GameScreen.state = GameScreen.GAME_RUNNING;
		w.PlayerScore = 10;
		CollisionDetection.counterShots = true;
		w.collision.counter = 2;
		h.renderUntil(() -> h.game.getScreen() instanceof GameOver, 5);
		assertTrue(calls.contains("UnlockAchievements[REC]"));
	}
}
