/*
 * Shows the end-of-match screen. The constructor works out the outcome, unlocks a per-level
 * achievement on a win when the stored preference allows and a resolver exists, lays out the
 * buttons and plays a sound. On each frame render handles a tap first and then draws. A loss or a
 * win at level 3 shows two buttons (main menu and retry or replay); any other result adds a
 * next-level button. A tap goes to the main menu, restarts the same level, or starts the next
 * level with the same characters.
 */
package com.obrinex.squash.sportsgame;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

public class GameOver implements Screen {
	private String prefName;
	private Preferences pref;
	int playerScore,cpuScore,levelPlayed;
	Game game;
	Assets assets;
	String charChosen;
	private String cpuCharacter;
	ArrayList<String> achievementsUnlocked;
	private  OrthographicCamera camera;
	/**
	 * Fixed virtual resolution; the camera, the button rectangles and all drawing use these
	 * coordinates.
	 */
	private int frustumWidth = 1024;
	private int frustumHeight = 682;
	private SpriteBatch batch;
	Vector3 touchPoint;
	/**
	 * nextLevelRec is built only in the three-button layout and stays null otherwise.
	 */
	Rectangle mainMenuRec,retryRect,nextLevelRec;
	public GameOver(Game game,Assets assets,int playerScore,int cpuScore,int levelPlayed,String charChosed,String cpuCharacter){
		this.game=game;
		this.assets=assets;
		this.playerScore=playerScore;
		this.cpuScore=cpuScore;
		this.levelPlayed=levelPlayed;
		this.charChosen=charChosed;
		this.cpuCharacter=cpuCharacter;
		achievementsUnlocked=new ArrayList<String>();
		batch=new SpriteBatch();
		touchPoint=new Vector3();
		camera=new OrthographicCamera(frustumWidth, frustumHeight);
		camera.position.set(frustumWidth/2, frustumHeight/2, 0);
		camera.update();
		prefName = "MySquash";
		pref = Gdx.app.getPreferences(prefName);
		// Achievements are sent only when the player won, the stored "heyzap" flag is true and a
		// resolver is set; levels 1 to 3 each add one code, and any other level sends an empty
		// list.
		if(pref.getBoolean("heyzap") && playerScore>cpuScore && Resolver.myActionResolver!=null){
		if(levelPlayed==1)	achievementsUnlocked.add("REC");
		else if(levelPlayed==2)	achievementsUnlocked.add("RED");
		else if(levelPlayed==3)	achievementsUnlocked.add("REG");
		Resolver.myActionResolver.UnlockAchievements(achievementsUnlocked);
		
		}
		
		// With the centre at 512,341, the two-button layout puts main menu at x 292 and retry at x
		// 562, both at y 111; the three-button layout uses x 232, 442 and 642.
		if(playerScore<cpuScore || (playerScore>cpuScore && levelPlayed==3)){
			mainMenuRec=new Rectangle(frustumWidth/2-220,frustumHeight/2-230,182,70);
			retryRect=new Rectangle(frustumWidth/2+50,frustumHeight/2-230,182,70);
		}else{
			mainMenuRec=new Rectangle(frustumWidth/2-280,frustumHeight/2-230,182,70);
			retryRect=new Rectangle(frustumWidth/2-70,frustumHeight/2-230,182,70);
			nextLevelRec=new Rectangle(frustumWidth/2+130,frustumHeight/2-230,182,70);
			
	}
		
		// The camera never changes, so its matrix is given to the batch once here.
		batch.setProjectionMatrix(camera.combined);
		assets.dialogueFont.setColor(Color.BLACK);
		// A tie counts as not losing and plays the applause.
		if(playerScore<cpuScore){
			if(Settings.soundEnabled)assets.looseSound.play();
		}else{
			if(Settings.soundEnabled)assets.applauseSound.play();
		}
		
	}

	
	@Override
	public void render(float delta) {
		// update may switch screens, and draw still runs on this screen for the rest of the frame.
		update();
		draw();

	}
	private void draw() {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Three drawings match the constructor's layouts: a loss, a win at level 3 with a replay
		// label on the retry rectangle, and any other non-loss with the next-level button.
		if(playerScore<cpuScore){
			batch.begin();
			batch.draw(assets.mainMenubg, 0, 0);
			batch.draw(assets.mainSheetAtlas.findRegion("loser-dialoudge-box"), frustumWidth/2-300, frustumHeight/2-200);
			batch.draw(assets.mainSheetAtlas.findRegion("main-mneu"),mainMenuRec.x , mainMenuRec.y);
			batch.draw(assets.mainSheetAtlas.findRegion("retry"),retryRect.x , retryRect.y);
			batch.draw(assets.mainSheetAtlas.findRegion("loser-text"), frustumWidth/2-160,frustumHeight/2+100);
			assets.dialogueFont.draw(batch, "Player Score", frustumWidth/2-250, frustumHeight/2+50);
			assets.dialogueFont.draw(batch, playerScore+"", frustumWidth/2-250, frustumHeight/2-20);
			assets.dialogueFont.draw(batch, "CPU Score", frustumWidth/2+100, frustumHeight/2+50);
			assets.dialogueFont.draw(batch, cpuScore+"", frustumWidth/2+100, frustumHeight/2-20);
			assets.dialogueFont.draw(batch, "well done .. You were almost there", frustumWidth/2-270, frustumHeight/2-120);
			
			batch.end();
		}else{
			if(levelPlayed==3){
			batch.begin();
			batch.draw(assets.mainMenubg, 0, 0);
			batch.draw(assets.mainSheetAtlas.findRegion("lavel-cleared-dialoudge"), frustumWidth/2-300, frustumHeight/2-200);
			batch.draw(assets.mainSheetAtlas.findRegion("main-mneu"),mainMenuRec.x , mainMenuRec.y);
			batch.draw(assets.mainSheetAtlas.findRegion("replay"),retryRect.x , retryRect.y);
			batch.draw(assets.mainSheetAtlas.findRegion("champion"), frustumWidth/2-160,frustumHeight/2+90);
			assets.dialogueFont.draw(batch, "Player Score", frustumWidth/2-250, frustumHeight/2+50);
			assets.dialogueFont.draw(batch,playerScore+"", frustumWidth/2-250, frustumHeight/2-20);
			assets.dialogueFont.draw(batch, "CPU Score", frustumWidth/2+100, frustumHeight/2+50);
			assets.dialogueFont.draw(batch,cpuScore+"", frustumWidth/2+100, frustumHeight/2-20);
			assets.dialogueFont.draw(batch, "Congrats !! You did it", frustumWidth/2-300, frustumHeight/2-120);
			batch.end();
			}else{
			batch.begin();
			batch.draw(assets.mainMenubg, 0, 0);
			batch.draw(assets.mainSheetAtlas.findRegion("lavel-cleared-dialoudge"), frustumWidth/2-300, frustumHeight/2-200);
			batch.draw(assets.mainSheetAtlas.findRegion("main-mneu"),mainMenuRec.x , mainMenuRec.y);
			batch.draw(assets.mainSheetAtlas.findRegion("retry"),retryRect.x , retryRect.y);
			// Drawn at the same point as nextLevelRec.
			batch.draw(assets.mainSheetAtlas.findRegion("next-level"),frustumWidth/2+130 , frustumHeight/2-230);
			batch.draw(assets.mainSheetAtlas.findRegion("level-clear-text"), frustumWidth/2-160,frustumHeight/2+100);
			assets.dialogueFont.draw(batch, "Player Score", frustumWidth/2-250, frustumHeight/2+50);
			assets.dialogueFont.draw(batch,playerScore+"", frustumWidth/2-250, frustumHeight/2-20);
			assets.dialogueFont.draw(batch, "CPU Score", frustumWidth/2+100, frustumHeight/2+50);
			assets.dialogueFont.draw(batch,cpuScore+"", frustumWidth/2+100, frustumHeight/2-20);
			assets.dialogueFont.draw(batch, "Congrats !!", frustumWidth/2-170, frustumHeight/2-70);
			assets.dialogueFont.draw(batch, "you have cleared this level", frustumWidth/2-240, frustumHeight/2-120);
			batch.end();
			}
		}

	}
	private void update() {
		if(Gdx.input.justTouched()){
			// unproject turns window pixels, which have a top-left origin, into the camera's
			// 1024x682 space so they can be tested against the button rectangles.
			camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
			// Buttons are tested in order, so only one fires per tap.
			if(mainMenuRec.contains(touchPoint.x, touchPoint.y)){
				if(Resolver.myActionResolver!=null){
					Resolver.myActionResolver.showMobileCoreAdd();
					Resolver.myActionResolver.flurry("main menu button");
				}
				game.setScreen(new MainMenu(game,assets));
			}else if(retryRect.contains(touchPoint.x, touchPoint.y)){
				if(Resolver.myActionResolver!=null)	Resolver.myActionResolver.flurry("retry button");
				game.setScreen(new GameScreen(game, assets, false,charChosen,cpuCharacter,levelPlayed));
			}else if(levelPlayed<3 && playerScore>cpuScore){
				if(nextLevelRec.contains(touchPoint.x, touchPoint.y)){
					if(Resolver.myActionResolver!=null)	Resolver.myActionResolver.flurry("next level button");
					// The next level keeps both characters and raises the level by one.
					game.setScreen(new GameScreen(game, assets, false,charChosen,cpuCharacter,levelPlayed+1));
				}
			}
			
		}

	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {
		// Released after the frame that hid this screen, which may still draw with it.
		Gdx.app.postRunnable(batch::dispose);
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	/**
	 * Nothing is freed here; the batch is released from hide.
	 */
	@Override
	public void dispose() {

	}

}
