/*
 * Shows a libGDX screen where the player picks a difficulty level and switches between training
 * and versus-CPU mode before a match. The constructor sets up a fixed 1024x682 camera and a
 * stretch-viewport stage, creates image-button actors, places them and wires their touch
 * listeners, then hands input to the stage. Tapping a level stores levelSelected, slides that
 * button off to the right, and when the slide ends opens the help or game screen with the current
 * mode, characters and level. Either arrow flips isTranning and cross-fades the headings and mode
 * labels, while render advances the stage actions and draws the background, the chosen character
 * and then the stage.
 */
package com.obrinex.squash.sportsgame;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class LevelScreen implements Screen {
	final Game game;
	/**
	 * World size in units, shared by the camera, the stretch viewport and every actor position;
	 * all layout offsets below are derived from these two values.
	 */
	private int frustumWidth = 1024;
	private int frustumHeight = 682;
	private String prefName;
	/**
	 * Only the start runnable reads it, for the "firstTime" flag.
	 */
	private Preferences pref;
	SpriteBatch batch;
	OrthographicCamera camera;
	Stage stage;

	//Background

	Texture mainMenuBg;

	//Actors
	Actor trainingHeading,cpuHeading, practice, defendable, unbeatable, leftArrow, rightArrow, trainingText,cpuText;

	/**
	 * charChosen is also the name of the atlas region drawn for the player's character in draw().
	 */
	String charChosen, cpuCharacter;
	/**
	 * False means versus-CPU mode; both arrows toggle it, and it is passed to the next screen.
	 * While it is true, only the practice button accepts touches.
	 */
	boolean isTranning;
	/**
	 * 1 for practice, 2 for defendable, 3 for unbeatable; each button's listener sets it before
	 * its slide starts.
	 */
	int levelSelected;

	Assets assets;

	public LevelScreen(Game game, Assets assets, String charChosen,
			String cpuCharacter) {
		this.game = game;
		this.assets = assets;
		this.charChosen = charChosen;
		this.cpuCharacter = cpuCharacter;

		isTranning = false;
		levelSelected = 1;

		mainMenuBg = assets.mainMenubg;

		frustumWidth = 1024;
		frustumHeight = 682;

		batch = new SpriteBatch();
		camera = new OrthographicCamera(frustumWidth, frustumHeight);
		// Centering the camera at (512, 341) puts world (0, 0) at the bottom-left corner, so the
		// batch draws use plain world coordinates.
		camera.position.set(frustumWidth / 2, frustumHeight / 2, 0);
		camera.update();

		prefName = "MySquash";
		pref = Gdx.app.getPreferences(MyGdxGame.prefName);

		stage = new Stage(new StretchViewport(frustumWidth, frustumHeight));
		batch.setProjectionMatrix(camera.combined);

		// Actors must exist before they are added to the stage and given listeners. Only then is
		// the stage made the input processor, so touches reach them.
		InitializeActors();
		AddActorToStage();
		AddListener(charChosen);

		Gdx.input.setInputProcessor(stage);
	}

	public void InitializeActors() {

		trainingHeading = new ImageButton(new TextureRegionDrawable(
				assets.levelAtlas.findRegion("adjust-your-shots")));

		cpuHeading = new ImageButton(new TextureRegionDrawable(
				assets.mainSheetAtlas.findRegion("level-text")));

		practice = new ImageButton(new TextureRegionDrawable(
				assets.levelAtlas.findRegion("practice")));
		defendable = new ImageButton(new TextureRegionDrawable(
				assets.levelAtlas.findRegion("defendable")));
		unbeatable = new ImageButton(new TextureRegionDrawable(
				assets.levelAtlas.findRegion("unbeatable")));

		trainingText = new ImageButton(new TextureRegionDrawable(
				assets.levelAtlas.findRegion("Training-Mode")));
		cpuText = new ImageButton(new TextureRegionDrawable(
				assets.levelAtlas.findRegion("Vs-Cpu")));

		leftArrow = new ImageButton(new TextureRegionDrawable(
				assets.mainSheetAtlas.findRegion("mode-arrow")));
		rightArrow = new ImageButton(new TextureRegionDrawable(
				assets.mainSheetAtlas.findRegion("mode-arrow1")));

		// Example: the training heading sits at x = 512 - 150 = 362, y = 682 * 0.8 = 545.6. Both
		// headings share that row, and only one is visible at a time.
		trainingHeading.setPosition(frustumWidth / 2 - 150, frustumHeight * 0.8f);
		cpuHeading.setPosition(frustumWidth / 2 - 200, frustumHeight * 0.8f);
		// The three level buttons share x = 377 and are stacked 100 units apart, at y = 391, 291
		// and 191.
		practice.setPosition(frustumWidth / 2 - 135, frustumHeight / 2+50);
		defendable.setPosition(frustumWidth / 2 - 135, frustumHeight / 2 - 50);
		unbeatable.setPosition(frustumWidth / 2 - 135, frustumHeight / 2 - 150);
		// The mode row sits at y = 111 from left to right: arrow at 437, training label at 477,
		// CPU label at 557, arrow at 757.
		leftArrow.setPosition(frustumWidth / 2 - 75, frustumHeight / 2 - 230);
		rightArrow.setPosition(frustumWidth / 2 + 245, frustumHeight / 2 - 230);
		trainingText.setPosition(frustumWidth / 2 - 35, frustumHeight / 2 - 230);
		cpuText.setPosition(frustumWidth / 2 + 45, frustumHeight / 2 - 230);
		// Hiding these at once makes the screen open in versus-CPU mode, matching isTranning =
		// false.
		trainingText.addAction((Actions.sequence(Actions.alpha(0f, 0f))));
		trainingHeading.addAction(Actions.sequence(Actions.alpha(0f, 0f)));
	}

	public void AddActorToStage() {
		stage.addActor(trainingHeading);
		stage.addActor(cpuHeading);
		stage.addActor(practice);
		stage.addActor(defendable);
		stage.addActor(unbeatable);
		stage.addActor(trainingText);
		stage.addActor(cpuText);
		stage.addActor(leftArrow);
		stage.addActor(rightArrow);
	}

	public void AddListener(final String charChosen) {

		// The runnable reads isTranning and levelSelected when it runs, after the slide ends, not
		// when the button was tapped.
		final Runnable runnableStart = new Runnable() {
			@Override
			public void run() {

				// The default of true sends a player with no stored flag to the help screen first.
				if (pref.getBoolean("firstTime", true)) {
					game.setScreen(new HelpScreen(game, assets, isTranning,
							charChosen, cpuCharacter, levelSelected));
				} else {
					game.setScreen(new GameScreen(game, assets, isTranning,
							charChosen, cpuCharacter, levelSelected));
				}

			}
		};

		practice.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (Resolver.myActionResolver != null) {
					Resolver.myActionResolver.flurry("practice level selected");
				}

				// Moving to x = frustumWidth slides the button past the right edge over 0.75 s.
				// The next screen opens only after that.
				levelSelected = 1;

				practice.addAction((Actions.sequence(Actions.moveTo(
						frustumWidth, practice.getY(), .75f,
						Interpolation.swingIn), Actions.run(runnableStart))));

				// Returning false leaves the touch unclaimed, so no touchUp or drag events reach
				// this listener. The action added above still runs.
				return false;
			}
		});

		defendable.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (Resolver.myActionResolver != null) {
					Resolver.myActionResolver
							.flurry("defendable level selected");
				}

				levelSelected = 2;

				defendable.addAction(Actions.sequence(Actions.moveTo(
						frustumWidth, defendable.getY(), .75f,
						Interpolation.swing), Actions.run(runnableStart)));

				return false;
			}
		});

		unbeatable.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (Resolver.myActionResolver != null) {
					Resolver.myActionResolver
							.flurry("unbeatable level selected");
				}

				levelSelected = 3;

				unbeatable.addAction(Actions.sequence(Actions.moveTo(
						frustumWidth, unbeatable.getY(), .75f,
						Interpolation.swing), Actions.run(runnableStart)));

				return false;
			}
		});

		leftArrow.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Each tap flips the mode, so tapping either arrow twice returns to the starting
				// mode.
				isTranning = !isTranning;
				if (isTranning) {
					// Outgoing items fade out over 1 s, and incoming ones wait 1 s before fading
					// in, so the two never show together.
					cpuText.addAction(Actions.sequence(Actions.alpha(0f, 1f)));
					trainingText
							.addAction(Actions.sequence(Actions.delay(1f),
									Actions.alpha(1f, 1f)));
					defendable
							.addAction(Actions.sequence(Actions.delay(1f),
									Actions.alpha(.3f, 1f)));
					unbeatable
							.addAction(Actions.sequence(Actions.delay(1f),
									Actions.alpha(.3f, 1f)));
					// Touch is cut off at once, even though the dimming to 0.3 alpha only starts
					// after the 1 s delay.
					defendable.setTouchable(Touchable.disabled);
					unbeatable.setTouchable(Touchable.disabled);

					cpuHeading.addAction(Actions.sequence(Actions.alpha(0f, 1f)));
					trainingHeading.addAction(Actions.sequence(Actions.delay(1f),
							Actions.alpha(1f, 1f)));
				} else {
					trainingText.addAction(Actions.sequence(Actions.alpha(0f, 1f)));
					cpuText.addAction(Actions.sequence(Actions.delay(1f),
							Actions.alpha(1f, 1f)));
					
					trainingHeading.addAction(Actions.sequence(Actions.alpha(0f, 1f)));
					cpuHeading.addAction(Actions.sequence(Actions.delay(1f),
							Actions.alpha(1f, 1f)));
					
					defendable.addAction(Actions.sequence(Actions.delay(1f),
							Actions.alpha(1f, 1f)));
					unbeatable.addAction(Actions.sequence(Actions.delay(1f),
							Actions.alpha(1f, 1f)));
					// Touch comes back right away, while the buttons only return to full alpha
					// after the delay.
					defendable.setTouchable(Touchable.enabled);
					unbeatable.setTouchable(Touchable.enabled);
				}
				return false;
			}
		});

		// Same toggle and animations as the left arrow.
		rightArrow.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				isTranning = !isTranning;
				if (isTranning) {
					cpuText.addAction(Actions.sequence(Actions.alpha(0f, 1f)));
					trainingText
							.addAction(Actions.sequence(Actions.delay(1f),
									Actions.alpha(1f, 1f)));
					
					cpuHeading.addAction(Actions.sequence(Actions.alpha(0f, 1f)));
					trainingHeading.addAction(Actions.sequence(Actions.delay(1f),
							Actions.alpha(1f, 1f)));
					
					defendable
							.addAction(Actions.sequence(Actions.delay(1f),
									Actions.alpha(.3f, 1f)));
					unbeatable
							.addAction(Actions.sequence(Actions.delay(1f),
									Actions.alpha(.3f, 1f)));
					defendable.setTouchable(Touchable.disabled);
					unbeatable.setTouchable(Touchable.disabled);
				} else {
					trainingText.addAction(Actions.sequence(Actions.alpha(0f, 1f)));
					cpuText.addAction(Actions.sequence(Actions.delay(1f),
							Actions.alpha(1f, 1f)));
					
					trainingHeading.addAction(Actions.sequence(Actions.alpha(0f, 1f)));
					cpuHeading.addAction(Actions.sequence(Actions.delay(1f),
							Actions.alpha(1f, 1f)));
					
					defendable.addAction(Actions.sequence(Actions.delay(1f),
							Actions.alpha(1f, 1f)));
					unbeatable.addAction(Actions.sequence(Actions.delay(1f),
							Actions.alpha(1f, 1f)));
					defendable.setTouchable(Touchable.enabled);
					unbeatable.setTouchable(Touchable.enabled);
				}
				return false;
			}
		});
	}

	@Override
	public void render(float delta) {
		// MainMenu.time is a shared timestamp used to debounce BACK. Pushing it 500 ms ahead keeps
		// a held key from firing again on the next screen for half a second.
		if (Gdx.input.isKeyPressed(Keys.BACK)) {
			if (MainMenu.time < System.currentTimeMillis()) {
				MainMenu.time = System.currentTimeMillis() + 500;
				game.setScreen(new MainMenu(game, assets));
			}
		}
		// Actions are advanced before drawing, so slides and fades show this frame's state. The
		// stage is drawn after draw() so the buttons sit on top of the background.
		stage.act();
		draw();
		stage.draw();
	}

	private void draw() {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		batch.begin();

		batch.draw(mainMenuBg, 0, 0);
		// The base box sits at x = 512 - 100 = 412, y = 70.
		batch.draw(assets.levelAtlas.findRegion("btn-base-box"), frustumWidth
				/ 2 - 100, 70);

		// The "girl" region is drawn at its native size, and any other region is scaled by 1.3.
		// For example, a 200x300 region is drawn at 260x390, anchored at (10, 70).
		if (charChosen.equals("girl"))
			batch.draw(assets.levelAtlas.findRegion(charChosen), 10, 70);
		else
			batch.draw(assets.levelAtlas.findRegion(charChosen), 10, 70,
					assets.levelAtlas.findRegion(charChosen).getRegionWidth() * 1.3f,
					assets.levelAtlas.findRegion(charChosen).getRegionHeight() * 1.3f);
		batch.end();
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
		// After hide, this instance's batch and stage are gone. Each screen change here creates a
		// new LevelScreen rather than showing an old one again.
		Gdx.app.postRunnable(stage::dispose);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	/**
	 * Nothing is freed here, because the batch and stage are released in hide.
	 */
	@Override
	public void dispose() {
	}

}
