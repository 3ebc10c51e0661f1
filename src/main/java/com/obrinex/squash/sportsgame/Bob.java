/*
 * Drives the squash player: it holds a Box2D torso body and a hand body joined by a motorised
 * revolute joint, and the Spine skeletons that draw them. Touches in the right-hand screen zones
 * start a swing: update picks the manual or the automatic path, and each path sets the joint
 * limits and motor direction. ResolverUserHit then watches the hand angle, reverses or stops the
 * motor and clears isHandRotating, which is the only shown place a finished swing is released.
 * draw maps isHandRotating and the torso velocity to an animation state and advances the matching
 * skeleton. Positions are converted between Box2D meters and pixels with the BOX_TO_WORLD factor.
 */
package com.obrinex.squash.sportsgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

public class Bob {
	World world;
	/**
	 * Pixels per Box2D meter; WORLD_TO_BOX is its inverse, so 512 pixels become 5.12 meters.
	 */
	static final float BOX_TO_WORLD = 100;
	static final float WORLD_TO_BOX = 1/BOX_TO_WORLD;

	private boolean cpuHit;

	private Body body;

	private float distance;
	private float timeTaken;
	/**
	 * Static, so it is shared by every Bob instance. It is true from the start of a swing until
	 * ResolverUserHit ends it, and while true update ignores new touches.
	 */
	public static boolean isHandRotating;
	/**
	 * Static body references that are overwritten by each buildBody call, so only the most
	 * recently built player is moved and drawn.
	 */
	static Body torso;
	static Body hand;

	private boolean clockwise;

	private RevoluteJoint revoluteJoint;
	int frustumWidth=1024;
	int frustumHeight=682;

	private float motorspeed;
	float torsoWidth;
	float torsoHeight;
	float handWidth;
	float handHeight;
	String chosenCharacter;
	Assets assets;
	SkeletonRenderer renderer;
	SkeletonBinary binary;
	SkeletonData skeletonData;
	Skeleton skeletonHit;
	Skeleton skeletonWalk;
	Skeleton skeletonServe;
	Skeleton skeletonBowling;

	Bone rootHit,rootWalk,rootServe, rootBowling;
	Animation animationUp,animationDown, animationIdle, animationWalk, animationServe, animationServeHit, animationBowling;
	TextureAtlas textureAtlast;
	float scaleAnimations;
	float stateTime;

	final int stateIdle=0;
	final int stateRun=1;
	final int stateHit=2;
	final int stateBowling=3;
	final int stateServe=4;
	/**
	 * Holds one of the five state constants above. Only the idle, run and hit states are chosen
	 * inside draw; bowling is set by the constructor.
	 */
	int state;
	float stateTimeUp=0f,stateTimeDown=0f, stateTimeBack=0f, stateTimeBowling=0f, stateTimeServe=0f, stateTimeServeHit=0f, stateTimeIdle=0f;

	/**
	 * Touch zones in camera units, all 300 wide at x 724 to 1024 for the 1024 frustum. hit spans y
	 * 0 to 400, hitUpRec spans y 120 to 270, and hitDownRec spans y 0 to 120.
	 */
	Rectangle hit;
	Rectangle hitUpRec,hitDownRec;
	Vector3 touchPoint, touchPoint2;

	public Bob(World world, String chosenCharacter, Assets assets) {
		this.world = world;
		this.chosenCharacter = chosenCharacter;
		this.assets = assets;
		textureAtlast = assets.getTextureAtlas("data/" + chosenCharacter + ".txt");
		scaleAnimations = .47f;
		InitializeSpineCharacter(chosenCharacter);
		stateTime=0;
		stateTimeDown=0f; stateTimeUp=0f;
		state=stateBowling;
		isHandRotating = false;
		motorspeed=12f;
		// buildBody runs before the sprite sizes below are set; it passes its own literal sizes,
		// so it does not read them.
		buildBody();
		torsoWidth=12f;
		torsoHeight=90f;
		handWidth=12f;
		handHeight=80;

		hit=new Rectangle(frustumWidth-300,0,300,400);
		hitUpRec=new Rectangle(frustumWidth-300,120,300,150);
		hitDownRec=new Rectangle(frustumWidth-300,0,300,120);
		touchPoint=new Vector3();
		touchPoint2=new Vector3();
	}

	public void buildBody(){
		if(!chosenCharacter.equals("girl")) {
			// setAsBox takes half extents, so the hand is 20 by 160 pixels (0.2 by 1.6 m), centred
			// at (517, 501). Type 2 gives it restitution 0.75, and category 3 lets it collide only
			// with the ball and walls.
			hand = createRectangleBodyPart(frustumWidth / 2 + 5, frustumHeight / 2 + 160, 10f, 80f, 2, 1f, 15, (short) 3);
			torso = createRectangleBodyPart(frustumWidth / 2, frustumHeight / 2, 10f, 90f, 1, 10f, 20, (short) -2);

			// The anchor (2.5, 80) is in torso-local pixels, near the top of the 90-pixel half
			// height. The wide ±360° limits are replaced below.
			revoluteJoint = joinBodyParts(torso, hand, new Vector2(2.5f, 80), -360f, 360f);
			// createRectangleBodyPart always makes kinematic bodies, so the hand is switched to
			// dynamic to be driven by the joint motor. Gravity is turned off so it does not droop.
			hand.setType(BodyDef.BodyType.DynamicBody);
			hand.setGravityScale(0);
			hand.setUserData("playerHand");
		}else {
			hand = createRectangleBodyPart(frustumWidth / 2 + 5, frustumHeight / 2 + 165,10f,80f, 2,1f,15 ,(short)3);
			torso = createRectangleBodyPart(frustumWidth / 2, frustumHeight / 2, 10f, 90f, 1,10f,20 ,(short)-2);

			revoluteJoint = joinBodyParts(torso, hand, new Vector2(2.5f,85), -360f, 360f);
			hand.setType(BodyDef.BodyType.DynamicBody);
			hand.setGravityScale(0);
			hand.setUserData("playerHand");
		}
		// Resting limits of 20° to 25°, which hold the hand still between swings; each swing
		// widens them and ResolverUserHit restores them.
		revoluteJoint.setLimits(0.34906584f,0.43633232f);
		isHandRotating=false;
		// Moves the torso to x = 5.12 m, the horizontal centre, and y = 1.1 m (110 pixels),
		// overriding the y set at creation.
		torso.setTransform(frustumWidth/2*WORLD_TO_BOX,1.1f, 0);

		torso.setGravityScale(0);
	}
	static boolean hitDown;
	public void update(CollisionDetection collision,ActionInput input,Body ball) {
		// A new swing only starts on the frame of a fresh touch, never during the serve and never
		// while one is still rotating.
		if (Gdx.input.justTouched() && GameScreen.state!=GameScreen.GAME_Service && isHandRotating==false) {

			hand.setActive(true);
			hand.setAwake(true);
			if(GameScreen.manualControl)
				updateManualHit(input);
			else
				updateUserHit(collision,input,ball);
		}
	}

	private void updateManualHit(ActionInput input){
		// Screen coordinates are unprojected into camera units so they can be tested against the
		// zone rectangles. When no second pointer is down, the screen origin is unprojected in
		// place of touchPoint2.
		GameScreen.camera.unproject(touchPoint.set(Gdx.input.getX(),Gdx.input.getY(),0));
		if(Gdx.input.isTouched(1))
			GameScreen.camera.unproject(touchPoint2.set(Gdx.input.getX(1),Gdx.input.getY(1),0));
		else
			GameScreen.camera.unproject(touchPoint2.set(0,0,0));

		if(hitUpRec.contains(touchPoint.x, touchPoint.y) || hitUpRec.contains(touchPoint2.x, touchPoint2.y)) {
			input.touchup=false;
			isHandRotating=true;
			hitUp=true;
			hitDown=false;
			// Up swing: the lower limit drops to -360° and the motor turns negative (clockwise).
			// ResolverUserHit reverses it at -90°.
			revoluteJoint.setLimits(-MathUtils.PI2, 0.43633232f);
			revoluteJoint.setMotorSpeed(-motorspeed);
			clockwise = true;

		} else if(hitDownRec.contains(touchPoint.x, touchPoint.y) || hitDownRec.contains(touchPoint2.x, touchPoint2.y)) {
			if(GameScreen.state!=GameScreen.GAME_ServiceHit) {
				input.touchup = false;
				isHandRotating = true;
				hitUp=false;hitDown=true;
				// The down swing allows 35° to 390° with a positive motor. It is not started during
				// the serve hit.
				revoluteJoint.setLimits(0.61086524f, 6.806784f);
				// The hand turns positive until ResolverUserHit sees it past 360°.
				revoluteJoint.setMotorSpeed(motorspeed);
			}
		}
	}

	boolean hitUp;
	public void updateUserHit(CollisionDetection collision,ActionInput input,Body ball){
		GameScreen.camera.unproject(touchPoint.set(Gdx.input.getX(),Gdx.input.getY(),0));
		if(Gdx.input.isTouched(1))
			GameScreen.camera.unproject(touchPoint2.set(Gdx.input.getX(1),Gdx.input.getY(1),0));
		else
			GameScreen.camera.unproject(touchPoint2.set(0,0,0));
		if(hit.contains(touchPoint.x, touchPoint.y) || hit.contains(touchPoint2.x, touchPoint2.y)) {
			input.touchup=false;
			// swing upwards when the ball will be above the torso, downwards otherwise
			if((ball.getPosition().y+ball.getLinearVelocity().y/2) *BOX_TO_WORLD >= torso.getPosition().y*BOX_TO_WORLD+50){


				isHandRotating=true;
				hitUp=true;
				hitDown=false;
				revoluteJoint.setLimits(-MathUtils.PI2, 0.43633232f);
				revoluteJoint.setMotorSpeed(-motorspeed);
				clockwise = true;
			}else if(GameScreen.state!=GameScreen.GAME_ServiceHit){
				isHandRotating=true;
				hitUp=false;
				hitDown=true;
				revoluteJoint.setLimits(0.61086524f, 6.806784f);
				revoluteJoint.setMotorSpeed(motorspeed);
			}
		}
	}


	//when hit is done
	public void ResolverUserHit() {

		// Compares the hand body's world angle, not the joint angle, which Box2D measures relative
		// to the torso and the 30° reference angle.
		if(hitDown){
			// Past 360° the down swing is over, so the angle is snapped back to 0 for the next swing.
			if(hand.getAngle() *MathUtils.radiansToDegrees>360){
				// Only the rotation is reset, so the body keeps its position.
				hand.setTransform(hand.getPosition().x,hand.getPosition().y,0);

				isHandRotating=false;
				revoluteJoint.setMotorSpeed(0);
				revoluteJoint.setLimits(0.34906584f,0.43633232f);
				hitDown=false;
			}
		}else if(hitUp){
			// Up swing, first phase: once clockwise rotation passes -90°, the motor is reversed so
			// the hand swings back counter-clockwise.
			if(hand.getAngle() *MathUtils.radiansToDegrees<-90 && clockwise){
				clockwise=false;
				revoluteJoint.setMotorSpeed(motorspeed);
			}
			else if (clockwise==false && hand.getAngle() *MathUtils.radiansToDegrees> 50) {

				isHandRotating = false;
				revoluteJoint.setMotorSpeed(0);
				revoluteJoint.setLimits(0.34906584f, 0.43633232f);
				hitUp=false;
			}
		}
	}

	public void draw(SpriteBatch batch){
		// The pose is only recomputed while the game runs. Otherwise the last state, initially
		// bowling, keeps playing.
		if(GameScreen.state==GameScreen.GAME_RUNNING) {
			if (isHandRotating) {
				stateTimeBack=0;
				state=stateHit;
			} else if(torso.getLinearVelocity().x!=0) {
				stateTimeUp=0f;
				stateTimeDown=0f;
				state = stateRun;
			}else {
				stateTimeBack=0;
				stateTimeUp=0f;
				stateTimeDown=0f;
				state = stateIdle;
			}
		}
		switch (state){
			case stateBowling:
				updateSpineBowling();
				GameWorld.worldRender.drawSpineCharacter(skeletonBowling);
				break;
			case stateServe:
				updateSpineServe();
				GameWorld.worldRender.drawSpineCharacter(skeletonServe);
				break;
			case stateIdle:
				// The idle pose is drawn from atlas regions instead of a skeleton. The hand region
				// is rotated by the body angle plus 180°, and the two characters use different
				// horizontal offsets and torso scales.
				if(chosenCharacter.equals("girl")) {
					batch.begin();
					batch.draw(textureAtlast.findRegion("normal"), (torso.getPosition().x * BOX_TO_WORLD) - torsoWidth * 1.5f, (torso.getPosition().y * BOX_TO_WORLD) - torsoHeight - 12, 0, 0, torsoWidth, torsoHeight, 5f, 2.7f, torso.getAngle() * MathUtils.radiansToDegrees);
					batch.draw(textureAtlast.findRegion("right shoulder"), (hand.getPosition().x * BOX_TO_WORLD) - handWidth*.3f, (hand.getPosition().y * BOX_TO_WORLD) - handHeight / 2f, handWidth*.3f, handHeight /2f, handWidth, handHeight, 4f, 2f, (hand.getAngle() * MathUtils.radiansToDegrees)+180);
					batch.end();
				}else{
					batch.begin();
					batch.draw(textureAtlast.findRegion("normal"), (torso.getPosition().x * BOX_TO_WORLD) -torsoWidth, (torso.getPosition().y * BOX_TO_WORLD) - torsoHeight - 12, 0, 0, torsoWidth, torsoHeight, 5.4f, 2.7f, torso.getAngle() * MathUtils.radiansToDegrees);
					batch.draw(textureAtlast.findRegion("right shoulder"), (hand.getPosition().x * BOX_TO_WORLD) - handWidth*.4f, (hand.getPosition().y * BOX_TO_WORLD) - handHeight / 2f, handWidth*.4f, handHeight/2f, handWidth, handHeight, 4f, 2f, (hand.getAngle() * MathUtils.radiansToDegrees)+180);
					batch.end();
				}

				break;
			case stateRun:
				updateSpineWalk();
				GameWorld.worldRender.drawSpineCharacter(skeletonWalk);
				break;
			case stateHit:
				updateSpineHit();
				GameWorld.worldRender.drawSpineCharacter(skeletonHit);
				// The hit skeleton is drawn first and the hand sprite over it. The rotation origin
				// sits at 0.3 of the hand width for the up swing and at the centre for the down
				// swing.
				if(hitUp) {
					batch.begin();
					batch.draw(textureAtlast.findRegion("right shoulder"), (hand.getPosition().x * BOX_TO_WORLD) - handWidth *.3f, (hand.getPosition().y * BOX_TO_WORLD) - handHeight / 2f, handWidth*.3f, handHeight /2f, handWidth, handHeight, 4f, 2f, (hand.getAngle() * MathUtils.radiansToDegrees)+180);
					batch.end();

				}else {
					batch.begin();
						batch.draw(textureAtlast.findRegion("right shoulder"), (hand.getPosition().x * BOX_TO_WORLD) - handWidth/2, (hand.getPosition().y * BOX_TO_WORLD) - handHeight / 2, handWidth/2, handHeight / 2,  handWidth, handHeight, 4f, 2f, (hand.getAngle() * MathUtils.radiansToDegrees) + 180);
					batch.end();
				}
				break;
		}
	}

	public void updateSpineHit(){
		// stateTimeServe is only advanced by updateSpineServe, so this runs once on the first hit
		// frame after a serve animation. random(1, 3) is inclusive, so the sound plays with a
		// one-in-three chance, and the reset stops it repeating.
		if(stateTimeServe>0 && Settings.soundEnabled) {
			if(MathUtils.random(1, 3) == 3)
				assets.ballServe.play();
			stateTimeServe=0;
		}
			if(hitDown){
				// The down animation runs at half the frame rate. Because lastTime equals time, no
				// animation events fire, and loop is false so the pose holds at the end.
				stateTimeDown+=Gdx.graphics.getDeltaTime()/2;
				animationDown.apply(skeletonHit, stateTimeDown, stateTimeDown, false, null, 1, Animation.MixBlend.setup, Animation.MixDirection.in);
			}else if(hitUp){
				stateTimeUp+=Gdx.graphics.getDeltaTime();
				animationUp.apply(skeletonHit, stateTimeUp, stateTimeUp, false, null, 1, Animation.MixBlend.setup, Animation.MixDirection.in);
		}
		if(!chosenCharacter.equals("girl")) {
			if(hitUp) {
				rootHit.setX(torso.getPosition().x * BOX_TO_WORLD - 2.f);
				rootHit.setY(torso.getPosition().y * BOX_TO_WORLD - 105);
			}else {
				// The root slides with the down swing. For example, at stateTimeDown 0.5 the x
				// offset is -30 + 30 = 0 and the y offset is -100 + 1 = -99 pixels from the torso.
				rootHit.setX(torso.getPosition().x * BOX_TO_WORLD - 30 + stateTimeDown * 60);
				rootHit.setY(torso.getPosition().y * BOX_TO_WORLD - 100 + (6 - stateTimeDown * 10));

			}
		}else {
			if (hitUp) {
				rootHit.setY(torso.getPosition().y * BOX_TO_WORLD - 95);
				rootHit.setX(torso.getPosition().x * BOX_TO_WORLD + 5);
			} else{
				rootHit.setY(torso.getPosition().y * BOX_TO_WORLD - 100 + (6 - stateTimeDown * 10));
				rootHit.setX(torso.getPosition().x * BOX_TO_WORLD + stateTimeDown * 10);
			}
		}
		skeletonHit.updateWorldTransform();
		skeletonHit.update(Gdx.graphics.getDeltaTime());
	}

	public void updateSpineWalk(){
		if(torso.getLinearVelocity().x<0){
			// Moving left plays the walk forwards at double speed.
			stateTimeBack+=Gdx.graphics.getDeltaTime()*2;
		}else {
			// play the walk animation backwards when moving right
			stateTimeBack-=Gdx.graphics.getDeltaTime()*2;
			// When the backward time reaches zero it wraps to the animation's end, so the reverse
			// playback loops.
			if(stateTimeBack<=0)
				stateTimeBack=animationWalk.getDuration();
		}
		// With zero velocity the pose is not re-applied, so the skeleton keeps its last frame.
		if(torso.getLinearVelocity().x!=0)
			animationWalk.apply(skeletonWalk,stateTimeBack, stateTimeBack, true, null, 1, Animation.MixBlend.setup, Animation.MixDirection.in);
		rootWalk.setX(torso.getPosition().x * BOX_TO_WORLD-10);
		rootWalk.setY(torso.getPosition().y * BOX_TO_WORLD-100);
		skeletonWalk.updateWorldTransform();
		skeletonWalk.update(Gdx.graphics.getDeltaTime());
	}

	public void updateSpineBowling(){
		stateTimeBowling+=Gdx.graphics.getDeltaTime();
		animationBowling.apply(skeletonBowling, stateTimeBowling, stateTimeBowling, true, null, 1, Animation.MixBlend.setup, Animation.MixDirection.in);
		rootBowling.setX(torso.getPosition().x * BOX_TO_WORLD-10);
		rootBowling.setY(torso.getPosition().y * BOX_TO_WORLD-100);
		skeletonBowling.updateWorldTransform();
		skeletonBowling.update(Gdx.graphics.getDeltaTime());
	}

	public void updateSpineServe(){
		stateTimeServe+=Gdx.graphics.getDeltaTime();
		animationServe.apply(skeletonServe, stateTimeServe, stateTimeServe, false, null, 1, Animation.MixBlend.setup, Animation.MixDirection.in);
		rootServe.setX(torso.getPosition().x * BOX_TO_WORLD-10);
		rootServe.setY(torso.getPosition().y * BOX_TO_WORLD-100);
		skeletonServe.updateWorldTransform();
		skeletonServe.update(Gdx.graphics.getDeltaTime());
	}


	// motor speed from the time the ball needs to reach the torso, clamped to [6, 10]
	public void updateSpeed(Body ball){
		// Uses whichever axis has the larger separation between torso and ball, and divides that
		// distance by the ball's velocity on the same axis to get the time to reach the torso.
		if(Math.abs(torso.getPosition().x-ball.getPosition().x)>Math.abs(torso.getPosition().y-ball.getPosition().y)) {
			distance= torso.getPosition().x-ball.getPosition().x;
			timeTaken = distance/ball.getLinearVelocity().x;
		}
		else {
			distance= torso.getPosition().y-ball.getPosition().y;
			timeTaken = distance/ball.getLinearVelocity().y;
		}
		// For example, a distance of 2 m at 0.5 m/s gives 4 s, so the speed is 0.95, which is
		// raised to 6. A time of 0.2 s gives 19, which is cut to 10. A negative time, from a ball
		// moving away, also ends at 6.
		motorspeed= 3.8f/timeTaken;
		if(motorspeed<6){
			motorspeed=6;
		}else if(motorspeed>10)
			motorspeed=10;

	}


	private RevoluteJoint joinBodyParts(Body bodyA, Body bodyB, Vector2 anchor, float lowerAngle, float upperAngle) {

		// The anchor vector passed in is modified in place, from pixels to meters, before it is
		// turned into a world point on bodyA.
		anchor.set(anchor.x * WORLD_TO_BOX, anchor.y * WORLD_TO_BOX);
		RevoluteJointDef r = new RevoluteJointDef();
		r.initialize(bodyA, bodyB, bodyA.getWorldPoint(anchor));
		r.enableLimit = true;
		// The limit arguments are in degrees and converted here. The reference angle is 30° and
		// the motor torque is capped at 30.
		r.lowerAngle = (float) Math.toRadians(lowerAngle);
		r.upperAngle = (float) Math.toRadians(upperAngle);
		r. enableMotor = true;
		r.referenceAngle = 0.5235988f;
		r.maxMotorTorque = 30f;
		return (RevoluteJoint) world.createJoint(r);
	}

	//we are using a PolygonShape to create a rectangle which is then used to create the fixture:
	public Body createRectangleBodyPart(float x, float y, float Width, float Height, int type, float density, int Mass, short catagory) {
		PolygonShape shape = new PolygonShape();
		// Width and height are half extents after scaling, so the box is twice their size.
		shape.setAsBox(Width *WORLD_TO_BOX, Height *WORLD_TO_BOX);
		MassData massData = new MassData();
		massData.mass = Mass;
		BodyDef bodyDef = new BodyDef();
		// Every part starts kinematic; callers change the type afterwards if the body must respond
		// to the joint motor.
		bodyDef.type = BodyDef.BodyType.KinematicBody;
		bodyDef.position.y = WORLD_TO_BOX*y;
		bodyDef.position.x = WORLD_TO_BOX*x;

		body = world.createBody(bodyDef);
		body.setMassData(massData);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.density = density;
		fixtureDef.friction = 100f;
		// Restitution depends on type: 2 gives 0.75, 3 gives 0.55, and any other value gives 0.3.
		if (type == 2) {
			fixtureDef.restitution = 0.75f;
		} else if (type == 3) {
			fixtureDef.restitution = 0.55f;
		} else {
			fixtureDef.restitution = 0.3f;
		}


		// -2 marks the torso, which only collides with wall limits. 3 marks the hand, which
		// collides with the ball and walls. Any other value keeps Box2D's default filter.
		if (catagory == -2) {
			fixtureDef.filter.categoryBits = GameWorld.catagoryTorso;
			fixtureDef.filter.maskBits = GameWorld.catagoryWallLimit;

		}
		else if (catagory == 3) {
			fixtureDef.filter.categoryBits = GameWorld.catagoryHand;
			fixtureDef.filter.maskBits = (short)(GameWorld.catagoryBall | GameWorld.catagoryWall);
		}
		body.createFixture(fixtureDef);
		// The fixture keeps its own copy of the shape, so the native shape can be freed here.
		shape.dispose();
		return body;
	}

	public void InitializeSpineCharacter(String chosenCharacter){
		binary = new SkeletonBinary(textureAtlast);
		// Four skeleton files are loaded by character name, and skeletonData is reused for each,
		// so the field ends up holding the bowling data. Each skeleton's root bone is scaled to
		// 0.47 and later positioned from the torso in pixels.
		skeletonData=binary.readSkeletonData(Gdx.files.internal("data/"+chosenCharacter+"_up.skel"));
		animationDown=skeletonData.findAnimation("down_animation");
		animationUp=skeletonData.findAnimation("up_animation");
		animationIdle=skeletonData.findAnimation("normal");

		skeletonHit=new Skeleton(skeletonData);
		skeletonHit.setToSetupPose();
		rootHit=skeletonHit.getRootBone();
		rootHit.setScaleX(scaleAnimations);
		rootHit.setScaleY(scaleAnimations);
		skeletonHit.updateWorldTransform();

		//walk
		skeletonData=binary.readSkeletonData(Gdx.files.internal("data/"+chosenCharacter+"_walk.skel"));
		// The walk file's first animation is used, whatever its name.
		animationWalk=skeletonData.getAnimations().get(0);

		skeletonWalk=new Skeleton(skeletonData);
		skeletonWalk.setToSetupPose();
		rootWalk=skeletonWalk.getRootBone();
		rootWalk.setScaleX(scaleAnimations);
		rootWalk.setScaleY(scaleAnimations);
		skeletonWalk.updateWorldTransform();

		//serve
		skeletonData=binary.readSkeletonData(Gdx.files.internal("data/"+chosenCharacter+"_serve.skel"));
		animationServe=skeletonData.findAnimation("hit_animation");
		animationServeHit=skeletonData.findAnimation("serve_animation");

		skeletonServe=new Skeleton(skeletonData);
		skeletonServe.setToSetupPose();
		rootServe=skeletonServe.getRootBone();
		rootServe.setScaleX(scaleAnimations);
		rootServe.setScaleY(scaleAnimations);
		skeletonServe.updateWorldTransform();

		//bowling
		skeletonData=binary.readSkeletonData(Gdx.files.internal("data/"+chosenCharacter+"_balling.skel"));
		animationBowling=skeletonData.findAnimation("balling_animation");

		skeletonBowling=new Skeleton(skeletonData);
		skeletonBowling.setToSetupPose();
		rootBowling=skeletonBowling.getRootBone();
		rootBowling.setScaleX(scaleAnimations);
		rootBowling.setScaleY(scaleAnimations);
		skeletonBowling.updateWorldTransform();

	}
}
