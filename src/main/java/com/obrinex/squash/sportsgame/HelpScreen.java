/*
 * Shows the first help page, with movement and scoring instructions over the gameplay background.
 * Each frame, render() handles input and then draws. Back returns to the main menu, debounced
 * through MainMenu.time. Tapping Next opens HelpScreen2, passing on the match settings when
 * firstTime is set.
 */
package com.obrinex.squash.sportsgame;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class HelpScreen implements Screen {

    /**
     * Fixed virtual size; the camera is centred on it, so drawing coordinates run from 0 to 1024
     * across and 0 to 680 up, whatever the screen size.
     */
    private int FRUSTUMWIDTH = 1024;
    private int FRUSTUMHEIGHT = 680;
    Game game;
    Assets assets;
    boolean firstTime;
    Texture background;
    private OrthographicCamera camera;
    private SpriteBatch batch;
    Rectangle nextbtn;
    private Vector3 touchPoint;
    boolean isTranning;
    String charChosen, cpuCharacter;
    int levelSelected;

    /**
     * Chains with firstTime true, so Next forwards training mode, both characters and the level to
     * the next page.
     */
    public HelpScreen(Game game, Assets assets, boolean isTranning, String charChosen,
                      String cpuCharacter, int levelSelected) {
        this(game, assets, true);
        this.isTranning = isTranning;
        this.charChosen = charChosen;
        this.cpuCharacter = cpuCharacter;
        this.levelSelected = levelSelected;
    }

    public HelpScreen(Game game, Assets assets, boolean firstTime) {
        this.game = game;
        this.assets = assets;
        this.firstTime = firstTime;
        background = assets.gamePlayBg;
        camera = new OrthographicCamera(FRUSTUMWIDTH, FRUSTUMHEIGHT);
        camera.position.set(FRUSTUMWIDTH / 2, FRUSTUMHEIGHT / 2, 0);
        batch = new SpriteBatch();
        // The Next button sits near the top-right, 178×76, and is drawn at this same position.
        nextbtn = new Rectangle(800, FRUSTUMHEIGHT - 100, 178, 76);
        touchPoint = new Vector3();

    }

    @Override
    public void render(float delta) {
        update(delta);
        draw(delta);
    }

    private void update(float delta) {
        // MainMenu.time is shared with the menu: after one Back press, further presses are ignored
        // for 500 ms.
        if (Gdx.input.isKeyPressed(Input.Keys.BACK)
                && MainMenu.time < System.currentTimeMillis()) {
            MainMenu.time = System.currentTimeMillis() + 500;
            game.setScreen(new MainMenu(game, assets));
        }

        if (Gdx.input.justTouched()) {
            camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(),
                    0));
            if (nextbtn.contains(touchPoint.x, touchPoint.y)) {
                // With the three-argument constructor and firstTime true, the forwarded fields
                // keep their defaults of false, null and 0.
                if (!firstTime) {
                    game.setScreen(new HelpScreen2(game, assets, firstTime));
                } else {
                    game.setScreen(new HelpScreen2(game, assets, isTranning,
                            charChosen, cpuCharacter, levelSelected));
                }
            }
        }
    }

    private void draw(float delta) {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        batch.draw(background, 0, 0);
        batch.draw(assets.levelAtlas.findRegion("right-arrow"), 40, 100, 122,
                110);
        // A negative width draws the arrow mirrored, spanning from 310 back to 188.
        batch.draw(assets.levelAtlas.findRegion("right-arrow"), 310, 100,
                -122, 110);
        batch.draw(assets.levelAtlas.findRegion("hit"), 810, 100, 122, 110);
        batch.draw(assets.levelAtlas.findRegion("finger"), 140, -50);
        assets.helpFont.draw(batch, "In every level, Player has to score", 200,
                550);
        assets.helpFont.draw(batch, "11 points to win", 300, 480);
        assets.helpFont.draw(batch,
                "Press arrow button to move selected player", 100, 300);
        assets.helpFont.draw(batch, "Forward and Backward", 300, 250);
        batch.draw(assets.mainSheetAtlas.findRegion("next"), nextbtn.x,
                nextbtn.y);
        batch.end();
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
