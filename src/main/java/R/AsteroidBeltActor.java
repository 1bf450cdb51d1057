/*
 * Draws an asteroid belt as one image plus twelve icons that drift forever along a wavy vertical
 * loop, and answers hit tests and anchor queries for navigation. The constructor builds each
 * icon's looping path up front. updateBelt later swaps the belt image region and can re-type and
 * move the icons from a list of placements. containsPoint checks a point against the image's
 * horizontal span and a fixed vertical band. The Anchored methods return the callbacks and the two
 * ints stored at construction, and dispose stops the icon actions before detaching everything.
 */
package R;

import kotlin.Unit;

import geometry.Point;
import geometry.RandomUtil;

import app.core.Assets;

import app.game.IconType;

import scene.Anchored;
import scene.NavigableIcon;
import scene.NavigableIconFactoryKt;
import scene.TextureActorFactoryKt;

import com.garvavio.uciana.starsystem.AsteroidBelt;

import kotlin.jvm.functions.Function0;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AsteroidBeltActor extends Group implements Anchored {
   private final int beltId;
   private final int beltSize;
   private Function0 moveLeft;
   private Function0 moveRight;
   private Function0 moveUp;
   private Function0 moveDown;
   private Function0 pressed;
   private final Image image;
   /**
    * Holds the twelve drifting icons in creation order. updateBelt pairs them by index with its
    * placements list, and dispose empties it.
    */
   private final List<NavigableIcon> asteroids;

   public AsteroidBeltActor(int x, int y, boolean visible, int beltId, int beltSize, Function0 moveLeft, Function0 moveRight, Function0 moveUp, Function0 moveDown, Function0 pressed) {
      super();
      this.beltId = beltId;
      this.beltSize = beltSize;
      this.moveLeft = moveLeft;
      this.moveRight = moveRight;
      this.moveUp = moveUp;
      this.moveDown = moveDown;
      this.pressed = pressed;
      this.setPosition((float)x, (float)y);
      this.setVisible(visible);
      // Region 0 is only the starting image; updateBelt replaces it with the belt's own region
      // index.
      Object region = Assets.getInstance().getRegions().get(0);
      this.image = TextureActorFactoryKt.createRegionActor$default(150, 0, 0, 0, 0, (TextureRegion)region, 0.0F, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 262108, null);
      this.asteroids = new ArrayList<>();
      this.addActor(this.image);

      // There are twelve icons but only eight start waypoints: icons 0 to 7 get start i, and icons
      // 8 to 11 take a random start, so several icons may share a start.
      for(int i = 0; i < 12; ++i) {
         NavigableIcon icon = NavigableIconFactoryKt.createNavigableIcon$default(0, 0, 0.0F, IconType.Companion.fromIndex(RandomUtil.nextInt(7)), false, 0, 0, 0, 0, RandomUtil.nextFloat(0.2F, 0.3F), 0, 0, 0.0F, null, null, null, null, null, 261623, null);
         this.addActor(icon);
         // Seconds for each of the eight legs, so one loop lasts eight times this; a draw of 20
         // gives a 160 second loop.
         float duration = RandomUtil.nextFloat(15.0F, 25.0F);
         // The path's x values are offsets from baseX. If nextInt(60) returns 10, baseX is 205,
         // midX 230 and farX 255, so the icon sways 50 px sideways while travelling between y -100
         // and 720.
         float baseX = (float)(RandomUtil.nextInt(60) + 195);
         float midX = 25 + baseX;
         float farX = 50 + baseX;
         // Eight waypoints of a wavy path from below the screen up to the top and back down.
         Point[] points = new Point[]{
            new Point(Float.valueOf(baseX), Float.valueOf(-100.0F)),
            new Point(Float.valueOf(midX), Float.valueOf(180.0F)),
            new Point(Float.valueOf(farX), Float.valueOf(360.0F)),
            new Point(Float.valueOf(midX), Float.valueOf(540.0F)),
            new Point(Float.valueOf(baseX), Float.valueOf(720.0F)),
            new Point(Float.valueOf(midX), Float.valueOf(540.0F)),
            new Point(Float.valueOf(farX), Float.valueOf(360.0F)),
            new Point(Float.valueOf(midX), Float.valueOf(-100.0F))};
         List waypoints = kotlin.collections.CollectionsKt.listOf(points);
         int count = waypoints.size();
         // The moves are built inside the per-icon loop, so no action object is shared between
         // icons; a scene2d action belongs to one actor at a time.
         ArrayList moves = new ArrayList<>(count);

         // Move number n heads for the waypoint after waypoint n.
         for(int index = 0; index < count; ++index) {
            Point target = (Point)waypoints.get((index + 1) % waypoints.size());
            moves.add(Actions.moveTo(target.getX(), target.getY(), duration));
         }

         List seqs = new ArrayList<>();

         // One full loop of the path for each possible starting waypoint.
         for(int start = 0; start < 8; ++start) {
            ParallelAction sequence = new SequenceAction();
            int moveIndex = start;

            // moveIndex wraps at 8, so start 3 runs moves 3,4,5,6,7,0,1,2. That visits waypoints
            // 4,5,6,7,0,1,2,3 and ends back on waypoint 3.
            for(int step = 0; step < 8; ++step) {
               sequence.addAction((Action)moves.get(moveIndex));
               ++moveIndex;
               if (moveIndex == 8) {
                  moveIndex = 0;
               }
            }

            seqs.add(sequence);
         }

         SequenceAction sequenceAction;
         // The icon is placed on the waypoint its chosen sequence starts from, so its first move
         // is a leg from that point rather than a jump. For example, icon 2 sits at waypoint 2 and
         // heads for waypoint 3.
         if (i >= seqs.size()) {
            int pick = RandomUtil.nextInt(seqs.size());
            icon.placeX(((Point)waypoints.get(pick)).getX());
            icon.placeY(((Point)waypoints.get(pick)).getY());
            sequenceAction = (SequenceAction)seqs.get(pick);
         } else {
            icon.placeX(((Point)waypoints.get(i)).getX());
            icon.placeY(((Point)waypoints.get(i)).getY());
            sequenceAction = (SequenceAction)seqs.get(i);
         }

         // Every sequence ends on its starting waypoint, so when forever restarts it the loop
         // continues without a jump.
         icon.addAction(Actions.forever(sequenceAction));
         this.asteroids.add(icon);
      }

   }

   // Arguments whose bit is set in mask are replaced by their default values.
   public AsteroidBeltActor(int x, int y, boolean visible, int beltId, int beltSize, Function0 moveLeft, Function0 moveRight, Function0 moveUp, Function0 moveDown, Function0 pressed, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? 0 : x, (mask & 2) != 0 ? 0 : y, (mask & 4) != 0 ? true : visible, (mask & 8) != 0 ? 0 : beltId,
            (mask & 16) == 0 ? beltSize : 0, (mask & 32) != 0 ? (() -> defaultMoveLeft()) : moveLeft, (mask & 64) != 0 ? (() -> defaultMoveRight()) : moveRight,
            (mask & 128) != 0 ? (() -> defaultMoveUp()) : moveUp, (mask & 256) != 0 ? (() -> defaultMoveDown()) : moveDown,
            (mask & 512) != 0 ? (() -> defaultPressed()) : pressed);
   }

   // Every argument at its default (StarSystemPanel, GovernorsScene).
   public AsteroidBeltActor() {
      this(0, 0, true, 0, 0, null, null, null, null, null, 1023, null);
   }

   public final List getAsteroids() {
      return this.asteroids;
   }

   // Placements default to null when bit 2 of mask is set.
   public static void updateBelt$default(AsteroidBeltActor actor, AsteroidBelt asteroidBelt, List placements, int mask, Object marker) {
      actor.updateBelt(asteroidBelt, (mask & 2) != 0 ? null : placements);
   }

   /**
    * Always makes the actor visible and sets the image to the belt's region. With null placements
    * only that happens. Otherwise placements.get(i) is read for each of the twelve icons, so a
    * list shorter than twelve makes List.get throw after earlier icons have already changed.
    */
   public final void updateBelt(AsteroidBelt asteroidBelt, List placements) {
      this.setVisible(true);
      Image image = this.image;
      Object region = Assets.getInstance().getRegions().get(asteroidBelt.getRegionIndex());
      image.setDrawable(new TextureRegionDrawable((TextureRegion)region));
      if (placements != null) {
         int i = 0;

         for(Iterator iterator = this.asteroids.iterator(); iterator.hasNext(); ++i) {
            Object item = iterator.next();
            // Guards the index counter against wrapping negative; with twelve icons it cannot
            // trigger.
            if (i < 0) {
               kotlin.collections.CollectionsKt.throwIndexOverflow();
            }

            NavigableIcon icon = (NavigableIcon)item;
            icon.setIcon(((AsteroidPlacement)placements.get(i)).getIndex());
            icon.placeX(((AsteroidPlacement)placements.get(i)).getX());
            icon.placeY(((AsteroidPlacement)placements.get(i)).getY());
         }
      }

   }

   /**
    * Changes only visibility and image; the icons keep their positions and types.
    */
   public final void setBelt(AsteroidBelt asteroidBelt) {
      this.updateBelt(asteroidBelt, null);
   }

   /**
    * The bounds are exclusive and use the group's position plus the image's. With group x 300,
    * image x 0 and width 200, x must lie strictly between 300 and 500. y uses the fixed band 100
    * to 1180 whatever the image height, and a hidden belt never matches.
    */
   public final boolean containsPoint(Point position) {
      return this.isVisible() && position.getX() > this.getX() + this.image.getX()
            && position.getX() < this.getX() + this.image.getX() + this.image.getWidth()
            && position.getY() > 100 && position.getY() < 1180;
   }

   /**
    * Actions are cleared on each icon first, then the list is emptied, every child is detached and
    * the group leaves its parent. After this, getAsteroids returns an empty list.
    */
   public final void dispose() {
      Iterator iterator = this.asteroids.iterator();

      while(iterator.hasNext()) {
         NavigableIcon icon = (NavigableIcon)iterator.next();
         icon.clearActions();
         icon.clear();
      }

      this.asteroids.clear();
      this.clear();
      this.remove();
   }

   @Override
   public Function0 rightAnchor() {
      return this.moveRight;
   }

   @Override
   public Function0 topAnchor() {
      return this.moveUp;
   }

   @Override
   public Function0 leftAnchor() {
      return this.moveLeft;
   }

   /**
    * Returns the belt id given at construction, not a position of the actor; getAnchorY likewise
    * returns beltSize.
    */
   @Override
   public int getAnchorX() {
      return this.beltId;
   }

   @Override
   public int getAnchorY() {
      return this.beltSize;
   }

   @Override
   public Function0 centerAnchor() {
      return this.pressed;
   }

   @Override
   public Function0 bottomAnchor() {
      return this.moveDown;
   }

   /**
    * Defaults for the mask constructor's callbacks: each does nothing and returns Unit.
    */
   private static final Unit defaultMoveLeft() {
      return Unit.INSTANCE;
   }

   private static final Unit defaultMoveRight() {
      return Unit.INSTANCE;
   }

   private static final Unit defaultMoveUp() {
      return Unit.INSTANCE;
   }

   private static final Unit defaultMoveDown() {
      return Unit.INSTANCE;
   }

   private static final Unit defaultPressed() {
      return Unit.INSTANCE;
   }
}
