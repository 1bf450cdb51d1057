/*
 * Shows a dimmed modal panel listing every race attribute in a two-column grid, and lets the
 * player choose at most two of them. Each attribute gets a box, a radio checkbox and a display
 * element, held in three parallel lists whose index equals the attribute's ordinal, because they
 * are filled in values() order. Which attributes are selected is stored only in the checkbox tile
 * indices. A checkbox alpha of 0.4 marks an unselected attribute as locked. setOverlay loads an
 * existing selection, and the done button sends the chosen list to the player creation scene
 * before closing the overlay.
 */
package com.garvavio.Uciana.Overlays;

import android.opengl.GLES20;
import android.view.MotionEvent;

import com.garvavio.Uciana.Elements.PlayerCreationScene.RaceAttributesElement;
import com.garvavio.Uciana.Game;
import com.garvavio.Uciana.Math.Point;
import com.garvavio.Uciana.Players.RaceAttribute;
import com.garvavio.Uciana.R;
import com.garvavio.Uciana.Resources.ButtonsEnum;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class CustomizeAttributesOverlay extends ExtendedChildScene {
	private Sprite pressSprite;
	private TiledSprite doneButton;
	/**
	 * Holds the touch areas for each attribute row, indexed by attribute ordinal like checkboxes
	 * and raceAttributesElements.
	 */
	private List<Sprite> raceAttributeBoxes = new ArrayList<Sprite>();
	private List<TiledSprite> checkboxes = new ArrayList<TiledSprite>();
	private List<RaceAttributesElement> raceAttributesElements = new ArrayList<RaceAttributesElement>();
	
	public CustomizeAttributesOverlay(Game game, VertexBufferObjectManager manager) {
		super(game, manager, false);
		
		Sprite background = createSprite(0, 0, game.graphics.blackenedBackgroundTexture, manager, true);
		background.setSize(1280, 720);
		background.setAlpha(0.5f);
		
		pressSprite = createSprite(0, 0, game.graphics.selectColonyTexture, manager, false);
		
		Text header = createText(0, 0, game.fonts.menuFont, game.getActivity().getString(R.string.customize_header), textOptions, manager);
		header.setX((1280 / 2.0f) - (header.getWidthScaled()/2.0f));
		
		Text description = createText(0, 5 + header.getHeightScaled(), game.fonts.smallInfoFont, game.getActivity().getString(R.string.customize_description), textOptions, manager);
		description.setX((1280 / 2.0f) - (description.getWidthScaled()/2.0f));
		
		// The grid wraps after two columns, so row and column come from the attribute's position
		// in values(). For the fourth attribute, column is 1 and row is 1, giving x = 660 and y =
		// 210.
		int col = 0;
		int row = 0;
		int x, y;
		for (RaceAttribute attribute : RaceAttribute.values()) {
			if (col == 2) {
				row++;
				col = 0;
			}
			
			x = 20;
			if (col == 1)
				x += 640;
			y = row * 110 + 100;
			
			Sprite box = new Sprite(x, y, game.graphics.colonyBackgroundTexture, manager);
			box.setSize(600, 100);
			attachChild(box);
			raceAttributeBoxes.add(box);
			
			TiledSprite checkbox = new TiledSprite(x, y + 7, game.graphics.buttonsTexture, manager);
			checkbox.setCurrentTileIndex(ButtonsEnum.RADIO_OFF.ordinal());
			attachChild(checkbox);
			checkboxes.add(checkbox);
			
			RaceAttributesElement element = new RaceAttributesElement(x + 120, y + 10, game, manager);
			List<RaceAttribute> list = new ArrayList<RaceAttribute>();
			list.add(attribute);
			element.set(list);
			attachChild(element);
			raceAttributesElements.add(element);
			
			col++;
		}
		
		// The done button's alpha loops between 0.7 and 1.0, one second each way, to draw the eye.
		doneButton = createTiledSprite(880, 645, game.graphics.empireColors, manager, 1, true);
		doneButton.setSize(400, 75);
		doneButton.setAlpha(0.8f);
		doneButton.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		AlphaModifier fadeIn = new AlphaModifier(1.0f, 0.7f, 1.0f);
		AlphaModifier fadeOut = new AlphaModifier(1.0f, 1.0f, 0.7f);
		doneButton.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(fadeIn, fadeOut)));
		
		Text doneButtonText = new Text(0, 0, game.fonts.infoFont, game.getActivity().getString(R.string.customize_done), textOptions, manager);
		doneButtonText.setX(doneButton.getWidthScaled() / 2 - doneButtonText.getWidthScaled() / 2);
		// 37 is about half the 75-pixel button height, so the label sits centred vertically.
		doneButtonText.setY(37 - doneButtonText.getHeightScaled() / 2);
		doneButton.attachChild(doneButtonText);
	}
	
	/**
	 * Clears every checkbox and then turns on those in the given list, indexing by ordinal.
	 * Ordinals beyond the attribute count would throw. The alpha pass then locks the rest if two
	 * are already chosen.
	 */
	public void setOverlay(List<RaceAttribute> selectedAttributes) {
		for (TiledSprite checkbox : checkboxes)
			checkbox.setCurrentTileIndex(ButtonsEnum.RADIO_OFF.ordinal());
		
		for (RaceAttribute attribute : selectedAttributes)
			checkboxes.get(attribute.ordinal()).setCurrentTileIndex(ButtonsEnum.RADIO_ON.ordinal());
		disableEnableCheckBoxes();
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
		default:
			break;
		}
	}
	
	/**
	 * Hides the highlight and recomputes it, so the highlight follows the finger and vanishes once
	 * the finger leaves every target.
	 */
	private void checkActionMove(Point point) {
		pressSprite.setVisible(false);
		checkPressed(point);
	}

	private void checkActionDown(Point point) {
		checkPressed(point);
	}
	
	/**
	 * Actions fire only on release, and only for the target under the finger at that moment.
	 */
	private void checkActionUp(Point point) {
		pressSprite.setVisible(false);
		
		if (isTouched(doneButton, point))
			doneButtonPressed();
		
		int index = 0;
		for (Sprite box : raceAttributeBoxes) {
			if (isTouched(box, point))
				attributePressed(index);
			index++;
		}
	}
	
	/**
	 * A locked row (checkbox alpha 0.4) gets no press highlight, which matches attributePressed
	 * ignoring it.
	 */
	private void checkPressed(Point point) {
		if (isTouched(doneButton, point))
			setPress(doneButton);
		
		int index = 0;
		for (Sprite box : raceAttributeBoxes) {
			if (isTouched(box, point)) {
				if (checkboxes.get(index).getAlpha() != 0.4f)
					setPress(box);
			}
			index++;
		}
	}

	private void doneButtonPressed() {
		game.sounds.playBoxPressSound();
		game.vibrate(game.BUTTON_VIBRATE);
		
		game.playerCreationScene.setRaceAttributes(getSelectedAttributes());
		
		back();
	}

	/**
	 * Toggling is refused for locked rows, so a third attribute can't be added. A selected row
	 * always has alpha 1.0, so it can still be unselected.
	 */
	private void attributePressed(int index) {
		if (checkboxes.get(index).getAlpha() != 0.4f) {
			game.sounds.playBoxPressSound();
			game.vibrate(game.BUTTON_VIBRATE);
		
			if (checkboxes.get(index).getCurrentTileIndex() == ButtonsEnum.RADIO_ON.ordinal())
				checkboxes.get(index).setCurrentTileIndex(ButtonsEnum.RADIO_OFF.ordinal());
			else
				checkboxes.get(index).setCurrentTileIndex(ButtonsEnum.RADIO_ON.ordinal());
			disableEnableCheckBoxes();
		}
	}
	
	@Override
	protected void onHide() {
		
	}
	
	/**
	 * Counts the selected boxes. With two or more selected, every unselected checkbox and its
	 * element drop to alpha 0.4, and the selected ones stay at 1.0. With one or none selected,
	 * everything returns to 1.0.
	 */
	private void disableEnableCheckBoxes() {
		int count = 0;
		for (TiledSprite checkbox : checkboxes)
			if (checkbox.getCurrentTileIndex() == ButtonsEnum.RADIO_ON.ordinal())
				count++;
		float alpha;
		if (count >= 2)
			alpha = 0.4f;
		else
			alpha = 1.0f;
		
		int index = 0;
		for (TiledSprite checkbox : checkboxes) {
			if (checkbox.getCurrentTileIndex() == ButtonsEnum.RADIO_OFF.ordinal()) {
				checkbox.setAlpha(alpha);
				raceAttributesElements.get(index).setAlpha(alpha);
			} else {
				checkbox.setAlpha(1.0f);
				raceAttributesElements.get(index).setAlpha(1.0f);
			}
				
			index++;
		}
	}
	
	/**
	 * Moves the single shared highlight sprite over the pressed target and matches its scaled
	 * size.
	 */
	private void setPress(Sprite sprite) {
		pressSprite.setVisible(true);
		pressSprite.setX(sprite.getX());
		pressSprite.setY(sprite.getY());
		pressSprite.setSize(sprite.getWidthScaled(), sprite.getHeightScaled());
	}

	/**
	 * Builds the result in ordinal order, whatever order the boxes were ticked in, by mapping each
	 * checkbox index back through values().
	 */
	private List<RaceAttribute> getSelectedAttributes() {
		List<RaceAttribute> attributes = new ArrayList<RaceAttribute>();
		
		int index = 0;
		for (TiledSprite checkbox : checkboxes) {
			if (checkbox.getCurrentTileIndex() == ButtonsEnum.RADIO_ON.ordinal())
				attributes.add(RaceAttribute.values()[index]);
			index++;
		}
		
		return attributes;
	}
}
