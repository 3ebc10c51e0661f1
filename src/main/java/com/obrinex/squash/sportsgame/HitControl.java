/*
 * Lets the player choose automatic or manual hitting and saves the choice as the "manual" boolean
 * preference. The constructor builds three image buttons on a scene2d Stage with a 1024 by 682
 * StretchViewport. It also makes that stage the input processor, so touches reach the button
 * listeners instead of being polled in render. Each frame, render paints the background, dialog
 * panel and labels with a separate SpriteBatch and then draws the stage on top. The shared
 * dialogue font is black while the screen is up and is set back to white in hide.
 */
package com.obrinex.squash.sportsgame;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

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
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class HitControl implements Screen {
    private int frustumWidth = 1024;
    private int frustumHeight = 682;
    Game game;
    Assets assets;
    private Preferences pref;
    Texture mainMenuBg;
    SpriteBatch batch;
    OrthographicCamera camera;
    Stage stage;
    Actor Automatic, Manual, Back;

    public HitControl(Game game, Assets assets) {
        this.game = game;
        this.assets = assets;

        pref = Gdx.app.getPreferences(MyGdxGame.prefName);
        mainMenuBg = assets.mainMenubg;
        batch = new SpriteBatch();
        camera = new OrthographicCamera(frustumWidth, frustumHeight);
        camera.position.set(frustumWidth / 2, frustumHeight / 2, 0);
        // The camera is updated once here and never moved, so combined stays valid for every
        // frame.
        camera.update();

        stage = new Stage(new StretchViewport(frustumWidth, frustumHeight));
        batch.setProjectionMatrix(camera.combined);

        InitializeActors();
        AddActorToStage();
        AddListener();
        // The input processor is global in libGDX, so it remains this stage until another screen
        // replaces it.
        Gdx.input.setInputProcessor(stage);
        // The font object comes from Assets and is shared with other screens, which is why hide
        // resets it to white.
        assets.dialogueFont.setColor(Color.BLACK);
    }

    public void InitializeActors() {
        Automatic = new ImageButton(new TextureRegionDrawable(
                assets.mainSheetAtlas.findRegion("automatic")));
        Manual = new ImageButton(new TextureRegionDrawable(assets.mainSheetAtlas
                .findRegion("mannul")));
        Back = new ImageButton(new TextureRegionDrawable(assets.mainSheetAtlas
                .findRegion("back-btn")));


        // In the 1024 by 682 space, Automatic sits at (282, 261) and Manual at (612, 261), side by
        // side below centre; Back sits at (10, 532) in the top-left.
        Automatic.setPosition(frustumWidth / 2 - 230, frustumHeight / 2 - 80);
        Manual.setPosition(frustumWidth / 2 + 100, frustumHeight / 2 - 80);


        Back.setPosition(10, frustumHeight - 150);

    }

    public void AddActorToStage() {
        stage.addActor(Automatic);
        stage.addActor(Manual);
        stage.addActor(Back);
    }

    public void AddListener() {
        Automatic.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                if(Resolver.myActionResolver != null)
                    Resolver.myActionResolver.flurry("automatic hitting option");
                // Flushed right away, so the choice persists without a separate save step.
                pref.putBoolean("manual", false);
                pref.flush();
                // Dimming marks the selection: the chosen button fades to 30% alpha over one
                // second while the other returns to full. Both start at full alpha, whatever the
                // stored value.
                Automatic.addAction(sequence(alpha(.3f, 1)));
                Manual.addAction(sequence(alpha(1f, 1)));

                // Returning false means this listener takes no touch focus, so it gets no touchUp
                // or drag for this touch.
                return false;
            }
        });
        Manual.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                if(Resolver.myActionResolver != null)
                    Resolver.myActionResolver.flurry("manual hitting option");

                pref.putBoolean("manual", true);
                 pref.flush();
                Automatic.addAction(sequence(alpha(1f, 1)));
                Manual.addAction(sequence(alpha(.3f, 1)));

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
    public void dispose() {
    }

    @Override
    public void hide() {
        assets.dialogueFont.setColor(Color.WHITE);
        // Released after the frame that hid this screen, which may still draw with it.
        Gdx.app.postRunnable(batch::dispose);
        Gdx.app.postRunnable(stage::dispose);
    }

    @Override
    public void pause() {
    }

    @Override
    public void render(float delta) {
        // Uses the shared MainMenu.time gate and, like the on-screen back button, leads to
        // SettingScreen.
        if (Gdx.input.isKeyPressed(Keys.BACK)
                && MainMenu.time < System.currentTimeMillis()) {
            MainMenu.time = System.currentTimeMillis() + 500;
            game.setScreen(new SettingScreen(game, assets));
        }
        // Advances the fade actions started by the listeners, using the frame's delta time.
        stage.act();
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        batch.draw(assets.mainMenubg, 0, 0);
        // Drawn with origin (0,0), size 447 by 443, x scale 1.3 and no rotation, so the panel
        // starts at (212, 141) and is about 581 units wide.
        batch.draw(assets.mainSheetAtlas.findRegion("lavel-cleared-dialoudge"), frustumWidth/2-300, frustumHeight/2-200, 0,0,447,443,1.3f, 1, 0);
        batch.draw(assets.mainSheetAtlas.findRegion("hitting-text"), frustumWidth/2-165, frustumHeight/2+130);

        // BitmapFont.draw treats y as the top of the text, so each label sits just under its
        // button's bottom-left corner.
        assets.dialogueFont.draw(batch, "Automatic", Automatic.getX(),
                Automatic.getY() - 20);
        assets.dialogueFont.draw(batch, "Manual", Manual.getX(),
                Manual.getY() - 20);
        batch.end();
        // The stage is drawn after the batch ends, so the buttons appear above the background and
        // panel.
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
