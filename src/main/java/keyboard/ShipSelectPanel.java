/*
 * Builds a modal panel with one row per ship type, each row holding an add button with a
 * pressed-look copy, a badge beside it, and a remove button with its own badge, all kept in five
 * maps keyed by ship type. refreshLayout shows only the rows whose count is nonzero and stacks
 * them centred on Y 360. onPressUp maps a release to a row's add or remove button, forwards the
 * choice to the Overlay2 it was given, and hides the panel. dispose detaches every row actor and
 * empties the maps, so the other methods must run before it.
 */
package keyboard;

import app.core.Assets;
import app.core.DesignResolution;
import app.game.IconType2;
import app.game.UiButton;
import app.settings2.GameSettings;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.garvavio.uciana.ships.ShipType;
import com.garvavio.uciana.ui.scenes.BaseScene;
import geometry.Point;
import geometry.RandomUtil;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import scene.BlankableIcon;
import scene.FocusNavigationKt;
import scene.IconBadge;
import scene.IconBadgeFactoryKt;
import scene.TextureActorFactoryKt;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ShipSelectPanel extends Overlay {
    /**
     * Receives every selection change made through this panel; the panel only writes to it through
     * setShipSelected.
     */
    @NotNull
    private final Overlay2 overlay;
    /**
     * Add buttons, passed to registerButton in the constructor; the LinkedHashMaps keep insertion
     * order, which matches shipTypes.
     */
    @NotNull
    private final Map<ShipType, BlankableIcon> addButtons;
    /**
     * Pressed-look copies placed at the same spot as the add buttons; they are added as actors but
     * not registered, and onPressUp never tests them.
     */
    @NotNull
    private final Map<ShipType, BlankableIcon> addPressedButtons;
    @NotNull
    private final Map<ShipType, IconBadge> addCountLabels;
    @NotNull
    private final Map<ShipType, BlankableIcon> removeButtons;
    @NotNull
    private final Map<ShipType, IconBadge> removeCountLabels;
    /**
     * Fixed row order for construction, layout and hit testing; the first type with a nonzero
     * count gets the smallest Y.
     */
    @NotNull
    private final ShipType[] shipTypes;

    /**
     * Every row actor starts at Y 0 and is visible; rows are only spread out once refreshLayout
     * runs.
     */
    public ShipSelectPanel(@NotNull Overlay2 shipSelectOverlay, @NotNull BaseScene parentScene) {
        super(parentScene);
        Intrinsics.checkNotNullParameter(shipSelectOverlay, "shipSelectOverlay");
        Intrinsics.checkNotNullParameter(parentScene, "parentScene");
        this.overlay = shipSelectOverlay;
        this.addButtons = new LinkedHashMap();
        this.addPressedButtons = new LinkedHashMap();
        this.addCountLabels = new LinkedHashMap();
        this.removeButtons = new LinkedHashMap();
        this.removeCountLabels = new LinkedHashMap();
        this.shipTypes = new ShipType[]{ShipType.SCOUT, ShipType.COLONY, ShipType.CONSTRUCTION, ShipType.TRANSPORT, ShipType.DESTROYER, ShipType.CRUISER, ShipType.BATTLESHIP, ShipType.DREADNOUGHT};
        // The backdrop is added only when shader effects are off; its height of 720 matches the
        // centre of 360 used in refreshLayout.
        if (!GameSettings.INSTANCE.getShowShaderEffects()) {
            addActor((Actor) scene.TextureActorFactoryKt.createTextureActor$default(0, 0, DesignResolution.getDesignWidth(), 720, 0, Assets.getInstance().getOverlayTexture(), 0.8f, (boolean) false, 0, 0.0f, 0.0f, 0.0f, 0, null, null, null, null, null, 262035, null));
        }
        ShipType[] shipTypeArr = this.shipTypes;
        int length = shipTypeArr.length;
        int i = 0;
        while (i < length) {
            ShipType shipType = shipTypeArr[i];
            // X offsets are measured from designWidth - 177: add button at -183, its badge 40
            // further right at -143, remove button at -63, its badge at -23. For a design width of
            // 1280 that gives 920, 960, 1040 and 1080.
            BlankableIcon createBlankableIcon$default = FocusNavigationKt.createBlankableIcon$default((DesignResolution.getDesignWidth() - 177) - 183, 0, 0.0f, UiButton.BLANK, false, 0, 0, null, null, null, null, null, 4084, null);
            addActor(createBlankableIcon$default);
            registerButton(createBlankableIcon$default);
            this.addButtons.put(shipType, createBlankableIcon$default);
            BlankableIcon pressedButton = FocusNavigationKt.createBlankableIcon$default((DesignResolution.getDesignWidth() - 177) - 183, 0, 0.4f, UiButton.PRESSED, false, 0, 0, null, null, null, null, null, 4080, null);
            addActor(pressedButton);
            this.addPressedButtons.put(shipType, pressedButton);
            IconBadge createIconBadge$default = IconBadgeFactoryKt.createIconBadge$default((DesignResolution.getDesignWidth() - 177) - 143, 0, 0.0f, IconType2.Companion.forShipType(shipType), 40, false, 0.0f, null, 0, 484, null);
            addActor(createIconBadge$default);
            this.addCountLabels.put(shipType, createIconBadge$default);
            BlankableIcon createBlankableIcon$default2 = FocusNavigationKt.createBlankableIcon$default((DesignResolution.getDesignWidth() - 177) - 63, 0, 0.0f, UiButton.BLANK, false, 0, 0, null, null, null, null, null, 4084, null);
            addActor(createBlankableIcon$default2);
            registerButton(createBlankableIcon$default2);
            this.removeButtons.put(shipType, createBlankableIcon$default2);
            IconBadge createIconBadge$default2 = IconBadgeFactoryKt.createIconBadge$default((DesignResolution.getDesignWidth() - 177) - 23, 0, 0.0f, IconType2.Companion.forShipType(shipType), 40, false, 0.0f, null, 0, 484, null);
            addActor(createIconBadge$default2);
            this.removeCountLabels.put(shipType, createIconBadge$default2);
            i++;
        }
    }

    /**
     * Updates the target overlay first, then calls RandomUtil.refresh; onPressUp calls this once
     * for each row whose button contains the point.
     */
    private final void applyShipChange(ShipType shipType, boolean z) {
        this.overlay.setShipSelected(shipType, z);
        RandomUtil.refresh();
    }

    /**
     * shipTypeCounts is indexed by ShipType.getId, so it must be longer than the largest id among
     * the eight types. Any nonzero entry, including a negative one, shows the row. Must run before
     * dispose: the first loop skips missing map entries, but the second throws on them.
     */
    public final void refreshLayout(@NotNull int[] iArr) {
        Intrinsics.checkNotNullParameter(iArr, "shipTypeCounts");
        ShipType[] shipTypeArr = this.shipTypes;
        int length = shipTypeArr.length;
        int i = 0;
        int i2 = 0;
        for (int i3 = 0; i3 < length; i3++) {
            ShipType shipType = shipTypeArr[i3];
            boolean z = iArr[shipType.getId()] != 0;
            BlankableIcon blankableIcon = (BlankableIcon) this.addButtons.get(shipType);
            if (blankableIcon != null) {
                blankableIcon.setVisible(z);
            }
            BlankableIcon blankableIcon2 = (BlankableIcon) this.addPressedButtons.get(shipType);
            if (blankableIcon2 != null) {
                blankableIcon2.setVisible(z);
            }
            IconBadge iconBadge = (IconBadge) this.addCountLabels.get(shipType);
            if (iconBadge != null) {
                iconBadge.setVisible(z);
            }
            BlankableIcon blankableIcon3 = (BlankableIcon) this.removeButtons.get(shipType);
            if (blankableIcon3 != null) {
                blankableIcon3.setVisible(z);
            }
            IconBadge iconBadge2 = (IconBadge) this.removeCountLabels.get(shipType);
            if (iconBadge2 != null) {
                iconBadge2.setVisible(z);
            }
            // i2 counts the visible rows for the centring that follows.
            if (z) {
                i2++;
            }
        }
        ShipType[] shipTypeArr2 = this.shipTypes;
        int length2 = shipTypeArr2.length;
        // Center the visible rows vertically, 86 units per row
        int i4 = 360 - i2 * 86 / 2;
        // Example: three visible rows give a start of 360 - 3*86/2 = 231, so the rows land at 231,
        // 317 and 403, with their badges at 254, 340 and 426. Hidden rows keep their old Y and do
        // not advance i4.
        while (i < length2) {
            ShipType shipType2 = shipTypeArr2[i];
            BlankableIcon blankableIcon4 = (BlankableIcon) this.addButtons.get(shipType2);
            Intrinsics.checkNotNull(blankableIcon4);
            // The first loop set every actor in a row from the same count, so the add button's
            // visibility stands for the whole row.
            if (blankableIcon4.isVisible()) {
                BlankableIcon blankableIcon5 = (BlankableIcon) this.addButtons.get(shipType2);
                Intrinsics.checkNotNull(blankableIcon5);
                blankableIcon5.setPositionY(i4);
                BlankableIcon blankableIcon6 = (BlankableIcon) this.addPressedButtons.get(shipType2);
                Intrinsics.checkNotNull(blankableIcon6);
                blankableIcon6.setPositionY(i4);
                IconBadge iconBadge3 = (IconBadge) this.addCountLabels.get(shipType2);
                Intrinsics.checkNotNull(iconBadge3);
                iconBadge3.placeY(i4 + 23);
                BlankableIcon blankableIcon7 = (BlankableIcon) this.removeButtons.get(shipType2);
                Intrinsics.checkNotNull(blankableIcon7);
                blankableIcon7.setPositionY(i4);
                IconBadge iconBadge4 = (IconBadge) this.removeCountLabels.get(shipType2);
                Intrinsics.checkNotNull(iconBadge4);
                iconBadge4.placeY(i4 + 23);
                i4 += 86;
            }
            i++;
        }
    }

    @Override
    public void dispose() {
        // Base cleanup runs first. Then every row actor is detached from its parent and the maps
        // are emptied. After this, onPressUp fails on the empty maps.
        super.dispose();
        // The inherited press actor and registered button list are also cleared, not just this
        // panel's own maps.
        getButtonPress().remove();
        getButtons().clear();
        for (BlankableIcon remove : this.addButtons.values()) {
            remove.remove();
        }
        this.addButtons.clear();
        for (BlankableIcon remove2 : this.addPressedButtons.values()) {
            remove2.remove();
        }
        this.addPressedButtons.clear();
        for (IconBadge remove3 : this.addCountLabels.values()) {
            remove3.remove();
        }
        this.addCountLabels.clear();
        for (BlankableIcon remove4 : this.removeButtons.values()) {
            remove4.remove();
        }
        this.removeButtons.clear();
        for (IconBadge remove5 : this.removeCountLabels.values()) {
            remove5.remove();
        }
        this.removeCountLabels.clear();
        clear();
    }

    /**
     * super.onPressUp runs first, then each row is tested in shipTypes order. The panel hides
     * after every release, whether or not any button was hit.
     */
    @Override
    public void onPressUp(@NotNull Point position) {
        Intrinsics.checkNotNullParameter(position, "position");
        super.onPressUp(position);
        ShipType[] shipTypeArr = this.shipTypes;
        int length = shipTypeArr.length;
        for (int i = 0; i < length; i++) {
            ShipType shipType = shipTypeArr[i];
            BlankableIcon blankableIcon = (BlankableIcon) this.addButtons.get(shipType);
            Intrinsics.checkNotNull(blankableIcon);
            // Add is tested before remove, so a point inside both buttons of a row would only
            // select that type.
            if (blankableIcon.contains(position)) {
                applyShipChange(shipType, true);
            } else {
                BlankableIcon blankableIcon2 = (BlankableIcon) this.removeButtons.get(shipType);
                Intrinsics.checkNotNull(blankableIcon2);
                if (blankableIcon2.contains(position)) {
                    applyShipChange(shipType, false);
                }
            }
        }
        hide();
    }
}
