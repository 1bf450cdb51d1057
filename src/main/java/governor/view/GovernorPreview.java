/*
 * Draws a galaxy preview from an EmpireSnapshot using pools of scene2d actors that the constructor
 * builds once and showPreview reuses. The constructor fixes each pool's size and the stacking
 * order. showPreview first hides every pooled actor, then shows and positions only as many as each
 * snapshot list needs, pairing list entries with pool entries by index. Links point at ship icons
 * by index, so spawn points are placed before connectors are laid out. dispose stops rotations,
 * removes every actor and empties the pools, so showPreview must not be called after it.
 */
package governor.view;

import galaxy.Battleship;
import galaxy.Frigate;
import galaxy.GalaxySize;
import galaxy.SpawnPoint;
import galaxy.Vessel;
import geometry.Point;
import geometry.RandomUtil;
import app.settings.Language;
import R.SpaceBackdrop;
import app.game.IconType;
import app.system.SystemSlot;
import scene.AnimatedSprite;
import scene.ImageFactoryKt;
import scene.LabelFactoryKt;
import scene.LineActor;
import scene.NavigableIcon;
import scene.NavigableIconFactoryKt;
import scene.NavigableImage;
import scene.NavigableLabel;
import scene.SelectableImage;
import scene.TextureActorFactoryKt;
import app.core.Assets;
import app.core.Localization;
import snapshot.EmpireSnapshot;
import com.garvavio.uciana.ships.ShipPlacement;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

public final class GovernorPreview extends Group {
   private Image background;
   private SpaceBackdrop starfield;
   private final List connectors;
   private final List shipIcons;
   private final List orbits;
   private final List bodies;
   /**
    * Holds one list of five bar images per slot, so resourceBars.get(i) belongs to labels.get(i).
    */
   private final List resourceBars;
   private final List labels;
   private final List shipImages;

   public GovernorPreview() {
      // The background is created 1280 wide; showPreview changes only its height, and
      // getScaledWidth reads this width.
      this.background = TextureActorFactoryKt.createRegionActor$default(0, 0, 1280, 0, 0, Assets.getInstance().getBackgroundRegion(), 0.0F, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 262107, null);
      this.starfield = new SpaceBackdrop();
      this.connectors = new ArrayList();
      this.shipIcons = new ArrayList();
      this.orbits = new ArrayList();
      this.bodies = new ArrayList();
      this.resourceBars = new ArrayList();
      this.labels = new ArrayList();
      this.shipImages = new ArrayList();
      // A group draws its actors in the order they were added, so the background and starfield go
      // first and sit beneath everything else.
      this.addActor(this.background);
      this.addActor(this.starfield);

      // Thirteen connectors cap the length of the snapshot's link list, because showPreview picks
      // a connector by the link's position.
      for (int i = 0; i < 13; ++i) {
         LineActor connector = new LineActor(0, 0, 0, 0, null, 0.4F, false, 0, 223, null);
         this.connectors.add(connector);
         this.addActor(connector);
      }

      // Each pass adds one slot to every per-item pool, eighty slots in all. Orbit, body, bars,
      // ship icon and label are interleaved, so later slots draw above earlier ones and each label
      // sits above its own bars.
      for (int i = 0; i < 80; ++i) {
         SelectableImage orbit = TextureActorFactoryKt.createTextureActor$default(0, 0, 0, 0, 0, Assets.getInstance().getOrbitTexture(), 0.8F, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 262047, null);
         this.orbits.add(orbit);
         this.addActor(orbit);
         NavigableIcon body = NavigableIconFactoryKt.createNavigableIcon$default(0, 0, 0.0F, IconType.SPACE_RIFT, false, 0, 0, 0, 0, 0.0F, 0, 0, 0.0F, null, null, null, null, null, 262135, null);
         this.bodies.add(body);
         this.addActor(body);
         List bars = new ArrayList();

         // Five bars per label limit how many distinct values one data source can show.
         for (int barIndex = 0; barIndex < 5; ++barIndex) {
            NavigableImage bar = ImageFactoryKt.createNavigableImage$default(0, 0, 0.0F, 0, 0, 0, 0, 0, false, 503, null);
            bars.add(bar);
            this.addActor(bar);
         }

         this.resourceBars.add(bars);
         AnimatedSprite shipIcon = new AnimatedSprite(0, 0, false, 0, null, null, null, null, null, 507, null);
         this.addActor(shipIcon);
         this.shipIcons.add(shipIcon);
         Actor label = LabelFactoryKt.createNavigableLabel$default(0, 0, Assets.getInstance().getLabelFont(), null, false, null, 0, 0, 0.0F, 0, 0.0F, false, 0, null, null, null, null, null, 262139, null);
         // Labels are scaled to 80 percent when the current language equals the Japanese letters
         // code.
         if (Intrinsics.areEqual(Localization.getLanguage(), Language.JAPANESE.getLetters())) {
            label.setScale(0.8F);
         }

         this.addActor(label);
         this.labels.add(label);
      }

      // Seventy-five ship images match the cap checked in showPreview. Each starts with frame 0 of
      // ship row 0 until a placement replaces its drawable.
      for (int i = 0; i < 75; ++i) {
         Object frames = Assets.getInstance().getShipFrames().get(0);
         Intrinsics.checkNotNull(frames);
         SelectableImage shipImage = TextureActorFactoryKt.createRegionActor$default(0, 0, 0, 0, 0, ((TextureRegion[]) frames)[0], 0.0F, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 262111, null);
         this.shipImages.add(shipImage);
         this.addActor(shipImage);
      }

   }

   public final void dispose() {
      // Rotation actions are cleared before removal, so the forever actions that showPreview adds
      // stop together with their actors.
      Iterator iterator = this.orbits.iterator();

      Actor actor;
      while (iterator.hasNext()) {
         actor = (Image) iterator.next();
         actor.clearActions();
      }

      iterator = this.bodies.iterator();

      while (iterator.hasNext()) {
         actor = (NavigableIcon) iterator.next();
         actor.clearActions();
      }

      iterator = this.shipIcons.iterator();

      while (iterator.hasNext()) {
         actor = (AnimatedSprite) iterator.next();
         actor.clearActions();
      }

      // The starfield gets its own dispose call, in addition to leaving the group when the group
      // is cleared at the end.
      this.starfield.dispose();
      this.background.remove();
      iterator = this.connectors.iterator();

      while (iterator.hasNext()) {
         ((LineActor) iterator.next()).remove();
      }

      this.connectors.clear();
      iterator = this.shipIcons.iterator();

      while (iterator.hasNext()) {
         ((AnimatedSprite) iterator.next()).remove();
      }

      this.shipIcons.clear();
      iterator = this.orbits.iterator();

      while (iterator.hasNext()) {
         ((Image) iterator.next()).remove();
      }

      this.orbits.clear();
      iterator = this.bodies.iterator();

      while (iterator.hasNext()) {
         ((NavigableIcon) iterator.next()).remove();
      }

      this.bodies.clear();
      Iterator barLists = this.resourceBars.iterator();

      while (barLists.hasNext()) {
         iterator = ((List) barLists.next()).iterator();

         while (iterator.hasNext()) {
            ((NavigableImage) iterator.next()).remove();
         }
      }

      this.resourceBars.clear();
      iterator = this.labels.iterator();

      while (iterator.hasNext()) {
         ((NavigableLabel) iterator.next()).remove();
      }

      this.labels.clear();
      iterator = this.shipImages.iterator();

      while (iterator.hasNext()) {
         ((Image) iterator.next()).remove();
      }

      this.shipImages.clear();
      // Last, the group drops its own actions and children and detaches from its parent, leaving
      // this instance empty.
      this.clearActions();
      this.clear();
      this.remove();
   }

   public final int getScaledWidth() {
      // Gives the width after the group's horizontal scale, truncated; for example, 1280 at scale
      // 0.5 gives 640.
      return (int) (this.background.getWidth() * this.getScaleX());
   }

   public final void showPreview(EmpireSnapshot previewData) {
      Intrinsics.checkNotNullParameter(previewData, "previewData");
      // HUGE galaxies get a background 1000 pixels high; every other size gets 720.
      this.background.setHeight(previewData.getGalaxySize() == GalaxySize.HUGE ? 1000.0F : 720.0F);

      // Copies the first seven backdrop values into the shared Assets singleton. The snapshot list
      // therefore needs at least seven entries, and any other reader of Assets sees the new stats.
      for (int i = 0; i < 7; ++i) {
         Assets.getInstance().setStat(i, ((Number) previewData.getBackdropValues().get(i)).intValue());
      }

      // Hiding every pooled actor first keeps actors used by an earlier, larger snapshot from
      // staying on screen.
      Iterator iterator = this.connectors.iterator();

      while (iterator.hasNext()) {
         ((LineActor) iterator.next()).setVisible(false);
      }

      iterator = this.shipIcons.iterator();

      while (iterator.hasNext()) {
         ((AnimatedSprite) iterator.next()).setVisible(false);
      }

      iterator = this.orbits.iterator();

      while (iterator.hasNext()) {
         ((Image) iterator.next()).setVisible(false);
      }

      iterator = this.bodies.iterator();

      while (iterator.hasNext()) {
         ((NavigableIcon) iterator.next()).setVisible(false);
      }

      iterator = this.labels.iterator();

      while (iterator.hasNext()) {
         ((NavigableLabel) iterator.next()).setVisible(false);
      }

      iterator = this.resourceBars.iterator();

      while (iterator.hasNext()) {
         Iterator bars = ((List) iterator.next()).iterator();

         while (bars.hasNext()) {
            ((NavigableImage) bars.next()).setVisible(false);
         }
      }

      iterator = this.shipImages.iterator();

      while (iterator.hasNext()) {
         ((Image) iterator.next()).setVisible(false);
      }

      GalaxySize galaxySize = previewData.getGalaxySize();
      this.starfield.showNebulae(previewData.getNebulae());
      iterator = previewData.getSpawnPoints().iterator();

      int index;
      // Spawn points fill ship icons from index 0, so at most 80 fit.
      for (index = 0; iterator.hasNext(); ++index) {
         SpawnPoint spawn = (SpawnPoint) iterator.next();
         // The sheet index is the type's ordinal times three plus the count; ordinal 2 with count
         // 1 picks sheet 7. The scale is the spawn's scale times the galaxy's size modifier, and
         // the last of the four timing values is random between 2 and 3.
         AnimatedSprite.setFramesWithDefaults((AnimatedSprite) this.shipIcons.get(index), spawn.getPosition().getX(), spawn.getPosition().getY(), Assets.getInstance().getShipSheets()[spawn.getType().ordinal() * 3 + spawn.getCount()], new float[]{0.125F, 0.125F, 0.125F, RandomUtil.INSTANCE.randomBetween(2.0F, 3.0F)}, spawn.getScale() * galaxySize.getSizeModifier(), 0, false, 0, 0, null, 992, null);
         ((AnimatedSprite) this.shipIcons.get(index)).setVisible(true);
      }

      iterator = previewData.getBattleships().iterator();

      // Each battleship reuses the orbit image at its index. The image is sized to the ship's base
      // size, shifted a quarter of that size from the ship's position, and given its middle as
      // origin so it spins in place.
      for (index = 0; iterator.hasNext(); ++index) {
         Vessel ship = (Battleship) iterator.next();
         Image orbit = (Image) this.orbits.get(index);
         orbit.setX(ship.getPosition().getX() - ship.getBaseSize() * 0.25F);
         orbit.setY(ship.getPosition().getY() - ship.getBaseSize() * 0.25F);
         orbit.setWidth(ship.getBaseSize());
         orbit.setHeight(ship.getBaseSize());
         orbit.setOrigin(orbit.getWidth() / (float) 2, orbit.getHeight() / (float) 2);
         // Clearing old actions first keeps rotations from stacking when a pooled image is reused.
         orbit.getActions().clear();
         float rotation;
         // Flying ships turn +360 degrees and the others -360, so the two groups spin in opposite
         // directions.
         if (ship.isFlying()) {
            rotation = 360.0F;
         } else {
            rotation = -360.0F;
         }

         // The speed is used as the duration in seconds of one full turn, so a larger speed spins
         // more slowly; forever repeats the turn without end.
         orbit.addAction(Actions.forever(Actions.rotateBy(rotation, ship.getSpeed())));
         orbit.setVisible(true);
      }

      iterator = previewData.getFrigates().iterator();

      // Frigates follow the battleship layout on body icons, with positions and sizes truncated to
      // whole pixels.
      for (index = 0; iterator.hasNext(); ++index) {
         Vessel frigate = (Frigate) iterator.next();
         NavigableIcon body = (NavigableIcon) this.bodies.get(index);
         body.placeX((int) (frigate.getPosition().getX() - frigate.getBaseSize() * 0.25F));
         body.placeY((int) (frigate.getPosition().getY() - frigate.getBaseSize() * 0.25F));
         body.setImageWidth((int) frigate.getBaseSize());
         body.setImageHeight((int) frigate.getBaseSize());
         body.setOrigin(body.getPixelWidth() / 2.0F, body.getPixelHeight() / 2.0F);
         body.getActions().clear();
         float rotation;
         if (frigate.isFlying()) {
            rotation = 360.0F;
         } else {
            rotation = -360.0F;
         }

         body.addAction(Actions.forever(Actions.rotateBy(rotation, frigate.getSpeed())));
         body.setVisible(true);
      }

      List highlightedIds = previewData.getHighlightedIds();
      iterator = previewData.getLinks().iterator();

      for (index = 0; iterator.hasNext(); ++index) {
         Point link = (Point) iterator.next();
         // A link is drawn only when either endpoint id is highlighted. Its X and Y are indexes
         // into the ship icons placed above, and it uses the connector at the link's own position,
         // so a skipped link leaves its connector hidden.
         if (highlightedIds.contains(link.getX()) || highlightedIds.contains(link.getY())) {
            Actor from = (AnimatedSprite) this.shipIcons.get(link.getX());
            float fromX = from.getX();
            float fromWidth = from.getWidth();
            float fromY = from.getY() + from.getWidth() / (float) 2;
            Actor to = (AnimatedSprite) this.shipIcons.get(link.getY());
            float toX = to.getX() + to.getWidth() / (float) 2;
            float toY = to.getY() + to.getWidth() / (float) 2;
            ((LineActor) this.connectors.get(index)).setVisible(true);
            ((LineActor) this.connectors.get(index)).setPoints(fromX + fromWidth / (float) 2, fromY, toX, toY);
         }
      }

      iterator = previewData.getDataSources().iterator();

      for (index = 0; iterator.hasNext(); ++index) {
         SystemSlot source = (SystemSlot) iterator.next();
         ((NavigableLabel) this.labels.get(index)).setVisible(true);
         ((NavigableLabel) this.labels.get(index)).setGridPosition(source.getX(), source.getY());
         ((NavigableLabel) this.labels.get(index)).setText(source.getText());
         List values = source.getValues();
         // The bar strip spans the label's text width plus 13 pixels and its text height plus 3
         // pixels. It starts 5 pixels left of and 2 pixels below the label.
         int barsWidth = ((NavigableLabel) this.labels.get(index)).getTextWidth() + 8 + 5;
         int barHeight = ((NavigableLabel) this.labels.get(index)).getTextHeight() + 2 + 1;
         Float originX = ((NavigableLabel) this.labels.get(index)).getX() - 5;
         Float originY = ((NavigableLabel) this.labels.get(index)).getY() - 2;
         Point barOrigin = new Point(originX, originY);
         // Occurrences of each value, in first-seen order
         Map counts = new LinkedHashMap();

         for (Object item : values) {
            int value = ((Number) item).intValue();
            Integer key = value;
            boolean containsKey = counts.containsKey(value);
            int count;
            if (containsKey) {
               Object current = counts.get(value);
               Intrinsics.checkNotNull(current);
               count = ((Number) current).intValue() + 1;
            } else {
               if (containsKey) {
                  throw new NoWhenBranchMatchedException();
               }

               count = 1;
            }

            counts.put(key, count);
         }

         // Each distinct value gets one bar, in first-seen order, as wide as its share of the
         // strip. With values [3, 3, 5, 7] and a strip 100 wide, 3 gets 100*2/4 = 50, and 5 and 7
         // get 25 each, laid out left to right. Truncation can leave the strip short; three equal
         // shares of 100 give 33 each.
         Iterator entries = counts.entrySet().iterator();
         int barIndex = 0;

         while (entries.hasNext()) {
            Object next = entries.next();
            int nextIndex = barIndex + 1;
            if (barIndex < 0) {
               CollectionsKt.throwIndexOverflow();
            }

            Map.Entry entry = (Map.Entry) next;
            int barWidth = (int) (barsWidth * ((float) ((Number) entry.getValue()).intValue() / values.size()));
            NavigableImage bar = (NavigableImage) ((List) this.resourceBars.get(index)).get(barIndex);
            bar.setVisible(true);
            bar.setIntX(barOrigin.getX());
            bar.setIntY(barOrigin.getY());
            // The value itself selects the bar's region.
            bar.setRegion(((Number) entry.getKey()).intValue());
            bar.setWidth(barWidth);
            bar.setHeight(barHeight);
            barOrigin.setX(barOrigin.getX() + barWidth);
            barIndex = nextIndex;
         }
      }

      iterator = previewData.getShipPlacements().iterator();

      for (index = 0; iterator.hasNext(); ++index) {
         ShipPlacement placement = (ShipPlacement) iterator.next();
         // Placements beyond the 75 pooled images end the method, so they are not shown.
         if (index >= 75) {
            return;
         }

         Image shipImage = (Image) this.shipImages.get(index);
         shipImage.setVisible(true);
         shipImage.setX(placement.getX());
         shipImage.setY(placement.getY());
         TextureRegion region;
         // Row 8 picks the fallback region and row 9 the special region. Any other row selects a
         // frame array from the ship frames, and the column picks the frame within it.
         switch (placement.getRow()) {
         case 8:
            region = Assets.getInstance().getFallbackRegion();
            break;
         case 9:
            region = Assets.getInstance().getSpecialRegion();
            break;
         default:
            Object frames = Assets.getInstance().getShipFrames().get(placement.getRow());
            Intrinsics.checkNotNull(frames);
            region = ((TextureRegion[]) frames)[placement.getCol()];
         }

         shipImage.setDrawable(new TextureRegionDrawable(region));
         // Every ship image takes the galaxy's ship size and rotates about its center by the
         // placement's index value.
         shipImage.setWidth(galaxySize.getShipSize());
         shipImage.setHeight(galaxySize.getShipSize());
         shipImage.setOrigin(galaxySize.getShipSize() / 2.0F, galaxySize.getShipSize() / 2.0F);
         shipImage.setRotation(placement.getIndex());
      }

   }
}
