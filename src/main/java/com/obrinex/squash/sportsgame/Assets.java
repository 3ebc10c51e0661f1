/*
 * Wraps a libGDX AssetManager to queue and fetch the game's textures, atlases, fonts, sounds and
 * music, and keeps the fetched objects in fields that other code reads. It works in two phases:
 * loadAssets only queues files, and the manager must finish loading them before getAssets runs,
 * because manager.get fails for any file that is not loaded yet. getAssets also sets looping,
 * volume and linear filtering on what it fetches.
 */
package com.obrinex.squash.sportsgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.HashMap;

public class Assets
{
	/**
	 * Holds every queued asset, and disposing it releases all the textures, sounds and music it
	 * handed out.
	 */
	public AssetManager manager;
	/**
	 * Each get method also writes its result into the matching public field, so these fields hold
	 * the asset fetched most recently, not a fixed one.
	 */
	public Texture textureFileHandle;
	public BitmapFont fontHandle;
	public Music musicHandle;
	public Sound soundHandle;

	private TextureAtlas textureAtlasFileHandle;
	Texture mainMenubg,gamePlayBg;
	TextureAtlas levelAtlas, mainSheetAtlas,mainMenuatlas;
	Skin mainMenuSkin;
	BitmapFont dialogueFont,helpFont,levelFont,settingFont,settingTagFont;

	Sound applauseSound, ballHit1, ballHit2, ballHit3, ballHit4, ballServe,
	ballHitFloor, looseSound,gameover,click;
	Sound clickSound;
	Music mainMenuMusic, gamePlayMusic;
	/**
	 * Filled by getAssets with keys 1 to 4, one for each ball-hit file; a lookup outside that
	 * range returns null.
	 */
	HashMap<Integer, Sound> ballhitSoundMap = new HashMap<Integer, Sound>();

	public Assets()
	{
	
		manager = new AssetManager();
	}

	public void loadTexture(String file)
	{
		// Only queues the file; nothing is read until the manager works through its queue.
		manager.load(file, Texture.class);
	}

	public void loadPixmap(String file)
	{
		manager.load(file, Pixmap.class);
	}

	public void loadBitmapFont(String file)
	{
		manager.load(file, BitmapFont.class);
	}
	
	public void loadSound(String file)
	{
		manager.load(file, Sound.class);
	}

	public void loadMusic(String file)
	{
		manager.load(file, Music.class);
	}

	public Texture getTexture(String file)
	{
		textureFileHandle = manager.get(file, Texture.class);
		return textureFileHandle;
	}

	public Pixmap getPixmap(String file)
	{
		return manager.get(file, Pixmap.class);
	}

	public BitmapFont getBitmapFont(String file)
	{
		fontHandle = manager.get(file, BitmapFont.class);
		return fontHandle;
	}

	public Sound getSound(String file)
	{
		soundHandle = manager.get(file, Sound.class);
		return soundHandle;
	}

	public Music getMusic(String file)
	{
		musicHandle = manager.get(file, Music.class);
		return musicHandle;
	}
	
	public TextureAtlas getTextureAtlas(String file)
	{
		textureAtlasFileHandle = manager.get(file, TextureAtlas.class);
		return textureAtlasFileHandle;
	}

	public void loadTextureAtlas(String file)
	{
		manager.load(file, TextureAtlas.class);
	}
	
	/**
	 * Queues every file that getAssets later fetches, plus the boy and girl atlases, which this
	 * class queues but never fetches, so they stay in the manager to be looked up by path.
	 */
	public void loadAssets() 
	{
		loadTexture("data/mainMenuBackground.jpg");
		loadTexture("data/final_bg.jpg");
		
		loadTextureAtlas("data/mainMenu.txt");
		loadTextureAtlas("data/mainsheet.txt");
		loadTextureAtlas("data/level.txt");
		loadTextureAtlas("data/boy.txt");
		loadTextureAtlas("data/girl.txt");
		
		// The dialogue and help fonts are queued here, yet getAssets builds separate BitmapFont
		// objects from the same files for dialogueFont and helpFont.
		loadBitmapFont("data/dialoudgewhite.fnt");
		loadBitmapFont("data/help.fnt");
		loadBitmapFont("data/settingtag.fnt");
		loadBitmapFont("data/setting.fnt");
				
		loadSound("data/applause.ogg");
		loadSound("data/ball_hit_floor.ogg");
		loadSound("data/ball_hit.ogg");
		loadSound("data/ball_hit1.ogg");
		loadSound("data/ball_hit2.ogg");
		loadSound("data/ball_hit3.ogg");
		loadSound("data/ball_serve1.ogg");
		loadSound("data/loose.ogg");
		loadSound("data/click.ogg");
		
		loadMusic("data/main_menu.ogg");
		loadMusic("data/gameplay.ogg");
		
	}
	
	public void getAssets() 
	{	
		
		applauseSound = getSound("data/applause.ogg");
		// The keys run 1 to 4 in file order, so key 1 is ball_hit.ogg and key 4 is ball_hit3.ogg.
		ballhitSoundMap.put(1, getSound("data/ball_hit.ogg"));
		ballhitSoundMap.put(2, getSound("data/ball_hit1.ogg"));
		ballhitSoundMap.put(3, getSound("data/ball_hit2.ogg"));
		ballhitSoundMap.put(4, getSound("data/ball_hit3.ogg"));
		ballServe = getSound("data/ball_serve1.ogg");
		ballHitFloor = getSound("data/ball_hit_floor.ogg");
		looseSound = getSound("data/loose.ogg");

		mainMenuMusic = getMusic("data/main_menu.ogg");
		gamePlayMusic = getMusic("data/gameplay.ogg");
		
		clickSound=getSound("data/click.ogg");
		// click and clickSound point to the same Sound instance, so stopping or disposing one
		// affects the other.
		click=clickSound;
		
		gamePlayMusic.setLooping(true);
		// 0.15f plays the gameplay track at 15 percent of full volume, while the menu music keeps
		// its default volume.
		gamePlayMusic.setVolume(0.15f);
		mainMenuMusic.setLooping(true);
		
		mainMenubg = getTexture("data/mainMenuBackground.jpg");
		gamePlayBg = getTexture("data/final_bg.jpg");
		
		// Linear filtering smooths the backgrounds when they are drawn at a size other than their
		// pixel size.
		gamePlayBg.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		mainMenubg.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		mainMenuatlas = getTextureAtlas("data/mainMenu.txt");
		levelAtlas = getTextureAtlas("data/level.txt");
		mainSheetAtlas = getTextureAtlas("data/mainsheet.txt");
		
		// Built straight from the file, so this font is not tracked by the manager and is a
		// different object from the managed copy of the same file that levelFont gets below.
		dialogueFont = new BitmapFont(Gdx.files.internal("data/dialoudgewhite.fnt"), false);
		// The filter is set on the texture behind the font's region, so it changes how every glyph
		// of this font is sampled.
		dialogueFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		helpFont =new BitmapFont(Gdx.files.internal("data/help.fnt"),false);
		helpFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		// This is the manager's copy of the dialogue font file, so changes made to it do not reach
		// dialogueFont.
		levelFont = getBitmapFont("data/dialoudgewhite.fnt");
		levelFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		settingFont = getBitmapFont("data/setting.fnt");
		settingFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		settingTagFont = getBitmapFont("data/settingtag.fnt");
		settingTagFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
	}
}
