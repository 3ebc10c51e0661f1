/*
 * Runs a computer-controlled squash player: a kinematic Box2D torso and a dynamic hand joined by a
 * motorised revolute joint, steered toward where the ball is predicted to come down and drawn with
 * Spine skeletons or atlas regions. updateCpu decides whether to start an upward or downward swing
 * by setting joint limits and motor speed, and otherwise calls moveCpu to chase the ball.
 * ResolverUserHit watches the hand angle to end a swing and restore the resting limits. The hitUp,
 * hitDown, clockwise and static isHandRotating flags are shared by these methods and by draw,
 * which picks the animation state from them.
 */
package com.obrinex.squash.sportsgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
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

public class PlayerCPU {

	/**
	 * Holds the body most recently made by createRectangleBodyPart; each call overwrites it.
	 */
	private Body body;
	World world;

	Animation animationServeHit,animationServe, animationUp,animationDown,animationWalk,animationBowling,animationIdle;
	SkeletonBinary binary;
	SkeletonData skeletonData;
	Skeleton skeletonHit,skeletonWalk,skeletonBowling,skeletonServe;
	Bone rootServe,rootHit,rootWalk,rootBowling;
	SkeletonRenderer renderer;
	CollisionDetection collision;

	String chosenCharacter;
	TextureAtlas textureAtlast;

	/**
	 * Box2D metres to screen pixels: 1 m is 100 px, and WORLD_TO_BOX is the inverse.
	 */
	final static float BOX_TO_WORLD = 100;
	final static float WORLD_TO_BOX=0.01f;
	static int frustumWidth = 1024;
	static int frustumHeight = 682;
	/**
	 * Static, so every instance shares one hand and the last buildBody call sets it.
	 */
	static Body hand;
	Body torso;

	float torsoWidth,torsoHeight,handWidth,handHeight;

	/**
	 * True for the whole of a swing; while set, the player does not move and no new swing can
	 * start.
	 */
	public static boolean isHandRotating;
	float stateTime;

	float stateTimeUp=0,stateTimeDown=0,stateTimeBack=0,stateTimeBowling=0,stateTimeServe,stateTimeServeHit,stateTimeIdle=0;
	/**
	 * Values of state, chosen in draw and used by its switch.
	 */
	final int stateIdle=0,stateRun=1,stateHit=2,stateBowling=3,stateServe=4,stateServeHit=5;

	int state;

	RevoluteJoint revoluteJoint;
	/**
	 * Joint motor speed in radians per second; the constructor sets level + 11, so level 2 gives
	 * 13.
	 */
	float motorspeed;
	boolean hitUp,clockwise;
	static boolean hitDown;
	/**
	 * Chasing speed in metres per second, so 3 is 300 px per second.
	 */
	float CpuSpeed=3;


	boolean cpuHit;
	public PlayerCPU(World world,CollisionDetection collision,String chosenCharacter,Assets assets) 
	{
		this.world = world;
		this.collision = collision;
		this.chosenCharacter = chosenCharacter;
		//Loading atlas
		textureAtlast=assets.getTextureAtlas("data/"+chosenCharacter+".txt");
		//Initializing character
		InitializeSpineCharacter(chosenCharacter);
		//setting values for torso and hand
		torsoWidth=12;
		torsoHeight=90;

		this.counter=0;

		handWidth=12;
		handHeight=80;

		this.buildBody();


		motorspeed = GameScreen.levelSelected+11;
		cpuHit = false;
		isHandRotating =false;
		hitDown=false;
	}

	public void buildBody() 
	{
		// Pixel position (317, 506) with half extents 10 by 80; type 2 gives the bouncier 0.75
		// restitution, and filter 3 lets the hand touch only ball and walls.
		hand= createRectangleBodyPart(frustumWidth / 2+5-200, frustumHeight / 2+165, 10f, 80f, 2,1,15,(short)3);
		// Pixel position (312, 341); filter -2 lets the torso collide only with wall limits.
		torso= createRectangleBodyPart(frustumWidth / 2-200, frustumHeight / 2, 10f, 90f, 1,10,20,(short)-2);
		hand.setType(BodyDef.BodyType.DynamicBody);
		hand.setGravityScale(0);
		hand.setUserData("playerHand");
		// The anchor is given in torso-local pixels and becomes (0.025, 0.85) m; the ±360 degree
		// limits are replaced right after.
		revoluteJoint=joinBodyParts(torso, hand, new Vector2(2.5f, 85), -360, 360);
		// resting limits: 20 to 25 degrees
		revoluteJoint.setLimits(0.34906584f,0.43633232f);
		isHandRotating =false;
		// Moves the torso to x 3.12 m, y 1.1 m; being kinematic, it then moves only by the
		// velocity it is given.
		torso.setTransform((frustumWidth/2-200)*WORLD_TO_BOX, 1.1f, 0);
	}	

	/**
	 * Ends a swing once the hand passes its end angle. A down swing ends above 360 degrees. An up
	 * swing first turns clockwise until below -90 degrees, then reverses until above 50 degrees;
	 * at the end the motor stops and the 20 to 25 degree resting limits return.
	 */
	public void ResolverUserHit(){
		if (hitDown){
			cpuHit=true;
			if( hand.getAngle()*MathUtils.radiansToDegrees > 360 ){
				// Sets the hand's body angle back to 0, dropping the full turn it gathered.
				hand.setTransform(hand.getPosition().x, hand.getPosition().y,0);
				isHandRotating=false;
				revoluteJoint.setMotorSpeed(0);
				revoluteJoint.setLimits(0.34906584f,0.43633232f);
				hitDown=false;
			}
		}
		else if (hitUp){

			if( hand.getAngle()*MathUtils.radiansToDegrees < -90 && clockwise) {
				clockwise=false;
				revoluteJoint.setMotorSpeed(0);
				// A positive speed drives the hand back counterclockwise for the second half of
				// the up swing.
				revoluteJoint.setMotorSpeed(motorspeed);
			}
			else if (!clockwise){
				if( hand.getAngle()*MathUtils.radiansToDegrees > 50 ) {
					isHandRotating=false;
					revoluteJoint.setMotorSpeed(0);
					revoluteJoint.setLimits(0.34906584f,0.43633232f);
					hitUp=false;
				}	
			}
		}
	}

	/**
	 * Chooses a swing from the ball's predicted arrival and otherwise moves the player. timeTakenY
	 * here is the value left by the last moveCpu call.
	 */
	public void updateCpu(Body ball,World world) {

		distanceY=Math.abs(3f*torso.getPosition().y-ball.getPosition().y);
		// Horizontal gap between the ball and a point 0.8 m (80 px) right of the torso.
		distanceX=Math.abs(torso.getPosition().x-ball.getPosition().x+0.79999995f );
		// Positive only when the ball moves toward smaller x; a gap of 0.6 m at -3 m/s gives 0.2
		// s. A zero x velocity gives infinity or NaN, and both fail every time check below.
		timeTakenX=(distanceX/ball.getLinearVelocity().x)*-1;
		// Up swing: the ball arrives within 0.4 s, its fall time is 0.02 to 0.3 s, no swing is
		// running, play is on, and its projected height at arrival is over 0.5 m above the torso.
		if (timeTakenX>0 && timeTakenX<0.4f && timeTakenY<0.3f && timeTakenY>0.02f && !isHandRotating && GameScreen.state==GameScreen.GAME_RUNNING && ball.getPosition().y+ball.getLinearVelocity().y*timeTakenX>torso.getPosition().y+(0.5f)){
			hitUp=true;
			// -360 to 25 degrees
			revoluteJoint.setLimits(-MathUtils.PI2,0.43633232f);
			// A negative speed drives the hand clockwise toward the new lower limit.
			revoluteJoint.setMotorSpeed(-motorspeed);
			clockwise=true;
			isHandRotating=true;

		}
		else if ( timeTakenX > 0 && timeTakenX < 0.2f && !isHandRotating && !hitUp && ball.getPosition().y<torso.getPosition().y+(0.19999999f)){ 
			hitUp=false;
			isHandRotating=true;
			hitDown=true;
			// 35 to 390 degrees
			revoluteJoint.setLimits(0.61086524f,6.806784f);
			// The down swing turns at twice the normal speed.
			revoluteJoint.setMotorSpeed(motorspeed*2);
		}
		if(!isHandRotating && GameScreen.state==GameScreen.GAME_RUNNING){
			moveCpu(ball, world);
		}
		else{
			// During a down swing with a low, close ball moving toward smaller x, the motor is
			// scaled by fall time; 0.08 s gives 0.8 times motorspeed.
			if ( hitDown && ball.getPosition().y+ball.getLinearVelocity().y*timeTakenX<0.5f && ball.getLinearVelocity().x<0 && torso.getPosition().x-ball.getPosition().x<0.7f && timeTakenX < 0.4f){
				if ( timeTakenY>0.05f && timeTakenY<0.1){
					revoluteJoint.setMotorSpeed(motorspeed*timeTakenY*10);
				}
			}
			else{
				// Otherwise the torso stands still while swinging or when play is not running.
				torso.setLinearVelocity(0,0);
			}
		}
	}

	float velocityY,velocityX;
	private float distanceY;
	float distanceX;
	private double finalVelocityY;
	float timeTakenY;
	float timeTakenX;

	private int counter;

	/**
	 * Predicts where the ball comes down and walks the torso toward it, with a reaction delay and
	 * screen bounds.
	 */
	public void moveCpu(Body ball,World world){
		velocityY=ball.getLinearVelocity().y;
		// Reuses distanceX as the vertical gap |torso.y - ball.y + 0.8|, overwriting the
		// horizontal gap set by updateCpu.
		distanceX=Math.abs(torso.getPosition().y-ball.getPosition().y+0.79999995f);
		// Speed after falling that gap: sqrt(vy² - 2·g·d). With gravity negative the term adds; vy
		// 0, g -10 and d 1.25 give 5.
		finalVelocityY=  Math.abs((Math.sqrt(Math.pow(velocityY, 2)-2*world.getGravity().y*distanceX)));

		//finding time taken when first hitting the ground.!
		timeTakenY=(float) ((-1*velocityY-finalVelocityY)/world.getGravity().y);

		// Projected landing x is within 0.06 m (6 px) of the torso, so the player stops.
		if (ball.getPosition().x+ball.getLinearVelocity().x*timeTakenY<torso.getPosition().x+0.06f && ball.getPosition().x+ball.getLinearVelocity().x*timeTakenY>torso.getPosition().x-0.06f){	
			torso.setLinearVelocity(0,0);
			counter=0;
		}
		else if (ball.getPosition().x+ball.getLinearVelocity().x*timeTakenY<torso.getPosition().x && torso.getPosition().x*BOX_TO_WORLD>182f){
			counter++;
			if (counter>20)
				torso.setLinearVelocity(-1*CpuSpeed, 0);
		}
		else if (ball.getPosition().x+ball.getLinearVelocity().x*timeTakenY>torso.getPosition().x && torso.getPosition().x*BOX_TO_WORLD<frustumWidth*0.8f){
			counter++;
			if (counter>20)
				torso.setLinearVelocity(CpuSpeed, 0);
		}
		else{
			counter=0;
			torso.setLinearVelocity(0,0);
		} 

		// Hard stop when the torso is left of 100 px and still moving left.
		if (torso.getPosition().x*BOX_TO_WORLD<100f && torso.getLinearVelocity().x<0){
			torso.setLinearVelocity(0,0);	
			counter=0;
		}

		else if (torso.getPosition().x*BOX_TO_WORLD>frustumWidth*0.8f && torso.getLinearVelocity().x>0){
			torso.setLinearVelocity(0,0);
			counter=0;
		}
	}
	/**
	 * point is in bodyA-local pixels and lower and upper are in degrees. The Vector2 passed in is
	 * changed in place to metres.
	 */
	private RevoluteJoint joinBodyParts(Body bodyA, Body bodyB,Vector2 point, float lower, float upper) 
	{
		point.set(point.x*WORLD_TO_BOX,point.y*WORLD_TO_BOX);
		final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		revoluteJointDef.initialize(bodyA, bodyB,bodyA.getWorldPoint(point));
		revoluteJointDef.enableLimit = true;
		revoluteJointDef.lowerAngle = (float) Math.toRadians(lower);
		revoluteJointDef.upperAngle = (float) Math.toRadians(upper);

		revoluteJointDef.enableMotor = true;
		// 30 degrees
		revoluteJointDef.referenceAngle=0.5235988f;
		revoluteJointDef.maxMotorTorque = 30.0f;
		return (RevoluteJoint)world.createJoint(revoluteJointDef);
	}

	/**
	 * x, y, width and height are in pixels, and width and height are half extents. type picks
	 * restitution and filterIndex picks the collision filter.
	 */
	public Body createRectangleBodyPart(float x ,float y , float width, float height, int type,float density,int mass,short filterIndex){

		PolygonShape rectangularShape= new PolygonShape();	
		rectangularShape.setAsBox(width*WORLD_TO_BOX, height*WORLD_TO_BOX);	
		MassData massData=new MassData();
		massData.mass=mass;
		BodyDef bodyDef = new BodyDef();

		// Each part starts kinematic; buildBody then makes the hand dynamic.
		bodyDef.type = BodyDef.BodyType.KinematicBody;
		bodyDef.position.y=y*WORLD_TO_BOX;
		bodyDef.position.x=x*WORLD_TO_BOX;

		body=world.createBody(bodyDef);
		body.setMassData(massData);

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = rectangularShape;
		fixtureDef.density = density;
		fixtureDef.friction = 100f;

		// type 2 gives restitution 0.75, type 3 gives 0.55, and any other type gives 0.3.
		if (type==2)
			fixtureDef.restitution = 0.75f;
		else if (type==3)
			fixtureDef.restitution = 0.55f;
		else
			fixtureDef.restitution = 0.3f;

		// Any other filterIndex keeps the default collision filter.
		if (filterIndex==-2){
			fixtureDef.filter.categoryBits=GameWorld.catagoryTorso;
			fixtureDef.filter.maskBits=GameWorld.catagoryWallLimit;
		}
		else if (filterIndex==3){
			fixtureDef.filter.categoryBits=GameWorld.catagoryHand;
			fixtureDef.filter.maskBits=(short) (GameWorld.catagoryBall|GameWorld.catagoryWall);
		}

		body.createFixture(fixtureDef);
		// The shape can be disposed here because Box2D copies it into the fixture.
		rectangularShape.dispose();
		return body;
	}

	//logic to draw the character according to the state. 
	public void draw(SpriteBatch batch) 
	{	
		// The state is only recomputed while the game runs. Otherwise the last state keeps
		// being drawn.
		if ( GameScreen.state==GameScreen.GAME_RUNNING)
		{	
			// A swing in progress always shows the hit pose and resets the walk clock.
			if ( isHandRotating)
			{		
				stateTimeBack=0;
				state=stateHit;
			}
			else 
			{
				//character is moving
				if ( torso.getLinearVelocity().x != 0)
				{
					stateTimeUp=0;stateTimeDown=0;
					state=stateRun;
				}
				else
				{
					//character is not moving and not hitting the ball, serving.

					if ( state!=stateServe)
					{
						stateTimeBack=0;stateTimeUp=0;stateTimeDown=0;
						state=stateIdle;
					}
					else
					{
						// A serve pose stays in place while the player stands, and only an up
						// swing leaves it.
						if ( hitUp)
							state=stateHit;
					}
				}
			}
		}

		//Getting positions and angles for the body parts 
		switch ( state)
		{
		// Idle is drawn straight from atlas regions, each draw in its own begin and end. The hand
		// is rotated by its body angle plus 180 degrees.
		case stateIdle:
			//drawing according to the character choosen. 

			//Draw character normal
			if (chosenCharacter.equals("girl"))
			{
				batch.begin();
				// The girl's torso sits 1.5 widths left and uses a narrower x scale, 5 rather than
				// 5.4.
				batch.draw(textureAtlast.findRegion("normal"), torso.getPosition().x*BOX_TO_WORLD-torsoWidth*1.5f  , torso.getPosition().y*BOX_TO_WORLD-torsoHeight-12 , 0, 0, torsoWidth , torsoHeight , 5 , 2.7f,MathUtils.radiansToDegrees*torso.getAngle());
				batch.draw(textureAtlast.findRegion("right shoulder"),hand.getPosition().x*BOX_TO_WORLD-handWidth*0.3f , hand.getPosition().y*BOX_TO_WORLD-handHeight/2 , handWidth*0.3f, handHeight/2 , handWidth, handHeight , 4, 2 , hand.getAngle()*MathUtils.radiansToDegrees+180);
				batch.end();
			}
			else
			{
				batch.begin();
				batch.draw(textureAtlast.findRegion("normal"), torso.getPosition().x*BOX_TO_WORLD-torsoWidth  , torso.getPosition().y*BOX_TO_WORLD-torsoHeight-12 , 0, 0, torsoWidth , torsoHeight , 5.4f , 2.7f,MathUtils.radiansToDegrees*torso.getAngle());
				batch.draw(textureAtlast.findRegion("right shoulder"),hand.getPosition().x*BOX_TO_WORLD-handWidth*0.4f , hand.getPosition().y*BOX_TO_WORLD-handHeight/2 , handWidth*0.4f, handHeight/2 , handWidth, handHeight , 4, 2 , hand.getAngle()*MathUtils.radiansToDegrees+180);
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
			// The up swing draws the hand with origin 0.3 widths in, and the down swing with
			// origin at half width.
			if ( hitUp)
			{
				batch.begin();
				batch.draw(textureAtlast.findRegion("right shoulder"),hand.getPosition().x*BOX_TO_WORLD-handWidth*0.3f , hand.getPosition().y*BOX_TO_WORLD-handHeight/2 , handWidth*0.3f, handHeight/2 , handWidth, handHeight , 4, 2 , hand.getAngle()*MathUtils.radiansToDegrees+180);
				batch.end();
			}
			else
			{
				batch.begin();
				batch.draw(textureAtlast.findRegion("right shoulder"),hand.getPosition().x*BOX_TO_WORLD-handWidth/2 , hand.getPosition().y*BOX_TO_WORLD-handHeight/2 , handWidth/2, handHeight/2 , handWidth, handHeight , 4, 2 , hand.getAngle()*MathUtils.radiansToDegrees+180);
				batch.end();
			}

			break;
		case stateBowling:
			updateSpineBowling();
			GameWorld.worldRender.drawSpineCharacter(skeletonBowling);
			break;
		case stateServe:

			updateSpineServe();
			GameWorld.worldRender.drawSpineCharacter(skeletonServe);
			break;
		default:
			break;
		}
	}

	/**
	 * Plays the serve clip once without looping, with its root 10 px left of and 100 px below the
	 * torso.
	 */
	public void updateSpineServe()
	{
		stateTimeServe += Gdx.graphics.getDeltaTime();			
		animationServe.apply(skeletonServe, stateTimeServe, stateTimeServe, false, null, 1, Animation.MixBlend.setup, Animation.MixDirection.in);
		rootServe.setX(torso.getPosition().x*BOX_TO_WORLD-10);
		rootServe.setY(torso.getPosition().y*BOX_TO_WORLD-100);
		skeletonServe.updateWorldTransform();
		skeletonServe.update(Gdx.graphics.getDeltaTime());
	}

	/**
	 * Same as updateSpineServe, but plays animationServeHit on the serve skeleton with its own
	 * clock.
	 */
	public void updateSpineServeHit()
	{
		stateTimeServeHit += Gdx.graphics.getDeltaTime();			
		animationServeHit.apply(skeletonServe, stateTimeServeHit, stateTimeServeHit, false, null, 1, Animation.MixBlend.setup, Animation.MixDirection.in);
		rootServe.setX(torso.getPosition().x*BOX_TO_WORLD-10);
		rootServe.setY(torso.getPosition().y*BOX_TO_WORLD-100);
		skeletonServe.updateWorldTransform();
		skeletonServe.update(Gdx.graphics.getDeltaTime());
	}

	public void updateSpineHit()
	{

		//updating down if the player is hitting down
		if( hitDown)
		{
			// The down swing plays its clip at half speed.
			stateTimeDown += Gdx.graphics.getDeltaTime()/2;			
			animationDown.apply(skeletonHit, stateTimeDown, stateTimeDown, false, null, 1, Animation.MixBlend.setup, Animation.MixDirection.in);

		}//the player is hitting up
		else if ( hitUp)
		{
			stateTimeUp += Gdx.graphics.getDeltaTime();			
			animationUp.apply(skeletonHit, stateTimeUp, stateTimeUp, false, null, 1, Animation.MixBlend.setup, Animation.MixDirection.in);
		}
		if (!chosenCharacter.equals("girl")){
			if (hitUp){
				rootHit.setX(torso.getPosition().x*BOX_TO_WORLD-2);
				rootHit.setY(torso.getPosition().y*BOX_TO_WORLD-105);			
			}
			else{
				// The hit skeleton drifts 60 px right and 10 px down per second of stateTimeDown,
				// which is reset only when running or idle.
				rootHit.setX(torso.getPosition().x*BOX_TO_WORLD-30+stateTimeDown*60);
				rootHit.setY(torso.getPosition().y*BOX_TO_WORLD-100+(6-stateTimeDown*10));
			}
		}
		else{
			if (hitUp)
			{
				rootHit.setY(torso.getPosition().y*BOX_TO_WORLD-95);
				rootHit.setX(torso.getPosition().x*BOX_TO_WORLD+5);
			}
			else
			{
				rootHit.setY(torso.getPosition().y*BOX_TO_WORLD-95);
				rootHit.setX(torso.getPosition().x*BOX_TO_WORLD+stateTimeDown*10);

			}
		}

		skeletonHit.updateWorldTransform();
		skeletonHit.update(Gdx.graphics.getDeltaTime());
	}

	/**
	 * Moving left plays the walk forward at double speed; moving right plays it backward and wraps
	 * to the end. For example, 0.01 minus 0.033 gives -0.023, which becomes the clip's duration.
	 */
	public void updateSpineWalk()
	{

		if ( torso.getLinearVelocity().x < 0)
		{
			stateTimeBack+=Gdx.graphics.getDeltaTime()*2;
		}
		else
		{
			stateTimeBack-=Gdx.graphics.getDeltaTime()*2;
			if ( stateTimeBack <=0)
				stateTimeBack=animationWalk.getDuration();
		}
		// When the torso stands still the walk pose is left frozen.
		if ( torso.getLinearVelocity().x != 0)
			animationWalk.apply(skeletonWalk, stateTimeBack, stateTimeBack, true, null, 1, Animation.MixBlend.setup, Animation.MixDirection.in);
		rootWalk.setX(torso.getPosition().x*BOX_TO_WORLD);
		rootWalk.setY(torso.getPosition().y*BOX_TO_WORLD-100);
		skeletonWalk.updateWorldTransform();
		skeletonWalk.update(Gdx.graphics.getDeltaTime());
	}

	/**
	 * Loops the bowling clip with its root at the torso x, 100 px below.
	 */
	public void updateSpineBowling()
	{
		stateTimeBowling += Gdx.graphics.getDeltaTime();			
		animationBowling.apply(skeletonBowling, stateTimeBowling, stateTimeBowling, true, null, 1, Animation.MixBlend.setup, Animation.MixDirection.in);
		rootBowling.setX(torso.getPosition().x*BOX_TO_WORLD);
		rootBowling.setY(torso.getPosition().y*BOX_TO_WORLD-100);
		skeletonBowling.updateWorldTransform();
		skeletonBowling.update(Gdx.graphics.getDeltaTime());
	}

	/**
	 * Same as updateSpineServe but without the 10 px left shift.
	 */
	public void updateSpineServe(boolean hit)
	{
		stateTimeServe += Gdx.graphics.getDeltaTime();			
		animationServe.apply(skeletonServe, stateTimeServe, stateTimeServe, false, null, 1, Animation.MixBlend.setup, Animation.MixDirection.in);
		rootServe.setX(torso.getPosition().x*BOX_TO_WORLD);
		rootServe.setY(torso.getPosition().y*BOX_TO_WORLD-100);
		skeletonServe.updateWorldTransform();
		skeletonServe.update(Gdx.graphics.getDeltaTime());
	}

	/**
	 * Reads four skeleton files whose names come from the character, such as "<name>_walk.skel",
	 * and keeps one skeleton per move. Each root bone is scaled to 0.47.
	 */
	public void InitializeSpineCharacter(String chosenCharacter)
	{
		//settting and retieving animation for hit
		binary = new SkeletonBinary(textureAtlast);
		skeletonData = binary.readSkeletonData(Gdx.files.internal( "data/"+chosenCharacter+"_up.skel" ));
		animationDown=skeletonData.findAnimation("down_animation");
		animationUp=skeletonData.findAnimation("up_animation");
		animationIdle=skeletonData.findAnimation("normal");
		skeletonHit= new Skeleton(skeletonData);
		skeletonHit.setToSetupPose();
		rootHit=skeletonHit.getRootBone();
		rootHit.setScaleX(0.47f);
		rootHit.setScaleY(0.47f);
		skeletonHit.updateWorldTransform();

		//settting and retieving animation for walk
		skeletonData = binary.readSkeletonData(Gdx.files.internal( "data/"+chosenCharacter+"_walk.skel" ));
		// The walk clip is the file's first animation, whatever its name.
		animationWalk= skeletonData.getAnimations().get(0);
		skeletonWalk= new Skeleton(skeletonData);
		skeletonWalk.setToSetupPose();
		rootWalk=skeletonWalk.getRootBone();	
		rootWalk.setScaleX(0.47f);
		rootWalk.setScaleY(0.47f);
		skeletonWalk.updateWorldTransform();

		//settting and retieving animation for serve
		skeletonData = binary.readSkeletonData(Gdx.files.internal( "data/"+chosenCharacter+"_serve.skel" ));
		// animationServe takes "hit_animation" and animationServeHit takes "serve_animation".
		animationServe=skeletonData.findAnimation("hit_animation");
		animationServeHit=skeletonData.findAnimation("serve_animation");
		skeletonServe= new Skeleton(skeletonData);
		skeletonServe.setToSetupPose();
		rootServe=skeletonServe.getRootBone();
		rootServe.setScaleX(0.47f);
		rootServe.setScaleY(0.47f);
		skeletonServe.updateWorldTransform();

		//settting and retieving animation for bowling
		skeletonData = binary.readSkeletonData(Gdx.files.internal( "data/"+chosenCharacter+"_balling.skel" ));
		animationBowling=skeletonData.findAnimation("balling_animation");
		skeletonBowling= new Skeleton(skeletonData);
		skeletonBowling.setToSetupPose();
		rootBowling=skeletonBowling.getRootBone();
		rootBowling.setScaleX(0.47f);
		rootBowling.setScaleY(0.47f);
		skeletonBowling.updateWorldTransform();
	}
}
