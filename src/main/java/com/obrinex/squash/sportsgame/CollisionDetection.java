/*
 * Reacts to Box2D contacts in a squash rally between Bob and PlayerCPU, telling bodies apart by
 * their string user data ("ball", "playerHand", "ground", "rightwall"). preSolve lets a swinging
 * hand pass through the ball. beginContact plays sounds and applies the shot impulse when a hand
 * strikes, counts floor bounces, and passes the turn to the other side on a wall hit. The turn is
 * held in the static counterShots flag, which also decides which hand fixture gets the hit filter.
 * counter and playerHit carry rally state between calls, and limitY carries a cap chosen at a CPU
 * shot into the next wall bounce.
 */
package com.obrinex.squash.sportsgame;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

public class CollisionDetection implements ContactListener {
	
	PlayerCPU cpu;
	boolean playerHit;
	/**
	 * False while Bob is the side to strike and true while PlayerCPU is; it is static, so every
	 * instance shares it and each constructor call resets it.
	 */
	static boolean counterShots;
	boolean isTranning;
	private float randomX;
	private float randomY;
	private float velocityX;
	private float velocityY;
	/**
	 * Bounces since the last hand strike: set to 0 on a strike and on each right-wall hit, raised
	 * on each ground hit; it starts at -1, so a ground bounce before any strike only brings it to
	 * 0.
	 */
	int counter;
	private float limitX;
	/**
	 * Upper bound on the ball's vertical speed at the next right-wall hit when the ball is fixture
	 * B; the CPU shot branches reset it, and it starts at 7.
	 */
	private float limitY;
	Assets assets;
	Bob bob;
	private float ballVelocityX;
	private float ballVelocityY;
	
	public CollisionDetection(boolean isTranning,Assets assets,Bob bob,PlayerCPU cpu){
		this.isTranning=isTranning;
		this.assets=assets;
		this.bob=bob;
		this.cpu=cpu;
		playerHit=false;
		limitY=7;
		counter=-1;
		counterShots=false;
		
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
		// Only hand-ball pairs are handled, in either fixture order; disabling the contact stops
		// Box2D from resolving that collision for this step, so while a hand swings only the
		// impulses from beginContact move the ball.
		if(contact.getFixtureA().getBody().getUserData()!=null && contact.getFixtureB().getBody().getUserData()!=null){
			if((contact.getFixtureA().getBody().getUserData().equals("ball") && contact.getFixtureB().getBody().getUserData().equals("playerHand")) ||
					(contact.getFixtureB().getBody().getUserData().equals("ball") && contact.getFixtureA().getBody().getUserData().equals("playerHand"))){
				if((Bob.isHandRotating && !Bob.hitDown) || (PlayerCPU.isHandRotating)){	
					contact.setEnabled(false);
				}
			}
		}
	
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	
	}

	
	@Override
	public void beginContact(Contact contact) {
		
		// Both bodies need user data because equals is called on each of them.
		if(contact.getFixtureA().getBody().getUserData()!=null && contact.getFixtureB().getBody().getUserData()!=null){
		
		if(contact.getFixtureA().getBody().getUserData().equals("ball")){
			// A strike counts only when the rotating hand belongs to the side whose turn
			// counterShots marks.
			if(contact.getFixtureB().getBody().getUserData().equals("playerHand") && ((!counterShots && Bob.isHandRotating) ||(counterShots && PlayerCPU.isHandRotating))){
				if(Settings.soundEnabled)assets.ballhitSoundMap.get(MathUtils.random(1, 4)).play();
				counter=0;
				// The impulse is applied when Bob swings without hitDown, when Bob's hitDown hand
				// is under 100 degrees, or on any CPU turn; playerHit and the counter reset happen
				// either way.
				if((!counterShots && !Bob.hitDown) || (Bob.hitDown && ((Bob.hand.getAngle()*MathUtils.radiansToDegrees)<100) || counterShots)){
				// The push grows with the ball's distance from the right edge of the view: with a
				// 1000-unit-wide view and the ball 400 units in, velocityX is 600/10000 = 0.06,
				// giving an x impulse of 0.16 on Bob's turn.
				velocityX=(MyGdxGame.frustumWidth -(GameWorld.ball.getPosition().x*GameWorld.BOX_TO_WORLD))/10000;
				velocityY=(MyGdxGame.frustumHeight-(GameWorld.ball.getPosition().y*GameWorld.BOX_TO_WORLD))/10000;
				if(counterShots){
					// The impulse acts at the view's right-middle point rather than the ball's
					// centre, so it also spins the ball; false means a sleeping body is not woken.
					GameWorld.ball.applyLinearImpulse(velocityX+0.08f, 0.05f*velocityY, GameWorld.WORLD_TO_BOX * MyGdxGame.frustumWidth, GameWorld.WORLD_TO_BOX * (MyGdxGame.frustumHeight / 2), false);
				}else{
				GameWorld.ball.applyLinearImpulse(velocityX+0.1f, 0.1f*velocityY, GameWorld.WORLD_TO_BOX * MyGdxGame.frustumWidth, GameWorld.WORLD_TO_BOX * (MyGdxGame.frustumHeight / 2), false);
				}
				}
				playerHit=true;
			}else if(contact.getFixtureB().getBody().getUserData().equals("ground")){
				counter++;
				// A second ground bounce after a strike stops the ball: the strike sets 0, the
				// first bounce makes 1, the second makes 2.
				if(counter>1){
				GameWorld.ball.setLinearVelocity(0, 0);
				contact.getFixtureA().getBody().setAngularVelocity(0);
				}
				if(Settings.soundEnabled)assets.ballHitFloor.play();			
			}else if(contact.getFixtureB().getBody().getUserData().equals("rightwall")){
				if(Settings.soundEnabled)assets.ballHitFloor.play();
				// Horizontal speed off the wall is capped at 10 box units per second, and the
				// vertical speed is kept.
				if(contact.getFixtureA().getBody().getLinearVelocity().x>10){
					contact.getFixtureA().getBody().setLinearVelocity(10, contact.getFixtureA().getBody().getLinearVelocity().y);
				}
				// A wall hit with fewer than two bounces since the strike passes the turn:
				// playerHit clears and, outside training, counterShots flips and the filters swap
				// so that only the hand of the side now striking has hitFilter.
				if(counter<2){
					playerHit=false;
					if(!isTranning){
					counterShots=!counterShots;
					Bob.hand.getFixtureList().get(0).setFilterData(counterShots ? GameWorld.bypassFilter : GameWorld.hitFilter);
					PlayerCPU.hand.getFixtureList().get(0).setFilterData(counterShots ? GameWorld.hitFilter : GameWorld.bypassFilter);
					}
					// When the turn returns to Bob, a renderer alert deadline is set one second
					// ahead.
					if(!counterShots)
						WorldRenderer.playerAlerTime=System.currentTimeMillis()+1000;
				}
				counter=0;
			}
		}else if(contact.getFixtureB().getBody().getUserData().equals("ball")){
			if(contact.getFixtureA().getBody().getUserData().equals("playerHand") && ((!counterShots && Bob.isHandRotating) || (counterShots && PlayerCPU.isHandRotating))){
				if(Settings.soundEnabled)assets.ballhitSoundMap.get(MathUtils.random(1, 4)).play();
				counter=0;
				if((!counterShots && !Bob.hitDown) || (Bob.hitDown && ((Bob.hand.getAngle()*MathUtils.radiansToDegrees)<100) || counterShots)){
					if(counterShots){
						// On a CPU down hit the push is a small fixed one if the ball already
						// moves right, otherwise a random 0.1 to 0.4.
						if(PlayerCPU.hitDown){
							
							if(GameWorld.ball.getLinearVelocity().x>0){
								GameWorld.ball.applyLinearImpulse( 0.06f, 0.02f, GameWorld.WORLD_TO_BOX * MyGdxGame.frustumWidth, GameWorld.WORLD_TO_BOX * (MyGdxGame.frustumHeight / 2), false);
							
							}else{
							
								GameWorld.ball.applyLinearImpulse( MathUtils.random(0.1f,0.4f), 0.02f, GameWorld.WORLD_TO_BOX * MyGdxGame.frustumWidth, GameWorld.WORLD_TO_BOX * (MyGdxGame.frustumHeight / 2), false);
							
							}
							
						}else{
						
							// The CPU shot depends on Bob's torso position in world units: the
							// middle window shifts left 30 units per level, e.g. 240 to 640 at
							// level 2; beyond the window and past 590 gives stronger random
							// pushes, and anywhere else the weakest.
							if(Bob.torso.getPosition().x*GameWorld.BOX_TO_WORLD>(300-GameScreen.levelSelected*30) && Bob.torso.getPosition().x*GameWorld.BOX_TO_WORLD<(700-GameScreen.levelSelected*30)){
								
								if(GameWorld.ball.getLinearVelocity().x>0){
									
									randomX=MathUtils.random(0.05f, 0.2f);
									// The limitY picked here caps the vertical speed at the
									// following right-wall hit.
									limitY=MathUtils.random(5,9);
									GameWorld.ball.applyLinearImpulse( randomX, 0.07f, GameWorld.WORLD_TO_BOX * MyGdxGame.frustumWidth, GameWorld.WORLD_TO_BOX * (MyGdxGame.frustumHeight / 2), false);
									
								}else{
								
									randomX=MathUtils.random(0.05f+GameScreen.levelSelected/20, 0.1f+GameScreen.levelSelected/20);
									limitY=9;
									GameWorld.ball.applyLinearImpulse( 0.3f, 0.07f, GameWorld.WORLD_TO_BOX * MyGdxGame.frustumWidth, GameWorld.WORLD_TO_BOX * (MyGdxGame.frustumHeight / 2), false);
								
								}
								
							}else if(Bob.torso.getPosition().x*GameWorld.BOX_TO_WORLD>590){
								
								if(GameWorld.ball.getLinearVelocity().x>0){
									
									randomX=MathUtils.random(0.15f, 0.2f);
									limitY=MathUtils.random(7,9);
									GameWorld.ball.applyLinearImpulse( randomX, 0.07f+randomX/10, GameWorld.WORLD_TO_BOX * MyGdxGame.frustumWidth, GameWorld.WORLD_TO_BOX * (MyGdxGame.frustumHeight / 2), false);
									
								}else{
								
									randomX=MathUtils.random(0.05f+GameScreen.levelSelected/20, 0.1f+GameScreen.levelSelected/15);
									limitY=9;
									GameWorld.ball.applyLinearImpulse( randomX, 0.07f+randomX/10, GameWorld.WORLD_TO_BOX * MyGdxGame.frustumWidth, GameWorld.WORLD_TO_BOX * (MyGdxGame.frustumHeight / 2), false);
								
								}
								
							}else{
								
								if(GameWorld.ball.getLinearVelocity().x>0){
									
									randomX=MathUtils.random(0.05f, 0.1f);
									limitY=MathUtils.random(5,6);
									GameWorld.ball.applyLinearImpulse( randomX, 0.07f, GameWorld.WORLD_TO_BOX * MyGdxGame.frustumWidth, GameWorld.WORLD_TO_BOX * (MyGdxGame.frustumHeight / 2), false);
									
								}else{
								
									randomX=MathUtils.random(0.1f, 0.2f);
									limitY=6;
									GameWorld.ball.applyLinearImpulse( randomX, 0.07f, GameWorld.WORLD_TO_BOX * MyGdxGame.frustumWidth, GameWorld.WORLD_TO_BOX * (MyGdxGame.frustumHeight / 2), false);
								
								}
							}
							
						}
					}else{
					if(Bob.hitDown){
					GameWorld.ball.applyLinearImpulse( 0.2f, 0.05f, GameWorld.WORLD_TO_BOX * MyGdxGame.frustumWidth, GameWorld.WORLD_TO_BOX * (MyGdxGame.frustumHeight / 2), false);
					}else{
					// Bob's normal swing scales with ball height in box units: at y = 3 the
					// impulse is (0.4, 0.12), and at y = 1 there is no horizontal push.
					GameWorld.ball.applyLinearImpulse( (GameWorld.ball.getPosition().y-1)*0.2f, GameWorld.ball.getPosition().y/25, GameWorld.WORLD_TO_BOX * MyGdxGame.frustumWidth, GameWorld.WORLD_TO_BOX * (MyGdxGame.frustumHeight / 2), false);
					}
					}
				}	
				playerHit=true;
			}else if(contact.getFixtureA().getBody().getUserData().equals("ground")){
				counter++;
				// In training a ground bounce clears playerHit.
				if(isTranning){
					playerHit=false;
				}
				if(counter>1){
				contact.getFixtureB().getBody().setLinearVelocity(0, 0);
				contact.getFixtureB().getBody().setAngularVelocity(0);
				}
				if(Settings.soundEnabled)assets.ballHitFloor.play();
			}else if(contact.getFixtureA().getBody().getUserData().equals("rightwall")){
				if(Settings.soundEnabled)assets.ballHitFloor.play();
				// Horizontal speed off the wall is capped at 9 plus 2 per level, e.g. 13 at level
				// 2, and vertical speed at limitY; both values are written back together.
				if(contact.getFixtureB().getBody().getLinearVelocity().x>9+GameScreen.levelSelected*2){
					ballVelocityX=9+GameScreen.levelSelected*2;
				}else{
					ballVelocityX=contact.getFixtureB().getBody().getLinearVelocity().x;
				}
				if(contact.getFixtureB().getBody().getLinearVelocity().y>limitY){
					ballVelocityY=limitY;
				}else {
					ballVelocityY=contact.getFixtureB().getBody().getLinearVelocity().y;
				}
				
				contact.getFixtureB().getBody().setLinearVelocity(ballVelocityX, ballVelocityY );
				if(counter<2){
					playerHit=false;
					if(!isTranning){
					counterShots=!counterShots;
					}	
					if(!counterShots){
							WorldRenderer.playerAlerTime=System.currentTimeMillis()+1000;
							
					}
					
					// This branch checks GameScreen's static training flag rather than the field
					// before it swaps the hand filters.
					if(!GameScreen.isTranning){
					if(counterShots){
							Bob.hand.getFixtureList().get(0).setFilterData(GameWorld.bypassFilter);
							PlayerCPU.hand.getFixtureList().get(0).setFilterData(GameWorld.hitFilter);
							
					}else{
							Bob.hand.getFixtureList().get(0).setFilterData(GameWorld.hitFilter);
							PlayerCPU.hand.getFixtureList().get(0).setFilterData(GameWorld.bypassFilter);
					}
					}
				}	
						counter=0;
			}
		}
		}
	}

	@Override
	public void endContact(Contact contact) {
		
		
	}
}
