/*
 * Starts MainActivity under Robolectric and checks, through the resolver it installs, that
 * game-side requests reach Android: Back is caught, showAds toggles the banner, showMobileCoreAdd
 * opens a dialog, and feedback, share and more-apps start intents.
 */
package com.obrinex.squash.sportsgame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	MainActivity activity;
	ActionResolver resolver;

	@Before
	public void setUp() {
		// setup() takes the activity through create, start and resume, so the resolver is in place
		// before it is read.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		resolver = Resolver.myActionResolver;
	}

	@Test
	public void startsTheGameWithItsResolverAndCatchesBack() {
		assertTrue(resolver instanceof ActionResolverAndroid);
		assertSame(activity, ActionResolverAndroid.context);
		assertTrue(Gdx.input.isCatchKey(Input.Keys.BACK));
	}

	@Test
	public void adsShowThenHideTheBanner() {
		assertEquals(View.GONE, activity.adView.getVisibility());
		resolver.showAds(true);
		// Handler messages wait on the main looper until Robolectric idles it, so visibility is
		// checked only after idle().
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, activity.adView.getVisibility());
		resolver.showAds(false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, activity.adView.getVisibility());
	}

	@Test
	public void quittingShowsTheInterstitial() {
		resolver.showMobileCoreAdd();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog interstitial = ShadowDialog.getLatestDialog();
		assertTrue(interstitial.isShowing());
	}

	@Test
	public void feedbackShareAndMoreAppsStartTheirIntents() {
		resolver.sendFeedBack();
		// Each getNextStartedActivity call takes the oldest started intent, so the checks follow
		// the call order.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the mail intent as its EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] {"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Feedback for Squash Champ Game", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		resolver.share();
		Intent share = shadowOf(activity).getNextStartedActivity();
		// The share chooser wraps an ACTION_SEND intent.
		assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

		resolver.showMoreApp();
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
	}
}
