/*
 * Builds a Box2D squash court of four kinematic walls and a dynamic ball. It creates the player
 * and, outside training, a CPU opponent, then advances and scores the game each frame. update()
 * steps physics, either directly with the frame delta or through fixedStep's accumulator when the
 * frame rate falls below 50. It then moves the player or the CPU, and after a step checks scoring,
 * touch hits and player movement. Point state is shared through static flags on CollisionDetection
 * and GameScreen. counterScore makes each point count once, then both torsos walk to fixed spots
 * before the game returns to GAME_READY.
 */
package com.obrinex.squash.sportsgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class GameWorld {
    /**
     * Box2D runs in meters at 1/100 of world units, so a 10-unit ball radius is 0.1 m.
     */
    static final float BOX_TO_WORLD = 100f;
    /**
     * Converts world units to Box2D meters; every created position and size is multiplied by it,
     * and positions read back are multiplied by BOX_TO_WORLD, so a torso at 3.5 m sits at x 350.
     */
    static final float WORLD_TO_BOX = 0.01f;
    private static final int VELOCITY_ITERS = 6;
    private static final int POSITION_ITERS = 3;
    /**
     * Fixed step of about 33 ms, used only through fixedStep when the frame rate drops under 50.
     */
    public static final float TIME_STEP = 1f / 30f;
    /**
     * This caps carried time at MAX_STEPS steps of TIME_STEP.
     */
    private static final float MAX_TIME_PER_FRAME = TIME_STEP * GameWorld.MAX_STEPS;
    private final static int MIN_FPS = 15;
    private final static int MAX_FPS = 30;
    /**
     * MAX_TIME_PER_FRAME reads this through GameWorld.MAX_STEPS before this declaration; as a
     * compile-time constant it already holds 3 there, so the carry cap is 3 × 1/30 = 0.1 s.
     */
    private static final float MAX_STEPS = 3f;
    private float physicsTimeLeft;
    static WorldRenderer worldRender;
    static Rectangle left;
    static Rectangle right;
    static Rectangle hit;
    static long time;
    /**
     * Running scores; updateScore ends the game once either one passes 10, that is on the eleventh
     * point.
     */
    int cpuScore = 0;
    int PlayerScore = 0;
    private float wallWidth = 10f;
    private float bobSpeed = 5f;
    long counterReady = 0;
    /**
     * Shared hand filters: hitFilter lets a hand touch the ball and walls, while bypassFilter's
     * mask of 0 lets it touch nothing.
     */
    static Filter hitFilter;
    static Filter bypassFilter;
    /**
     * Collision categories are single bits: ball 1, hand 2, wall 4, torso 128.
     */
    static short catagoryBall = 1;
    static short catagoryHand = 2;
    static short catagoryWall = 4;
    static short catagoryTorso = 128;
    /**
     * As a short, -8 sets every bit from 8 upward, which includes 128 but not 1, 2 or 4. Torso
     * fixtures (mask -8) and wall-limit fixtures (mask 128) therefore meet each other, while the
     * ball, hand and wall bits lie outside both masks.
     */
    static short catagoryWallLimit = -8;

    World world;
    /**
     * Static, so each new GameWorld replaces the ball and right wall that other code sees.
     */
    public static Body ball;
    public static Body wallRight;
    private Preferences pref;
    public String controls;
    int radius;
    Bob bob;
    PlayerCPU cpu;
    CollisionDetection collision;
    ActionInput input;
    Vector3 touchPoint;
    Vector3 touchPoint2;
    /**
     * True while a rally is live; updateScore clears it when a point ends and sets it again once
     * the walk-back has finished.
     */
    private boolean counterScore;
    /**
     * Whether the last update advanced physics; scoring, touch checks and movement run only when
     * it is true.
     */
    boolean stepped;

    private Body body, wallLeft, wallUp, wallDown;

    public GameWorld(String charChosen, String cpuCharacter,
                     Assets assets) {
        // Gravity of 3 m/s² downward, 300 world units/s² after scaling, with body sleeping turned
        // off.
        world = new World(new Vector2(0f, -3f), false);
        pref = Gdx.app.getPreferences(MyGdxGame.prefName);
        // Reads the control scheme from preferences, defaulting to "keyboard"; moveActor acts only
        // on "accelerometer" or "keyboard".
        controls = pref.getString("control", "keyboard");
        buildCourt();

        radius = 10;
        // The ball starts at the centre of the view with radius 10, which is 0.1 m in Box2D.
        ball = createRoundBodyPart(GameScreen.frustumWidth / 2, GameScreen.frustumHeight / 2, radius,
                (short) -2, .4f, 8);
        ball.setUserData("ball");
        // Flags the ball for Box2D continuous collision, so a fast ball is swept between steps
        // instead of jumping past thin bodies.
        ball.setBullet(true);

        bob = new Bob(world, charChosen, assets);
        // In training no CPU is built and cpu stays null.
        if (!GameScreen.isTranning){
            cpu = new PlayerCPU(world, collision, cpuCharacter, assets);
            InitializeCpuLevel();
        }
        collision = new CollisionDetection(GameScreen.isTranning, assets, bob, cpu);
        world.setContactListener(collision);

        hitFilter = new Filter();
        bypassFilter = new Filter();
        // Hand category colliding with the ball and the walls, the same pair a group-3 box gets in
        // createRectangleBodyPart.
        hitFilter.categoryBits = catagoryHand;
        hitFilter.maskBits = (short) (catagoryBall | catagoryWall);
        bypassFilter.categoryBits = catagoryHand;
        bypassFilter.maskBits = 0;
        input = new ActionInput();
        Gdx.input.setInputProcessor(input);
        // Touch zones in world coordinates: left and right movement pads near the bottom-left, and
        // a 300×400 hit zone along the right edge.
        right = new Rectangle(150, 10, 122, 100);
        left = new Rectangle(0, 10, 122, 100);
        hit = new Rectangle(GameScreen.frustumWidth - 300, 10, 300, 400);
        touchPoint = new Vector3();
        touchPoint2 = new Vector3();

        // Arms scoring before the first updateScore call; the renderer is built last, once the
        // player, CPU and collision exist.
        counterScore = true;
        updateScore();

        worldRender = new WorldRenderer(assets, controls, bob, radius, collision, cpu);
    }

    private void InitializeCpuLevel(){
        // Level 0 gives CPU speed 1, level 2 gives speed 3.
        cpu.CpuSpeed = GameScreen.levelSelected + 1;
    }

    /**
     * All four walls are kinematic with density 10 and the wall filter (group 1); the type code
     * only picks restitution.
     */
    private void buildCourt() {
        // Left wall at x 0, centred vertically and spanning the full height; type 4 gives
        // restitution 0.4.
        wallLeft = createRectangleBodyPart(0, GameScreen.frustumHeight / 2, wallWidth, GameScreen.frustumHeight, 4, 10f, 10, (short) 1);
        wallLeft.setUserData("left wall");

        // Ceiling; type 1 falls to the default restitution of 0.25.
        wallUp = createRectangleBodyPart(GameScreen.frustumWidth / 2, GameScreen.frustumHeight, GameScreen.frustumWidth, wallWidth, 1, 10f, 10, (short) 1);
        wallUp.setUserData("upwall");

        // The right wall sits 30 units inside the right edge of the view.
        wallRight = createRectangleBodyPart(GameScreen.frustumWidth - 30, GameScreen.frustumHeight / 2, wallWidth, GameScreen.frustumHeight, 3, 10f, 10, (short) 1);
        wallRight.setUserData("rightwall");

        // Floor; type 2 is the bounciest at 0.6.
        wallDown = createRectangleBodyPart(GameScreen.frustumWidth / 2, 0, GameScreen.frustumWidth, wallWidth, 2, 10f, 10, (short) 1);
        wallDown.setUserData("ground");

    }

    /**
     * Builds a kinematic box at (x, y) in world units and also stores it in the body field.
     * setAsBox takes half extents, so a width of 10 gives a box 20 units wide. type picks
     * restitution, and groupIndex picks the filter: -2 torso, 3 hand, 1 wall, 4 wall limit,
     * anything else keeps the Box2D default filter.
     */
    public Body createRectangleBodyPart(float x, float y, float width, float height, int type, float density, int mass, short groupIndex) {
        PolygonShape polygon = new PolygonShape();
        polygon.setAsBox(width * WORLD_TO_BOX, height * WORLD_TO_BOX);
        MassData massData = new MassData();
        massData.mass = mass;
        BodyDef def = new BodyDef();
        // Kinematic bodies move only by the velocity set on them and are not pushed by contacts.
        def.type = BodyDef.BodyType.KinematicBody;
        def.position.y = y * WORLD_TO_BOX;
        def.position.x = x * WORLD_TO_BOX;
        body = world.createBody(def);
        body.setMassData(massData);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = polygon;
        fixtureDef.density = density;
        fixtureDef.friction = 100f;
        if (type == 2) {
            fixtureDef.restitution = 0.6f;
        } else if (type == 3) {
            fixtureDef.restitution = 0.4f;
        } else if (type == 4) {
            fixtureDef.restitution = 0.4f;
        } else {
            fixtureDef.restitution = 0.25f;
        }
        if (groupIndex == -2) {
            fixtureDef.filter.categoryBits = catagoryTorso;
            fixtureDef.filter.maskBits = catagoryWallLimit;
        } else if (groupIndex == 3) {
            fixtureDef.filter.categoryBits = catagoryHand;
            fixtureDef.filter.maskBits = (short) (catagoryBall | catagoryWall);
        } else if (groupIndex == 1) {
            fixtureDef.filter.categoryBits = catagoryWall;
            fixtureDef.filter.maskBits = (short) (catagoryBall | catagoryHand);
        } else if (groupIndex == 4) {
            fixtureDef.filter.categoryBits = catagoryWallLimit;
            fixtureDef.filter.maskBits = catagoryTorso;
        }
        body.createFixture(fixtureDef);
        // Box2D copies the shape into the fixture, so the native shape can be freed here.
        polygon.dispose();
        return body;
    }

    /**
     * Creates a dynamic circular body, used for the ball.
     */
    public Body createRoundBodyPart(float x, float y, float radius, short groupIndex, float density,
                                     int mass) {
        CircleShape circle = new CircleShape();
        circle.setPosition(new Vector2(0, 0));
        circle.setRadius(radius * WORLD_TO_BOX);
        BodyDef def = new BodyDef();
        // Dynamic, so gravity and contacts move the ball.
        def.type = BodyDef.BodyType.DynamicBody;
        def.position.y = y * WORLD_TO_BOX;
        def.position.x = x * WORLD_TO_BOX;
        MassData massData = new MassData();
        massData.mass = mass;
        Body tempBody = world.createBody(def);
        tempBody.setMassData(massData);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = circle;
        fixtureDef.density = density;
        // Box2D mixes restitution by taking the larger value, so the rebound comes from the
        // surface hit: 0.6 off the floor, 0.4 off the side walls.
        fixtureDef.restitution = 0.007f;
        fixtureDef.filter.categoryBits = catagoryBall;
        // The ball collides only with hands and walls, never with torsos.
        fixtureDef.filter.maskBits = (short) (catagoryHand | catagoryWall);
        tempBody.createFixture(fixtureDef);
        circle.dispose();
        return tempBody;
    }

    /**
     * Adds the frame time to the carried time, caps it at 0.1 s, runs whole 1/30 s steps and keeps
     * the remainder. Example: 0.010 carried plus a 0.070 frame gives 0.080, so two steps run and
     * about 0.013 is carried. A 0.5 s stall is cut to 0.1 s, so only three steps run. Returns
     * false when less than one step has built up.
     */
    private boolean fixedStep(float delta) {
        physicsTimeLeft += delta;

        if (physicsTimeLeft > MAX_TIME_PER_FRAME)
            physicsTimeLeft = MAX_TIME_PER_FRAME;

        boolean stepped = false;
        while (physicsTimeLeft >= TIME_STEP) {
            world.step(TIME_STEP, VELOCITY_ITERS, POSITION_ITERS);
            physicsTimeLeft -= TIME_STEP;
            stepped = true;
        }

        return stepped;
    }

    /**
     * Under 50 fps physics advances in fixed steps; otherwise it takes one step of the raw frame
     * delta, so stepped is always true on that path.
     */
    public void update() {
        GameScreen.camera.update();
        if (Gdx.graphics.getFramesPerSecond() < 50) {
            stepped = fixedStep(Gdx.graphics.getDeltaTime());
        } else {
            world.step(Gdx.graphics.getDeltaTime(), VELOCITY_ITERS, POSITION_ITERS);
            stepped = true;
        }
        // In a live match rally, the CPU is frozen and the player updated once the player has hit
        // or while counterShots is false; otherwise the CPU runs, but only on frames that stepped.
        // After a point, or in training, only the player updates.
        if (counterScore && !GameScreen.isTranning) {
            if (collision.playerHit || CollisionDetection.counterShots == false) {
                cpu.torso.setLinearVelocity(0, 0);
                bob.update(collision, input, ball);
            } else if (stepped) {
                cpu.updateCpu(ball, world);
            }
        } else {
            bob.update(collision, input, ball);
        }

        if (stepped) {
            updateScore();

            if (counterScore && GameScreen.state == GameScreen.GAME_RUNNING) {
                detectTouch();
                // While the hand rotates, the torso is held still instead of following input.
                if (!Bob.isHandRotating) {
                    moveActor();
                } else {
                    Bob.torso.setLinearVelocity(0, 0);
                }
            }
            // Caps positive spin at 20 rad/s.
            if (ball.getAngularVelocity() > 20) {
                ball.setAngularVelocity(20);
            }
        }
    }

    public void draw() {
        worldRender.draw(PlayerScore, cpuScore);
    }

    /**
     * Ends a point and walks both players back. A point ends once the counter exceeds 1, or
     * exceeds 0 while the player is hitting. The side reaching 11 points ends the game.
     */
    private void updateScore() {
        // counter and playerHit come from the contact listener; counterScore makes this block run
        // once per point.
        if (((collision.playerHit && collision.counter > 0) || collision.counter > 1) && counterScore) {
            // The walk-back phase below waits until at least 10 ms from now.
            counterReady = System.currentTimeMillis() + 10L;
            this.ball.setLinearVelocity(0, 0);
            if (Settings.vibrationEnabled) {
                Gdx.input.vibrate(250);
            }
            // counterShots true gives the point to the player and flips it to false; false gives
            // it to the CPU (not in training) and flips it to true. The side that just scored
            // walks toward half the court width and the other side toward a third of it, at
            // bobSpeed.
            if (CollisionDetection.counterShots) {
                PlayerScore++;
                if (PlayerScore > 10) {
                    GameScreen.state = GameScreen.GAME_OVER;
                }
                CollisionDetection.counterShots = false;
                if (this.bob.torso.getPosition().x * BOX_TO_WORLD < (GameScreen.frustumWidth) / 2) {
                    this.bob.torso.setLinearVelocity(bobSpeed, 0);

                } else if (this.bob.torso.getPosition().x * BOX_TO_WORLD > (GameScreen.frustumWidth) / 2) {
                    this.bob.torso.setLinearVelocity(-bobSpeed, 0);
                }

                if (this.cpu.torso.getPosition().x * BOX_TO_WORLD < (GameScreen.frustumWidth) / 3) {
                    this.cpu.torso.setLinearVelocity(bobSpeed, 0);
                } else if (this.cpu.torso.getPosition().x * BOX_TO_WORLD > (GameScreen.frustumWidth) / 3) {
                    this.cpu.torso.setLinearVelocity(-bobSpeed, 0);
                }
            } else {
                if (this.bob.torso.getPosition().x * BOX_TO_WORLD < (GameScreen.frustumWidth) / 3) {
                    this.bob.torso.setLinearVelocity(bobSpeed, 0);
                } else if (this.bob.torso.getPosition().x * BOX_TO_WORLD > (GameScreen.frustumWidth) / 3) {
                    this.bob.torso.setLinearVelocity(-bobSpeed, 0);
                }
                // In training no point is awarded and counterShots stays false, so the player
                // keeps serving.
                if (!GameScreen.isTranning) {
                    cpuScore++;
                    if (cpuScore > 10) {
                        GameScreen.state = GameScreen.GAME_OVER;
                    }
                    CollisionDetection.counterShots = true;
                    if (this.cpu.torso.getPosition().x * BOX_TO_WORLD < (GameScreen.frustumWidth) / 2) {
                        this.cpu.torso.setLinearVelocity(bobSpeed, 0);
                    } else if (this.cpu.torso.getPosition().x * BOX_TO_WORLD > (GameScreen.frustumWidth) / 2) {
                        this.cpu.torso.setLinearVelocity(-bobSpeed, 0);
                    }
                }
            }
            // Blocks new points until the walk-back below rearms scoring.
            counterScore = false;
        }

        // After the delay, each torso is stopped once it has passed its target, judged by its
        // direction: moving left and now left of the target, or moving right and now right of it.
        // With width 800 the third-width target is about 266.7, so a torso at 270 moving left
        // keeps going until x drops below that.
        if (!counterScore && counterReady < System.currentTimeMillis()) {
            // counterShots already holds the flipped value, so true here means the CPU scored: the
            // CPU's target is half the width and the player's is a third.
            if (CollisionDetection.counterShots) {
                if ((this.cpu.torso.getLinearVelocity().x < 0 && this.cpu.torso.getPosition().x * BOX_TO_WORLD < (GameScreen.frustumWidth) / 2)
                        || (this.cpu.torso.getLinearVelocity().x > 0 && this.cpu.torso.getPosition().x * BOX_TO_WORLD > (GameScreen.frustumWidth) / 2)) {
                    this.cpu.torso.setLinearVelocity(0, 0);
                }
                if ((this.bob.torso.getLinearVelocity().x > 0 && this.bob.torso.getPosition().x * BOX_TO_WORLD > (GameScreen.frustumWidth) / 3)
                        || (this.bob.torso.getLinearVelocity().x < 0 && this.bob.torso.getPosition().x * BOX_TO_WORLD < (GameScreen.frustumWidth) / 3)) {
                    this.bob.torso.setLinearVelocity(0, 0);
                }
            } else {
                if (!GameScreen.isTranning && ((this.cpu.torso.getLinearVelocity().x < 0 && this.cpu.torso.getPosition().x * BOX_TO_WORLD < (GameScreen.frustumWidth) / 3)
                        || (this.cpu.torso.getLinearVelocity().x > 0 && this.cpu.torso.getPosition().x * BOX_TO_WORLD > (GameScreen.frustumWidth) / 3))) {
                    this.cpu.torso.setLinearVelocity(0, 0);
                }
                if ((this.bob.torso.getLinearVelocity().x > 0 && this.bob.torso.getPosition().x * BOX_TO_WORLD > (GameScreen.frustumWidth) / 2)
                        || (this.bob.torso.getLinearVelocity().x < 0 && this.bob.torso.getPosition().x * BOX_TO_WORLD < (GameScreen.frustumWidth) / 2)) {
                    this.bob.torso.setLinearVelocity(0, 0);
                }
            }
            // Once the needed torsos have stopped, the game returns to GAME_READY, the side that
            // just scored gets stateBowling and the other goes idle, and scoring is rearmed.
            if ((!GameScreen.isTranning && this.bob.torso.getLinearVelocity().x == 0 && this.cpu.torso.getLinearVelocity().x == 0) || (GameScreen.isTranning && this.bob.torso.getLinearVelocity().x == 0)) {
                GameScreen.state = GameScreen.GAME_READY;
                if (CollisionDetection.counterShots) {
                    this.cpu.state = cpu.stateBowling;
                    this.bob.state = bob.stateIdle;
                } else {
                    if (!GameScreen.isTranning) {
                        this.bob.state = bob.stateBowling;
                        this.cpu.state = cpu.stateIdle;
                    } else if (GameScreen.isTranning) {
                        this.bob.state = bob.stateBowling;
                    }

                }
                counterScore = true;
            }
        }
    }

    /**
     * Unprojects the second touch pointer into both this touchPoint2 and the player's; with no
     * second touch only this copy is reset, and the player's keeps its last point. Then the
     * player, and outside training the CPU, resolve hits.
     */
    public void detectTouch() {
        if (Gdx.input.isTouched(1)) {
            GameScreen.camera.unproject(touchPoint2.set(Gdx.input.getX(1),
                    Gdx.input.getY(1), 0));
            GameScreen.camera.unproject(bob.touchPoint2.set(Gdx.input.getX(1),
                    Gdx.input.getY(1), 0));
        } else {
            touchPoint2.set(0, 0, 0);
        }
        bob.ResolverUserHit();
        if (!GameScreen.isTranning)
            cpu.ResolverUserHit();
    }

    /**
     * Drives the player torso at bobSpeed, allowed only while x stays between 182 and frustumWidth
     * − 220. With the accelerometer, a Y tilt beyond ±2 picks the direction. With keyboard
     * controls, a touch on the left pad or Z moves left and the right pad or X moves right, with
     * left winning if both hold. Otherwise the torso stops, and any other control value leaves its
     * velocity as it is.
     */
    public void moveActor() {
        if (controls.equalsIgnoreCase("accelerometer")) {
            if (Gdx.input.getAccelerometerY() > 2 && bob.torso.getPosition().x * BOX_TO_WORLD < GameScreen.frustumWidth - 220) {
                bob.torso.setLinearVelocity(bobSpeed, 0);

            } else if (Gdx.input.getAccelerometerY() < -2 && bob.torso.getPosition().x * BOX_TO_WORLD > 182) {
                bob.torso.setLinearVelocity(-bobSpeed, 0);

            } else {
                bob.torso.setLinearVelocity(0, 0);
            }
        } else if (controls.equalsIgnoreCase("keyboard")) {
            GameScreen.camera.unproject(touchPoint.set(Gdx.input.getX(),
                    Gdx.input.getY(), 0));
            if ((left.contains(touchPoint.x, touchPoint.y) && (Gdx.input
                    .isTouched()) && bob.torso.getPosition().x * BOX_TO_WORLD > 182)
                    || (Gdx.input.isKeyPressed(Input.Keys.Z) && bob.torso.getPosition().x * BOX_TO_WORLD > 182)) {
                bob.torso.setLinearVelocity(-bobSpeed, 0);
            } else if ((right.contains(touchPoint.x, touchPoint.y) && (Gdx.input
                    .isTouched()) && bob.torso.getPosition().x * BOX_TO_WORLD < GameScreen.frustumWidth - 220)
                    || (Gdx.input.isKeyPressed(Input.Keys.X) && bob.torso.getPosition().x * BOX_TO_WORLD < GameScreen.frustumWidth - 220)) {
                bob.torso.setLinearVelocity(bobSpeed, 0);
            } else {
                bob.torso.setLinearVelocity(0, 0);
            }
        }
    }
}
