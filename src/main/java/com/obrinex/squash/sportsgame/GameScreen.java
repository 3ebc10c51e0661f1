/*
 * Runs one squash match as a state machine on the static state field. render dispatches each frame
 * to one handler per phase: ready, service, service hit, running, paused or over. Every handler
 * except the game-over one draws the background and the world. Ready waits for the player to touch
 * the hit area, or, when CollisionDetection.counterShots is set, for the CPU's bowling animation
 * to play long enough; it then resets animation timers and enters service. Service places the ball
 * once and sets which hand collides, then moves to running or service-hit when the ball starts
 * falling. The Back key and the pause button save the current phase in previousState, so Resume
 * can restore it.
 */
package com.obrinex.squash.sportsgame;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class GameScreen implements Screen {
    /**
     * Phase codes held in state; render switches on these values.
     */
    static final int GAME_OVER = 4;
    static final int GAME_PAUSED = 2;
    static final int GAME_READY = 0;
    static final int GAME_RUNNING = 1;
    static final int GAME_Service = 5;
    static final int GAME_ServiceHit = 6;
    /**
     * Static, so it is shared by every instance; the constructor resets it to GAME_READY.
     */
    static int state;
    /**
     * Fixed 1024x682 world-unit view, so touches and drawing use these coordinates whatever the
     * window size.
     */
    static OrthographicCamera camera;
    static int frustumWidth = 1024;
    static int frustumHeight = 682;
    /**
     * In training the CPU's timers are not reset when the player serves, its hand filter is left
     * alone, and Bob.isHandRotating is cleared during the serve hit.
     */
    static boolean isTranning;
    static int levelSelected = 1;
    static boolean manualControl;
    /**
     * Set when a serve begins and cleared by the first GameService frame, so the ball is placed
     * and pushed only once per serve.
     */
    private boolean counterService;
    /**
     * Phase that Resume returns to; written just before state becomes GAME_PAUSED.
     */
    int previousState;
    long serviceTime = 0;
    Game game;
    String charChosen;
    private String cpuCharacter;
    private Preferences pref;
    Rectangle pauseRect;
    /**
     * Lets the ready phase step the physics world a single time after construction, so bodies
     * settle into place before the first frame is drawn.
     */
    boolean counterStep;
    SpriteBatch batch;
    private Vector3 touchPoint;
    Texture gameplay_bg;
    GameWorld gameWorld;
    Rectangle resumeRect;
    Rectangle QuitRect;
    private Assets assets;

    public GameScreen(Game game, Assets assets, boolean trainning, String charChosen,
                             String cpuCharacter, int levelSelected) {
        this.game = game;
		isTranning = trainning;
        GameScreen.levelSelected = levelSelected;
        this.assets = assets;
        this.charChosen = charChosen;
        this.cpuCharacter = cpuCharacter;
        // Ads are requested only when a resolver exists and the screen exceeds 480x320 in both
        // dimensions.
        if (Resolver.myActionResolver != null
                && Gdx.graphics.getHeight() > 320 && Gdx.graphics.getWidth() > 480) {
            Resolver.myActionResolver.showAds(true);
        }
        pref = Gdx.app.getPreferences(MyGdxGame.prefName);
        pauseRect = new Rectangle(900, 600, 100, 100);
        // Defaults to manual control when no preference has been stored.
        manualControl = pref.getBoolean("manual", true);
        counterStep = true;
        batch = new SpriteBatch();
        touchPoint = new Vector3();
        state = GAME_READY;
        camera = new OrthographicCamera(frustumWidth, frustumHeight);
        // Centring at (512, 341) puts world (0,0) at the bottom-left corner of the view.
        camera.position.set(frustumWidth / 2, frustumHeight / 2, 0);
        camera.update();
        gameplay_bg = assets.gamePlayBg;
        gameWorld = new GameWorld(charChosen, cpuCharacter, assets);
        if (Settings.soundEnabled) {
            if (assets.mainMenuMusic.isPlaying())
                assets.mainMenuMusic.stop();
            assets.gamePlayMusic.play();
        }
        assets.dialogueFont.setColor(Color.WHITE);
        // Resume sits at (512-230, 341-200) = (282, 141) and Quit at (582, 141); each takes its
        // size from its atlas region, so touches match the drawn button.
        resumeRect = new Rectangle(frustumWidth / 2 - 230, frustumHeight / 2 - 200,
                assets.mainSheetAtlas.findRegion("resume").getRegionWidth(),
                assets.mainSheetAtlas.findRegion("resume").getRegionHeight());
        QuitRect = new Rectangle(frustumWidth / 2 + 70, frustumHeight / 2 - 200,
                assets.mainSheetAtlas.findRegion("main-mneu").getRegionWidth(),
                assets.mainSheetAtlas.findRegion("main-mneu").getRegionHeight());
    }

    @Override
    public void render(float delta) {
        // Turns the y-down screen pixel into camera coordinates before any handler runs, so every
        // rectangle test this frame uses the 1024x682 space.
        camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(),
                0));
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        batch.setProjectionMatrix(camera.combined);
        camera.update();
        switch (state) {
            case GAME_READY:
                if (counterStep) {
                    gameWorld.world.step(Gdx.graphics.getDeltaTime(), 10, 10);
                    counterStep = false;

                }
                GameReady();
                break;
            case GAME_RUNNING:
                GameRunning();
                break;
            case GAME_PAUSED:
                GamePaused();
                break;
            case GAME_OVER:
                GameOver();
                break;
            case GAME_Service:
                GameService();
                break;
            case GAME_ServiceHit:
                GameServiceHit();
        }
        // Drawn after the phase handler, so the pause button stays on top of the world.
        batch.begin();
        batch.draw(assets.levelAtlas.findRegion("pause"), pauseRect.x,
                pauseRect.y);
        batch.end();
        // The state check keeps previousState from being overwritten with GAME_PAUSED, which would
        // make Resume leave the game paused.
        if (Gdx.input.justTouched() && pauseRect.contains(touchPoint.x, touchPoint.y) && state != GAME_PAUSED) {
            previousState = state;
            state = GAME_PAUSED;
            if (assets.gamePlayMusic.isPlaying()) {
                assets.gamePlayMusic.stop();
            }
        }
    }

    private void GameServiceHit() {

        // MainMenu.time is a shared debounce: Back is accepted only after that timestamp, which is
        // then pushed 500 ms ahead, so a held key does not fire every frame.
        if (Gdx.input.isKeyPressed(Keys.BACK) && MainMenu.time < System.currentTimeMillis()) {
            MainMenu.time = System.currentTimeMillis() + 500;
            previousState = state;
            state = GAME_PAUSED;
        }

        if (isTranning) {
            Bob.isHandRotating = false;
        }

        // Updates and draws the world, and may itself switch to paused on Back, which the state
        // check below respects.
        GameRunning();
        // The serve animation advances until bob.hitUp is set, then play moves to RUNNING,
        // unless Back has just paused it.
        if (gameWorld.bob.hitUp && state != GAME_PAUSED) {
            state = GAME_RUNNING;
        } else {
            // advance bob's serving animation
            gameWorld.bob.updateSpineServe();
        }
        // Drawn after the world, so the serve skeleton overlays it.
        GameWorld.worldRender.drawSpineCharacter(gameWorld.bob.skeletonServe);


    }

    private void GameService() {
        if (Gdx.input.isKeyPressed(Keys.BACK) && MainMenu.time < System.currentTimeMillis()) {
            MainMenu.time = System.currentTimeMillis() + 500;
            previousState = state;
            state = GAME_PAUSED;
        }

        if (counterService) {
            GameWorld.ball.setLinearVelocity(0.0f, 0.0f);
            // CPU serve: the ball starts at x = (1024+140)/2 = 582 and y = 210 (scaled by
            // WORLD_TO_BOX), is pushed up and slightly left, the player's hand gets bypassFilter
            // and the CPU's hand gets hitFilter.
            if (CollisionDetection.counterShots) {
                GameWorld.ball.setTransform((frustumWidth + 140) * GameWorld.WORLD_TO_BOX / 2, 210 * GameWorld.WORLD_TO_BOX, 0);
                GameWorld.ball.setAngularVelocity(0.0f);
                // Apply linear Impulse
                GameWorld.ball.applyLinearImpulse(-0.005f, 0.05f, GameWorld.ball.getPosition().x,
                        GameWorld.ball.getPosition().y, false);
                Bob.hand.getFixtureList().get(0).setFilterData(GameWorld.bypassFilter);
                PlayerCPU.hand.getFixtureList().get(0).setFilterData(GameWorld.hitFilter);
            } else {
                // Player serve: the ball starts at y = 150 and is pushed straight up, and the
                // player's hand gets hitFilter; the CPU's hand gets bypassFilter only outside
                // training.
                GameWorld.ball.setTransform((frustumWidth + 140) * GameWorld.WORLD_TO_BOX / 2, 150 * GameWorld.WORLD_TO_BOX, 0);
                // Apply linear Impulse
                GameWorld.ball.applyLinearImpulse(0.0f, 0.05f, GameWorld.ball.getPosition().x,
                        GameWorld.ball.getPosition().y, false);
                Bob.hand.getFixtureList().get(0).setFilterData(GameWorld.hitFilter);
                if (!isTranning) {
                    PlayerCPU.hand.getFixtureList().get(0).setFilterData(GameWorld.bypassFilter);
                }
            }
            counterService = false;
        }
        GameRunning();
        if (CollisionDetection.counterShots) {
            // Checking for GAME_Service keeps a pause that GameRunning set this frame. Once the
            // ball falls faster than 2.5 units/s, play goes straight to running and the CPU's
            // swing starts: its joint limits open and its motor runs in reverse.
            if (state == GAME_Service && GameWorld.ball.getLinearVelocity().y < -2.5f) {
                state = GAME_RUNNING;
                gameWorld.cpu.state = gameWorld.cpu.stateHit;
                gameWorld.cpu.hitUp = true;
                gameWorld.cpu.revoluteJoint.setLimits(-MathUtils.PI2,
                        0.43633232f);
                gameWorld.cpu.revoluteJoint.setMotorSpeed(-gameWorld.cpu.motorspeed);
                gameWorld.cpu.clockwise = true;
                PlayerCPU.isHandRotating = true;
            }
        } else {
            // Any downward velocity ends the toss; the service-hit phase then plays the player's
            // serve animation until it reaches hitUp.
            if (state == GAME_Service && GameWorld.ball.getLinearVelocity().y < 0) {
                state = GAME_ServiceHit;
            }
        }
    }

    private void GameOver() {
        // Builds a new screen with the final scores; setScreen hides this one, and hide disposes
        // the world.
        game.setScreen(new GameOver(game, assets, gameWorld.PlayerScore,
                gameWorld.cpuScore, levelSelected, charChosen, cpuCharacter));
    }

    private void GamePaused() {
        // Music is stopped on every paused frame, which also covers pauses entered through the
        // Back key.
        if (assets.gamePlayMusic.isPlaying()) {
            assets.gamePlayMusic.stop();
        }

        // In the paused phase, Back leaves for the main menu instead of resuming.
        if (Gdx.input.isKeyPressed(Keys.BACK) && MainMenu.time < System.currentTimeMillis()) {
            MainMenu.time = System.currentTimeMillis() + 500;
            if (Resolver.myActionResolver != null) {
                Resolver.myActionResolver.showMobileCoreAdd();
            }
            game.setScreen(new MainMenu(game, assets));
        }
        batch.begin();
        batch.draw(gameplay_bg, 0, 0);
        batch.draw(assets.levelAtlas.findRegion("score-btn"), 0,frustumHeight - 140);
        batch.end();
        // The world is drawn without gameWorld.update, so it stays frozen behind the dialog.
        gameWorld.draw();
        // Drawing pause dialog
        batch.begin();
        batch.draw(assets.mainSheetAtlas.findRegion("lavel-cleared-dialoudge"), frustumWidth / 2 - 300, frustumHeight / 2 - 200);
        batch.draw(assets.mainSheetAtlas.findRegion("resume"), resumeRect.x, resumeRect.y);
        batch.draw(assets.mainSheetAtlas.findRegion("main-mneu"), QuitRect.x, QuitRect.y);
        assets.settingFont.draw(batch, "You were playing", 330, 370);
        assets.settingFont.draw(batch, "quite good", 380, 320);
        batch.draw(assets.mainSheetAtlas.findRegion("pause"), 370, 460);
        batch.end();

        if (Gdx.input.justTouched()) {
            if (resumeRect.contains(touchPoint.x, touchPoint.y)) {
                // Returns to the saved phase; music restarts only if sound is enabled.
                state = previousState;
                if (Settings.soundEnabled) {
                    assets.gamePlayMusic.play();
                }
            } else if (QuitRect.contains(touchPoint.x, touchPoint.y)) {
                if (Resolver.myActionResolver != null) {
                    Resolver.myActionResolver.showMobileCoreAdd();
                }
                game.setScreen(new MainMenu(game, assets));
            }
        }
    }

    private void GameRunning() {
        if (Gdx.input.isKeyPressed(Keys.BACK) && MainMenu.time < System.currentTimeMillis()) {
            MainMenu.time = System.currentTimeMillis() + 500;
            previousState = state;
            state = GAME_PAUSED;
        }
        // The world is updated before it is drawn, so each frame shows the positions after this
        // step.
        gameWorld.update();
        // Drawing gameplay background
        batch.begin();
        batch.draw(gameplay_bg, 0, 0);
        batch.draw(assets.levelAtlas.findRegion("score-btn"), 0,
                frustumHeight - 140);
        batch.end();
        batch.enableBlending();
        gameWorld.draw();
    }

    private void GameReady() {
        if (Gdx.input.isKeyPressed(Keys.BACK) && MainMenu.time < System.currentTimeMillis()) {
            MainMenu.time = System.currentTimeMillis() + 500;
            previousState = state;
            state = GAME_PAUSED;
        }
        if (CollisionDetection.counterShots) {
            // The CPU serves once its bowling timer exceeds twice the animation's length; for
            // example, a 1.2 s animation starts the serve after 2.4 s. All timers of both
            // characters are zeroed so their animations restart together.
            if (gameWorld.cpu.stateTimeBowling > gameWorld.cpu.animationBowling.getDuration() * 2) {
                gameWorld.bob.stateTime = 0;
                gameWorld.bob.stateTimeBack = 0;
                gameWorld.bob.stateTimeBowling = 0;
                gameWorld.bob.stateTimeDown = 0;
                gameWorld.bob.stateTimeIdle = 0;
                gameWorld.bob.stateTimeServe = 0;
                gameWorld.bob.stateTimeUp = 0;
                gameWorld.cpu.stateTime = 0;
                gameWorld.cpu.stateTimeBack = 0;
                gameWorld.cpu.stateTimeBowling = 0;
                gameWorld.cpu.stateTimeDown = 0;
                gameWorld.cpu.stateTimeIdle = 0;
                gameWorld.cpu.stateTimeServe = 0;
                gameWorld.cpu.stateTimeUp = 0;
                counterService = true;
                state = GAME_Service;
                gameWorld.cpu.state = gameWorld.cpu.stateServe;
                // Clears the rally's collision bookkeeping so the new serve starts counting from
                // zero.
                gameWorld.collision.counter = 0;
                gameWorld.collision.playerHit = false;
            }
        } else {
            // The player serves by touching inside bob.hit; the ball is stopped first so the serve
            // impulse starts from rest.
            if (Gdx.input.justTouched()
                    && gameWorld.bob.hit.contains(touchPoint.x, touchPoint.y)) {
                GameWorld.ball.setLinearVelocity(0.0f, 0.0f);
                gameWorld.bob.stateTime = 0;
                gameWorld.bob.stateTimeBack = 0;
                gameWorld.bob.stateTimeBowling = 0;
                gameWorld.bob.stateTimeDown = 0;
                gameWorld.bob.stateTimeIdle = 0;
                gameWorld.bob.stateTimeServe = 0;
                gameWorld.bob.stateTimeUp = 0;
                if (!isTranning) {
                    gameWorld.cpu.stateTime = 0;
                    gameWorld.cpu.stateTimeBack = 0;
                    gameWorld.cpu.stateTimeBowling = 0;
                    gameWorld.cpu.stateTimeDown = 0;
                    gameWorld.cpu.stateTimeIdle = 0;
                    gameWorld.cpu.stateTimeServe = 0;
                    gameWorld.cpu.stateTimeUp = 0;
                }
                counterService = true;
                state = GAME_Service;
                gameWorld.bob.state = gameWorld.bob.stateServe;
                gameWorld.collision.counter = 0;
                gameWorld.collision.playerHit = false;
            }
        }
        // Drawing gameplay background
        batch.begin();
        batch.draw(gameplay_bg, 0, 0);
        batch.draw(assets.levelAtlas.findRegion("score-btn"), 0, frustumHeight - 140);
        batch.end();
        batch.enableBlending();
        gameWorld.draw();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {
        // Music and ads end when the screen is left; setScreen calls this for every transition
        // away.
        assets.gamePlayMusic.stop();
        if (Resolver.myActionResolver != null) {
            Resolver.myActionResolver.showAds(false);
        }
        // The world is released here rather than in dispose, so this instance is finished once
        // hidden. The batches are released after the frame that hid it, which still draws.
        gameWorld.world.dispose();
        // Posted to run after the current frame, because the frame that switched screens still
        // draws with these batches.
        Gdx.app.postRunnable(batch::dispose);
        Gdx.app.postRunnable(GameWorld.worldRender.batch::dispose);
    }

    @Override
    public void pause() {
        // Game is paused; a pause while already paused keeps the phase Resume returns to.
        if (state != GAME_PAUSED)
            previousState = state;
        state = GAME_PAUSED;
    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

    }


}
