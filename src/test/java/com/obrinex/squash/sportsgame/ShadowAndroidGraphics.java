/*
 * Robolectric shadow for the libGDX Android backend's graphics class, marked by the Implements
 * annotation; its one override replaces checkGL20 during tests.
 */
package com.obrinex.squash.sportsgame;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test-only: Robolectric has no OpenGL ES, so libGDX's check for it answers yes. */
@Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
public class ShadowAndroidGraphics {
	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
