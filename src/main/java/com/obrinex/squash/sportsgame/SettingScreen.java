/*
 * Shows a settings menu of five image buttons on a scene2d stage, over a background drawn with a
 * separate sprite batch. The constructor builds the camera, batch and stage, then creates, places
 * and wires the buttons in that order, since listeners can only attach to buttons that already
 * exist. Touching the sound or vibration button flips a static flag in Settings and fades the
 * button. Each frame, render reads the same flags to choose the label text. The other buttons and
 * the device back key replace this screen with a new screen object.
 */
package com.obrinex.squash.sportsgame;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class SettingScreen implements Screen {
Stage stage;
OrthographicCamera camera;
SpriteBatch batch;
Texture mainMenuBg;
/**
 * The camera and the stretch viewport both use this 1024 by 682 world, so batch drawing and stage
 * actors share one coordinate space whatever the window size.
 */
private int frustumWidth = 1024;
private int frustumHeight = 682;
 Game game;
 Assets assets;
 Actor SoundOn, VibrationOn, Back,Controls,hitControl;

public SettingScreen(Game game,Assets assets){
	this.game=game;
	this.assets=assets;
	 mainMenuBg=assets.mainMenubg;
	  batch = new SpriteBatch();
	  camera = new OrthographicCamera(frustumWidth, frustumHeight);
	  camera.position.set(frustumWidth/2,frustumHeight/2, 0f);
	  // The matrix must be current here because the batch takes camera.combined two lines below.
	  camera.update();
	  stage = new Stage(new StretchViewport(frustumWidth, frustumHeight));
	  batch.setProjectionMatrix(camera.combined);

	  InitializeActors();
	  AddActorToStage();
	  AddListener();
	  // Routing input to the stage at construction lets the buttons answer touches as soon as the
	  // screen exists, until another screen installs its own processor.
	  Gdx.input.setInputProcessor(stage);
}

public void InitializeActors() {
	 SoundOn = new ImageButton(new TextureRegionDrawable(assets.levelAtlas.findRegion("sound_on")),
			 										new TextureRegionDrawable(assets.levelAtlas.findRegion("soundoff")));
	 VibrationOn = new ImageButton(new TextureRegionDrawable(assets.levelAtlas.findRegion("vibrate on")),
			 														new TextureRegionDrawable(assets.levelAtlas.findRegion("vibrate-off")));
	 Back = new ImageButton(new TextureRegionDrawable(assets.mainSheetAtlas.findRegion("back-btn")));
	 Controls=new ImageButton(new TextureRegionDrawable(assets.levelAtlas.findRegion("control")));
	 hitControl=new ImageButton(new TextureRegionDrawable(assets.levelAtlas.findRegion("how-to-hit-ball")));
	 
	 // In a 1024 by 682 world, all four rows start at x 262, at y 471, 341, 211 and 81, which puts
	 // them 130 apart.
	 SoundOn.setPosition(frustumWidth/2-250, frustumHeight/2+130);
	 VibrationOn.setPosition(frustumWidth/2-250, frustumHeight/2);
	 Controls.setPosition(frustumWidth/2-250, frustumHeight/2-130);
	 hitControl.setPosition(frustumWidth/2-250, frustumHeight/2-260);
	 // Places the back button near the top-left corner, at (10, 532).
	 Back.setPosition(10, frustumHeight - 150);

}
public void AddActorToStage() {
	 stage.addActor(SoundOn);
	 stage.addActor(VibrationOn);
	 stage.addActor(Controls);
	 stage.addActor(hitControl);
	 stage.addActor(Back);
}
public void AddListener() {
	SoundOn.addListener(new InputListener(){
		@Override
		public boolean touchDown(InputEvent event, float x,float y, int pointer, int button) {
			// The flag is flipped first so the branch below reacts to the new value.
			Settings.soundEnabled=!Settings.soundEnabled;

			if(Settings.soundEnabled){
				// Fades the button back to full opacity over one second.
				SoundOn.addAction(Actions.sequence(Actions.alpha(1f, 1f)));
				if(!assets.mainMenuMusic.isPlaying())
					assets.mainMenuMusic.play();
			}
			else{
				if(assets.mainMenuMusic.isPlaying())
					assets.mainMenuMusic.stop();
				// Dims the button to 30 percent opacity over one second to mark the off state.
				SoundOn.addAction(Actions.sequence(Actions.alpha(0.3f, 1f)));
			}
			// Returning false leaves the touch unhandled, so this listener gets no touchUp or drag
			// events for it.
			return false;
		}
	});
	
	VibrationOn.addListener(new InputListener() {
		
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			Settings.vibrationEnabled=!Settings.vibrationEnabled;
			if(Settings.vibrationEnabled)
				VibrationOn.addAction(Actions.sequence(Actions.alpha(1f, 1f)));
			else
				VibrationOn.addAction(Actions.sequence(Actions.alpha(0.3f, 1f)));

			return false;
		}
	});
	Controls.addListener(new InputListener(){

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			if(Resolver.myActionResolver!=null)
				Resolver.myActionResolver.flurry("motion control selected");
			
			// A fresh screen is built on each touch, sharing the same Game and Assets.
			game.setScreen(new MotionControlScreen(game,assets));
			return false;
		}
	});
	
	hitControl.addListener(new InputListener(){
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			if(Resolver.myActionResolver!=null)
				Resolver.myActionResolver.flurry("hit control selected");
			
			game.setScreen(new HitControl(game, assets));
			return false;
		}
	});

	Back.addListener(new InputListener(){
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			 game.setScreen(new MainMenu(game,assets));
			return false;
		}
	});
}
	@Override
	public void dispose() {
		System.out.println("setting dispose");
		
	}

	@Override
	public void hide() {
		// Released after the frame that hid this screen, which may still draw with it.
		Gdx.app.postRunnable(batch::dispose);
		Gdx.app.postRunnable(stage::dispose);
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void render(float delta) {
		// MainMenu.time debounces the back key: each accepted press pushes it 500 ms ahead, so a
		// key held down does not switch screens every frame.
		if (Gdx.input.isKeyPressed(Keys.BACK)&&MainMenu.time<System.currentTimeMillis()) {
			MainMenu.time=System.currentTimeMillis()+500;
			game.setScreen(new MainMenu(game,assets));
		}
		batch.setProjectionMatrix(camera.combined);

		// Advances running actions such as the alpha fades, using the frame time the stage reads
		// for itself.
		stage.act();
		batch.begin();
		batch.draw(assets.mainMenubg, 0, 0);
		
		// The base box is drawn from (212, 41) with its origin at the corner, so the 1.3 scale
		// grows it up and to the right, to about 581 by 576.
		batch.draw(assets.levelAtlas.findRegion("btn-base-box"),frustumWidth/2-300,frustumHeight/2-300,0,0,447,443,1.3f,1.3f,0);
		// The label follows the flag rather than the button's opacity, so it shows the new state
		// even before a fade ends.
		if(Settings.soundEnabled)
			assets.settingFont.draw(batch, "Sound On", SoundOn.getX()+120, SoundOn.getY()+80);
		else
			assets.settingFont.draw(batch, "Sound Off", SoundOn.getX()+120, SoundOn.getY()+80);
		
		if(Settings.vibrationEnabled)
			assets.settingFont.draw(batch, "Vibration On", VibrationOn.getX()+120, VibrationOn.getY()+80);
		else
			assets.settingFont.draw(batch, "Vibration Off", VibrationOn.getX()+120, VibrationOn.getY()+80);
		// Each title sits 120 right of its button and 80 up.
		assets.settingFont.draw(batch, "Motion Control", Controls.getX()+120, Controls.getY()+80);
		assets.settingFont.draw(batch, "How to Hit Ball", hitControl.getX()+120, hitControl.getY()+80);
		
		// Tag lines sit 40 and 20 above the button, below the title.
		assets.settingTagFont.draw(batch, "Affects all Sounds ", SoundOn.getX()+120, SoundOn.getY()+40);
		assets.settingTagFont.draw(batch, "and Music", SoundOn.getX()+120, SoundOn.getY()+20);
		
		assets.settingTagFont.draw(batch, "Turn your phone \tto", VibrationOn.getX()+120, VibrationOn.getY()+40);
		assets.settingTagFont.draw(batch, "Vibration Mode", VibrationOn.getX()+120, VibrationOn.getY()+20);
		
		assets.settingTagFont.draw(batch, "Cushy Control option", Controls.getX()+120, Controls.getY()+40);
		
		assets.settingTagFont.draw(batch, "Choose your Hitting", hitControl.getX()+120, hitControl.getY()+40);
		assets.settingTagFont.draw(batch, "option", hitControl.getX()+120, hitControl.getY()+20);
		
		batch.end();
		// The stage draws after the batch ends, so the buttons appear over the box and the text.
		stage.draw();	
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void show() {
		
	}
	
}
