/*
 * Builds the main menu as a scene2d stage of image buttons drawn over a background and title, and
 * sends each button either to another screen or to an in-place layout change. The constructor
 * reads preferences, creates and lays out the buttons, attaches their listeners, and makes the
 * stage the input processor so taps reach them. A Play tap opens character selection. A boy or
 * girl tap starts a LevelScreen with the two characters assigned. The Back button and the device
 * Back key return to the normal layout, and from the normal layout the Back key quits. The
 * "heyzap" preference and the static backtime and inCharacterSelection values carry state from one
 * instance to the next.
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
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

/**
 * Main menu screen with two states: the normal menu, and character selection where the boy and
 * girl buttons slide out from under Play. inCharacterSelection tells the two apart.
 */
public class MainMenu implements Screen {

	public static long time;
	/**
	 * Earliest time in milliseconds at which update() accepts the device Back key. Each accepted
	 * press moves it 400 ms ahead, so a held key acts once rather than on every frame.
	 */
	static long backtime=0;
	
	/**
	 * Virtual screen size shared by the stage viewport and the camera. Every position below is in
	 * these units, and StretchViewport scales them to the real screen.
	 */
	private int frustumWidth = 1024;
	private int frustumHeight = 682;
	final Game game;
	Assets assets;
	String charChosen;
	String CpuCharacter;
	Stage stage;
	Texture mainMenuBg;
	Vector3 touchPoint;
	SpriteBatch batch;
	OrthographicCamera camera;
	String prefName;
	Preferences pref;

	SkeletonRenderer renderer;

	private Skeleton rateSkeleton;
	private Bone rateRoot;
	private Animation rateAnimation;
	
	SkeletonBinary binary;
	SkeletonData skeletonData;
	BitmapFont font;
	MoveToAction ActionBoy;
	MoveToAction ActionGirl;
	/**
	 * Static, so it keeps its value across MainMenu instances. It is set true once the character
	 * buttons are out, and update() reads it to decide whether the Back key closes selection or
	 * exits.
	 */
	static boolean inCharacterSelection=false;
	Actor girlPlayer,boyPlayer,Help, Feedback, Setting, Play, SoundOn, SoundOff, Back, Heyzap;
	public MainMenu(final Game game, Assets assets) {
		this.game = game;
		this.assets = assets;
		prefName = "MySquash";
		stage = new Stage(new StretchViewport(frustumWidth, frustumHeight));
		// Must be assigned before InitializeActors runs, because that method reads the "heyzap"
		// preference to pick the opening layout.
		pref = Gdx.app.getPreferences(prefName);
		InitializeActors();
		AddActorToStage();
		AddListener();
		mainMenuBg = assets.mainMenubg;
		// Holds off the Back key for 200 ms after the menu opens, so a press carried over from the
		// previous screen does not act here as well.
		backtime=System.currentTimeMillis()+200;
		touchPoint = new Vector3();
		batch = new SpriteBatch();
		camera = new OrthographicCamera(frustumWidth, frustumHeight);
		// Centres the camera on the virtual area so world (0,0) is the bottom-left corner: with
		// 1024 by 682 the centre is (512, 341).
		camera.position.set((frustumWidth / 2), (frustumHeight / 2), 0);
		camera.update();
		// Replaces the viewport's own camera with this one, so the stage and the SpriteBatch in
		// draw() share one projection.
		stage.getViewport().setCamera(camera);
		Gdx.input.setInputProcessor(stage);
		
		binary = new SkeletonBinary(assets.mainMenuatlas);
		if(Settings.soundEnabled)
		{
			if(!assets.mainMenuMusic.isPlaying()){
		assets.mainMenuMusic.play();
			}
		}

		
	}

	/**
	 * Creates every button from its atlas region, with sizes taken from the region sizes, and
	 * places it in virtual coordinates from getWidth and getHeight. It then picks the starting
	 * layout from the "heyzap" preference.
	 */
	public void InitializeActors() 
	{	
		boyPlayer = new ImageButton(new TextureRegionDrawable(assets.mainMenuatlas.findRegion("boy-player")));
		girlPlayer = new ImageButton(new TextureRegionDrawable(assets.mainMenuatlas.findRegion("girl-player")));
		Help = new ImageButton(new TextureRegionDrawable(assets.mainMenuatlas.findRegion("help")));
		Feedback = new ImageButton(new TextureRegionDrawable(assets.mainMenuatlas.findRegion("feedback")));
		Play = new ImageButton(new TextureRegionDrawable(assets.mainMenuatlas.findRegion("play")));
		Setting = new ImageButton(new TextureRegionDrawable(assets.mainMenuatlas.findRegion("setting")));
		SoundOn = new ImageButton(new TextureRegionDrawable(assets.mainMenuatlas.findRegion("sound-on")));
		SoundOff = new ImageButton(new TextureRegionDrawable(assets.mainMenuatlas.findRegion("sound-off")));
		Back= new ImageButton(new TextureRegionDrawable(assets.mainSheetAtlas.findRegion("back-btn")));
		Heyzap = new ImageButton(new TextureRegionDrawable(assets.mainMenuatlas.findRegion("heyzap")));
		// Top-right corner with a 50-unit margin from both edges.
		Help.setPosition((frustumWidth - Help.getWidth() - 50), (frustumHeight - Help.getHeight()
				- 50));
		// HeyZap sits in the bottom-right corner with the same margin.
		Heyzap.setPosition((frustumWidth - Heyzap.getWidth() - 50), 50);
		Setting.setPosition((frustumWidth / 2) + (Play.getWidth() / 2) + 100,
				(frustumHeight / 2 - (Play.getHeight() / 2)));
		// Setting sits 100 units right of Play's right edge, and Feedback sits one Play width plus
		// 100 units left of Play's left edge. For a 200-wide Play, Play is at x 412, Setting at
		// 712 and Feedback at 112.
		Feedback.setPosition((frustumWidth / 2) - ( 3 * Play.getWidth() / 2) - 100,
				(frustumHeight / 2 - (Play.getHeight() / 2)));
		// The boy and girl buttons start on exactly Play's spot and stay there until a Play tap
		// slides them out.
		boyPlayer.setPosition((frustumWidth / 2) - (Play.getWidth() / 2),
				(frustumHeight / 2 - (Play.getHeight() / 2)));
		girlPlayer.setPosition((frustumWidth / 2) - (Play.getWidth() / 2),
				(frustumHeight / 2 - (Play.getHeight() / 2)));
		Play.setPosition((frustumWidth / 2) - (Play.getWidth() / 2),
				(frustumHeight / 2 - (Play.getHeight() / 2)));
		SoundOn.setPosition(10, (frustumHeight - SoundOn.getHeight() * 1.5f));
		SoundOff.setPosition(10, (frustumHeight - SoundOn.getHeight() * 1.5f));
		// While sound is on, SoundOff starts hidden and untouchable, so the SoundOn icon beneath it
		// is the one seen and tapped. While sound is off, SoundOff shows and takes the tap.
		SoundOn.setTouchable(Settings.soundEnabled ? Touchable.enabled : Touchable.disabled);
		SoundOff.setTouchable(Settings.soundEnabled ? Touchable.disabled : Touchable.enabled);
		// A 0.3 s alpha action starting from the default opaque alpha. When sound is on it fades
		// SoundOff to fully transparent; when sound is off it leaves SoundOff opaque.
		SoundOff.addAction(Actions.sequence(Actions.alpha(Settings.soundEnabled ? 0f : 1f, .3f)));
		// Back takes the same spot as the sound icons, so each layout hides one of the two and
		// shows the other.
		Back.setPosition(10, (frustumHeight - SoundOn.getHeight() * 1.5f));
		Back.setTouchable(Touchable.disabled);
		Back.setVisible(false);
		
		// Open directly in character selection when the flag is set
		if(pref.getBoolean("heyzap", false))	
		{
			// Play dims to 30% over 1 s while the girl moves to Feedback's spot and the boy to
			// Setting's. Those spots are set above, so moveTo reads their final coordinates.
			Play.addAction(Actions.sequence(Actions.alpha(0.3f, 1f)));
			girlPlayer.addAction(Actions.sequence(Actions.moveTo(
					Feedback.getX(), Feedback.getY(), 1f)));
			boyPlayer.addAction(Actions.sequence(Actions.moveTo(
					Setting.getX(), Setting.getY(), 1f)));
			inCharacterSelection=true;
			Help.setVisible(false);
			Feedback.setTouchable(Touchable.disabled);
			SoundOn.setVisible(false);
			SoundOff.setVisible(false);
			Back.setVisible(true);
			Back.setTouchable(Touchable.enabled);
			
		}else
		{
		boyPlayer.toBack();
		girlPlayer.toBack();
		Play.toFront();
		}
	}

	/**
	 * Adds actors in draw order: later ones are drawn on top and hit-tested first. So Play covers
	 * the boy and girl buttons on its spot, and SoundOff lies over SoundOn.
	 */
	public void AddActorToStage() {
		stage.addActor(Feedback);
		stage.addActor(Help);
		stage.addActor(Setting);
		stage.addActor(girlPlayer);
		stage.addActor(boyPlayer);
		stage.addActor(Play);
		stage.addActor(Back);
		stage.addActor(SoundOn);
		stage.addActor(SoundOff);
		stage.addActor(Heyzap);
	}

	/**
	 * Each touchDown returns false, so the listener acts on the press itself and does not claim
	 * the later up or drag events. Analytics events go through Resolver.myActionResolver only when
	 * one has been set.
	 */
	public void AddListener() {
		boyPlayer.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if(Resolver.myActionResolver!=null){
					Resolver.myActionResolver.flurry("boy player");
				}
				// The player and the CPU always get opposite characters, and the pair is passed to
				// the LevelScreen that replaces this screen.
				charChosen = "boy";
				CpuCharacter = "girl";
				game.setScreen(new LevelScreen(game, assets, charChosen,
						CpuCharacter));

				return false;
			}
		});

		girlPlayer.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if(Resolver.myActionResolver!=null){
					Resolver.myActionResolver.flurry("girl player");
				}
				charChosen = "girl";
				CpuCharacter = "boy";
				game.setScreen(new LevelScreen(game, assets, charChosen,
						CpuCharacter));
				return false;
			}
		});

		Help.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				
				if(Resolver.myActionResolver!=null){
					Resolver.myActionResolver.flurry("help");
				}
				
				// Written before leaving so that "firstTime" reads false from now on; flush stores
				// it at once.
				pref.putBoolean("firstTime", false);
				pref.flush();
				game.setScreen(new HelpScreen(game, assets,false)); 

				return false;
			}
		});

		Heyzap.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				if(Resolver.myActionResolver!=null){
					Resolver.myActionResolver.flurry("heyzap");
				}

				game.setScreen(new HeyZap(game, assets));

				return false;
			}
		});

		Setting.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				
				if(Resolver.myActionResolver!=null){
					Resolver.myActionResolver.flurry("Settings");
				}
				
				game.setScreen(new SettingScreen(game, assets));

				return false;
			}
		});

		Feedback.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				if(Resolver.myActionResolver!=null){
					Resolver.myActionResolver.flurry("feedback");
				}
				
				game.setScreen(new feedbackScreen(game, assets));

				return false;
			}
		});

		Play.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				if(Resolver.myActionResolver!=null){
					Resolver.myActionResolver.flurry("Play");
				}
				
				// Clearing "heyzap" here means a later MainMenu opens in the normal layout.
				pref.putBoolean("heyzap", false);
				pref.flush();
				
				Play.addAction(Actions.sequence(Actions.alpha(0.3f, 1f)));
				girlPlayer.addAction(Actions.sequence(Actions.moveTo(
						Feedback.getX(), Feedback.getY(), 1f)));
				boyPlayer.addAction(Actions.sequence(Actions.moveTo(
						Setting.getX(), Setting.getY(), 1f)));

				inCharacterSelection=true;
				Help.setVisible(false);
				// Feedback, now under the girl button, stops taking taps. The sound icons are
				// hidden and disabled while Back occupies their spot.
				Feedback.setTouchable(Touchable.disabled);
				SoundOn.setTouchable(Touchable.disabled);
				SoundOff.setTouchable(Touchable.disabled);
				SoundOn.setVisible(false);
				SoundOff.setVisible(false);
				Back.setVisible(true);
				Back.setTouchable(Touchable.enabled);
				

				return false;
			}
		});

		// The SoundOff icon shows while sound is off, so tapping it turns sound on. The icon fades
		// out over 1 s to reveal SoundOn beneath it, and touch passes to SoundOn.
		SoundOff.addListener(new InputListener(){


			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {


				if(Resolver.myActionResolver!=null){
					Resolver.myActionResolver.flurry("Sound OFF");
				}
				
				SoundOff.addAction(Actions.sequence(Actions.fadeOut(1f)));
				SoundOff.setTouchable(Touchable.disabled);
				SoundOn.setTouchable(Touchable.enabled);
				Settings.soundEnabled=true;
				assets.mainMenuMusic.play();
				return false;
			}
		});

		// Tapping SoundOn turns sound off: SoundOff fades back in over it and takes the next tap.
		// Settings.soundEnabled is the value that both the constructor and the Back handling read
		// to restore the icons.
		SoundOn.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {


				if(Resolver.myActionResolver!=null){
					Resolver.myActionResolver.flurry("Sound ON");
				}
				
				SoundOff.addAction(Actions.sequence(Actions.fadeIn(1f)));
				SoundOn.setTouchable(Touchable.disabled);
				SoundOff.setTouchable(Touchable.enabled);
				Settings.soundEnabled=false;
				assets.mainMenuMusic.stop();
				return false;
			}
		});
		

		// Undoes the Play tap. Play returns to full opacity, both character buttons slide back
		// onto Play's spot over 1 s, and the sound icons regain the touchability that matches
		// Settings.soundEnabled.
		Back.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				Play.addAction(Actions.sequence(Actions.alpha(1f, 1f)));
				girlPlayer.addAction(Actions.sequence(Actions.moveTo(
						Play.getX(), Play.getY(), 1f)));
				boyPlayer.addAction(Actions.sequence(Actions.moveTo(
						Play.getX(), Play.getY(), 1f)));
				inCharacterSelection=false;
				Help.setVisible(true);
				Feedback.setTouchable(Touchable.enabled);
				SoundOn.setTouchable(Settings.soundEnabled ? Touchable.enabled : Touchable.disabled);
				SoundOff.setTouchable(Settings.soundEnabled ? Touchable.disabled : Touchable.enabled);
				SoundOn.setVisible(true);
				SoundOff.setVisible(true);
				Back.setVisible(false);
				Back.setTouchable(Touchable.disabled);
				pref.putBoolean("heyzap", false);
				pref.flush();
				

				return false;
			}
		});
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// update runs before draw, so stage actions advance before the frame that shows them.
		update();
		draw();
		camera.update();

	}

	private void update() {
		batch.setProjectionMatrix(camera.combined);

		// isKeyPressed stays true on every frame while the key is held. The backtime check turns
		// that into at most one action per 400 ms.
		if ((Gdx.input.isKeyPressed(Keys.BACK))){
			if(backtime<System.currentTimeMillis()){
				backtime=System.currentTimeMillis()+400;
				// In character selection the Back key does what the Back button does; in the
				// normal layout it quits the app.
				if(inCharacterSelection)
				{
					Play.addAction(Actions.sequence(Actions.alpha(1f, 1f)));
					girlPlayer.addAction(Actions.sequence(Actions.moveTo(
							Play.getX(), Play.getY(), 1f)));
					boyPlayer.addAction(Actions.sequence(Actions.moveTo(
							Play.getX(), Play.getY(), 1f)));
					inCharacterSelection=false;
					Help.setTouchable(Touchable.enabled);
					Help.setVisible(true);
					Feedback.setTouchable(Touchable.enabled);
					SoundOn.setTouchable(Settings.soundEnabled ? Touchable.enabled : Touchable.disabled);
					SoundOff.setTouchable(Settings.soundEnabled ? Touchable.disabled : Touchable.enabled);
					SoundOn.setVisible(true);
					SoundOff.setVisible(true);
					Back.setVisible(false);
					Back.setTouchable(Touchable.disabled);
					pref.putBoolean("heyzap", false);
					pref.flush();
				}else
				{
				Gdx.app.exit();
				}
			}	
		}

		// With no argument, Stage.act uses the frame delta capped at 1/30 s, and that delta drives
		// the fade and slide actions.
		stage.act();

	}

	private void draw() {

		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.begin();
		// The background is drawn at the origin at its own size. The title goes at x 512 - 300 =
		// 212 and y 682 × 0.74 ≈ 504.7.
		batch.draw(mainMenuBg, 0, 0);
		batch.draw(assets.mainMenuatlas.findRegion("game-text"),
				(frustumWidth / 2) - 300, (frustumHeight * .74f));

		batch.end();
		// The stage is drawn after the batch ends, so the buttons appear above the background and
		// title.
		stage.draw();
		camera.update();
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {
		Play.remove();
		girlPlayer.remove();
		boyPlayer.remove();
		Feedback.remove();
		Help.remove();
		Setting.remove();
		// With the batch and stage disposed, this instance cannot draw again, so showing the menu
		// again needs a new MainMenu.
		batch.dispose();
		stage.dispose();

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		System.out.println("main menu dispose");

	}

}
