/*
 * Builds the fleet maintenance tutorial panel by adding widgets to the overlay passed to render.
 * The base panel renders first, and then come three localized text labels, eight ship columns, a
 * closing note and a close button. Each column is placed by addShipRow from a single horizontal
 * offset, so its icon, cost number and badge stay aligned with each other.
 */
package tutorial;

import app.core.Assets;
import app.core.Localization;
import app.empire.EmpireRegistry;
import app.game.IconType2;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.garvavio.uciana.ships.ShipType;
import dialogs.CloseMessage;
import keyboard.MessageOverlay;
import kotlin.jvm.internal.Intrinsics;
import scene.IconBadgeFactoryKt;
import scene.LabelFactoryKt;
import scene.NavigableLabel;
import ui.empire.MessagePanelBase;
import R.ShipIcon;
import kotlin.collections.CollectionsKt;

/**
 * Tutorial message about fleet maintenance, showing the command point cost of each ship type.
 */
public final class FleetMaintenanceTutorial extends MessagePanelBase {
    /**
     * Adds one ship column at offset x: the ship icon at height 320, then the command point cost
     * label and badge together at height 425.
     */
    private void addShipRow(MessageOverlay messageOverlay, ShipType shipType, int x) {
        ShipIcon shipIcon = new ShipIcon(null, null, null, null, null, 31, null);
        shipIcon.setPosition((float) x, 320f);
        shipIcon.setShipIcon(EmpireRegistry.INSTANCE.getSelectedIndex(), shipType, 0, 100, shipType.getSelectScreenSize(), 1, false);
        messageOverlay.add(shipIcon);
        NavigableLabel pointLabel = LabelFactoryKt.createLabel(0, 425, Assets.getInstance().getFont(), String.valueOf(shipType.getCommandPointCost()), false, null, 0, 0, 0.0f, 0, 0.0f, false, 0, null, null, null, null, null, 262129, null);
        // Right-aligns the cost number so its text ends at the icon's x plus 45, whatever its
        // width. For x 155 and a text width of 10, the label starts at 155 + 25 - 10 + 5 + 15 =
        // 190.
        pointLabel.setIntX((int) (shipIcon.getX() + 25 - pointLabel.getTextWidth() + 5 + 15));
        messageOverlay.add(pointLabel);
        messageOverlay.add(IconBadgeFactoryKt.createIconBadge(pointLabel.getIntX() + pointLabel.getTextWidth() + 5, 425, 0f, IconType2.COMMAND_POINTS, 0, false, 0.0f, null, 0, 500, null));
    }

    @Override
    public void render(MessageOverlay messageOverlay) {
        Intrinsics.checkNotNullParameter(messageOverlay, "messageOverlay");
        // The base panel renders before any of this panel's widgets are added.
        super.render(messageOverlay);
        BitmapFont bitmapFont = Assets.getInstance().getFont();
        String string = Localization.getStringsBundle().get("fleet_maintenance_tutorial_header");
        Intrinsics.checkNotNullExpressionValue(string, "get(...)");
        messageOverlay.add(LabelFactoryKt.createLabel(50, 210, bitmapFont, string, false, null, 0, 0, 0.0f, 0, 0.0f, true, 350, null, null, null, null, null, 255984, null));
        BitmapFont bitmapFont2 = Assets.getInstance().getFont();
        // Unlike the other texts, the message key is formatted with an argument, the value 50,
        // rather than fetched as is.
        String format = Localization.getStringsBundle().format("fleet_maintenance_tutorial_message", 50);
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        messageOverlay.add(LabelFactoryKt.createLabel(425, 217, bitmapFont2, format, false, null, 0, 0, 0.9f, 0, 0.0f, true, 855, null, null, null, null, null, 255728, null));
        BitmapFont bitmapFont3 = Assets.getInstance().getFont();
        String string2 = Localization.getStringsBundle().get("fleet_maintenance_tutorial_non_combat");
        Intrinsics.checkNotNullExpressionValue(string2, "get(...)");
        messageOverlay.add(LabelFactoryKt.createLabel(50, 275, bitmapFont3, string2, false, null, 0, 0, 0.9f, 0, 0.0f, true, 1230, null, null, null, null, null, 255728, null));
        // The columns are 155 apart, from 0 for the scout to 1085 for the dreadnought. Non-combat
        // ships come first, then warships.
        addShipRow(messageOverlay, ShipType.SCOUT, 0);
        addShipRow(messageOverlay, ShipType.COLONY, 155);
        addShipRow(messageOverlay, ShipType.CONSTRUCTION, 310);
        addShipRow(messageOverlay, ShipType.TRANSPORT, 465);
        addShipRow(messageOverlay, ShipType.DESTROYER, 620);
        addShipRow(messageOverlay, ShipType.CRUISER, 775);
        addShipRow(messageOverlay, ShipType.BATTLESHIP, 930);
        addShipRow(messageOverlay, ShipType.DREADNOUGHT, 1085);
        BitmapFont bitmapFont4 = Assets.getInstance().getFont();
        String string3 = Localization.getStringsBundle().get("fleet_maintenance_tutorial_point");
        Intrinsics.checkNotNullExpressionValue(string3, "get(...)");
        messageOverlay.add(LabelFactoryKt.createLabel(0, 465, bitmapFont4, string3, false, null, 1, 0, 0.9f, 0, 0.0f, true, 1260, null, null, null, null, null, 255665, null));
        // The close button is added after all the content.
        messageOverlay.addAll(CollectionsKt.listOf(new CloseMessage()));
    }
}
