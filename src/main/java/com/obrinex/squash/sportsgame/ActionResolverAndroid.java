/*
 * Runs the game's platform callbacks on Android. Most calls become empty messages on Handler
 * objects passed in by MainActivity, so the real work happens wherever those handlers' messages
 * are processed. The message code is 1 to show and 0 to hide. A few calls act directly instead:
 * they start chooser or view intents on the activity, or change the static ad layout parameters.
 * Many callbacks have empty bodies.
 */
package com.obrinex.squash.sportsgame;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class ActionResolverAndroid implements ActionResolver
{
	/**
	 * Static, so it is shared by every instance, and each constructor call replaces it with its
	 * own activity.
	 */
	static MainActivity context;
	 Handler handler,fbHandler,fbHandlerScore;
	 Handler  handlerAddRight; 
	 private Handler queryPuchase;
	 private Handler feedbackHandler,versionHandler;
	 Handler handlerAddLeft,showglobalscoreHandler,handlerMobileCore;
	 private Handler handlerInAppBilling;
	 /**
	  * These message codes are the only values the handlers receive, apart from the leaderboard
	  * number sent by showGlobalScore.
	  */
	 private final int SHOW_ADS = 1;
	 private final int HIDE_ADS = 0;
	/**
	 * Static, and set to level + 506 by both global score methods, so the latest call of either
	 * one decides its value.
	 */
	static int leaderboardID=0;

	 private String userName;
	 private int userScore;
	 /**
	  * Starts true, and while it stays true feedbackSDK and versionSDK send SHOW_ADS.
	  */
	 Boolean Show=true;

	/**
	 * Keeps the handlers given here; every later callback only posts messages to them or uses the
	 * stored activity.
	 */
	public ActionResolverAndroid(MainActivity cont,Handler handler,Handler fbHandler,Handler fbHandlerScore,Handler feedbackHandler,
			Handler versionHandler,Handler handlerAddRight,Handler handlerMobileCore ) {

		this.fbHandler=fbHandler;
		this.context=cont;
		this.handler=handler;
		this.fbHandlerScore=fbHandlerScore;
		this.feedbackHandler=feedbackHandler;
		this.versionHandler=versionHandler;
		this.handlerAddLeft=handlerAddLeft;
		this.handlerAddRight=handlerAddRight;
		this.feedbackHandler=feedbackHandler;
		
		this.handlerMobileCore=handlerMobileCore;
		
	}
	
	@Override
	public void openUri() 
	{
	
		
	}
	
	@Override
	public void openUriRate()
	{
	
		
	}

	@Override
	public void showInapp() 
	{
		
		handlerInAppBilling.sendEmptyMessage(1);
		
	}

	@Override
	public void Doquery() 
	{
		queryPuchase.sendEmptyMessage(1);
	}
	

	@Override
	public void showAds(boolean show) 
	{
		
		// Maps true to 1 and false to 0 for the handler.
		handler.sendEmptyMessage(show ?  SHOW_ADS : HIDE_ADS);
		
	}
	@Override
	public void showMobileCoreAdd() 
	{
		// Always sends SHOW_ADS; no call here sends the hide code to this handler.
		handlerMobileCore.sendEmptyMessage(SHOW_ADS);
	}

	@Override
	public void sendFeedBack()
	{
		// ACTION_SEND with a chooser lets the user pick any app that handles the intent, and the
		// subject and body extras are filled in ahead of time.
		final Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback for Squash Champ Game");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Insert your feedback");
		context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	}
	
	@Override
	public void showFullAds() 
	{	
	}

	@Override
	public void loadFullAds()
	{
		
	}
	
	@Override
	public void showIndustrialAds() 
	{

	}
	
	@Override
	public void facebookPost()
	{	
	}
	
	@Override
	public void facebookPostScore(String score)
	{	
		// The score string is not put into the message; the handler only receives code 1.
		fbHandler.sendEmptyMessage(SHOW_ADS);
	}

	@Override
	public void score()
	{
		
	}

	@Override
	public void showStartappAds()
	{

	}

	@Override
	public void flurry(String tag)
	{
	
	}

	@Override
	public void share()
	{
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = "Cool game dude.Dont know how many times played and restarted.Try Squash Champs now";
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Squash Champ");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	@Override
	public void feedbackSDK()
	{
		// Comparing the Boolean with true unboxes it, and any exception from that or from the send
		// is swallowed, so the caller carries on.
		try{
		feedbackHandler.sendEmptyMessage(Show==true ?  SHOW_ADS : HIDE_ADS);
		}catch (Exception e) {
		}
	}
	@Override
	public void versionSDK()
	{
		try{
		versionHandler.sendEmptyMessage(Show==true ?  SHOW_ADS : HIDE_ADS);
		}catch (Exception e) {
		}
	}


	@Override
	public void showLeaderBoard(int Score) 
	{
		
	}

	@Override
	public void showAchivment() 
	{	
	}

	@Override
	public void showCheckin() 
	{	
	}
	
	@Override
	public void submitScore(int score,int stage) 
	{
	
	}
	
	@Override
	public void UnlockAchievements(ArrayList<String> AchievementId)
	{
	
	}

	@Override
	public void adjustAddsRight(boolean flag)
	{
		// A true flag sends 1 and a false flag sends 0.
		handlerAddRight.sendEmptyMessage(flag==true ?  SHOW_ADS : HIDE_ADS);

	}

	@Override
	public void adjustAddsCenter()
	{
	// Changes MainActivity's static ad layout parameters in place, with no message, and the rule
	// stays on them for later use.
	MainActivity.adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	
	}
	@Override
	public void showGlobalScore(int level) 
	{
		// For example, level 3 gives 509, and that number is sent as the message code.
		leaderboardID=level+506;         //leaderboard id 
		showglobalscoreHandler.sendEmptyMessage(leaderboardID);
	}
	
	@Override
	public void submitGlobalScore(int score,String name,int level) 
	{
			// Only records the values on the instance and sends nothing.
			leaderboardID=level+506;         //leaderboard id 
		    userScore=score;
		    userName=name;
	}

	@Override
	public void showMoreApp()
	{

		// Opens a web page through ACTION_VIEW, so the device's browser or another URL handler
		// shows it.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse("http://moreapps.example/webmoreapp/index.php?packagename=com.obrinex.squash.sportsgame")));
	}

	
	

}
