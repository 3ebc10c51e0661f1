/*
 * Declares the platform callbacks that game code calls for ads, sharing, feedback, scores and
 * achievements, so shared game logic can ask for them without using Android classes;
 * ActionResolverAndroid gives them their Android behaviour.
 */
package com.obrinex.squash.sportsgame;

import java.util.ArrayList;

public interface ActionResolver {

	public void showAds(boolean show);
	public void flurry(String tag);
	public void UnlockAchievements(ArrayList<String> AchievementId);
	public void feedbackSDK();
	public void showIndustrialAds();
	public void Doquery();
	public void showInapp();
	public void sendFeedBack();
	public void score();
	public void facebookPost();
	public void showMoreApp();
	public void showCheckin();
	public void openUri();
	public void openUriRate();
	public void showFullAds();
	public void loadFullAds();
	public void showLeaderBoard(int Score);
	public void showGlobalScore(int Score);
	public void showStartappAds();
	public void showAchivment();
	public void share();
	public void versionSDK();
	public void submitScore(int score,int MaxStage);
	/**
	 * In the Android implementation, level selects a leaderboard number as level + 506, and score
	 * and name are only stored on the instance.
	 */
	public void submitGlobalScore(int score,String name,int level);
	public void adjustAddsRight(boolean flag);
	public void adjustAddsCenter();
	public void facebookPostScore(String score);
	public void showMobileCoreAdd();

}
