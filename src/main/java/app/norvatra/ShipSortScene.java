/*
 * Shows an overlay of ship sort choices over a parent scene: four sort icons in a two-by-two grid
 * at the right edge, plus a fifth icon further down that closes it. Releasing a press over a sort
 * icon turns that icon's ColonySortOrder into a ShipSort by ordinal, hands it to the fleets scene
 * and hides the overlay. setShipSort makes the close icon show the current order, and dispose
 * detaches each icon it added.
 */
package app.norvatra;

import app.core.DesignResolution;
import app.game.UiButton;
import com.garvavio.uciana.colonies.ColonySortOrder;
import com.garvavio.uciana.ships.ShipSort;
import com.garvavio.uciana.ui.scenes.BaseScene;
import com.garvavio.uciana.ui.scenes.SceneAccessorsKt;
import geometry.Point;
import geometry.RandomUtil;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import keyboard.Overlay;
import kotlin.jvm.internal.Intrinsics;
import scene.FocusNavigationKt;
import scene.OrderIcon;
import scene.OrderIconFactory;

/**
 * Scene for sorting ships.
 */
public final class ShipSortScene extends Overlay {
    /**
     * Holds the four sort icons in creation order; onPressUp hit-tests them and dispose removes
     * them.
     */
    private final List sortButtons;
    /**
     * Starts at OLDEST_TO_NEWEST until setShipSort replaces its order with the current sort.
     */
    private final OrderIcon closeButton;

    public ShipSortScene(BaseScene parentScene) {
        super(parentScene);
        Intrinsics.checkNotNullParameter(parentScene, "parentScene");

        this.sortButtons = new ArrayList();
        this.closeButton = OrderIconFactory.createWithDefaults(DesignResolution.getDesignWidth() - 120, 632, 0.0f, ColonySortOrder.OLDEST_TO_NEWEST, false, 0, 0, 0, 244, null);
        addButton(FocusNavigationKt.createButton$default(0, 0, 0.0f, UiButton.PRESSED, false, 0, 0, null, null, null, null, null, 4071, null));
        addActor(getButtonPress());

        // Columns sit 240 and 120 pixels left of the design width, and rows sit at y 0 and 86.
        OrderIcon fleetsHighestIcon = OrderIconFactory.createWithDefaults(DesignResolution.getDesignWidth() - 240, 0, 0.0f, ColonySortOrder.FLEETS_HIGHEST_TO_LOWEST, false, 0, 0, 0, 244, null);
        addActor(fleetsHighestIcon);
        this.sortButtons.add(fleetsHighestIcon);
        registerButton(fleetsHighestIcon);

        OrderIcon fleetsLowestIcon = OrderIconFactory.createWithDefaults(DesignResolution.getDesignWidth() - 120, 0, 0.0f, ColonySortOrder.FLEETS_LOWEST_TO_HIGHEST, false, 0, 0, 0, 244, null);
        addActor(fleetsLowestIcon);
        this.sortButtons.add(fleetsLowestIcon);
        registerButton(fleetsLowestIcon);

        OrderIcon aToZIcon = OrderIconFactory.createWithDefaults(DesignResolution.getDesignWidth() - 240, 86, 0.0f, ColonySortOrder.A_TO_Z, false, 0, 0, 0, 244, null);
        addActor(aToZIcon);
        this.sortButtons.add(aToZIcon);
        registerButton(aToZIcon);

        OrderIcon zToAIcon = OrderIconFactory.createWithDefaults(DesignResolution.getDesignWidth() - 120, 86, 0.0f, ColonySortOrder.Z_TO_A, false, 0, 0, 0, 244, null);
        addActor(zToAIcon);
        this.sortButtons.add(zToAIcon);
        registerButton(zToAIcon);

        addActor(this.closeButton);
        registerButton(this.closeButton);
    }

    private final void closeAndHide() {
        RandomUtil.playClickSound();
        hide();
    }

    private final void applySort(OrderIcon icon) {
        // The icon's order is passed by ordinal to ShipSort.Info.fromOrdinal, so ShipSort and
        // ColonySortOrder must list their orders in the same positions.
        ShipSort shipSort = ShipSort.Info.fromOrdinal(icon.getOrder().ordinal());
        SceneAccessorsKt.getFleetsScene().setShipSort(shipSort);
        RandomUtil.playClickSound();
        hide();
    }

    public final void setShipSort(ShipSort shipSort) {
        Intrinsics.checkNotNullParameter(shipSort, "shipSort");
        // Works as the inverse of applySort, since the ShipSort value indexes ColonySortOrder's
        // entries and the two enumerations must stay aligned.
        this.closeButton.setOrder((ColonySortOrder) ColonySortOrder.getEntries().get(shipSort.getValue()));
    }

    @Override
    public void dispose() {
        super.dispose();
        // Removes the press actor added in the constructor, then the close icon and each sort
        // icon, before clearing the list and calling clear.
        getButtonPress().remove();
        this.closeButton.remove();
        Iterator it = this.sortButtons.iterator();
        while (it.hasNext()) {
            ((OrderIcon) it.next()).remove();
        }
        this.sortButtons.clear();
        clear();
    }

    @Override
    public void onPressUp(Point position) {
        Intrinsics.checkNotNullParameter(position, "position");
        super.onPressUp(position);
        // Every sort icon that contains the point is applied, and the close icon is checked
        // afterwards, so one release may apply a sort and also close.
        for (OrderIcon icon : (List<OrderIcon>) sortButtons) {
            if (icon.contains(position)) {
                applySort(icon);
            }
        }
        if (this.closeButton.contains(position)) {
            closeAndHide();
        }
    }
}
