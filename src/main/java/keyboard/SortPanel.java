/*
 * Shows a grid of sort-order icons near the right edge of the design width and sends the chosen
 * order to the scene that opened the panel. The constructor creates each icon once and adds it to
 * the actor tree, to sortButtons and to the registered buttons. onPressUp hit-tests that list and
 * calls selectSort, which sets the order on the list scene or the move-population scene and then
 * hides the panel. A separate close icon shows an order that changes only through setSortOrder,
 * and pressing it closes the panel without changing any order.
 */
package keyboard;

import scene.FocusNavigationKt;
import scene.TextureActorFactoryKt;
import scene.OrderIcon;
import scene.OrderIconFactory;

import app.game.UiButton;
import app.core.Assets;
import app.core.DesignResolution;
import app.settings2.GameSettings;
import com.garvavio.uciana.colonies.ColonySortOrder;
import com.garvavio.uciana.ui.scenes.BaseScene;
import com.garvavio.uciana.ui.scenes.SceneAccessorsKt;
import listscreen.ListScreenController;
import population.MovePopulationScene;
import geometry.Point;
import geometry.RandomUtil;

import kotlin.jvm.internal.Intrinsics;

import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;
import java.util.List;

public final class SortPanel extends Overlay {
    /**
     * Selectable icons in creation order; onPressUp scans them in this order, and dispose empties
     * the list.
     */
    private final List<OrderIcon> sortButtons = new ArrayList<>();
    // Shows the current sort order; touching it closes the panel.
    private final OrderIcon closeButton;

    /**
     * The two main columns sit 240 and 120 units left of the design width, with rows at y 0, 86,
     * 172 and so on up to 516. A column at width minus 360 holds the alert and per-worker orders,
     * and the buildings pair uses width minus 480 and minus 360 on row 0. With a design width of
     * 1280, the main columns land at x 1040 and 1160.
     */
    public SortPanel(BaseScene parentScene) {
        super(parentScene);
        Intrinsics.checkNotNullParameter(parentScene, "parentScene");
        // The background texture, 720 high and as wide as the design, is added only when shader
        // effects are off.
        if (!GameSettings.INSTANCE.getShowShaderEffects()) {
            Texture texture = Assets.getInstance().getBackgroundTexture();
            addActor(TextureActorFactoryKt.createTextureActor(0, 0, DesignResolution.getDesignWidth(), 720, 0, texture, 0.8f, false, 0, 0.0f, 0.0f, 0.0f, 0, null, null, null, null, null, 262035, null));
        }
        addButton(FocusNavigationKt.createButton(0, 0, 0.0f, UiButton.PRESSED, false, 0, 0, null, null, null, null, null, 4071, null));
        // This actor is added before any icon, so every icon added afterwards draws over it.
        addActor(getButtonPress());
        int columnX = DesignResolution.getDesignWidth() - 240;

        // The close icon reuses this order, so it shows oldest to newest until setSortOrder is
        // called.
        ColonySortOrder defaultOrder = ColonySortOrder.OLDEST_TO_NEWEST;
        OrderIcon icon = OrderIconFactory.createWithDefaults(columnX, 0, 0.0f, defaultOrder, false, 0, 0, 0, 244, null);
        addActor(icon);
        sortButtons.add(icon);
        registerButton(icon);
        OrderIcon icon1 = OrderIconFactory.createWithDefaults(DesignResolution.getDesignWidth() - 120, 0, 0.0f, ColonySortOrder.NEWEST_TO_OLDEST, false, 0, 0, 0, 244, null);
        addActor(icon1);
        sortButtons.add(icon1);
        registerButton(icon1);
        OrderIcon icon3 = OrderIconFactory.createWithDefaults(DesignResolution.getDesignWidth() - 240, 86, 0.0f, ColonySortOrder.A_TO_Z, false, 0, 0, 0, 244, null);
        addActor(icon3);
        sortButtons.add(icon3);
        registerButton(icon3);
        OrderIcon icon4 = OrderIconFactory.createWithDefaults(DesignResolution.getDesignWidth() - 120, 86, 0.0f, ColonySortOrder.Z_TO_A, false, 0, 0, 0, 244, null);
        addActor(icon4);
        sortButtons.add(icon4);
        registerButton(icon4);
        OrderIcon icon5 = OrderIconFactory.createWithDefaults(DesignResolution.getDesignWidth() - 240, 172, 0.0f, ColonySortOrder.POPULATION_HIGHEST_TO_LOWEST, false, 0, 0, 0, 244, null);
        addActor(icon5);
        sortButtons.add(icon5);
        registerButton(icon5);
        OrderIcon icon6 = OrderIconFactory.createWithDefaults(DesignResolution.getDesignWidth() - 120, 172, 0.0f, ColonySortOrder.POPULATION_LOWEST_TO_HIGHEST, false, 0, 0, 0, 244, null);
        addActor(icon6);
        sortButtons.add(icon6);
        registerButton(icon6);
        OrderIcon icon7 = OrderIconFactory.createWithDefaults(DesignResolution.getDesignWidth() - 240, 258, 0.0f, ColonySortOrder.FOOD_HIGHEST_TO_LOWEST, false, 0, 0, 0, 244, null);
        addActor(icon7);
        sortButtons.add(icon7);
        registerButton(icon7);
        OrderIcon icon8 = OrderIconFactory.createWithDefaults(DesignResolution.getDesignWidth() - 120, 258, 0.0f, ColonySortOrder.FOOD_LOWEST_TO_HIGHEST, false, 0, 0, 0, 244, null);
        addActor(icon8);
        sortButtons.add(icon8);
        registerButton(icon8);
        OrderIcon icon9 = OrderIconFactory.createWithDefaults(DesignResolution.getDesignWidth() - 240, 344, 0.0f, ColonySortOrder.PRODUCTION_HIGHEST_TO_LOWEST, false, 0, 0, 0, 244, null);
        addActor(icon9);
        sortButtons.add(icon9);
        registerButton(icon9);
        OrderIcon icon10 = OrderIconFactory.createWithDefaults(DesignResolution.getDesignWidth() - 120, 344, 0.0f, ColonySortOrder.PRODUCTION_LOWEST_TO_HIGHEST, false, 0, 0, 0, 244, null);
        addActor(icon10);
        sortButtons.add(icon10);
        registerButton(icon10);
        OrderIcon icon11 = OrderIconFactory.createWithDefaults(DesignResolution.getDesignWidth() - 240, 430, 0.0f, ColonySortOrder.SCIENCE_HIGHEST_TO_LOWEST, false, 0, 0, 0, 244, null);
        addActor(icon11);
        sortButtons.add(icon11);
        registerButton(icon11);
        OrderIcon icon12 = OrderIconFactory.createWithDefaults(DesignResolution.getDesignWidth() - 120, 430, 0.0f, ColonySortOrder.SCIENCE_LOWEST_TO_HIGHEST, false, 0, 0, 0, 244, null);
        addActor(icon12);
        sortButtons.add(icon12);
        registerButton(icon12);
        OrderIcon icon13 = OrderIconFactory.createWithDefaults(DesignResolution.getDesignWidth() - 240, 516, 0.0f, ColonySortOrder.CREDITS_HIGHEST_TO_LOWEST, false, 0, 0, 0, 244, null);
        addActor(icon13);
        sortButtons.add(icon13);
        registerButton(icon13);
        OrderIcon icon14 = OrderIconFactory.createWithDefaults(DesignResolution.getDesignWidth() - 120, 516, 0.0f, ColonySortOrder.CREDITS_LOWEST_TO_HIGHEST, false, 0, 0, 0, 244, null);
        addActor(icon14);
        sortButtons.add(icon14);
        registerButton(icon14);
        OrderIcon icon15 = OrderIconFactory.createWithDefaults(DesignResolution.getDesignWidth() - 360, 172, 0.0f, ColonySortOrder.ALERTS, false, 0, 0, 0, 244, null);
        addActor(icon15);
        sortButtons.add(icon15);
        registerButton(icon15);
        OrderIcon icon16 = OrderIconFactory.createWithDefaults(DesignResolution.getDesignWidth() - 360, 258, 0.0f, ColonySortOrder.FOOD_PER_FARMER_HIGHEST_TO_LOWEST, false, 0, 0, 0, 244, null);
        addActor(icon16);
        sortButtons.add(icon16);
        registerButton(icon16);
        OrderIcon icon17 = OrderIconFactory.createWithDefaults(DesignResolution.getDesignWidth() - 360, 344, 0.0f, ColonySortOrder.PRODUCTION_PER_WORKER_HIGHEST_TO_LOWEST, false, 0, 0, 0, 244, null);
        addActor(icon17);
        sortButtons.add(icon17);
        registerButton(icon17);
        OrderIcon icon18 = OrderIconFactory.createWithDefaults(DesignResolution.getDesignWidth() - 360, 430, 0.0f, ColonySortOrder.SCIENCE_PER_SCIENTISTS_HIGHEST_TO_LOWEST, false, 0, 0, 0, 244, null);
        addActor(icon18);
        sortButtons.add(icon18);
        registerButton(icon18);
        OrderIcon icon19 = OrderIconFactory.createWithDefaults(DesignResolution.getDesignWidth() - 480, 0, 0.0f, ColonySortOrder.BUILDINGS_HIGHEST_TO_LOWEST, false, 0, 0, 0, 244, null);
        addActor(icon19);
        sortButtons.add(icon19);
        registerButton(icon19);
        OrderIcon icon20 = OrderIconFactory.createWithDefaults(DesignResolution.getDesignWidth() - 360, 0, 0.0f, ColonySortOrder.BUILDINGS_LOWEST_TO_HIGHEST, false, 0, 0, 0, 244, null);
        addActor(icon20);
        sortButtons.add(icon20);
        registerButton(icon20);
        // The close icon sits at y 632, past the last grid row at 516. It is registered as a
        // button but kept out of sortButtons, so onPressUp checks it separately.
        this.closeButton = OrderIconFactory.createWithDefaults(DesignResolution.getDesignWidth() - 120, 632, 0.0f, defaultOrder, false, 0, 0, 0, 244, null);
        addActor(this.closeButton);
        registerButton(this.closeButton);
    }

    private final void closePanel() {
        RandomUtil.playClick();
        hide();
    }

    /**
     * The entry at the icon's ordinal is the constant the icon already holds. The order goes
     * through the global scene accessors, not to the parent instance. Any other parent type gets
     * no order, but the click still plays and the panel still hides. The close icon is not updated
     * here.
     */
    private final void selectSort(OrderIcon icon) {
        ColonySortOrder order = (ColonySortOrder) ColonySortOrder.getEntries().get(icon.getOrder().ordinal());

        BaseScene parent = getParentScene();
        if (parent instanceof ListScreenController) {
            SceneAccessorsKt.getListScene().setSortOrder(order);
        } else if (parent instanceof MovePopulationScene) {
            SceneAccessorsKt.getMovePopulationScene().setSortOrder(order);
        }

        RandomUtil.playClick();
        hide();
    }

    /**
     * This only changes what the close icon displays; no scene is told about it.
     */
    public final void setSortOrder(ColonySortOrder sortBy) {
        Intrinsics.checkNotNullParameter(sortBy, "sortBy");
        this.closeButton.setOrder(sortBy);
    }

    /**
     * Once sortButtons and the registered buttons are cleared, later presses match no icon.
     */
    @Override
    public void dispose() {
        super.dispose();
        getButtonPress().remove();
        this.closeButton.remove();
        for (OrderIcon icon : sortButtons) icon.remove();
        sortButtons.clear();
        getButtons().clear();
        clear();
    }

    /**
     * Each sort icon that contains the point is selected in list order, so overlapping icons would
     * each apply their order. The close icon is checked afterwards, independently of the sort
     * icons.
     */
    @Override
    public void onPressUp(Point position) {
        Intrinsics.checkNotNullParameter(position, "position");
        super.onPressUp(position);
        for (OrderIcon icon : sortButtons) {
            if (icon.contains(position)) selectSort(icon);
        }
        if (this.closeButton.contains(position)) {
            closePanel();
        }
    }
}
