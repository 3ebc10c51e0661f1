/*
 * Game entry point: creates the shared Assets, sets the static preferences name, and opens the
 * splash screen.
 */
package com.obrinex.squash.sportsgame;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class MyGdxGame extends Game {

	Assets assets;
	static int frustumWidth = 1024;
	static int frustumHeight = 682;
	Preferences pref;
	static String prefName;

	@Override
	public void create() {

		assets = new Assets();
		
		prefName = "MySquash";
		pref = Gdx.app.getPreferences(prefName);
		// Cleared at every start, so MainMenu opens in its normal layout.
		pref.putBoolean("heyzap", false);
		pref.flush();
		setScreen(new SplashScreen(this, assets));
	}

	@Override
	public void dispose() {
		super.dispose();
		// super.dispose hides the current screen before assets.manager is cleared.
		assets.manager.clear();
	}

}
