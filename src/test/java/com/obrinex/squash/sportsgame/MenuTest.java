/*
 * Drives the menu screens with taps on their actors, touches at fixed world points and the Back
 * key, checking the screen shown, the Settings flags, the stored preferences and the music.
 * levelScreen reaches the LevelScreen with the girl chosen, and throughHelpPages clicks through
 * both help pages.
 */
package com.obrinex.squash.sportsgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.BufferUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The menu screens' jobs, tapped and keyed as a player does. */
public class MenuTest {
	@Test
	public void playOpensCharacterSelectionThatBackClosesAndBackOnThePlainMenuExits() throws Exception {
		GameHarness h = new GameHarness().start();
		MainMenu menu = (MainMenu) h.game.getScreen();
		h.tap(menu.Play);
		// 40 frames at 1/30 s give the menu 1.33 s of game time to move its buttons; the character
		// buttons then sit at Setting's and Feedback's x within half a pixel.
		h.render(40);
		assertTrue(MainMenu.inCharacterSelection);
		assertEquals(menu.Setting.getX(), menu.boyPlayer.getX(), 0.5f);
		assertEquals(menu.Feedback.getX(), menu.girlPlayer.getX(), 0.5f);

		// Back returns the boy button to where Play sits.
		h.tap(menu.Back);
		h.render(40);
		assertFalse(MainMenu.inCharacterSelection);
		assertEquals(menu.Play.getX(), menu.boyPlayer.getX(), 0.5f);

		h.tap(menu.Play);
		h.render(40);
		// The first Back only leaves character selection; the second calls Gdx.app.exit, which the
		// harness records in exited.
		h.press(Keys.BACK);
		assertFalse(MainMenu.inCharacterSelection);
		assertFalse(h.exited);
		h.press(Keys.BACK);
		assertTrue(h.exited);
	}

	@Test
	public void soundButtonStopsAndRestartsTheMusic() throws Exception {
		GameHarness h = new GameHarness().start();
		MainMenu menu = (MainMenu) h.game.getScreen();
		// SoundOn, tapped while sound is on, turns it off and stops the menu music; SoundOff turns
		// both back on.
		h.tap(menu.SoundOn);
		assertFalse(Settings.soundEnabled);
		assertFalse(h.game.assets.mainMenuMusic.isPlaying());
		h.render(40);
		h.tap(menu.SoundOff);
		assertTrue(Settings.soundEnabled);
		assertTrue(h.game.assets.mainMenuMusic.isPlaying());

		// Leaving character selection, by the Back key or the Back button, keeps one tap a toggle.
		h.tap(menu.Play);
		h.render(40);
		h.press(Keys.BACK);
		h.tap(menu.SoundOn);
		assertFalse(Settings.soundEnabled);
		h.tap(menu.SoundOn);
		assertTrue(Settings.soundEnabled);
		h.tap(menu.Play);
		h.render(40);
		h.tap(menu.Back);
		h.tap(menu.SoundOn);
		assertFalse(Settings.soundEnabled);

		// A new menu shows sound off, and its tap turns sound on.
		h.render(40);
		// Setting then its Back builds a new MainMenu, so the menu is read again from the game.
		h.tap(menu.Setting);
		h.tap(((SettingScreen) h.game.getScreen()).Back);
		menu = (MainMenu) h.game.getScreen();
		h.render(40);
		h.tap(menu.SoundOn);
		assertTrue(Settings.soundEnabled);
	}

	@Test
	public void choosingTheGirlGivesTheCpuTheBoy() throws Exception {
		GameHarness h = new GameHarness().start();
		LevelScreen level = levelScreen(h);
		assertEquals("girl", level.charChosen);
		assertEquals("boy", level.cpuCharacter);
	}

	static LevelScreen levelScreen(GameHarness h) {
		MainMenu menu = (MainMenu) h.game.getScreen();
		h.tap(menu.Play);
		h.render(40);
		h.tap(menu.girlPlayer);
		h.render(1);
		return (LevelScreen) h.game.getScreen();
	}

	@Test
	public void arrowsSwitchToTrainingWhereOnlyPracticeCanBePicked() throws Exception {
		GameHarness h = new GameHarness().start();
		LevelScreen level = levelScreen(h);
		// The right arrow switches to training, where defendable and unbeatable stop taking
		// touches; the left arrow enables unbeatable again.
		h.tap(level.rightArrow);
		assertTrue(level.isTranning);
		assertEquals(Touchable.disabled, level.defendable.getTouchable());
		assertEquals(Touchable.disabled, level.unbeatable.getTouchable());
		h.tap(level.leftArrow);
		assertFalse(level.isTranning);
		assertEquals(Touchable.enabled, level.unbeatable.getTouchable());
	}

	@Test
	public void theFirstMatchStartsThroughBothHelpPages() throws Exception {
		GameHarness h = new GameHarness().start();
		LevelScreen level = levelScreen(h);
		// unbeatable is level 3; 30 frames let the help screen appear before the touches.
		h.tap(level.unbeatable);
		h.render(30);
		throughHelpPages(h);
		assertTrue(h.game.getScreen() instanceof GameScreen);
		assertEquals(3, GameScreen.levelSelected);
		assertFalse(GameScreen.isTranning);
		assertFalse(Gdx.app.getPreferences("MySquash").getBoolean("firstTime", true));
	}

	/** Next on the first help page, then the button of the second. */
	static void throughHelpPages(GameHarness h) throws InterruptedException {
		assertTrue(h.game.getScreen() instanceof HelpScreen);
		// (880, 610) is Next on the first page and the button of the second; the 250 ms sleep
		// keeps the touches apart in real time, which frames here do not take.
		h.touch(880, 610);
		assertTrue(h.game.getScreen() instanceof HelpScreen2);
		Thread.sleep(250);
		h.touch(880, 610);
	}

	@Test
	public void helpFromTheMenuShowsBothPagesThenReturns() throws Exception {
		GameHarness h = new GameHarness().start();
		// Unsafe buffer bytes, counted before the visit; a batch the help pages leave undisposed
		// would leave the count higher.
		int buffers = BufferUtils.getAllocatedBytesUnsafe();
		h.tap(((MainMenu) h.game.getScreen()).Help);
		throughHelpPages(h);
		assertTrue(h.game.getScreen() instanceof MainMenu);
		h.render(1);
		assertEquals("the help pages' batches are released", buffers, BufferUtils.getAllocatedBytesUnsafe());
	}

	@Test
	public void settingsToggleSoundAndVibrationAndStoreBothControls() throws Exception {
		GameHarness h = new GameHarness().start();
		h.tap(((MainMenu) h.game.getScreen()).Setting);
		SettingScreen settings = (SettingScreen) h.game.getScreen();
		// Each On button, tapped while its switch is on, turns that switch off; sound also stops
		// the menu music.
		h.tap(settings.SoundOn);
		assertFalse(Settings.soundEnabled);
		assertFalse(h.game.assets.mainMenuMusic.isPlaying());
		h.tap(settings.VibrationOn);
		assertFalse(Settings.vibrationEnabled);

		h.tap(settings.Controls);
		MotionControlScreen motion = (MotionControlScreen) h.game.getScreen();
		// Accelerometer stores the string accelerometer under control, the value MatchTest's tilt
		// test sets.
		h.tap(motion.Accelerometer);
		assertEquals("accelerometer", Gdx.app.getPreferences("MySquash").getString("control"));
		h.tap(motion.Back);

		h.tap(((SettingScreen) h.game.getScreen()).hitControl);
		HitControl hit = (HitControl) h.game.getScreen();
		// Automatic stores manual as false.
		h.tap(hit.Automatic);
		assertFalse(Gdx.app.getPreferences("MySquash").getBoolean("manual", true));
		h.tap(hit.Back);

		h.tap(((SettingScreen) h.game.getScreen()).Back);
		assertTrue(h.game.getScreen() instanceof MainMenu);
	}

	@Test
	public void feedbackSendsTheMailThroughTheResolverLaterAndBackReturn() throws Exception {
		GameHarness h = new GameHarness().start();
		int buffers = BufferUtils.getAllocatedBytesUnsafe();
		h.tap(((MainMenu) h.game.getScreen()).Feedback);
		// (60, 582) leaves the feedback screen; the batch check then works as for the help pages.
		h.touch(60, 582);
		assertTrue(h.game.getScreen() instanceof MainMenu);
		h.render(1);
		assertEquals("the feedback screen's batch is released", buffers, BufferUtils.getAllocatedBytesUnsafe());

		List<String> calls = new ArrayList<>();
		Resolver.myActionResolver = GameHarness.recordingResolver(calls);
		h.tap(((MainMenu) h.game.getScreen()).Feedback);
		// With the recording resolver, (460, 339) calls sendFeedBack and (460, 229) goes back to
		// the menu.
		h.touch(460, 339);
		assertTrue(calls.contains("sendFeedBack"));
		h.touch(460, 229);
		assertTrue(h.game.getScreen() instanceof MainMenu);
	}
}
