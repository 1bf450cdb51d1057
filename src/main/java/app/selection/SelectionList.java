/*
 * Overlay that lists the selected empire's star systems in a scrollable column and hands the
 * tapped one to selectAction before hiding. Nine StarSystemPanel rows inside listGroup are reused:
 * scrolling moves listGroup vertically within clamped bounds, and showRows reassigns the panels to
 * the items now in view. Press down, drag and press up share pressY, lastTouchY and dragged to
 * tell a tap from a scroll, and only the band from x 120 to 1020 reacts. reload must run to fill
 * the list.
 */
package app.selection;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.garvavio.uciana.ui.scenes.BaseScene;

import kotlin.collections.CollectionsKt;

import geometry.Point;
import geometry.RandomUtil;

import kotlin.jvm.functions.Function1;

import app.core.Assets;
import app.empire.EmpireRegistry;
import app.game.UiButton;
import app.ui.buildpanel.StarSystemPanel;

import keyboard.Overlay;

import scene.BlankableIcon;
import scene.FocusNavigationKt;
import scene.TextureActorFactoryKt;

import ui.empire.MeterBar;

import com.garvavio.uciana.starsystem.StarSystem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SelectionList extends Overlay {
   /**
    * Set once a drag inside the list band passes 25 units; while it is set, no highlight is shown
    * and press up selects nothing. It is cleared by a press down inside the band and after every
    * press up.
    */
   private boolean dragged;
   private float pressY;
   private final Function1 selectAction;
   /**
    * Pointer Y from the previous event, so each drag moves the list only by the distance since
    * that event.
    */
   private float lastTouchY;
   private BlankableIcon closeButton;
   private List items;
   private List rows;
   /**
    * Each item takes 105 units: panels sit at multiples of this value, and the highlight is 100
    * tall.
    */
   private final int rowHeight;
   private MeterBar scrollBar;
   private Image highlight;
   /**
    * Item index shown by the first pooled panel; showRows is skipped when scrolling leaves this
    * top row unchanged.
    */
   private int firstIndex;
   private Group listGroup;

   public SelectionList(BaseScene parentScene, Function1 selectAction) {
      super(parentScene);
      this.selectAction = selectAction;
      this.closeButton = FocusNavigationKt.createButton(0, 0, 0.0F, UiButton.CLOSE, false, 0, 0, null, null, null, null, null, 4087, null);
      this.items = CollectionsKt.emptyList();
      this.rows = (List)(new ArrayList());
      this.rowHeight = 105;
      // An x of 120 and a width of 900 cover the same 120 to 1020 band that the input handlers
      // test.
      this.highlight = TextureActorFactoryKt.createImage(120, 0, 900, this.rowHeight - 5, 0, Assets.get().getRowHighlight(), 0.0F, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 261970, null);
      this.addActor((Actor)this.highlight);
      this.listGroup = new Group();
      this.listGroup.setPosition(0.0F, 0.0F);
      this.addActor((Actor)this.listGroup);
      this.scrollBar = new MeterBar(1024, 0, 105, 720);
      this.addActor((Actor)this.scrollBar);

      for(int i = 0; i < 9; ++i) {
         StarSystemPanel panel = new StarSystemPanel();
         this.rows.add(panel);
         this.listGroup.addActor((Actor)panel);
      }

      this.addButton(FocusNavigationKt.createButton(0, 0, 0.0F, UiButton.PRESSED, false, 0, 0, null, null, null, null, null, 4071, null));
      this.addActor(this.getButtonPress());
      this.registerButton(this.closeButton);
      this.addActor((Actor)this.closeButton);
   }

   private final void close() {
      RandomUtil.notifyClosed();
      this.hide();
   }

   // Index of the item row under the given position, taking the scroll offset into account.
   private final int rowAt(Point position) {
      // Example: with the list scrolled to Y -210, a pointer at Y 50 gives (50 + 210) / 105 = 2,
      // the third item.
      return (int)((float)((int)(position.getY() - this.listGroup.getY())) / (float)this.rowHeight);
   }

   private final void resetScroll() {
      this.listGroup.setPosition(0.0F, 0.0F);
   }

   /**
    * Pooled panel i shows item index + i at Y 105 × (index + i) inside listGroup, so the group's
    * offset brings it into view; panels past the last item stay hidden. Example: index 3 places
    * item 3 at Y 315 in the first panel.
    */
   private final void showRows(int index) {
      this.firstIndex = index;
      int i = 0;
      Iterator iterator = this.rows.iterator();

      while(iterator.hasNext()) {
         StarSystemPanel panel = (StarSystemPanel)iterator.next();
         int next = i + 1;
         panel.setVisible(false);
         i += index;
         if(i < this.items.size()) {
            panel.setY((float)(this.rowHeight * i));
            panel.setVisible(true);
            panel.showStarSystem((StarSystem) this.items.get(i));
         }

         i = next;
      }

   }

   private final void selectItem(int index) {
      this.selectAction.invoke(this.items.get(index));
      this.hide();
   }

   @Override
   public void onScrolled(Point position, int amountX, int amountY) {
      super.onScrolled(position, amountX, amountY);
      int row = this.rowAt(position);
      this.highlight.setVisible(false);
      if(position.getX() >= 120 && position.getX() <= 1020) {
         // Scrolling is enabled only past six items: six rows take 630 units and fit the 720-unit
         // view, while seven take 735.
         if(this.items.size() > 6) {
            int scrolledY = (int)(this.listGroup.getY() + (float)(amountY * -50));
            int newY;
            if(scrolledY > 0) {
               newY = 0;
            } else {
               newY = scrolledY;
            }

            // Lowest allowed Y, which puts the last row at the bottom of the view. For 10 items,
            // 1050 - 720 = 330 gives -330, while the clamp above keeps Y at most 0.
            int minY = (this.items.size() * this.rowHeight - 720) * -1;
            if(newY < minY) {
               newY = minY;
            }

            this.listGroup.setY((float)newY);
            this.lastTouchY = position.getY();
            this.scrollBar.layoutBars(newY);
            // Example: a Y of -330 gives -330 / 105 = -3 by truncation, so item 3 is the first one
            // shown.
            int topRow = Math.abs(newY / this.rowHeight);
            if(topRow != this.firstIndex) {
               this.showRows(topRow);
            }
         }

         if(this.items.size() > row && !this.dragged) {
            this.highlight.setY(this.listGroup.getY() + (float)(row * this.rowHeight));
            this.highlight.setVisible(true);
         }
      }

   }

   /**
    * Resets the scroll and hides every panel before swapping in the new star systems, so no panel
    * keeps a system from the previous list.
    */
   public final void reload() {
      this.resetScroll();
      Iterator iterator = this.rows.iterator();

      while(iterator.hasNext()) {
         ((StarSystemPanel)iterator.next()).setVisible(false);
      }

      this.items = EmpireRegistry.INSTANCE.getSelectedEmpire().getStarSystems();
      this.firstIndex = 0;
      this.scrollBar.update(0, this.items.size());
      this.showRows(this.firstIndex);
   }

   @Override
   public void dispose() {
      super.dispose();
      this.closeButton.remove();
      this.highlight.remove();
      this.scrollBar.dispose();
      Iterator iterator = this.rows.iterator();

      while(iterator.hasNext()) {
         ((StarSystemPanel)iterator.next()).dispose();
      }

      this.rows.clear();
      this.items = CollectionsKt.emptyList();
      this.listGroup.clear();
      this.clear();
   }

   @Override
   public void onPressDragged(Point position) {
      super.onPressDragged(position);
      int row = this.rowAt(position);
      this.highlight.setVisible(false);
      if(position.getX() >= 120 && position.getX() <= 1020) {
         if(this.items.size() > 6) {
            // Moving more than 25 units from the press point turns the touch into a drag.
            float delta = this.pressY - position.getY();
            int newY;
            // The dragged flag is set only inside the items > 6 block, so with six or fewer items
            // a sliding press still counts as a tap.
            if(delta > 25.0F) {
               this.dragged = true;
            } else if(delta < -25.0F) {
               this.dragged = true;
            }

            // Example: with the list at Y -100, a previous Y of 400 and the pointer now at 380,
            // this gives -100 - 20 = -120, moving the list with the finger.
            int draggedY = (int)(this.listGroup.getY() - (this.lastTouchY - position.getY()));
            if(draggedY > 0) {
               newY = 0;
            } else {
               newY = draggedY;
            }

            int minY = (this.items.size() * this.rowHeight - 720) * -1;
            if(newY < minY) {
               newY = minY;
            }

            this.listGroup.setY((float)newY);
            this.lastTouchY = position.getY();
            this.scrollBar.layoutBars(newY);
            int topRow = Math.abs(newY / this.rowHeight);
            if(topRow != this.firstIndex) {
               this.showRows(topRow);
            }
         }

         if(!this.dragged && this.items.size() > row) {
            this.highlight.setY(this.listGroup.getY() + (float)(row * this.rowHeight));
            this.highlight.setVisible(true);
         }
      }

   }

   @Override
   public void onPressUp(Point position) {
      super.onPressUp(position);
      int row = this.rowAt(position);
      this.highlight.setVisible(false);
      // A press released outside the band, or after a drag, selects nothing; the close test below
      // runs regardless.
      if(position.getX() >= 120 && position.getX() <= 1020 && row < this.items.size() && !this.dragged) {
         this.selectItem(row);
      }

      if(this.closeButton.contains(position)) {
         this.close();
      }

      // Reset here as well as on press down, because press down resets it only inside the band.
      this.dragged = false;
   }

   @Override
   public void onPressDown(Point position) {
      super.onPressDown(position);
      int row = this.rowAt(position);
      if(position.getX() >= 120 && position.getX() <= 1020) {
         this.pressY = (float) position.getY();
         this.dragged = false;
         this.lastTouchY = position.getY();
         if(row < this.items.size()) {
            this.highlight.setY(this.listGroup.getY() + (float)(row * this.rowHeight));
            this.highlight.setVisible(true);
         }
      }

   }

   @Override
   public void onMouseMoved(Point position) {
      super.onMouseMoved(position);
      int row = this.rowAt(position);
      this.highlight.setVisible(false);
      if(position.getX() >= 120 && position.getX() <= 1020 && !this.dragged && this.items.size() > row) {
         this.highlight.setY(this.listGroup.getY() + (float)(row * this.rowHeight));
         this.highlight.setVisible(true);
      }

   }
}
