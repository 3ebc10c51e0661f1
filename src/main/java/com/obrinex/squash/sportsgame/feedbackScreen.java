/*
 * Shows a feedback prompt with two choices, a back button and the device back key, over the menu
 * background. render runs update and then draw each frame. update tests taps against rectangles
 * whose positions and sizes match where draw puts each image, so changing one needs the other
 * changed too. Choosing feedback hands off to Resolver's action resolver, while later, back and
 * the back key each open a new MainMenu.
 */
package com.obrinex.squash.sportsgame;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class feedbackScreen implements Screen{
	 Game game;
	 Assets assets;
	 int frustrumWidth=1024;
	 int frustrumHeight=682;
	 OrthographicCamera camera;
	 SpriteBatch batch;
	 
	 private Texture background;
	 private TextureRegion region,dialogueRegion,loveItRegion,needsImprovementRegion,laterRegion,thrdregn;
	 private Rectangle backRectangle,loveItRect,needsImprovementRect,laterRect; 
	 static long backtime=0;
	 Vector3 touchPoint;
	 
	 
	  public feedbackScreen(Game game,Assets assets){
		  this.game=game;

		  this.assets=assets;
		  background=assets.mainMenubg;
		  
		  region=new TextureRegion(background, 0, 344,1024,682);
		  // The back hit area is 100 by 100 at (10, 532), matching where draw places the back
		  // button.
		  backRectangle=new Rectangle(10, frustrumHeight-150, 100, 100);
		  dialogueRegion=assets.levelAtlas.findRegion("btn-base-box");
		  loveItRegion=assets.mainMenuatlas.findRegion("i-love-it");
		  needsImprovementRegion=assets.mainMenuatlas.findRegion("needs-improvement");
		  laterRegion=assets.mainMenuatlas.findRegion("later");
		  
		  camera=new OrthographicCamera(frustrumWidth,frustrumHeight);
		  camera.position.set(frustrumWidth/2, frustrumHeight/2, 0);
		  batch=new SpriteBatch();
		  touchPoint=new Vector3();
		  // Sized from the atlas regions so the tap area equals the drawn image; the positions
		  // repeat those used in draw.
		  needsImprovementRect=new Rectangle(210, 294, needsImprovementRegion.getRegionWidth(), needsImprovementRegion.getRegionHeight());
		  laterRect=new Rectangle(210, 184, laterRegion.getRegionWidth(), laterRegion.getRegionHeight());
		  

	  }
	 @Override
	 public void render(float delta) {
		 	update(delta);
		 	draw(delta);
	 }
	private void draw(float delta) {	
		 // Clears to white first, so any area the images leave uncovered shows white.
		 Gdx.gl.glClearColor(1, 1, 1, 1);
	        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	        batch.setProjectionMatrix(camera.combined);
	        
	        batch.begin();
	        batch.enableBlending();
	        batch.draw(background, 0, 0);
	        // Stretches the base box to 1.2 times its width and 1.1 times its height from (190,
	        // 80).
	        batch.draw(dialogueRegion, 190, 80,dialogueRegion.getRegionWidth()*1.2f, dialogueRegion.getRegionHeight()*1.1f);
	        batch.draw(assets.mainSheetAtlas.findRegion("back-btn"), backRectangle.x, backRectangle.y);
	        batch.draw(needsImprovementRegion, 210, 294);
	        batch.draw(laterRegion, 210, 184);
	        batch.end();
	     
	        camera.update();
	}
	private void update(float delta) {
		// MainMenu.backtime debounces the key: each accepted press sets it 400 ms ahead, so
		// holding the key does not build a new menu every frame.
		if (Gdx.input.isKeyPressed(Keys.BACK)&&MainMenu.backtime<System.currentTimeMillis()) {
			MainMenu.backtime=System.currentTimeMillis()+400;
			game.setScreen(new MainMenu(game,assets));
		}
		if(Gdx.input.justTouched()){
			  // Unprojecting turns the y-down screen position into the camera's world coordinates,
			  // where the rectangles are defined.
			  camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(),0));
			  // Only the first matching branch runs; the two choices also need a non-null
			  // resolver, but the back rectangle does not.
			  if(needsImprovementRect.contains(touchPoint.x, touchPoint.y) && Resolver.myActionResolver != null){
				  if(Resolver.myActionResolver != null)
					  Resolver.myActionResolver.flurry("send mail");
				  // The click plays at full volume only while sound is enabled in Settings.
				  if (Settings.soundEnabled)
						assets.click.play(1);
				  Resolver.myActionResolver.sendFeedBack();
			  }
			  else if(laterRect.contains(touchPoint.x, touchPoint.y ) && Resolver.myActionResolver != null){
				 
				  if (Settings.soundEnabled)
						assets.click.play(1);
				  // Choosing later leaves the prompt without sending anything and opens a new main
				  // menu.
				  game.setScreen(new MainMenu(game,assets));
			  }
			  else if (backRectangle.contains(touchPoint.x, touchPoint.y)) {
				  game.setScreen(new MainMenu(game,assets));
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

	@Override
	public void dispose() {
		
	}



}
