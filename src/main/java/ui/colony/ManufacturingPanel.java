/*
 * Builds a scene2d group that shows a colony's current production item, with a press-highlighted
 * production frame and a buy-now button, and routes touch input to two callbacks supplied by the
 * owner. The constructor creates every actor once. setColony stores the colony and must run before
 * updateDisplay, which reads it to refresh the labels, the buy button's opacity and the icon for
 * the queue's item type. The touch handlers convert stage coordinates to panel-local ones.
 * touchDown, touchDragged and touchMoved only toggle the press highlights, while touchUp hides
 * them and fires at most one callback.
 */
package ui.colony;

import R.ColonyPopulationBar;
import R.ResourceBar;

import scene.BlankableIcon;
import scene.FocusNavigationKt;
import scene.IconBadge;
import scene.IconBadgeFactoryKt;
import scene.LabelFactoryKt;
import scene.NavigableIcon;
import scene.NavigableIconFactoryKt;
import scene.NavigableLabel;
import scene.SelectableImage;
import scene.TextureActorFactoryKt;

import app.game.IconType;
import app.game.IconType2;
import app.game.UiButton;

import com.garvavio.uciana.colonies.Colony;
import com.garvavio.uciana.colonies.QueueItemType;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import geometry.Point;
import geometry.RandomUtil;

import kotlin.jvm.functions.Function0;

import app.core.Assets;
import app.core.Localization;

import app.empire.EmpireRegistry;

import scenedata.ListSceneData;

/**
 * This class represents the manufacturing panel of a colony.
 */
public final class ManufacturingPanel extends Group
{
    private ResourceBar empireDisplayBackground;
    private NavigableLabel header;

    /**
     * Pressed overlay at the buy button's position, added before it so it draws beneath it; it is
     * shown only while the touch point is over the buy button.
     */
    private BlankableIcon buttonPress;

    private SelectableImage productionBackground;
    /**
     * Pressed frame sharing the production background's bounds and added before it; shown only
     * while the touch point is over that background.
     */
    private SelectableImage productionPress;

    private NavigableIcon buildingProductionIcon;
    private IconBadge shipTypeProductionIcon;
    private SelectableImage shipProductionIcon;
    private BlankableIcon buyNowButton;
    private IconBadge repeatIcon;

    private NavigableLabel productionName;
    private ColonyPopulationBar productionPercentBar;

    private NavigableLabel productionTurnsLeft;

    private Colony colony;
    private ListSceneData listSceneData;

    /**
     * Both callbacks are fired only from touchUp; the manufacturing one goes through
     * notifyProductionPressed, which also plays a click, while the buy-now one does not.
     */
    private final Function0 buyNowPressedCallback;
    private final Function0 manufacturingPressedCallback;

    /**
     * Initializes a new {@link ManufacturingPanel} with the given coordinates and {@link Function0}s.
     *
     * @param   x   The x-coordinate.
     * @param   y   The y-coordinate.
     * @param   buyNowPressed   Invoked when the buy now button is released.
     * @param   manufacturingPressed        Invoked when the production frame is released.
     */
    public ManufacturingPanel(final int x, final int y, Function0 buyNowPressed, final Function0 manufacturingPressed) {
        this.buyNowPressedCallback = buyNowPressed;
        this.manufacturingPressedCallback = manufacturingPressed;

        setPosition(x, y);

        // Children draw in the order they are added, so the header's background bar goes first and
        // sits under the buttons and icons added after it.
        initHeader();
        initButtons();
        addProductionIcons();
    }

    private void addProductionIcons() {

        //ship icon
        final TextureRegion[] shipRegion = Assets.getInstance().getShipRegions().get(0);
        // Starts with the first ship region set; updateDisplay replaces the drawable, size and
        // position whenever the queue holds a ship item.
        shipProductionIcon = TextureActorFactoryKt.createRegionActor(0, 0, shipRegion[0], false);
        addActor(shipProductionIcon);

        // ship type icon
        shipTypeProductionIcon = IconBadgeFactoryKt.createIconBadge(15, 15, IconType2.INFO, false, 0.8f);
        addActor(shipTypeProductionIcon);

        //building icon
        buildingProductionIcon = NavigableIconFactoryKt.createNavigableIcon(20, 15, IconType.NONE, false, 0.75f);
        addActor(buildingProductionIcon);

        //colony project/item and turns left labels
        productionName = LabelFactoryKt.createLabel(100, 8, Assets.getInstance().getFont(), false, 0.65F);
        addActor(productionName);
        productionTurnsLeft = LabelFactoryKt.createLabel(100, 50, Assets.getInstance().getFont(), false, 0.65F);
        addActor(productionTurnsLeft);

        //repeat
        repeatIcon = IconBadgeFactoryKt.createIconBadge(410, 20, IconType2.REPEAT, false);
        addActor(repeatIcon);

        //colony production percent bar
        productionPercentBar = new ColonyPopulationBar(310);
        // Places the bar just below the turns-left label, which sits at y 50 near the panel's
        // horizontal centre.
        productionPercentBar.setX(115);
        productionPercentBar.setY(52);
        addActor(productionPercentBar);
    }

    private void initButtons() {

        //production frame
        productionPress = TextureActorFactoryKt.createTextureActor(0, 5, 450, 100, Assets.getInstance().getProductionPressTexture(), false);
        addActor(productionPress);
        productionBackground = TextureActorFactoryKt.createTextureActor(0, 5, 450, 100, Assets.getInstance().getProductionBackgroundTexture());
        addActor(productionBackground);

        //buyNow
        buttonPress = FocusNavigationKt.createButton(450, 12, UiButton.PRESSED, false);
        addActor(buttonPress);
        buyNowButton = FocusNavigationKt.createButton(450, 12, UiButton.BUY_PRODUCTION);
        addActor(buyNowButton);
    }

    private void initHeader() {
        empireDisplayBackground = new ResourceBar(0, 0, 570, 110, 0, false, 51, null);
        addActor(empireDisplayBackground);

        //header label
        header = LabelFactoryKt.createLabel(10, -20, Assets.getInstance().getHeaderFont(), Localization.getStringsBundle().get("manufacturing_header"));
        addActor(header);
    }

    private void notifyProductionPressed() {
        manufacturingPressedCallback.invoke();
        RandomUtil.playClick();
    }

    /**
     * Hides both overlays first, then shows at most one; the buy button is tested before the
     * frame, so where both contain the point only the buy overlay lights.
     */
    private void setButtonVisibility(final Point hitPoint) {
        buttonPress.setVisible(false);
        productionPress.setVisible(false);

        if (buyNowButton.contains(hitPoint))
            buttonPress.setVisible(true);
        else if (productionBackground.contains(hitPoint))
            productionPress.setVisible(true);
    }

    public void setColony(final Colony colony, final ListSceneData listSceneData) {
        this.colony = colony;
        this.listSceneData = listSceneData;

        setVisible(true);
        empireDisplayBackground.setProgress(colony.getEmpireId());

        updateDisplay();
    }

    public void updateDisplay() {
        final QueueItemType queueItemType = colony.getProductionQueue().getItemType();

        // make some things visible
        productionName.setVisible(true);
        productionTurnsLeft.setVisible(true);

        // buy button
        buyNowButton.setAlpha(colony.getProductionQueue().getBuyCost() > EmpireRegistry.INSTANCE.getSelectedEmpire().getTreasury() ? 0.4f : 1f);
        if (colony.getProductionQueue().getCost() == 0 || colony.getProductionQueue().isTradeGoodsItem())
            buyNowButton.setAlpha(0.4f);

        // text
        productionName.setText(colony.getProductionQueue().getDisplayDescription());
        // Centres the text on x 250 by subtracting half its width, e.g. a width of 120 gives x
        // 190, spanning 190 to 310.
        productionName.setIntX(250 - productionName.getTextWidth() / 2);
        productionTurnsLeft.setText(colony.getTurnsLeftText());
        productionTurnsLeft.setIntX(250 - productionTurnsLeft.getTextWidth() / 2);

        // hide some icons
        shipProductionIcon.setVisible(false);
        shipTypeProductionIcon.setVisible(false);
        buildingProductionIcon.setVisible(false);

        // set the currently selected icon
        switch (queueItemType) {
            case SHIP:
            case SHIP_REFIT:

                // main icon
                final float scale = 0.9f * colony.getProductionQueue().getShipHull().getSelectScreenSize();
                shipProductionIcon.setX(60f - (scale / 2));
                shipProductionIcon.setY(50f - (scale / 2));
                // set the texture
                final TextureRegion[] shipRegion = Assets.getInstance().getShipRegions().get(colony.getEmpireId());
                final TextureRegion region = shipRegion[colony.getProductionQueue().getShipIcon()];
                shipProductionIcon.setDrawable(new TextureRegionDrawable(region));
                shipProductionIcon.setWidth(scale);
                shipProductionIcon.setHeight(scale);
                shipProductionIcon.setVisible(true);

                // ship type
                IconType2 typeFromShipType = IconType2.Companion.fromShipType(colony.getProductionQueue().getShipHull());
                shipTypeProductionIcon.setBadgeType(typeFromShipType);
                shipTypeProductionIcon.setVisible(true);

                break;

            case BUILDINGS:
            case NONE:

                // icon
                buildingProductionIcon.setIcon(IconType.getEntries().get(colony.getProductionQueue().getImageIndex2()));
                buildingProductionIcon.setVisible(true);
                break;
        }

        // The repeat badge shows only while the current queue item is persistent.
        repeatIcon.setVisible(colony.getProductionQueue().getCurrentItem().isPersistent());

        // production percent bar
        productionPercentBar.subscribeColony(colony);

    }

    /**
     * Each child is detached individually and the bar is disposed rather than just removed. clear
     * then drops any remaining children, such as the outpost-style header actors, and remove
     * detaches the panel from its parent.
     */
    public void dispose() {
        // ensure that each actor is removed
        if (empireDisplayBackground != null) empireDisplayBackground.remove();
        if (header != null) header.remove();

        if (buttonPress != null) buttonPress.remove();
        if (buyNowButton != null) buyNowButton.remove();
        if (productionBackground != null) productionBackground.remove();
        if (productionPress != null) productionPress.remove();

        if (productionName != null) productionName.remove();
        if (productionTurnsLeft != null) productionTurnsLeft.remove();
        if (repeatIcon != null) repeatIcon.remove();

        if (shipProductionIcon != null) shipProductionIcon.remove();
        if (shipTypeProductionIcon != null) shipTypeProductionIcon.remove();
        if (buildingProductionIcon != null) buildingProductionIcon.remove();

        if (productionPercentBar != null) productionPercentBar.dispose();

        clearActions();
        clear();
        remove();
    }

    /**
     * Subtracting the panel's position gives panel-local coordinates for the hit tests, e.g. stage
     * (500, 300) with the panel at (400, 250) becomes (100, 50).
     */
    public void touchDown(final Point stageCoords) {
        // set position for hit tests
        final Point hitPoint = new Point(stageCoords.getX() - getX(), stageCoords.getY() - getY());

        // set the appropriate visibility
        setButtonVisibility(hitPoint);
    }

    /**
     * The overlays are hidden before any callback runs, so a callback that hides or rebuilds the
     * panel does not leave a highlight showing.
     */
    public void touchUp(final Point stageCoords) {
        // set position for hit tests
        final Point hitPoint = new Point(stageCoords.getX() - getX(), stageCoords.getY() - getY());

        // hide the button press icons
        buttonPress.setVisible(false);
        productionPress.setVisible(false);

        // The frame is tested first here, so a release over both areas fires only the
        // manufacturing callback; a release outside both fires nothing.
        if (productionBackground.contains(hitPoint))
            notifyProductionPressed();

        else if (buyNowButton.containsPoint(hitPoint))
            buyNowPressedCallback.invoke();
    }

    /**
     * Re-runs the highlight test as the pointer drags, so the pressed overlay follows it on and
     * off each area.
     */
    public void touchDragged(final Point stageCoords) {
        // convert to panel coordinates
        final Point hitPoint = new Point(stageCoords.getX() - getX(), stageCoords.getY() - getY());

        // set the appropriate visibility
        setButtonVisibility(hitPoint);
    }

    /**
     * Same highlight update for pointer movement without a press.
     */
    public void touchMoved(final Point stageCoords) {
        // convert to panel coordinates
        final Point hitPoint = new Point(stageCoords.getX() - getX(), stageCoords.getY() - getY());

        // set the appropriate visibility
        setButtonVisibility(hitPoint);
    }
}
