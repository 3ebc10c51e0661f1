/*
 * Static flags every screen shares; GameHarness resets both to true for each test.
 */
package com.obrinex.squash.sportsgame;

/**
 * Sound and vibration switches shared by every screen. Both are on at start, so the menu opens
 * showing sound on.
 */
public class Settings {
	public static boolean soundEnabled = true;
	public static boolean vibrationEnabled = true;
}
