/*
 * Hosts the libGDX game view in a RelativeLayout with a TextView banner layered above it, and
 * turns game-side requests into UI work through Handlers bound to the main looper. Whichever
 * thread sends a Message, the view change runs on the UI thread. The handlers read adView and
 * adParams, which onCreate assigns only after building them; this holds because onCreate itself
 * runs on the main looper, so no message is handled before it returns.
 */
package com.obrinex.squash.sportsgame;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/**
 * Android start: the game view with a banner over it. The ad network, Facebook, the feedback SDK
 * and the version SDK are not rebuilt here: the banner and the interstitial are plain
 * placeholders, and the other services show a notice naming them. Message code 1 means show and
 * 0 means hide, as ActionResolverAndroid sends them.
 */
public class MainActivity extends AndroidApplication
{
	/**
	 * Layout of the banner; ActionResolverAndroid adds its centring rule to it.
	 */
	static RelativeLayout.LayoutParams adParams;
	/**
	 * Assigned near the end of onCreate and read only inside the handler callbacks.
	 */
	TextView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Handler adsHandler = new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				// Only code 1 shows the banner; every other code hides it, and GONE also frees its
				// layout space.
				adView.setVisibility(msg.what == 1 ? View.VISIBLE : View.GONE);
			}
		};
		Handler adRightHandler = new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				// 1 moves the banner to the right edge, 0 back to the centre.
				if (msg.what == 1) {
					adParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
					adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				} else {
					adParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				}
				// Setting the params again makes the view lay itself out with the changed rules;
				// editing the shared static adParams alone would not move it.
				adView.setLayoutParams(adParams);
			}
		};
		Handler mobileCoreHandler = new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				// Placeholder interstitial: a full-screen box that Back closes.
				Dialog interstitial = new Dialog(MainActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
				// Each message builds a new dialog, and msg.what is ignored.
				interstitial.setContentView(placeholder("Ad"));
				interstitial.show();
			}
		};
		// This one handler fills two resolver slots, so both requests show the same notice.
		Handler facebookHandler = noticeHandler("Facebook");

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// initializeForView returns the game's View instead of setting it as content, so it can go
		// into the layout with the banner.
		View gameView = initializeForView(new Resolver(new ActionResolverAndroid(this, adsHandler, facebookHandler,
				facebookHandler, noticeHandler("Feedback SDK"), noticeHandler("Version SDK"), adRightHandler,
				mobileCoreHandler)), config);
		// The game polls the Back key itself.
		Gdx.input.setCatchKey(Input.Keys.BACK, true);

		// Placeholder banner in place of the ad network's view, hidden until a match asks for it.
		adView = placeholder("Ad");
		adView.setVisibility(View.GONE);
		adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		RelativeLayout layout = new RelativeLayout(this);
		layout.addView(gameView);
		// Added after the game view, so the banner draws above it.
		layout.addView(adView, adParams);
		setContentView(layout);
	}

	TextView placeholder(String word)
	{
		TextView view = new TextView(this);
		view.setText(word);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(Color.DKGRAY);
		view.setGravity(Gravity.CENTER);
		// Padding is in pixels, 120 left and right and 30 top and bottom, so the box's physical
		// size varies with screen density.
		view.setPadding(120, 30, 120, 30);
		return view;
	}

	/**
	 * Stand-in for a service that is not rebuilt: shows a notice naming it.
	 */
	Handler noticeHandler(final String service)
	{
		return new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				// Every message shows the toast, whatever its code.
				Toast.makeText(MainActivity.this, service + " is not available in this build", Toast.LENGTH_SHORT).show();
			}
		};
	}
}
