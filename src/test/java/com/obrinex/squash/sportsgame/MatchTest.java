/*
 * Plays matches through GameHarness the way a player would, with touches at fixed world points and
 * held keys, then checks GameScreen's static state, the scores and the swing flags. match builds a
 * GameScreen straight away, skipping the menus, and serveAndHit brings a rally to GAME_RUNNING,
 * where most tests start.
 */
package com.obrinex.squash.sportsgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;

import org.junit.Test;

/** A match as the player plays it: serves, hits, moves, points, pause. */
public class MatchTest {
	/**
	 * Level 1 with the characters boy and girl; one frame lets the new screen run its first
	 * render.
	 */
	static GameScreen match(GameHarness h, boolean training) {
		h.game.setScreen(new GameScreen(h.game, h.game.assets, training, "boy", "girl", 1));
		h.render(1);
		return (GameScreen) h.game.getScreen();
	}

	/** Serves with a touch in the hit area, then hits up as the ball falls. */
	static void serveAndHit(GameHarness h) {
		// The first touch at (900, 200) serves; the second, once the ball reaches the serve-hit
		// phase, swings at it and starts the rally.
		h.touch(900, 200);
		assertEquals(GameScreen.GAME_Service, GameScreen.state);
		h.renderUntil(() -> GameScreen.state == GameScreen.GAME_ServiceHit, 100);
		h.touch(900, 200);
		assertEquals(GameScreen.GAME_RUNNING, GameScreen.state);
	}

	@Test
	public void playerServesAndHitsToTheWallWhichHandsTheTurnToTheCpu() throws Exception {
		GameHarness h = new GameHarness().start();
		GameScreen game = match(h, false);
		serveAndHit(h);
		h.renderUntil(() -> CollisionDetection.counterShots, 60);
		assertEquals(0, game.gameWorld.PlayerScore + game.gameWorld.cpuScore);
	}

	@Test
	public void aServeLeftToBounceTwiceScoresForTheCpuWhichThenServesAndHits() throws Exception {
		GameHarness h = new GameHarness().start();
		GameScreen game = match(h, false);
		// Frames now take 11 ms of real time, so the game's timers run out: 400 frames last at
		// least 4.4 s.
		h.frameMillis = 11;
		// A serve that is never hit bounces twice, giving the CPU a point and the next turn.
		h.touch(900, 200);
		h.renderUntil(() -> GameScreen.state == GameScreen.GAME_READY, 400);
		assertEquals(1, game.gameWorld.cpuScore);
		assertEquals(0, game.gameWorld.PlayerScore);
		assertTrue(CollisionDetection.counterShots);

		h.renderUntil(() -> GameScreen.state == GameScreen.GAME_Service, 100);
		// The CPU's own serve and hit then clear counterShots, still without a point for the
		// player.
		h.renderUntil(() -> !CollisionDetection.counterShots, 200);
		assertEquals(0, game.gameWorld.PlayerScore);
	}

	@Test
	public void elevenPointsOpenTheGameOverScreen() throws Exception {
		GameHarness h = new GameHarness().start();
		GameScreen game = match(h, false);
		game.gameWorld.cpuScore = 10;
		h.touch(900, 200);
		h.renderUntil(() -> h.game.getScreen() instanceof GameOver, 300);
		assertEquals(11, ((GameOver) h.game.getScreen()).cpuScore);
	}

	@Test
	public void trainingHasNoCpuAndThePlayerPlaysAgainstTheWall() throws Exception {
		GameHarness h = new GameHarness().start();
		GameScreen game = match(h, true);
		assertNull(game.gameWorld.cpu);
		serveAndHit(h);
		// A negative x velocity means the ball has come back off the wall; without a CPU the turn
		// stays with the player.
		h.renderUntil(() -> GameWorld.ball.getLinearVelocity().x < 0, 60);
		assertFalse(CollisionDetection.counterShots);
		h.frameMillis = 11;
		h.renderUntil(() -> GameScreen.state == GameScreen.GAME_READY, 400);
		assertEquals(0, game.gameWorld.PlayerScore + game.gameWorld.cpuScore);
		h.touch(900, 200);
		assertEquals(GameScreen.GAME_Service, GameScreen.state);
	}

	@Test
	public void manualBoxesSwingDownAndUp() throws Exception {
		GameHarness h = new GameHarness().start();
		GameScreen game = match(h, true);
		serveAndHit(h);
		// Each new touch waits for the last swing to finish: y 60 swings down, y 200 up.
		h.renderUntil(() -> !Bob.isHandRotating, 100);
		h.touch(900, 60);
		assertTrue(Bob.hitDown);
		h.renderUntil(() -> !Bob.isHandRotating, 100);
		h.touch(900, 200);
		assertTrue(game.gameWorld.bob.hitUp);
	}

	@Test
	public void automaticHitSwingsUpForAHighBallAndDownForALowOne() throws Exception {
		GameHarness h = new GameHarness().start();
		Gdx.app.getPreferences("MySquash").putBoolean("manual", false).flush();
		GameScreen game = match(h, true);
		h.touch(900, 200);
		h.renderUntil(() -> GameScreen.state == GameScreen.GAME_ServiceHit, 100);
		// With automatic hitting the same touch swings up at the serve-height ball and, once the
		// ball is below 1, down.
		h.touch(900, 350);
		assertTrue(game.gameWorld.bob.hitUp);
		h.renderUntil(() -> !Bob.isHandRotating && GameWorld.ball.getPosition().y < 1, 200);
		h.touch(900, 350);
		assertTrue(Bob.hitDown);

		// A ball still above the torso but falling fast is met low: the swing goes down.
		h.renderUntil(() -> !Bob.isHandRotating, 100);
		GameScreen.state = GameScreen.GAME_RUNNING;
		GameWorld.ball.setTransform(GameWorld.ball.getPosition().x, 2.2f, 0);
		GameWorld.ball.setLinearVelocity(0, -5);
		h.touch(900, 350);
		assertTrue(Bob.hitDown);
	}

	@Test
	public void aLowBallInTheServeHitStartsNoAutomaticSwingToBlockTheNextHit() throws Exception {
		GameHarness h = new GameHarness().start();
		Gdx.app.getPreferences("MySquash").putBoolean("manual", false).flush();
		GameScreen game = match(h, false);
		h.touch(900, 200);
		h.renderUntil(() -> GameScreen.state == GameScreen.GAME_ServiceHit, 100);
		float serveY = GameWorld.ball.getPosition().y;
		// At height 0.8 the touch starts no swing, so the ball put back at serve height can still
		// be hit up by the next touch.
		GameWorld.ball.setTransform(GameWorld.ball.getPosition().x, 0.8f, 0);
		h.touch(900, 350);
		assertFalse(Bob.isHandRotating);
		GameWorld.ball.setTransform(GameWorld.ball.getPosition().x, serveY, 0);
		GameWorld.ball.setLinearVelocity(0, 0);
		h.touch(900, 350);
		assertTrue(game.gameWorld.bob.hitUp);
	}

	@Test
	public void arrowZonesAndKeysMoveThePlayer() throws Exception {
		GameHarness h = new GameHarness().start();
		match(h, true);
		serveAndHit(h);
		h.renderUntil(() -> !Bob.isHandRotating, 100);
		float start = Bob.torso.getPosition().x;
		// (60, 60) held for three frames moves the player left; Keys.X, kept pressed, moves them
		// right.
		h.hold(0, 60, 60);
		h.render(3);
		h.touched[0] = false;
		assertTrue(Bob.torso.getPosition().x < start);
		float left = Bob.torso.getPosition().x;
		h.keys.add(Keys.X);
		h.render(3);
		assertTrue(Bob.torso.getPosition().x > left);
	}

	@Test
	public void tiltMovesThePlayerWhenMotionControlIsTheAccelerometer() throws Exception {
		GameHarness h = new GameHarness().start();
		Gdx.app.getPreferences("MySquash").putString("control", "accelerometer").flush();
		match(h, true);
		serveAndHit(h);
		h.renderUntil(() -> !Bob.isHandRotating, 100);
		float start = Bob.torso.getPosition().x;
		// With the accelerometer control a positive Y tilt of 5 moves the player right.
		h.accelerometerY = 5;
		h.render(3);
		assertTrue(Bob.torso.getPosition().x > start);
	}

	@Test
	public void pauseResumesTheInterruptedPhaseAndMainMenuQuits() throws Exception {
		GameHarness h = new GameHarness().start();
		match(h, false);
		// (950, 650) opens the pause; after a second touch there and an application pause, (373,
		// 176) still resumes to GAME_READY, the phase that was paused.
		h.touch(950, 650);
		assertEquals(GameScreen.GAME_PAUSED, GameScreen.state);
		h.touch(950, 650);
		h.game.pause();
		h.touch(373, 176);
		assertEquals(GameScreen.GAME_READY, GameScreen.state);

		serveAndHit(h);
		// Back pauses a running rally and (373, 176) resumes it to GAME_RUNNING; after the next
		// Back, (673, 176) leaves for the menu.
		h.press(Keys.BACK);
		assertEquals(GameScreen.GAME_PAUSED, GameScreen.state);
		h.touch(373, 176);
		assertEquals(GameScreen.GAME_RUNNING, GameScreen.state);

		h.press(Keys.BACK);
		h.touch(673, 176);
		assertTrue(h.game.getScreen() instanceof MainMenu);
	}
}
