/*
 * Draws one frame of a match: score text, the on-screen hit and arrow controls, the physics ball,
 * the player and, outside training, the CPU opponent with a turn banner. Positions come from
 * static rectangles and bodies in GameWorld and Bob, and body coordinates are scaled to pixels by
 * BOX_TO_WORLD. draw sets the batch's projection from GameScreen's camera each call. The batch is
 * ended before the player and the CPU are drawn with it.
 */
package com.obrinex.squash.sportsgame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;

public class WorldRenderer {

	static final float WORLD_TO_BOX = 0.01f;
	/**
	 * One physics unit equals 100 pixels; WORLD_TO_BOX is its inverse.
	 */
	static final float BOX_TO_WORLD = 100f;
	SpriteBatch batch;
	Texture ballTexture;
	TextureAtlas buttonAtlas;
	TextureRegion ballRgn;
	SkeletonRenderer renderer;
	Assets assets;
	BitmapFont font, levelFont;
	private CollisionDetection collision;
	private Bob bob;
	private PlayerCPU cpu;
	private float radius;
	/**
	 * A time in milliseconds; the turn banner shows while the clock is before it.
	 */
	static long playerAlerTime = 0;
	private String controls;

	public WorldRenderer(Assets assets, String controls, Bob bob, int radius, CollisionDetection collision,
			PlayerCPU cpu) {
		this.assets = assets;

		this.controls = controls;

		this.bob = bob;
		this.radius = radius;
		this.collision = collision;
		this.cpu = cpu;
		renderer = new SkeletonRenderer();
		batch = new SpriteBatch();

		ballRgn = this.assets.getTextureAtlas("data/boy.txt").findRegion("ball");
		this.font = this.assets.dialogueFont;
		levelFont = this.assets.levelFont;
		levelFont.setColor(Color.WHITE);
		levelFont.setUseIntegerPositions(false);
		levelFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// Adds 2 to the shared font's current scale, for example 1 becomes 3, so the change is
		// seen everywhere this font is used.
		levelFont.getData().setScale(levelFont.getData().scaleX + 2);

	}

	/**
	 * Uses whatever projection the batch last received, which draw sets.
	 */
	public void drawSpineCharacter(Skeleton skeleton) {
		batch.begin();
		renderer.draw(batch, skeleton);
		batch.end();
	}

	public void draw(int playerScore, int cpuScore) {
		batch.setProjectionMatrix(GameScreen.camera.combined);

		batch.begin();

		font.draw(batch, playerScore + "", 140, GameScreen.frustumHeight - 30);
		font.draw(batch, cpuScore + "", 100, GameScreen.frustumHeight - 97);
		if (GameScreen.manualControl) {
			// Manual control shows two buttons, each half the hit area's width and a third of its
			// height, one at its bottom and one 130 higher; otherwise a single hit button sits at
			// the bottom.
			batch.draw(assets.levelAtlas.findRegion("hitup"), GameWorld.hit.x + 46, GameWorld.hit.y + 130,
					GameWorld.hit.width / 2, GameWorld.hit.height / 3);
			batch.draw(assets.levelAtlas.findRegion("hitdown"), GameWorld.hit.x + 46, GameWorld.hit.y,
					GameWorld.hit.width / 2, GameWorld.hit.height / 3);
		} else {
			
			batch.draw(assets.levelAtlas.findRegion("hit"), GameWorld.hit.x + 46, GameWorld.hit.y,
					GameWorld.hit.width / 2, GameWorld.hit.height / 3);
		}
		batch.end();
		

		if (controls.equalsIgnoreCase("keyboard")) {
			batch.begin();
			// Drawing with a negative width from the rectangle's right edge mirrors the
			// right-arrow image, so one region serves both arrows.
			batch.draw(assets.levelAtlas.findRegion("right-arrow"), GameWorld.left.x + GameWorld.left.width,
					GameWorld.left.y, -GameWorld.left.width, GameWorld.left.height);

			batch.draw(assets.levelAtlas.findRegion("right-arrow"), GameWorld.right.x, GameWorld.right.y,
					GameWorld.right.width, GameWorld.right.height);

			batch.end();
		}

		// For example, a body at (2.5, 1.2) with radius 20 is drawn from (230, 100) as a 40 by 40
		// image.
		batch.begin();
		// The ball is skipped while the game is ready. Subtracting the radius centres the image on the
		// body, and an origin of (radius, radius) rotates it about that centre. The body angle in
		// radians is converted to degrees.
		if (GameScreen.state != GameScreen.GAME_READY)
			batch.draw(ballRgn, GameWorld.ball.getPosition().x * BOX_TO_WORLD - radius,
					GameWorld.ball.getPosition().y * BOX_TO_WORLD - radius, radius, radius, radius * 2f, radius * 2f,
					1, 1, MathUtils.radiansToDegrees * GameWorld.ball.getAngle());
		batch.end();
		bob.draw(batch);
		if (!GameScreen.isTranning) {

			cpu.draw(batch);
			if (playerAlerTime > System.currentTimeMillis() && !CollisionDetection.counterShots) {
				batch.begin();
				// The banner is placed 200 pixels above the torso body's position, converted to
				// pixels.
				batch.draw(assets.mainSheetAtlas.findRegion("yout-turn"), Bob.torso.getPosition().x * BOX_TO_WORLD,
						Bob.torso.getPosition().y * BOX_TO_WORLD + 200);
				batch.end();
			}
		}

	}
}
