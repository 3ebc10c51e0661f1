/*
 * Offers check-in and achievements buttons over the main-menu background and routes both to the
 * platform action resolver when one is registered. Creating the screen stores "heyzap" as false in
 * the "MySquash" preferences. Only a tap on check-in sets it to true, before the screen returns to
 * MainMenu. Each frame, render handles taps in update, unprojected into the 1024 by 682 camera
 * space, and then paints the panel and buttons in draw.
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
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class HeyZap implements Screen {
    private int screenWidth = 1024;
    private int screenHeight = 682;
    Game game;
    Assets assets;
    Texture background;
    private Vector3 touchPoint;
    private OrthographicCamera camera;
    private SpriteBatch batch;
    private TextureRegion checkin;
    private TextureRegion achievements;
    private Preferences pref;
    private TextureRegion dialogueRegion;
    Rectangle backRec, checkinRec, achievementsRec;

    public HeyZap(Game game, Assets assets) {
        this.game = game;
        this.assets = assets;
        this.background = assets.mainMenubg;

        touchPoint = new Vector3();
        camera = new OrthographicCamera(screenWidth, screenHeight);
        camera.position.set(screenWidth/2 , screenHeight/2, 0);

        batch = new SpriteBatch();
        checkin = assets.mainMenuatlas.findRegion("checkin");
        achievements = assets.mainMenuatlas.findRegion("achievements");
        pref = Gdx.app.getPreferences("MySquash");
        // Reset on every construction, so the flag reflects only a check-in tap made during the
        // current visit.
        pref.putBoolean("heyzap", false);
        pref.flush();

        dialogueRegion = assets.levelAtlas.findRegion("btn-base-box");

        // The back button's y comes from MyGdxGame.frustumHeight rather than from this screen's
        // screenHeight field.
        backRec = new Rectangle(10, MyGdxGame.frustumHeight - 150, 100, 100);
        // Check-in covers y 350 to 438 and achievements y 250 to 338, both over x 250 to 690, so
        // the two areas never overlap.
        checkinRec = new Rectangle(250,350,440,88);
        achievementsRec = new Rectangle(250,250,440,88);
    }

    @Override
    public void render(float delta) {
        update(delta);
        draw(delta);
    }

    private void draw(float delta) {
        // graphics stuff
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        batch.enableBlending();
        batch.draw(background, 0, 0);
        // The panel is stretched to 1.2 times its natural width, with its height unchanged.
        batch.draw(dialogueRegion, 230, 120, dialogueRegion.getRegionWidth()*1.2f, dialogueRegion.getRegionHeight());

        batch.draw(checkin,checkinRec.getX(), checkinRec.getY());
        batch.draw(achievements, achievementsRec.getX(),achievementsRec.getY());
        batch.draw(assets.mainSheetAtlas.findRegion("back-btn"), backRec.x, backRec.y);

        batch.end();
        camera.update();// updated camera now
    }

    private void update(float delta) {
        // Shares the MainMenu.time gate with the other screens: a press counts only after it
        // passes and then blocks repeats for 500 ms.
        if (Gdx.input.isKeyPressed(Keys.BACK)
                && MainMenu.time < System.currentTimeMillis()) {
            MainMenu.time = System.currentTimeMillis() + 500;
            game.setScreen(new MainMenu(game, assets));
        }

        if (Gdx.input.justTouched()) {
            camera.unproject(touchPoint.set(Gdx.input.getX(),
                    Gdx.input.getY(), 0));

            // Because of the else-if chain, one tap triggers at most one button.
            if(checkinRec.contains(touchPoint.x, touchPoint.y)){
                pref.putBoolean("heyzap", true);
                pref.flush();
                // Each resolver call is guarded, so with no resolver registered the tap still
                // saves the flag and returns to MainMenu.
                if(Resolver.myActionResolver != null)
                    Resolver.myActionResolver.flurry("checkin button clicked on HeyzapScreen");

                if (Resolver.myActionResolver != null)
                    Resolver.myActionResolver.showCheckin();

                game.setScreen(new MainMenu(game, assets));
            }
            else if(achievementsRec.contains(touchPoint.x, touchPoint.y)){
                // Achievements keep this screen in place; with no resolver registered the tap has
                // no effect.
                if (Resolver.myActionResolver != null) {
                    Resolver.myActionResolver.showAchivment();
                    Resolver.myActionResolver.flurry("achievements button clicked on HeyzapScreen");
                }
            }
            else if(backRec.contains(touchPoint.x, touchPoint.y)){
                game.setScreen(new MainMenu(game, assets));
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
     * The batch is disposed from hide, so nothing is left to release here.
     */
    @Override
    public void dispose() {
    }
}
