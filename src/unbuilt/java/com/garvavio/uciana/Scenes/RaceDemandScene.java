/*
 * Shows the items that a contacted empire demands from the current player, over a randomly panned
 * planet surface, with navigation buttons to the race, races and galaxy scenes. createScene builds
 * the entities once. set(contactID) has to run afterwards each time the scene is shown, because it
 * picks the surface, colours the banners and rebuilds the item list for that contact. Touch input
 * acts only on release, and only on the three navigation buttons. The back action returns to the
 * contact's race scene unless an overlay is open.
 */
package com.garvavio.Uciana.Scenes;

import android.view.MotionEvent;

import com.garvavio.Uciana.Controls.ScrollBarControl;
import com.garvavio.Uciana.Elements.RaceDicussScene.TradeItemEntity;
import com.garvavio.Uciana.Game;
import com.garvavio.Uciana.Math.Functions;
import com.garvavio.Uciana.Math.Point;
import com.garvavio.Uciana.Overlays.MessageOverlay;
import com.garvavio.Uciana.Players.TradeItem;
import com.garvavio.Uciana.Resources.ButtonsEnum;
import com.garvavio.Uciana.Resources.GameIconEnum;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class RaceDemandScene extends ExtendedScene {
	/**
	 * Empire index of the contacted empire. set() stores it, and back() and the navigation buttons
	 * reuse it.
	 */
	private int contactID;
	
	private TiledSprite demandBackground;
	private Sprite selectPress;
	private Sprite surface;
	/**
	 * Item entities currently attached to demandItemList, kept so setListItems can remove them
	 * before rebuilding.
	 */
	private List<Entity> demandEntities = new ArrayList<Entity>();
	private Scene demandItemList;
	private ScrollBarControl scrollBar;
	private TiledSprite empireButton, racesButton, galaxyButton;
	private TiledSprite empireBanner, empireBannerBackground;
	
	private List<TradeItem> demandItems;
	
	private float lastY, pressedY;
	private boolean isScroll = false;
	
	/**
	 * Row height in pixels for each demand item, also passed to the scroll bar.
	 */
	private final int ITEM_SIZE = 80;
	private final int TRADE_ITEM_LIST_Y = 86;
	
	public RaceDemandScene(Engine engine, Game game) {
		this.engine = engine;
		this.game = game;
	}

	@Override
	public void createScene(VertexBufferObjectManager manager) {
		super.createScene(manager);
		
		surface = createSprite(0, 0, game.graphics.planetSurfaceTexture, manager, true);
		// At 2480 wide, the largest random pan in set() (1199) still leaves 1281 pixels of
		// surface, which covers the 1280-wide screen.
		surface.setSize(2480, 720);
		
		Sprite blackenedBackground = createSprite(0, 0, game.graphics.fadeBackgroundTexture, manager, true);
		blackenedBackground.setSize(1280, 720);
		blackenedBackground.setAlpha(0.6f);
		
		selectPress = createSprite(0, 0, game.graphics.selectColonyTexture, manager, false);
		selectPress.setSize(400, 75);
		
		// The separate scene acts as a movable container, so the whole item list can be moved by
		// changing its y.
		demandItemList = new Scene();
		demandItemList.setPosition(415, TRADE_ITEM_LIST_Y);
		demandItemList.setBackgroundEnabled(false);
		attachChild(demandItemList);
		
		scrollBar = new ScrollBarControl(1280 - 460, TRADE_ITEM_LIST_Y, ITEM_SIZE, 720 - TRADE_ITEM_LIST_Y, game, manager);
		attachChild(scrollBar);
		
		Sprite topBanner = createSprite(0, 0, game.graphics.fadeBackgroundTexture, manager, true);
		topBanner.setSize(1280, 86);
		
		Sprite topBannerLine = createSprite(0, 0, game.graphics.colonySeparatorTexture, manager, true);
		topBannerLine.setSize(1280 + 6, 86);
		
		empireBannerBackground = createSprite(3, 3, game.graphics.empireColors, manager, true);
		empireBannerBackground.setSize(80, 80);
		
		empireBanner = createSprite(3, 3, game.graphics.gameIconsTexture, manager, true);
		empireBanner.setSize(80, 80);
		
		Text text = createText(100, 0, game.fonts.infoFont, "Select an item to demand", textOptions, manager, true);
		text.setY(86 / 2 - text.getHeightScaled() / 2);
		
		demandBackground = createSprite(415, 86, game.graphics.empireColors, manager, true);
		demandBackground.setSize(420, 720 - 77);
		demandBackground.setAlpha(0.2f);
		
		pressedButton = createSprite(0, 0, game.graphics.buttonsTexture, manager, ButtonsEnum.PRESSED.ordinal(), false);
		
		empireButton = createSprite(920, 0, game.graphics.buttonsTexture, manager, ButtonsEnum.BLANK.ordinal(), true);
		registerTouchArea(empireButton);
		
		racesButton = createSprite(1040, 0, game.graphics.buttonsTexture, manager, ButtonsEnum.RACES.ordinal(), true);
		registerTouchArea(racesButton);
		
		galaxyButton = createSprite(1160, 0, game.graphics.buttonsTexture, manager, ButtonsEnum.GALAXY.ordinal(), true);
		registerTouchArea(galaxyButton);
		
		messageOverlay = new MessageOverlay(game, manager);
	}
	
	public void set(int contactID) {
		this.contactID = contactID;
		
		// The surface image file is chosen from the contact index plus 28, so contact 2 loads
		// "Surfaces/30.png".
		String assetPath = "Surfaces/" + Integer.toString(contactID + 28) + ".png";
		game.graphics.setSurfaceTexture(assetPath, game.getActivity());
		
		int x = Functions.random.nextInt(1200);
		surface.setX(0 - x);
		
		// Banner tiles follow the current player, while the empire button and list background
		// tiles follow the contact.
		empireBannerBackground.setCurrentTileIndex(game.getCurrentPlayer());
		empireBanner.setCurrentTileIndex(GameIconEnum.getEmpireBanner(game.getCurrentPlayer()));
		empireButton.setCurrentTileIndex(ButtonsEnum.getEmpireButton(contactID));
		demandBackground.setCurrentTileIndex(contactID);
		setListItems();
		
		// Puts the list back at its top position, in case an earlier visit moved it.
		demandItemList.setY(TRADE_ITEM_LIST_Y);
	}

	@Override
	protected void update() {
		
	}

	@Override
	protected void onTouch(Point touchPoint) {
		
	}

	@Override
	public void switched() {
		super.switched();
	}

	@Override
	public void refresh() {
		
	}

	@Override
	protected void onTouchEvent(int evt, Point point) {
		super.onTouchEvent(evt, point);
		switch(evt) {
		case MotionEvent.ACTION_DOWN:
			checkActionDown(point);
			break;
		case MotionEvent.ACTION_UP:
			checkActionUp(point);
			break;
		case MotionEvent.ACTION_MOVE:
			checkActionMove(point);
			break;
		default:
			break;
		}
	}
	
	private void checkActionMove(Point point) {
	}
	
	private void checkActionDown(Point point) {
	}
	
	/**
	 * Each button is tested on its own, so overlapping bounds could fire more than one.
	 */
	private void checkActionUp(Point point) {
		if (isTouched(empireButton, point)) empireButtonPressed();
		if (isTouched(racesButton, point)) racesButtonPressed();
		if (isTouched(galaxyButton, point)) galaxyButtonPressed();
	}
	
	private void empireButtonPressed() {
		game.raceScene.set(contactID);
		changeScene(game.raceScene);
		
		game.sounds.playButtonPressSound();
		game.vibrate(game.BUTTON_VIBRATE);
	}
	
	private void racesButtonPressed() {
		game.racesScene.set();
		changeScene(game.racesScene);
		
		game.sounds.playButtonPressSound();
		game.vibrate(game.BUTTON_VIBRATE);
	}
	
	private void galaxyButtonPressed() {
		changeScene(game.galaxyScene);
		
		game.sounds.playButtonPressSound();
		game.vibrate(game.BUTTON_VIBRATE);
	}
	
	@Override
	public void back() {
		// While an overlay is open, back does nothing here.
		if (!hasOpenOverlay()) {
			game.raceScene.set(contactID);
			changeScene(game.raceScene);
		}
	}
	
	/**
	 * Removes the entities left from any earlier contact, then fetches this contact's demands
	 * against the current player. Each item gets the contact as empire 1 and the current player as
	 * empire 2 before it is wrapped. Entities stack ITEM_SIZE apart, so the third item sits at y =
	 * 160 inside the list.
	 */
	private void setListItems() {
		clearEntities(demandEntities, demandItemList);
		
		demandItems = game.empires.get(contactID).getDemandItems(game.getCurrentPlayer());
		
		int n = 0;
		for (TradeItem item : demandItems) {
			item.setEmpire1ID(contactID);
			item.setEmpire2ID(game.getCurrentPlayer());
			TradeItemEntity entity = new TradeItemEntity(game, manager, contactID, item, true, false);
			entity.setPosition(0, n * ITEM_SIZE);
			demandItemList.attachChild(entity);
			demandEntities.add(entity);
			n++;
		}
	}
}
