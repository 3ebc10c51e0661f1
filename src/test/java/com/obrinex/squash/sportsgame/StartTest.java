/*
 * Tests game start-up through GameHarness, from the splash screen to the main menu.
 */
package com.obrinex.squash.sportsgame;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {
	@Test
	public void splashLoadsEveryAssetThenMainMenuPlaysItsMusic() throws InterruptedException {
		GameHarness h = new GameHarness();
		h.game.create();
		assertTrue(h.game.getScreen() instanceof SplashScreen);
		h.loadAll();
		assertTrue(h.game.getScreen() instanceof MainMenu);
		// Checks that nothing is still queued in the asset manager once MainMenu is showing.
		assertTrue(h.game.assets.manager.isFinished());
		assertTrue(h.game.assets.mainMenuMusic.isPlaying());
	}
}
