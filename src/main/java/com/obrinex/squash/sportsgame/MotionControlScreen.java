/*
 * Lets the player pick a control scheme by tapping one of two buttons; each tap writes the choice
 * to the "control" preference at once. The constructor sets up the camera, batch and stage, builds
 * and wires the buttons, then routes input to the stage. render draws a dialogue panel, a title
 * and text labels with the batch, then draws the stage buttons over them. Both the on-screen Back
 * button and the device Back key open a SettingScreen. The shared dialogue font is black while
 * this screen is up and is set back to white in hide.
 */
package com.obrinex.squash.sportsgame;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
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

public class MotionControlScreen implements Screen {

	Game game;
	Assets assets;
	Stage stage;
	Texture mainMenuBg;
	SpriteBatch batch;
	OrthographicCamera camera;
	private int frustumWidth = 1024;
	private int frustumHeight = 682;
	private Preferences pref;
	Actor Accelerometer, ArrowKeys, Back;

	public MotionControlScreen(Game game, Assets assets) {
		this.game = game;
		this.assets = assets;
		mainMenuBg = assets.mainMenubg;
		batch = new SpriteBatch();
		camera = new OrthographicCamera(frustumWidth, frustumHeight);
		camera.position.set((frustumWidth / 2), (frustumHeight / 2), 0);
		camera.update();
		// MyGdxGame.prefName is static and set in MyGdxGame.create, so this opens the same
		// preferences the other screens use.
		pref = Gdx.app.getPreferences(MyGdxGame.prefName);
		stage = new Stage(new StretchViewport(frustumWidth, frustumHeight));
		batch.setProjectionMatrix(camera.combined);
		InitializeActors();
		AddActorToStage();
		AddListener();
		Gdx.input.setInputProcessor(stage);
		assets.dialogueFont.setColor(Color.BLACK);

	}

	/**
	 * Places the two option buttons in one row below the centre. With the (512, 341) centre,
	 * Accelerometer sits at (282, 261) and ArrowKeys at (612, 261). Back sits 150 units below the
	 * top edge.
	 */
	public void InitializeActors() {
		Accelerometer = new ImageButton(new TextureRegionDrawable(
				assets.levelAtlas.findRegion("accelerometer")));
		ArrowKeys = new ImageButton(new TextureRegionDrawable(
				assets.levelAtlas.findRegion("arrow-keys")));
		Back= new ImageButton(new TextureRegionDrawable(assets.mainSheetAtlas.findRegion("back-btn")));
		Accelerometer.setPosition((frustumWidth / 2) - 230,
				(frustumHeight / 2) - 80);
		ArrowKeys.setPosition((frustumWidth / 2) + 100,
				(frustumHeight / 2) - 80);
		Back.setPosition(10, (frustumHeight - 150));
	}

	public void AddActorToStage() {
		stage.addActor(Accelerometer);
		stage.addActor(ArrowKeys);
		stage.addActor(Back);
	}

	public void AddListener() {

		Accelerometer.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				if(Resolver.myActionResolver!=null){
					Resolver.myActionResolver.flurry("accelerometer option");
				}
				
				pref.putString("control", "accelerometer");
				pref.flush();
				// The chosen option dims to 30% over 1 s while the other returns to full opacity,
				// so after a tap the dimmed button marks the stored choice.
				Accelerometer.addAction(Actions.sequence(Actions.alpha(.3f, 1f)));
				ArrowKeys.addAction(Actions.sequence(Actions.alpha(1f, 1f)));
				return false;
			}
		});

		ArrowKeys.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				if(Resolver.myActionResolver!=null){
					Resolver.myActionResolver.flurry("arrow keys option");
				}
				
				// Stored as "keyboard", not as the button's label text.
				pref.putString("control", "keyboard");
				pref.flush();
				Accelerometer.addAction(Actions.sequence(Actions.alpha(1f, 1f)));
				ArrowKeys.addAction(Actions.sequence(Actions.alpha(.3f, 1f)));
				return false;
			}
		});

		Back.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				
				
				game.setScreen(new SettingScreen(game, assets));

				return false;
			}
		});

	}

	@Override
	public void render(float delta) {
		// MainMenu.time is shared across screens as the Back key hold-off. An accepted press
		// pushes it 500 ms ahead, so a held key opens one SettingScreen rather than one per frame.
		if ((Gdx.input.isKeyPressed(Keys.BACK))){
			if(MainMenu.time<System.currentTimeMillis()){
				MainMenu.time=System.currentTimeMillis()+500;
			game.setScreen(new SettingScreen(game, assets));
			}
		}

		stage.act();
		batch.setProjectionMatrix(camera.combined);

		batch.begin();
		batch.draw(assets.mainMenubg, 0, 0);
		// The panel region is drawn at (212, 141) with a bottom-left origin at 447 by 443, scaled
		// 1.3 across and 1 up, so it spans about 581 units wide.
		batch.draw(assets.mainSheetAtlas.findRegion("lavel-cleared-dialoudge"),
				(frustumWidth / 2) - 300, (frustumHeight / 2) - 200, 0f, 0f,
				447f, 443f, 1.3f, 1f, 0f);
		batch.draw(assets.levelAtlas.findRegion("control-text"),
				(frustumWidth / 2) - 160, (frustumHeight / 2) + 130);
		
		// Each label is placed from its button's current position, 50 units left of it and 20
		// units below it.
		assets.dialogueFont.draw(batch, "Accelerometer",
				Accelerometer.getX()-50, Accelerometer.getY() - 20);
		assets.dialogueFont.draw(batch, "Arrow Keys",
				ArrowKeys.getX()-50, ArrowKeys.getY() - 20);
				
		batch.end();
		stage.draw();

	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {
		// Restores the colour the constructor changed, since assets.dialogueFont comes from the
		// shared Assets.
		assets.dialogueFont.setColor(Color.WHITE);
		// Released after the frame that hid this screen, which may still draw with it.
		Gdx.app.postRunnable(batch::dispose);
		Gdx.app.postRunnable(stage::dispose);
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}

}
