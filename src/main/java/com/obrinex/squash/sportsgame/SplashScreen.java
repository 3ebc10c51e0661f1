/*
 * The constructor queues the loads; each frame clears to white and steps manager.update(), and
 * only once that returns true are the assets fetched and a new MainMenu set.
 */
package com.obrinex.squash.sportsgame;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;

/**
 * Queues every asset, steps the manager once a frame, then hands the loaded assets to the main
 * menu.
 */
public class SplashScreen extends ScreenAdapter {
	Game game;
	Assets assets;

	public SplashScreen(Game game, Assets assets) {
		this.game = game;
		this.assets = assets;
		assets.loadAssets();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if (assets.manager.update()) {
			assets.getAssets();
			game.setScreen(new MainMenu(game, assets));
		}
	}
}
