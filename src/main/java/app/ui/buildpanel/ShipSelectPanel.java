/*
 * Builds a ship info card as a scene2d Group and fills it for one ship at a time. The constructor
 * creates every child actor once, at fixed local positions, and adds them in draw order. bindShip
 * then refills those same actors for a fleet and ship: it first hides each optional control, then
 * shows each one according to who owns the fleet, the ship type, and whether the selected empire
 * has a fleet, colony or outpost in the fleet's system. Callers test touches with hitsColonyToggle
 * and hitsAttackButton in the panel's local coordinates, flip the colony badge with
 * toggleColonyState, and finish with dispose, which leaves the panel with no children.
 */
package app.ui.buildpanel;

import app.core.Assets;
import app.core.Localization;
import app.empire.EmpireRegistry;
import app.game.IconType2;

import R.ShipIcon;
import R.ShipStatsPanel;
import R.ShipStatusOverlay;

import scene.IconBadge;
import scene.IconBadgeFactoryKt;
import scene.ImageFactoryKt;
import scene.LabelFactoryKt;
import scene.NavigableImage;
import scene.NavigableLabel;
import scene.TextureActorFactoryKt;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.garvavio.uciana.colonies.ColonyManager;
import com.garvavio.uciana.colonies.OutpostManager;
import com.garvavio.uciana.ships.Fleet;
import com.garvavio.uciana.ships.FleetManager;
import com.garvavio.uciana.ships.Ship;
import com.garvavio.uciana.ships.ShipType;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class ShipSelectPanel extends Group {
  /**
   * Drawn at the panel origin. bindShip loads the ship into it and sets its alpha, which
   * isShipViewReady reads.
   */
  private final ShipStatusOverlay shipView;
  private final NavigableLabel nameLabel;
  private final NavigableLabel classLabel;
  private final IconBadge typeBadge;
  private final IconBadge attackButton;
  private final NavigableImage scoutToggleFirst;
  private final NavigableImage scoutToggleSecond;
  private final IconBadge colonyToggle;
  private final NavigableLabel autoLabel;
  private final NavigableImage healthBar;
  private final NavigableImage shieldBar;
  /**
   * Holds the frame texture, the only layer that setBackgroundVisible toggles. The backdrop under
   * it is kept in no field and stays shown.
   */
  private final Image background;
  private final ShipStatsPanel statsPanel;

  public ShipSelectPanel() {
    // Added before the frame so the frame draws over it, because a Group draws its children in the
    // order they were added.
    Image backdrop =
        TextureActorFactoryKt.createTextureActorDefault(2, 2, 381, 146, 0, Assets.getInstance().getBackgroundTexture(),
            0.2F, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, null,
            262032, null);
    this.addActor(backdrop);
    this.background = TextureActorFactoryKt.createTextureActorDefault(2, 2, 381, 146, 0, Assets.getInstance().getFrameTexture(),
        0.3F, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, null,
        262032, null);
    this.addActor(background);
    this.shipView = new ShipStatusOverlay();
    this.shipView.setPosition(0.0F, 0.0F);
    this.addActor(shipView);
    this.nameLabel =
        LabelFactoryKt.createLabelDefault(155, 5, Assets.getInstance().getFont(), null, false, null, 0, 0, 0.0F, 0,
            0.0F, false, 0, null, null, null, null, null,
            262136, null);
    this.addActor(nameLabel);
    this.classLabel =
        LabelFactoryKt.createLabelDefault(155, 28, Assets.getInstance().getFont(), null, false, new Color(0.6F, 0.6F, 0.6F, 1.0F), 0,
            0, 0.75F, 0, 0.75F, false, 0, null, null, null, null, null,
            260824, null);
    this.addActor(classLabel);
    this.typeBadge =
        IconBadgeFactoryKt.createIconBadgeDefault(0, 0, 0.0F, IconType2.INFO, 0, false, 0.0F, null, 0,
            503, null);
    this.addActor(typeBadge);
    this.attackButton =
        IconBadgeFactoryKt.createIconBadgeDefault(335, 5, 0.0F, IconType2.INFO, 40, false, 0.0F,
            null, 0, 484, null);
    this.addActor(attackButton);
    // Both scout images sit at the same spot, and bindShip always gives them the same region.
    this.scoutToggleFirst =
        ImageFactoryKt.createImageDefault(10, 35, 0.0F, 0, 10, 0, 0, 0, false, 484, null);
    this.addActor(scoutToggleFirst);
    this.scoutToggleSecond =
        ImageFactoryKt.createImageDefault(10, 35, 0.0F, 0, 10, 0, 0, 0, false, 484, null);
    this.addActor(scoutToggleSecond);
    // Sits at the same position as attackButton. bindShip shows it only for scout and colony
    // ships, and its badge type is the state that toggleColonyState flips.
    this.colonyToggle =
        IconBadgeFactoryKt.createIconBadgeDefault(335, 5, 0.0F, IconType2.INFO, 40, false, 0.0F,
            null, 0, 484, null);
    this.addActor(colonyToggle);
    BitmapFont font = Assets.getInstance().getFont();
    String autoText;
    // checkNotNullExpressionValue throws if the lookup returns null for this key, so a missing
    // string fails here, during construction.
    Intrinsics.checkNotNullExpressionValue(autoText = Localization.getStringsBundle().get("ship_select_auto"), "get(...)");
    this.autoLabel =
        LabelFactoryKt.createLabelDefault(325, 45, font, autoText, false, new Color(0.7F, 0.7F, 0.7F, 1.0F), 0, 0,
            0.9F, 0, 0.0F, false, 0, null, null, null, null, null,
            261840, null);
    this.addActor(autoLabel);
    this.healthBar =
        ImageFactoryKt.createImageDefault(0, 0, 0.5F, 6, 0, 0, 8, 0, false, 435,
            null);
    this.addActor(healthBar);
    this.shieldBar =
        ImageFactoryKt.createImageDefault(0, 0, 0.6F, 1, 0, 0, 8, 0, false, 435,
            null);
    this.addActor(shieldBar);
    // Placed in the same x = 155 column as the name and class labels, below them.
    ShipStatsPanel statsPanel = new ShipStatsPanel(0, 0, true, 3, null);
    statsPanel.setPosition(155.0F, 50.0F);
    this.statsPanel = statsPanel;
    this.addActor(statsPanel);
  }

  // Default-argument bridge: bit 16 of the mask replaces hideAttack with false.
  public static void bindShipDefaults(ShipSelectPanel panel, Fleet fleet, Ship ship, boolean inactive, boolean current, boolean hideAttack, int mask, Object marker) {
    boolean hide = hideAttack;
    if ((mask & 16) != 0) {
      hide = false;
    }

    // The marker argument is never read; fleet, ship and the other two flags pass through
    // unchanged.
    panel.bindShip(fleet, ship, inactive, current, hide);
  }

  public final void setBackgroundVisible(boolean visible) {
    this.background.setVisible(visible);
  }

  /**
   * Returns true only when the badge was OFF and is now ON. Any other state goes to OFF and
   * returns false, including ON and the INFO type set in the constructor. So a call made before
   * bindShip turns INFO into OFF and returns false.
   */
  public final boolean toggleColonyState() {
    IconType2 state = this.colonyToggle.getBadgeType();
    boolean enabled = true;
    switch (state) {
      case OFF:
        this.colonyToggle.setBadgeType(IconType2.ON);
        break;
      default:
        this.colonyToggle.setBadgeType(IconType2.OFF);
        enabled = false;
    }

    return enabled;
  }

  /**
   * The bounds are strict, so a point exactly on an edge misses. Coordinates must be local to this
   * panel, because getX and getY are measured in the parent's space. Width and height come from
   * the pixel size, not the actor size.
   */
  public final boolean hitsColonyToggle(float x, float y) {
    return this.colonyToggle.isVisible() && x > this.colonyToggle.getX() && x < this.colonyToggle.getX() + this.colonyToggle.getPixelWidth() && y > this.colonyToggle.getY() && y < this.colonyToggle.getY() + this.colonyToggle.getPixelHeight();
  }

  /**
   * The box is widened 10 units above and below. With the button at y = 5 and pixel height h, any
   * y strictly between -5 and 15 + h hits, and x is checked strictly as in hitsColonyToggle.
   */
  public final boolean hitsAttackButton(float x, float y) {
    return this.attackButton.isVisible() && x > this.attackButton.getX() && x < this.attackButton.getX() + this.attackButton.getPixelWidth() && y > this.attackButton.getY() - 10 && y < this.attackButton.getY() + this.attackButton.getPixelHeight() + 10;
  }

  /**
   * Only shipView and statsPanel get dispose; the other children are just detached. The fields
   * still point at the removed actors, so a later bindShip would change actors that are no longer
   * drawn.
   */
  public final void dispose() {
    this.shipView.dispose();
    this.statsPanel.dispose();
    this.classLabel.remove();
    this.nameLabel.remove();
    this.typeBadge.remove();
    this.attackButton.remove();
    this.scoutToggleFirst.remove();
    this.scoutToggleSecond.remove();
    this.colonyToggle.remove();
    this.autoLabel.remove();
    this.background.remove();
    this.healthBar.remove();
    this.shieldBar.remove();
    this.clearActions();
    this.clear();
    this.remove();
  }

  /**
   * Compares the alpha exactly, so any value below 1, such as the 0.4 that bindShip sets for an
   * inactive capital ship, reports not ready.
   */
  public final boolean isShipViewReady() {
    return this.shipView.getAlpha() == 1.0F;
  }

  /**
   * Fills the card for one ship and can be called again on the same panel. fleet and ship must be
   * non-null, or the checks below throw.
   */
  public final void bindShip(Fleet fleet, Ship ship, boolean inactive, boolean current, boolean hideAttack) {
    Intrinsics.checkNotNullParameter(fleet, "fleet");
    Intrinsics.checkNotNullParameter(ship, "ship");
    // Resets every optional control to hidden and the frame to shown, so nothing carries over from
    // the previously bound ship.
    this.attackButton.setVisible(false);
    this.scoutToggleFirst.setVisible(false);
    this.scoutToggleSecond.setVisible(false);
    this.colonyToggle.setVisible(false);
    this.autoLabel.setVisible(false);
    this.healthBar.setVisible(false);
    this.shieldBar.setVisible(false);
    this.setBackgroundVisible(true);
    ShipIcon icon = this.shipView;
    // The fourth argument is 150 times the type's scale, truncated to int: a scale of 0.8 gives
    // 120.
    float size = (float)150;
    icon.setShipFromFleet(fleet, ship, 150, (int)(size * ship.getShipType().getScale()));
    this.shipView.hideShields();
    this.nameLabel.setText(Localization.localize(ship.getNameKey()));
    this.classLabel.setText(ship.getClassName());
    this.typeBadge.setBadgeType(IconType2.Companion.fromShipType(ship.getShipType()));
    if (ship.isForeignShip()) {
      this.shipView.updateTiles(ship);
    }

    // The attack, scout and colony controls appear only for fleets owned by the currently selected
    // empire.
    if (fleet.getOwnerId() == EmpireRegistry.INSTANCE.getSelectedIndex()) {
      if (ship.getShipType().isCombatShip()) {
        this.attackButton.setVisible(true);
      }

      if (ship.getShipType() == ShipType.SCOUT) {
        this.scoutToggleFirst.setVisible(true);
        this.scoutToggleSecond.setVisible(true);
        // A passive scout uses region 0 on both images; any other scout uses region 1.
        if (ship.isScoutPassive()) {
          this.scoutToggleFirst.setRegion(0);
          this.scoutToggleSecond.setRegion(0);
        } else {
          this.scoutToggleFirst.setRegion(1);
          this.scoutToggleSecond.setRegion(1);
        }
      }

      // The badge starts from the ship's stored colony flag, so the next toggleColonyState flips
      // from the ship's real state.
      if (CollectionsKt.listOf(new ShipType[]{ShipType.SCOUT, ShipType.COLONY}).contains(ship.getShipType())) {
        this.colonyToggle.setVisible(true);
        this.autoLabel.setVisible(true);
        this.colonyToggle.setBadgeType(ship.isColonyEnabled() ? IconType2.ON : IconType2.OFF);
      }
    }

    // The bars appear only for active combat ships, and only when the selected empire has a fleet,
    // a colony or an outpost in the fleet's system. Any one of the three is enough.
    if (!inactive && ship.getShipType().isCombatShip()) {
      if (FleetManager.instance.hasFleetAt(EmpireRegistry.INSTANCE.getSelectedIndex(), fleet.getSystemId()) || !ColonyManager.INSTANCE.getColonies(EmpireRegistry.INSTANCE.getSelectedIndex(), fleet.getSystemId()).isEmpty() || OutpostManager.INSTANCE.hasOutpost(EmpireRegistry.INSTANCE.getSelectedIndex(), fleet.getSystemId())) {
        // Float division: hull 30 of a max of 60 gives 0.5, so the bar is 75 wide. A max of zero
        // gives NaN or infinity rather than an exception.
        float hullRatio = (float)ship.getHull() / (float)ship.getMaxHull();
        this.healthBar.setVisible(true);
        this.healthBar.setIntX(0);
        this.healthBar.setIntY(130);
        this.healthBar.setWidth(hullRatio * (float)150);
        // The shield bar is placed 7 units below the health bar; a full shield is 150 wide.
        float shieldRatio = (float)ship.getShields() / (float)ship.getMaxShield();
        this.shieldBar.setVisible(true);
        this.shieldBar.setIntX(0);
        this.shieldBar.setIntY(137);
        this.shieldBar.setWidth(shieldRatio * (float)150);
      }
    }

    // Alpha is lowered here for inactive capital ships and set back to its first value for any
    // other ship.
    if (inactive && !current && (ship.getShipType() == ShipType.BATTLESHIP || ship.getShipType() == ShipType.DREADNOUGHT)) {
      this.shipView.getColor().a = 0.4F;
      this.classLabel.setAlpha(0.4F);
      this.nameLabel.setAlpha(0.4F);
      this.typeBadge.setAlpha(0.4F);
    } else {
      this.shipView.getColor().a = 1.0F;
      this.classLabel.setAlpha(0.75F);
      this.nameLabel.setAlpha(1.0F);
      this.typeBadge.setAlpha(1.0F);
    }

    // Stats for a foreign ship show only when the fleet belongs to the selected empire; the stats
    // of other ships always show.
    if (ship.isForeignShip()) {
      if (fleet.getOwnerId() == EmpireRegistry.INSTANCE.getSelectedIndex()) {
        this.statsPanel.setVisible(true);
        this.statsPanel.setShip(ship);
      } else {
        this.statsPanel.setVisible(false);
      }
    } else {
      this.statsPanel.setVisible(true);
      this.statsPanel.setShip(ship);
    }

    // Applied last, so it overrides the combat-ship rule that may have shown the button above.
    if (hideAttack) {
      this.attackButton.setVisible(false);
    }

  }
}
