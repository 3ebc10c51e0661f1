/*
 * Robolectric shadow that swaps the static GdxNativesLoader.load for an empty body, so test runs
 * load no native libraries.
 */
package com.obrinex.squash.sportsgame;

import com.badlogic.gdx.utils.GdxNativesLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test-only: the Android natives are not on the test machine, so loading them does nothing. */
@Implements(value = GdxNativesLoader.class, isInAndroidSdk = false)
public class ShadowGdxNativesLoader {
	@Implementation
	public static void load() {
	}
}
