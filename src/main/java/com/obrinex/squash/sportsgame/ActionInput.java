/*
 * Latches a lifted finger into touchup for game code to poll between frames; touchUp returns true,
 * consuming the event.
 */
package com.obrinex.squash.sportsgame;

import com.badlogic.gdx.InputAdapter;

/**
 * The input processor GameWorld installs. touchup is set when a finger is lifted; Bob clears it
 * when a swing starts.
 */
public class ActionInput extends InputAdapter {
	boolean touchup;

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		touchup = true;
		return true;
	}
}
