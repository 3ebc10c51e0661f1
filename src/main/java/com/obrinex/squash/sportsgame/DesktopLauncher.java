/*
 * Opens the game in an LWJGL3 desktop window sized from MyGdxGame's frustum width and height; the
 * Lwjgl3Application constructor runs the loop and blocks until the window closes.
 */
package com.obrinex.squash.sportsgame;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start: the game in a 1024x682 window, without a resolver.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Squash Champ");
		config.setWindowedMode(MyGdxGame.frustumWidth, MyGdxGame.frustumHeight);
		new Lwjgl3Application(new MyGdxGame(), config);
	}
}
