/*
 * Shows a help page with control hints and one button whose target depends on the stored
 * "firstTime" preference. Each frame, render runs update to handle the back key and taps, then
 * draw to paint the background, icons, text and button. While "firstTime" is unset or true, the
 * button shows "play". A tap on it clears the flag and starts a GameScreen with the match settings
 * given to the second constructor. After that, the button shows the main-menu image and leads to
 * MainMenu.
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
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class HelpScreen2 implements Screen {

    private int FRUSTUMWIDTH = 1024;
    private int FRUSTUMHEIGHT = 680;
    Game game;
    Assets assets;
    boolean firstTime;
    Texture background;
    private OrthographicCamera camera;
    private SpriteBatch batch;
    private Preferences pref;
    Rectangle nextbtn;
    private Vector3 touchPoint;
    boolean isTranning;
    String charChosen, cpuCharacter;
    int levelSelected;

    public HelpScreen2(Game game, Assets assets, boolean firstTime) {
        this.game = game;
        this.assets = assets;
        this.firstTime = firstTime;
        this.background = assets.gamePlayBg;

        camera = new OrthographicCamera(FRUSTUMWIDTH, FRUSTUMHEIGHT);
        camera.position.set(FRUSTUMWIDTH / 2, FRUSTUMHEIGHT / 2, 0);
        batch = new SpriteBatch();
        pref = Gdx.app.getPreferences(MyGdxGame.prefName);

        // The button spans x 800 to 978 and y 580 to 656 in the 1024 by 680 world space, near the
        // top-right corner.
        nextbtn = new Rectangle(800, FRUSTUMHEIGHT - 100, 178, 76);
        touchPoint = new Vector3();
    }

    /**
     * Used when the help page comes before a match. It chains with firstTime true and keeps the
     * settings that a tap on play hands to GameScreen. Through the first constructor those fields
     * stay false, null and 0.
     */
    public HelpScreen2(Game game, Assets assets,
                       boolean isTranning, String charChosen, String cpuCharacter, int levelSelected) {
        this(game, assets, true);
        this.isTranning = isTranning;
        this.charChosen = charChosen;
        this.cpuCharacter = cpuCharacter;
        this.levelSelected = levelSelected;
    }

    @Override
    public void render(float delta) {
        update(delta);
        draw(delta);
    }

    private void update(float delta) {
        // MainMenu.time is a static gate shared by the screens. A back press counts only once that
        // time has passed, and moving it 500 ms ahead keeps a held key from firing again on the
        // next screen.
        if (Gdx.input.isKeyPressed(Keys.BACK)
                && MainMenu.time < System.currentTimeMillis()) {
            MainMenu.time = System.currentTimeMillis() + 500;
            game.setScreen(new MainMenu(game, assets));
        }
        if (Gdx.input.justTouched()) {
            // Converts the pixel position, whose y grows downward, into camera world units so it
            // can be tested against nextbtn.
            camera.unproject(touchPoint.set(Gdx.input.getX(),
                    Gdx.input.getY(), 0));
            if (nextbtn.contains(touchPoint.x, touchPoint.y)) {
                // The tap is honoured only after MainMenu.backtime has passed. It then pushes
                // MainMenu.time 500 ms ahead, as the back key does.
                if (MainMenu.backtime < System.currentTimeMillis()) {
                    MainMenu.time = System.currentTimeMillis() + 500;

                    // A missing key counts as true. The flag is flushed before the screen switch,
                    // so later visits show the main-menu button.
                    if(pref.getBoolean("firstTime", true)){
                        pref.putBoolean("firstTime", false);
                        pref.flush();
                        game.setScreen(new GameScreen(game, assets, isTranning, charChosen, cpuCharacter, levelSelected));
                    }else{
                        game.setScreen(new MainMenu(game, assets));
                    }
                }
            }
        }
    }

    private void draw(float delta) {
        // graphics stuff
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        batch.draw(background, 0, 0);
        batch.draw(assets.levelAtlas.findRegion("right-arrow"), 40, 100, 122, 110);
        // A negative width mirrors the region, so this copy spans x 188 to 310 and points the
        // other way.
        batch.draw(assets.levelAtlas.findRegion("right-arrow"), 310, 100, -122, 110);
        batch.draw(assets.levelAtlas.findRegion("hit"), 810, 100, 122, 110);
        batch.draw(assets.levelAtlas.findRegion("finger"), 810, -50);

        assets.helpFont.draw(batch, "If ball stuck the floor twice , it will increse", 50, 550);
        assets.helpFont.draw(batch, "1 point of opposite player", 200, 480);
        assets.helpFont.draw(batch, "Press hit button to Serve or Hit the ball", 200, 250);

        // Reads the same preference as the tap handler every frame, so the image always matches
        // where a tap leads.
        if(pref.getBoolean("firstTime", true))
            batch.draw(assets.mainSheetAtlas.findRegion("play"), nextbtn.x, nextbtn.y);
        else
            batch.draw(assets.mainSheetAtlas.findRegion("main-mneu"), nextbtn.x, nextbtn.y);
        batch.end();
        // Refreshes the combined matrix and the inverse that unproject uses; the new values apply
        // from the next frame.
        camera.update();// updated camera now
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

    @Override
    public void dispose() {
    }

}
