/*
 * Builds a headless libGDX environment in which a test drives MyGdxGame frame by frame and feeds
 * it input. The constructor replaces the Gdx service fields with proxies from stub, then clears
 * stored preferences and the static flags screens share, so each test starts alike. The public
 * input fields are what the Input proxy answers from; touch, hold, tap and press set them around
 * calls to render.
 */
package com.obrinex.squash.sportsgame;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the game on libGDX's headless backend, with stand-ins for GL (answers ids and
 * success), Graphics (1024x682, a fixed 1/30 s frame), Input (set by the test) and Audio (music
 * that knows whether it plays). Frames are driven by the test, each after the posted runnables,
 * as the backend's own loop runs them.
 */
public class GameHarness {
	public final Set<Integer> keys = new HashSet<>();
	/**
	 * Indexed by pointer, so only pointers 0 and 1 exist; x and y are screen pixels, y counted
	 * down from the top.
	 */
	public final boolean[] touched = new boolean[2];
	public final int[] x = new int[2], y = new int[2];
	public boolean justTouched;
	public float accelerometerY;
	public InputProcessor processor;
	public boolean exited;
	/** Real time each frame takes, for the game's own timers (0: as fast as it goes). */
	public int frameMillis;
	public final MyGdxGame game = new MyGdxGame();
	private final HeadlessApplication app;

	public GameHarness() {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// A negative rate keeps the backend's own thread from calling render, so frames happen
		// only when render here is called.
		config.updatesPerSecond = -1;
		app = new HeadlessApplication(new ApplicationAdapter() {
		}, config);
		// Assigned after the HeadlessApplication is built, since its constructor sets Gdx.app and
		// the other Gdx fields itself and would overwrite these.
		Gdx.app = stub(Application.class, (proxy, m, args) -> {
			// exit only records the request, so the test process keeps running; every other call
			// goes to the real headless app.
			if (m.getName().equals("exit"))
				return exited = true;
			try {
				return m.invoke(app, args);
			} catch (InvocationTargetException e) {
				// Rethrowing the cause lets tests see the game's own exception rather than the
				// reflection wrapper.
				throw e.getCause();
			}
		});
		final int[] ids = {0};
		Gdx.gl = Gdx.gl20 = stub(GL20.class, (proxy, m, args) -> {
			String name = m.getName();
			// Reports compiled and linked for the status queries, so shaders build; any other
			// queried value reads 0.
			if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
				((IntBuffer) args[2]).put(0, (int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS ? 1 : 0);
			// int calls return 1, 2, 3 and so on, giving each created object a distinct non-zero
			// handle; glGetError gets the stub's default 0.
			return m.getReturnType() == int.class && !name.equals("glGetError") ? ++ids[0] : null;
		});
		Gdx.graphics = stub(Graphics.class, (proxy, m, args) -> {
			switch (m.getName()) {
				case "getWidth": case "getBackBufferWidth": return 1024;
				case "getHeight": case "getBackBufferHeight": return 682;
				case "getDeltaTime": case "getRawDeltaTime": return 1 / 30f;
				case "getFramesPerSecond": return 30;
				case "getGL20": return Gdx.gl20;
				default: return null;
			}
		});
		Gdx.input = stub(Input.class, (proxy, m, args) -> {
			// Calls with one Integer argument take it as the pointer, or for isKeyPressed as the
			// key code; calls without arguments use pointer 0.
			int pointer = args != null && args.length == 1 && args[0] instanceof Integer ? (Integer) args[0] : 0;
			switch (m.getName()) {
				case "isTouched": return touched[pointer];
				case "justTouched": return justTouched;
				case "getX": return x[pointer];
				case "getY": return y[pointer];
				case "isKeyPressed": return keys.contains(pointer);
				case "getAccelerometerY": return accelerometerY;
				case "setInputProcessor": processor = (InputProcessor) args[0]; return null;
				case "getInputProcessor": return processor;
				default: return null;
			}
		});
		// newMusic gets a music that tracks playing; every other call gets a Sound whose calls all
		// return defaults.
		Gdx.audio = stub(Audio.class, (proxy, m, args) -> m.getName().equals("newMusic") ? music()
				: stub(Sound.class, (p, sm, sargs) -> null));
		// The headless backend keeps preferences in files that outlive a test, so they are cleared
		// and flushed.
		Gdx.app.getPreferences("MySquash").clear();
		Gdx.app.getPreferences("MySquash").flush();
		Settings.soundEnabled = true;
		Settings.vibrationEnabled = true;
		Resolver.myActionResolver = null;
		MainMenu.inCharacterSelection = false;
		MathUtils.random.setSeed(1);
	}

	/** Music that plays until stopped or paused. */
	static Music music() {
		final boolean[] playing = {false};
		return stub(Music.class, (proxy, m, args) -> {
			switch (m.getName()) {
				case "play": playing[0] = true; return null;
				case "stop": case "pause": playing[0] = false; return null;
				case "isPlaying": return playing[0];
				default: return null;
			}
		});
	}

	/** A proxy of the type whose unanswered calls return zero, false or null. */
	@SuppressWarnings("unchecked")
	static <T> T stub(Class<T> type, InvocationHandler answers) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, m, args) -> {
			Object answer = answers.invoke(proxy, m, args);
			Class<?> r = m.getReturnType();
			// A proxy must not return null for a primitive result, which would throw a
			// NullPointerException; such results get a zero of their type instead.
			if (answer != null || !r.isPrimitive() || r == void.class)
				return answer;
			if (r == boolean.class)
				return false;
			if (r == long.class)
				return 0L;
			if (r == float.class)
				return 0f;
			if (r == double.class)
				return 0d;
			return r == int.class ? 0 : (Object) (short) 0;
		});
	}

	/** Creates the game and renders until the splash has handed over to the main menu. */
	public GameHarness start() throws InterruptedException {
		game.create();
		loadAll();
		return this;
	}

	/** Renders the splash, giving the manager's loading thread time, until the menu shows. */
	public void loadAll() throws InterruptedException {
		for (int i = 0; i < 1000 && game.getScreen() instanceof SplashScreen; i++) {
			render(1);
			Thread.sleep(10);
		}
	}

	public void render(int frames) {
		for (int i = 0; i < frames; i++) {
			// Posted runnables run before the frame, in the backend loop's order, so work the game
			// posts shows up in the next render.
			app.executeRunnables();
			game.render();
			justTouched = false;
			if (frameMillis > 0)
				try {
					Thread.sleep(frameMillis);
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
		}
	}

	public void renderUntil(BooleanSupplier done, int maxFrames) {
		for (int i = 0; i < maxFrames && !done.getAsBoolean(); i++)
			render(1);
		if (!done.getAsBoolean())
			throw new AssertionError("not reached in " + maxFrames + " frames; screen " + game.getScreen());
	}

	/** A touch, in world coordinates (y up), on the frame after the one the player sees. */
	public void touch(float worldX, float worldY) {
		// The first frame runs with the finger up, so the screen has drawn once before it is
		// touched.
		render(1);
		hold(0, worldX, worldY);
		justTouched = true;
		render(1);
		touched[0] = false;
	}

	public void hold(int pointer, float worldX, float worldY) {
		touched[pointer] = true;
		x[pointer] = (int) worldX;
		// World y counts up from the bottom, screen y down from the top: world y 582 becomes
		// screen y 100.
		y[pointer] = 682 - (int) worldY;
	}

	/** A tap on a scene2d actor's centre, through the screen's input processor. */
	public void tap(Actor actor) {
		// Actor coordinates are taken as screen pixels: an actor at (100, 200) sized 80 by 40 is
		// tapped at screen (140, 462).
		int sx = (int) (actor.getX() + actor.getWidth() / 2), sy = 682 - (int) (actor.getY() + actor.getHeight() / 2);
		processor.touchDown(sx, sy, 0, 0);
		processor.touchUp(sx, sy, 0, 0);
	}

	/** Presses a polled key for one frame after the screens' shared debounce has passed. */
	public void press(int key) throws InterruptedException {
		Thread.sleep(520);
		keys.add(key);
		render(1);
		keys.remove(key);
	}

	/** An ActionResolver that records the name of each call. */
	public static ActionResolver recordingResolver(final List<String> calls) {
		return stub(ActionResolver.class, (proxy, m, args) -> {
			// UnlockAchievements also records its first argument's string form, so one printing as
			// [REC] gives UnlockAchievements[REC].
			calls.add(m.getName() + (m.getName().equals("UnlockAchievements") ? args[0] : ""));
			return null;
		});
	}
}
