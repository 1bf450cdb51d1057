/*
 * Draws one row of a colony's production queue as a 635x100 group of images, labels, badges and
 * detail panels. bind fills the row from a QueueItem. It chooses the icon and badge by item type,
 * the localised name, the cost and production badge right-aligned before x 510, and which detail
 * panel is shown. Input arrives as stage points through onHover, onTouchDrag and onTouchUp, which
 * shift them into row-local coordinates and hit-test them against the two 90x60 buttons. The right
 * button scraps the item, the left toggles whether it persists, and a touch elsewhere in the row
 * swaps the item with the one in production.
 */
package ui.colony2;

import geometry.Point;
import geometry.RandomUtil;

import R.ShipStatsPanel;

import app.game.IconType;
import app.game.IconType2;

import scene.IconBadge;
import scene.IconBadgeFactoryKt;
import scene.LabelFactoryKt;
import scene.NavigableIconFactoryKt;
import scene.NavigableLabel;
import scene.SelectableImage;
import scene.TextureActorFactoryKt;

import production.ProductionScreen;

import app.core.Assets;
import app.core.Localization;

import app.ui.buildpanel.CostPanel;
import app.ui.buildpanel.InfoPanel;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.I18NBundle;
import com.garvavio.uciana.colonies.Building;
import com.garvavio.uciana.colonies.Colony;
import com.garvavio.uciana.colonies.ProductionQueue;
import com.garvavio.uciana.colonies.QueueItem;
import com.garvavio.uciana.colonies.QueueItemType;
import com.garvavio.uciana.ships.Ship;
import com.garvavio.uciana.ships.ShipType;
import com.garvavio.uciana.ui.scenes.SceneAccessorsKt;

import kotlin.NoWhenBranchMatchedException;

public final class ColonyProductionPanel extends Group {
   /**
    * Set by bind. The touch handlers dereference it, so bind must run before any touch is handled.
    */
   private Colony colony;
   /**
    * The index of this row's entry in the colony's queue. setItemIndex changes it when rows shift
    * without a rebind.
    */
   private int itemIndex;
   // The factory calls end with a mask of the arguments that take their defaults.
   private SelectableImage background = TextureActorFactoryKt.createTextureActor(0, 0, 635, 100, 0, Assets.getInstance().getPanelBackground(), 0.8F, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 262035, null);
   /**
    * Starts at alpha 0. bind hides it and setShadeVisible shows it, drawing it over the background
    * only, since it is added second.
    */
   private SelectableImage shade = TextureActorFactoryKt.createTextureActor(0, 0, 635, 100, 0, Assets.getInstance().getBlankRegion(), 0.0F, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 262099, null);
   private SelectableImage itemIcon = TextureActorFactoryKt.createTextureActor(25, 0, 0, 0, 0, Assets.getInstance().getDefaultIcon(), 0.0F, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 262108, null);
   private IconBadge itemLabel = IconBadgeFactoryKt.createIconBadge(25, 0, 0.0F, IconType2.INFO, 0, false, 0.0F, null, 0, 500, null);
   private NavigableLabel nameLabel = LabelFactoryKt.createLabel(130, 15, Assets.getInstance().getFont(), null, false, null, 0, 0, 0.0F, 0, 0.0F, false, 0, null, null, null, null, null, 262136, null);
   private NavigableLabel valueLabel = LabelFactoryKt.createLabel(0, 0, Assets.getInstance().getFont(), null, false, null, 0, 0, 0.0F, 0, 0.0F, false, 0, null, null, null, null, null, 262139, null);
   private IconBadge productionLabel = IconBadgeFactoryKt.createIconBadge(0, 0, 0.0F, IconType2.PRODUCTION, 0, false, 0.0F, null, 0, 503, null);
   /**
    * Starts over the left button's rectangle. updateHighlight moves it along x to whichever button
    * is under the pointer.
    */
   private SelectableImage highlight = TextureActorFactoryKt.createTextureActor(445, 0, 90, 60, 0, Assets.getInstance().getBlankRegion(), 0.0F, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 261968, null);
   /**
    * Its visibility mirrors the item's persistent flag. onToggleEnabled reads that visibility to
    * decide the new flag.
    */
   private SelectableImage refitIcon = TextureActorFactoryKt.createTextureActor(445, 0, 90, 60, 0, Assets.getInstance().getSelectedOverlay(), 0.0F, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 261968, null);
   private SelectableImage leftButton = TextureActorFactoryKt.createTextureActor(445, 0, 90, 60, 0, Assets.getInstance().getBlankRegion(), 0.8F, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 262032, null);
   private SelectableImage rightButton = TextureActorFactoryKt.createTextureActor(545, 0, 90, 60, 0, Assets.getInstance().getBlankRegion(), 0.8F, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 262032, null);
   /**
    * Drawn on top of the left button, which is added just before it. It is shown only for SHIP
    * items.
    */
   private IconBadge repeatLabel = IconBadgeFactoryKt.createIconBadge(470, 10, 0.0F, IconType2.REPEAT, 40, false, 0.0F, null, 0, 484, null);
   private InfoPanel shipPanel = new InfoPanel(130, 60);
   private CostPanel buildingPanel = new CostPanel(0, 0);
   private ShipStatsPanel refitPanel = new ShipStatsPanel(130, 60, false, 4, null);

   /**
    * Actors are drawn in the order they are added, so later ones sit on top. The two navigable
    * icons created inline are not kept in fields, and only dispose's clear() removes them.
    */
   public ColonyProductionPanel() {
      this.addActor(this.background);
      this.addActor(this.shade);
      this.addActor(NavigableIconFactoryKt.createNavigableIcon(0, 25, 0.5F, IconType.NONE, false, 25, 50, 0, 0, 0.0F, 0, 0, 0.0F, null, null, null, null, null, 262032, null));
      this.addActor(this.itemIcon);
      this.addActor(this.itemLabel);
      this.addActor(this.nameLabel);
      this.addActor(this.valueLabel);
      this.addActor(this.productionLabel);
      this.addActor(this.highlight);
      this.addActor(this.refitIcon);
      this.addActor(this.leftButton);
      this.addActor(this.repeatLabel);
      this.addActor(this.rightButton);
      this.addActor(NavigableIconFactoryKt.createNavigableIcon(565, 5, 0.0F, IconType.CLOSE, false, 0, 0, 0, 0, 0.5F, 0, 0, 0.0F, null, null, null, null, null, 261620, null));
      this.addActor(this.shipPanel);
      this.addActor(this.buildingPanel);
      this.addActor(this.refitPanel);
   }

   public final void setShadeVisible(boolean visible) {
      this.shade.setVisible(visible);
   }

   /**
    * isFirst dims the row: the background drops to 0.4 and the icons and button to 0.5, against
    * 0.8 or 1.0 otherwise. Every visibility and position that a previous bind might have changed
    * is reset before the new item is applied.
    */
   public final void bind(QueueItem item, int index, Colony colony, boolean isFirst) {
      this.colony = colony;
      this.itemIndex = index;
      if (isFirst) {
         this.background.setAlpha(0.4F);
         this.refitIcon.setAlpha(0.5F);
         this.leftButton.setAlpha(0.5F);
         this.repeatLabel.setAlpha(0.5F);
         this.itemIcon.setAlpha(0.5F);
         this.itemLabel.setAlpha(0.5F);
      } else {
         this.background.setAlpha(0.8F);
         this.refitIcon.setAlpha(1.0F);
         this.leftButton.setAlpha(0.8F);
         this.repeatLabel.setAlpha(1.0F);
         this.itemIcon.setAlpha(1.0F);
         this.itemLabel.setAlpha(1.0F);
      }

      this.shade.setVisible(false);
      this.shipPanel.setVisible(false);
      this.buildingPanel.setVisible(false);
      this.refitPanel.setVisible(false);
      this.refitIcon.setVisible(item.isPersistent());
      // The ship branch shifts and resizes the icon. Without this reset, the shifts would build up
      // each time the row is rebound.
      this.itemIcon.setPosition(25.0F, 0.0F);
      this.itemIcon.setSize(100.0F, 100.0F);
      int priceOffset = 0;
      switch (item.getType()) {
         case SHIP:
         case SHIP_REFIT: {
            Ship ship = (Ship) colony.getProductionQueue().getShipDesigns().get(item.getItemId());
            ShipType shipType = ship.getShipType();
            int iconIndex = shipType.getIcon(colony.getEmpireId(), ship.getIconVariant());
            TextureRegion region = ((TextureRegion[]) Assets.getInstance().getShipTextures().get(colony.getEmpireId()))[iconIndex];
            this.itemIcon.setDrawable(new TextureRegionDrawable(region));
            int size = shipType.getSelectScreenSize();
            this.itemIcon.setSize((float) size, (float) size);
            // Centre the ship image inside the 100x100 icon slot.
            float offset = (float) (50 - size / 2);
            this.itemIcon.setX(this.itemIcon.getX() + offset);
            this.itemIcon.setY(this.itemIcon.getY() + offset);
            this.itemLabel.setVisible(true);
            this.itemLabel.setBadgeType(IconType2.Companion.forShipType(shipType));
            break;
         }
         case BUILDINGS:
         case NONE: {
            // Both cases start from the icon for IconType.NONE. A BUILDINGS item replaces it with
            // its building's image index into IconType entries.
            int imageIndex = IconType.NONE.ordinal();
            if (item.getType() == QueueItemType.BUILDINGS) {
               Building building = Building.Info.fromId(item.getItemId());
               imageIndex = building.getImageIndex();
            }

            TextureRegion region = (TextureRegion) Assets.getInstance().getIconTextures().get(IconType.getEntries().get(imageIndex));
            this.itemIcon.setDrawable(new TextureRegionDrawable(region));
            this.itemLabel.setVisible(false);
            break;
         }
         default:
            throw new NoWhenBranchMatchedException();
      }

      NavigableLabel nameLabel = this.nameLabel;
      // "Refit to " is nine characters long, which is why substring(9) is used. For example,
      // "Refit to Scout" passes "Scout" into the localised colony_production_refit pattern.
      boolean isRefit = kotlin.text.StringsKt.startsWith(item.getDisplayName(), "Refit to ", false);
      String name;
      if (isRefit) {
         I18NBundle bundle = Localization.getStringsBundle();
         name = bundle.format("colony_production_refit", item.getDisplayName().substring(9));
      } else {
         if (isRefit) {
            throw new NoWhenBranchMatchedException();
         }

         name = item.getDisplayName();
      }

      nameLabel.setText(name);
      // This second switch chooses the detail panel and the price offset. Only a SHIP item shows
      // the left button and repeat badge and pushes the price 100 px further left.
      switch (item.getType()) {
         case SHIP: {
            Ship ship = (Ship) colony.getProductionQueue().getShipDesigns().get(item.getItemId());
            this.refitPanel.setVisible(true);
            this.refitPanel.setShip(ship);
            this.leftButton.setVisible(true);
            this.repeatLabel.setVisible(true);
            // For example, with a cost text 40 wide, the cost starts at 510 - 100 - 40 = 370 and
            // the production badge sits at 413.
            priceOffset = 100;
            break;
         }
         case SHIP_REFIT: {
            Ship ship = (Ship) colony.getProductionQueue().getShipDesigns().get(item.getItemId());
            this.refitPanel.setVisible(true);
            this.refitPanel.setShip(ship);
            this.leftButton.setVisible(false);
            this.repeatLabel.setVisible(false);
            priceOffset = 0;
            break;
         }
         case BUILDINGS:
         // Both BUILDINGS and NONE look the item id up as a building and show its info and costs.
         case NONE: {
            Building building = Building.Info.fromId(item.getItemId());
            this.shipPanel.setVisible(true);
            this.shipPanel.showInfo(building);
            CostPanel costPanel = this.buildingPanel;
            costPanel.setVisible(true);
            costPanel.showCosts(building, colony.getEmpire().getCostInfo());
            // Right-aligns the cost panel at x 550. For example, a content width of 120 puts it at
            // x 430.
            costPanel.setX((float) (550 - costPanel.getContentWidth()));
            costPanel.setY(60.0F);
            this.leftButton.setVisible(false);
            this.repeatLabel.setVisible(false);
            priceOffset = 0;
            break;
         }
         default:
            throw new NoWhenBranchMatchedException();
      }

      String cost = String.valueOf(item.getCost());
      NavigableLabel valueLabel = this.valueLabel;
      valueLabel.setText(cost);
      // Right-aligns the cost text so it ends at 510 minus the offset, on the same line as the
      // name.
      valueLabel.setIntX(510 - priceOffset - valueLabel.getTextWidth());
      valueLabel.setIntY(this.nameLabel.getIntY());
      valueLabel.setVisible(true);
      this.productionLabel.setVisible(true);
      if (item.getType() == QueueItemType.BUILDINGS) {
         Building building = Building.Info.fromId(item.getItemId());
         // TRADEGOODS hides both the cost and the production badge. The badge position below is
         // still set.
         if (building == Building.TRADEGOODS) {
            this.valueLabel.setVisible(false);
            this.productionLabel.setVisible(false);
         }
      }

      // The badge starts 3 px past the cost's right edge and 3 px above the cost label's y.
      this.productionLabel.setPosition((float) (513 - priceOffset), this.valueLabel.getY() + (float) 3);
   }

   public final void setItemIndex(int index) {
      this.itemIndex = index;
   }

   /**
    * Compares the stage-space y with the row's own y, so callers pass unshifted points. Only the
    * vertical band is tested, and the edges at y and y + 100 count as outside.
    */
   public final boolean containsPoint(Point position) {
      return this.isVisible() && position.getY() > this.getY() && position.getY() < this.getY() + (float) 100;
   }

   /**
    * Resets itemIndex and detaches the row from its parent. clear() also drops the two untracked
    * navigable icons added by the constructor.
    */
   public final void dispose() {
      this.background.remove();
      this.shade.remove();
      this.itemIcon.remove();
      this.itemLabel.remove();
      this.repeatLabel.remove();
      this.productionLabel.remove();
      this.nameLabel.remove();
      this.valueLabel.remove();
      this.highlight.remove();
      this.refitIcon.remove();
      this.leftButton.remove();
      this.rightButton.remove();
      this.shipPanel.remove();
      this.buildingPanel.remove();
      this.refitPanel.remove();
      this.itemIndex = 0;
      this.clearActions();
      this.clear();
      this.remove();
   }

   /**
    * Reads the entry from getQueue() at itemIndex. An id starting with "refit-" goes through a
    * confirmation instead of being removed. For example, id "refit-Scout" with display name "Refit
    * to Hawk" is offered as "Refit to Hawk (Scout)". Any other entry is removed at once, and the
    * queue and production views are then refreshed.
    */
   private final void onScrapPressed() {
      ProductionQueue productionQueue = this.colony.getProductionQueue();
      RandomUtil.advance();
      QueueItem item = (QueueItem) productionQueue.getQueue().get(this.itemIndex);
      if (kotlin.text.StringsKt.startsWith(item.getItemId(), "refit-", false)) {
         String shipName = kotlin.text.StringsKt.replace(item.getItemId(), "refit-", "", false);
         String prodName = item.getDisplayName() + " (" + shipName + ")";
         SceneAccessorsKt.getProductionScene().confirmRemoveRefit(prodName, this.itemIndex);
      } else {
         productionQueue.removeQueueAt(this.itemIndex);
         SceneAccessorsKt.getProductionScene().refreshQueue();
         SceneAccessorsKt.getProductionScene().refreshProduction();
      }

   }

   private final void onToggleEnabled() {
      // The new flag is the opposite of the icon's visibility, which bind set from isPersistent,
      // so the two stay in step.
      boolean newPersist = !this.refitIcon.isVisible();
      ((QueueItem) this.colony.getQueueItems().get(this.itemIndex)).setPersistent(newPersist);
      this.refitIcon.setVisible(newPersist);
      SceneAccessorsKt.getProductionScene().refreshQueue();
      RandomUtil.advance();
   }

   // Swaps the selected queue entry with the item currently in production.
   private final void promoteItem() {
      // The current item is copied before it is replaced so that it can be put back at the front
      // of the queue.
      QueueItem temp = this.colony.getProductionQueue().copyCurrentItem();
      QueueItem selectedItem = (QueueItem) this.colony.getQueueItems().get(this.itemIndex);
      this.colony.getProductionQueue().setCurrentItem(selectedItem);
      // The selected entry is removed before the old current item is added at the front. Doing it
      // the other way round would shift every index by one and remove the wrong entry.
      this.colony.getQueueItems().remove(this.itemIndex);
      SceneAccessorsKt.getProductionScene().resetQueueRows();
      this.colony.getQueueItems().addFirst(temp);
      ProductionScreen productionScreen = SceneAccessorsKt.getProductionScene();
      productionScreen.refreshQueue();
      productionScreen.refreshProduction();
      productionScreen.refreshCurrentItem();
      RandomUtil.advance();
   }

   public final void onHover(Point position) {
      Point offsetPosition = new Point(position.getX() - this.getX(), position.getY() - this.getY());
      // The highlight is hidden first, so it stays visible only while the pointer is over a
      // visible button.
      this.highlight.setVisible(false);
      this.updateHighlight(offsetPosition);
   }

   public final void onTouchUp(Point position) {
      Point offsetPosition = new Point(position.getX() - this.getX(), position.getY() - this.getY());
      this.highlight.setVisible(false);
      // The right button is checked first. The left button is hidden for every type except SHIP,
      // and isHit ignores hidden images, so for those items a touch there falls through to the
      // promote check.
      if (this.isHit(this.rightButton, offsetPosition)) {
         this.onScrapPressed();
      } else if (this.isHit(this.leftButton, offsetPosition)) {
         this.onToggleEnabled();
      } else if (this.containsPoint(position) && position.getX() < (float) 550) {
         this.promoteItem();
      }

   }

   private final void updateHighlight(Point offsetPosition) {
      // Both checks run, but the buttons span x 445 to 535 and 545 to 635, so at most one can
      // match.
      if (this.isHit(this.leftButton, offsetPosition)) {
         this.highlight.setVisible(true);
         this.highlight.setX(this.leftButton.getX());
      }

      if (this.isHit(this.rightButton, offsetPosition)) {
         this.highlight.setVisible(true);
         this.highlight.setX(this.rightButton.getX());
      }

   }

   /**
    * Unlike onHover, this does not hide the highlight first, so a drag that leaves a button keeps
    * the highlight where it was last shown.
    */
   public final void onTouchDrag(Point position) {
      Point offsetPosition = new Point(position.getX() - this.getX(), position.getY() - this.getY());
      this.updateHighlight(offsetPosition);
   }

   /**
    * The cursor must already be in the group's local coordinates. The bounds are strict and hidden
    * images never count as hit. For example, for the left button at x 445 to 535 and y 0 to 60,
    * the point (500, 30) hits while (445, 30) does not.
    */
   private final boolean isHit(Image image, Point cursor) {
      float x1 = image.getX();
      float x2 = x1 + image.getWidth();
      float y1 = image.getY();
      float y2 = y1 + image.getHeight();
      boolean inside = cursor.getX() > x1 && cursor.getX() < x2 && cursor.getY() > y1 && cursor.getY() < y2;
      return image.isVisible() && inside;
   }
}
