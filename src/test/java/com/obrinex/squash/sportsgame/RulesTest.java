/*
 * Tests the match rules below the screens: throwBall steps the Box2D world directly, so only
 * physics and the contact listener run, while other tests call update, moveCpu and updateCpu by
 * hand after setting the flags CollisionDetection and the players keep. matchWorld gives a fresh
 * non-training world each time.
 */
package com.obrinex.squash.sportsgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Body;

import org.junit.Test;

/** The rules a match rests on: bounces, turns, points, the CPU's choices, the result screen. */
public class RulesTest {
	static GameWorld matchWorld() throws InterruptedException {
		return MatchTest.match(new GameHarness().start(), false).gameWorld;
	}

	/** Sets the ball moving and lets the world run, contact listener and all. */
	static void throwBall(GameWorld w, float x, float y, float vx, float vy, int steps) {
		// World.step with 6 velocity and 3 position iterations at GameWorld's time step; render
		// and update never run here.
		GameWorld.ball.setTransform(x, y, 0);
		GameWorld.ball.setLinearVelocity(vx, vy);
		for (int i = 0; i < steps; i++)
			w.world.step(GameWorld.TIME_STEP, 6, 3);
	}

	@Test
	public void floorBouncesCountAndTheSecondStopsTheBall() throws Exception {
		GameWorld w = matchWorld();
		w.collision.counter = 0;
		// Dropped from height 0.4 at 3 units per second, the ball meets the floor once in ten
		// steps: the counter goes from 0 to 1, then to 2 on the second drop, which also stops the
		// ball.
		throwBall(w, 7f, 0.4f, 0, -3, 10);
		assertEquals(1, w.collision.counter);
		throwBall(w, 7f, 0.4f, 0, -3, 10);
		assertEquals(2, w.collision.counter);
		assertEquals(0, GameWorld.ball.getLinearVelocity().len(), 0.01f);
	}

	@Test
	public void theRightWallHandsTheTurnOverUnlessTheBallBouncedTwice() throws Exception {
		GameWorld w = matchWorld();
		w.collision.counter = 1;
		w.collision.playerHit = true;
		// Thrown right at 8 from x 9.5: the turn passes to the CPU, playerHit and the counter
		// reset, and only the CPU's hand keeps the hit mask while Bob's becomes 0.
		throwBall(w, 9.5f, 3f, 8, 0, 5);
		assertTrue(CollisionDetection.counterShots);
		assertFalse(w.collision.playerHit);
		assertEquals(0, w.collision.counter);
		assertEquals(GameWorld.hitFilter.maskBits, PlayerCPU.hand.getFixtureList().get(0).getFilterData().maskBits);
		assertEquals(0, Bob.hand.getFixtureList().get(0).getFilterData().maskBits);

		w.collision.counter = 2;
		// With two bounces recorded the wall hit still sets counterShots and zeroes the counter.
		throwBall(w, 9.5f, 3f, 8, 0, 5);
		assertTrue(CollisionDetection.counterShots);
		assertEquals(0, w.collision.counter);
	}

	@Test
	public void aPointGoesToTheSideWhoseOpponentFailed() throws Exception {
		GameHarness h = new GameHarness().start();
		GameWorld w = MatchTest.match(h, false).gameWorld;
		GameScreen.state = GameScreen.GAME_RUNNING;
		// On the CPU's turn, two bounces give the player a point and the turn back; after the
		// player's hit, one recorded bounce gives the CPU a point and its turn.
		CollisionDetection.counterShots = true;
		w.collision.counter = 2;
		w.update();
		assertEquals(1, w.PlayerScore);
		assertFalse(CollisionDetection.counterShots);

		h.frameMillis = 11;
		h.renderUntil(() -> GameScreen.state == GameScreen.GAME_READY, 200);
		GameScreen.state = GameScreen.GAME_RUNNING;
		w.collision.playerHit = true;
		w.collision.counter = 1;
		w.update();
		assertEquals(1, w.cpuScore);
		assertTrue(CollisionDetection.counterShots);
	}

	@Test
	public void cpuWaitsThenWalksToWhereTheBallLandsAndStopsThere() throws Exception {
		GameWorld w = matchWorld();
		PlayerCPU cpu = w.cpu;
		Body ball = GameWorld.ball;
		// A still ball 2 left of the CPU: the first 20 calls keep it standing, the 21st walks it
		// left at CpuSpeed.
		ball.setTransform(cpu.torso.getPosition().x - 2, 3, 0);
		ball.setLinearVelocity(0, 0);
		for (int i = 0; i < 20; i++)
			cpu.moveCpu(ball, w.world);
		assertEquals(0, cpu.torso.getLinearVelocity().x, 0);
		cpu.moveCpu(ball, w.world);
		assertEquals(-cpu.CpuSpeed, cpu.torso.getLinearVelocity().x, 0);

		// With the ball 0.05 away, the CPU halts.
		ball.setTransform(cpu.torso.getPosition().x + 0.05f, 3, 0);
		cpu.moveCpu(ball, w.world);
		assertEquals(0, cpu.torso.getLinearVelocity().x, 0);
	}

	@Test
	public void cpuSwingsUpAtAHighBallAndDownAtALowOne() throws Exception {
		GameWorld w = matchWorld();
		PlayerCPU cpu = w.cpu;
		Body ball = GameWorld.ball;
		float x = cpu.torso.getPosition().x;
		GameScreen.state = GameScreen.GAME_RUNNING;

		// 1.8 ahead at height 2.5 and coming towards the CPU: it swings up.
		ball.setTransform(x + 1.8f, 2.5f, 0);
		ball.setLinearVelocity(-5, -2);
		cpu.moveCpu(ball, w.world);
		cpu.updateCpu(ball, w.world);
		assertTrue(cpu.hitUp);
		assertTrue(PlayerCPU.isHandRotating);

		PlayerCPU.isHandRotating = false;
		cpu.hitUp = false;
		// 1.3 ahead at height 1: it swings down.
		ball.setTransform(x + 1.3f, 1f, 0);
		ball.setLinearVelocity(-5, 0);
		cpu.updateCpu(ball, w.world);
		assertTrue(PlayerCPU.hitDown);
		assertFalse(cpu.hitUp);

		PlayerCPU.isHandRotating = false;
		PlayerCPU.hitDown = false;
		ball.setLinearVelocity(5, 0);
		cpu.updateCpu(ball, w.world);
		assertFalse("no swing at a ball moving away", PlayerCPU.isHandRotating);
	}

	@Test
	public void gameOverShowsTheLossLevelClearedAndChampionLayoutsWithTheirButtons() throws Exception {
		GameHarness h = new GameHarness().start();
		// 4 against 11 at level 2 has no next-level rectangle, and (653, 146) replays level 2; 11
		// against 4 there lets (733, 146) start level 3; a win at level 3 has no next level, and
		// (383, 146) returns to the menu.
		h.game.setScreen(new GameOver(h.game, h.game.assets, 4, 11, 2, "boy", "girl"));
		GameOver loss = (GameOver) h.game.getScreen();
		assertNull(loss.nextLevelRec);
		h.touch(653, 146);
		assertEquals(2, GameScreen.levelSelected);
		assertTrue(h.game.getScreen() instanceof GameScreen);

		h.game.setScreen(new GameOver(h.game, h.game.assets, 11, 4, 2, "boy", "girl"));
		h.touch(733, 146);
		assertEquals(3, GameScreen.levelSelected);
		assertTrue(h.game.getScreen() instanceof GameScreen);

		h.game.setScreen(new GameOver(h.game, h.game.assets, 11, 4, 3, "boy", "girl"));
		GameOver champion = (GameOver) h.game.getScreen();
		assertNull(champion.nextLevelRec);
		h.touch(383, 146);
		assertTrue(h.game.getScreen() instanceof MainMenu);
	}
}
