/*
 * Draws a three-part bar that splits a colony's allocation into food, production and science
 * shares, and lets the player drag two handles to change the split. setColony stores the colony
 * and calls refresh, which places the handles from the shares and then runs updateLayout to size
 * the segments and place the labels and icons. During a drag, touchDown picks the handle under the
 * pointer, and each touchDragged moves it through moveHandle, which recomputes the three shares
 * from the handle positions and lays the bar out again. touchUp ends the drag and tells the planet
 * scene. Every one of these methods reads the shared colony field, so it must be set first.
 */
package ui.colony.sliders;

import geometry.Point;

import app.game.IconType2;

import scene.NavigableLabel;
import scene.LabelFactoryKt;
import scene.TextureActorFactoryKt;
import scene.IconBadge;
import scene.IconBadgeFactoryKt;
import scene.SelectableImage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.garvavio.uciana.colonies.Colony;
import com.garvavio.uciana.ui.scenes.SceneAccessorsKt;

import app.core.Assets;
import geometry.RandomUtil;
import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ColonyAllocationPanel extends Group {
  /**
   * Stays null until setColony runs, so refresh, updateLayout and moveHandle throw
   * NullPointerException if called before that.
   */
  private Colony colony;
  private final SelectableImage firstSegment;
  private final SelectableImage secondSegment;
  private final SelectableImage thirdSegment;
  private final NavigableLabel firstLabel;
  private final NavigableLabel secondLabel;
  private final NavigableLabel thirdLabel;
  private final IconBadge foodIcon;
  private final IconBadge productionIcon;
  private final IconBadge scienceIcon;
  private final NavigableLabel leftValueLabel;
  private final NavigableLabel middleValueLabel;
  private final NavigableLabel rightValueLabel;
  /**
   * Holds the two drag handles in creation order. Index 0 marks the boundary between food and
   * production, and index 1 the boundary between production and science. moveHandle and refresh
   * rely on this order.
   */
  private final List handles;
  /**
   * Index into handles of the handle being dragged, or -1 when no drag is in progress.
   * touchDragged and touchUp do nothing while it is -1.
   */
  private int activeHandle;
  /**
   * Local x of the pointer at the previous touch event. moveHandle moves the handle by the
   * pointer's change since then.
   */
  private float dragAnchorX;

  public ColonyAllocationPanel() {
    SelectableImage segment = TextureActorFactoryKt.createTextureActor$default(80, 45, 0, 50, 0, Assets.getInstance().getFoodSegmentTexture(), 0.0F, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 262100, (Object)null);
    this.firstSegment = segment;
    segment = TextureActorFactoryKt.createTextureActor$default(0, 45, 0, 50, 0, Assets.getInstance().getProductionSegmentTexture(), 0.0F, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 262101, (Object)null);
    this.secondSegment = segment;
    segment = TextureActorFactoryKt.createTextureActor$default(0, 45, 0, 50, 0, Assets.getInstance().getScienceSegmentTexture(), 0.0F, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 262101, (Object)null);
    this.thirdSegment = segment;
    NavigableLabel label = LabelFactoryKt.createLabel$default(0, 45, Assets.getInstance().getLabelStyle(), (String)null, false, null, 0, 0, 0.8F, 0, 0.0F, false, 0, null, null, null, null, null, 261881, (Object)null);
    this.firstLabel = label;
    label = LabelFactoryKt.createLabel$default(0, 45, Assets.getInstance().getLabelStyle(), (String)null, false, null, 0, 0, 0.8F, 0, 0.0F, false, 0, null, null, null, null, null, 261881, (Object)null);
    this.secondLabel = label;
    label = LabelFactoryKt.createLabel$default(0, 45, Assets.getInstance().getLabelStyle(), (String)null, false, null, 0, 0, 0.8F, 0, 0.0F, false, 0, null, null, null, null, null, 261881, (Object)null);
    this.thirdLabel = label;
    IconBadge icon = IconBadgeFactoryKt.createIconBadge$default(0, 13, 0.0F, IconType2.FOOD, 0, false, 0.0F, null, 0, 501, (Object)null);
    this.foodIcon = icon;
    icon = IconBadgeFactoryKt.createIconBadge$default(0, 13, 0.0F, IconType2.PRODUCTION, 0, false, 0.0F, null, 0, 501, (Object)null);
    this.productionIcon = icon;
    icon = IconBadgeFactoryKt.createIconBadge$default(0, 13, 0.0F, IconType2.SCIENCE, 0, false, 0.0F, null, 0, 501, (Object)null);
    this.scienceIcon = icon;
    label = LabelFactoryKt.createLabel$default(0, 5, Assets.getInstance().getLabelStyle(), (String)null, false, null, 0, 0, 0.8F, 0, 0.0F, false, 0, null, null, null, null, null, 261881, (Object)null);
    this.leftValueLabel = label;
    label = LabelFactoryKt.createLabel$default(0, 5, Assets.getInstance().getLabelStyle(), (String)null, false, null, 0, 0, 0.8F, 0, 0.0F, false, 0, null, null, null, null, null, 261881, (Object)null);
    this.middleValueLabel = label;
    label = LabelFactoryKt.createLabel$default(0, 5, Assets.getInstance().getLabelStyle(), (String)null, false, null, 0, 0, 0.8F, 0, 0.0F, false, 0, null, null, null, null, null, 261881, (Object)null);
    this.rightValueLabel = label;
    this.handles = new ArrayList();
    this.activeHandle = -1;
    // A group draws its children in the order they were added. The segments therefore lie beneath
    // their labels and icons, and the handles, added last by createHandles, are drawn above
    // everything.
    Group group = (Group)this;
    Actor actor = (Actor)this.firstSegment;
    group.addActor(actor);
    group = (Group)this;
    actor = (Actor)this.secondSegment;
    group.addActor(actor);
    group = (Group)this;
    actor = (Actor)this.thirdSegment;
    group.addActor(actor);
    group = (Group)this;
    actor = (Actor)this.firstLabel;
    group.addActor(actor);
    group = (Group)this;
    actor = (Actor)this.secondLabel;
    group.addActor(actor);
    group = (Group)this;
    actor = (Actor)this.thirdLabel;
    group.addActor(actor);
    group = (Group)this;
    actor = (Actor)this.foodIcon;
    group.addActor(actor);
    group = (Group)this;
    actor = (Actor)this.productionIcon;
    group.addActor(actor);
    group = (Group)this;
    actor = (Actor)this.scienceIcon;
    group.addActor(actor);
    group = (Group)this;
    actor = (Actor)this.leftValueLabel;
    group.addActor(actor);
    group = (Group)this;
    actor = (Actor)this.middleValueLabel;
    group.addActor(actor);
    group = (Group)this;
    actor = (Actor)this.rightValueLabel;
    group.addActor(actor);
    this.createHandles();
  }

  // Shows "value%" centred in the segment, falls back to the bare value, hides the label if neither fits.
  private final void positionLabel(NavigableLabel label, float segmentX, int value, float segmentWidth) {
    label.setText(value + "%");
    if (label.getTextWidth() > segmentWidth) {
      label.setText(String.valueOf(value));
      if (label.getTextWidth() > segmentWidth) {
        // Hiding is the only visibility change made here, so callers must make the label visible
        // again before each call, as updateLayout does.
        label.setVisible(false);
        return;
      }
    }

    // Centres the text: a 10% segment is 40 pixels wide, so at x 100 with text 16 pixels wide the
    // label goes to 100 + (40 - 16) / 2 = 112.
    label.setIntX((int)(segmentX + (segmentWidth - label.getTextWidth()) / 2));
  }

  private final void updateLayout() {
    // Each percent of a share is 4 pixels wide.
    this.firstSegment.setWidth((float)this.colony.getFoodShare() * 4.0F);
    // Segments are chained, each starting where the previous one ends, so shares summing to 100
    // fill 400 pixels from the first segment's x.
    this.secondSegment.setX(this.firstSegment.getX() + this.firstSegment.getWidth());
    this.secondSegment.setWidth((float)this.colony.getProductionShare() * 4.0F);
    this.thirdSegment.setX(this.secondSegment.getX() + this.secondSegment.getWidth());
    this.thirdSegment.setWidth((float)this.colony.getScienceShare() * 4.0F);
    float firstSegmentX = this.firstSegment.getX();
    float secondSegmentX = this.firstSegment.getX() + this.firstSegment.getWidth();
    float thirdSegmentX = this.secondSegment.getX() + this.secondSegment.getWidth();
    // Visibility is reset here because positionLabel may have hidden a label on an earlier layout,
    // when its segment was too narrow.
    this.firstLabel.setVisible(true);
    this.secondLabel.setVisible(true);
    this.thirdLabel.setVisible(true);
    this.positionLabel(this.firstLabel, firstSegmentX, this.colony.getFoodShare(), this.firstSegment.getWidth());
    this.positionLabel(this.secondLabel, secondSegmentX, this.colony.getProductionShare(), this.secondSegment.getWidth());
    this.positionLabel(this.thirdLabel, thirdSegmentX, this.colony.getScienceShare(), this.thirdSegment.getWidth());
    this.leftValueLabel.setText(String.valueOf(this.colony.getFoodOutput()));
    this.leftValueLabel.setIntX((int)this.firstSegment.getX());
    // The food icon follows its value text after a 5-pixel gap.
    this.foodIcon.placeX(this.leftValueLabel.getIntX() + this.leftValueLabel.getTextWidth() + 5);
    this.middleValueLabel.setText(String.valueOf(this.colony.getProductionOutput()));
    // Centres the production value and its icon as one unit (text width + 5 + icon width) on x 200
    // past the first segment, which is the middle of a 400-pixel bar. For a unit 20 pixels wide,
    // the label starts at 200 - 10 = 190 plus the first segment's x.
    this.middleValueLabel.setIntX((int)(200 - (this.middleValueLabel.getTextWidth() + 5 + this.productionIcon.getPixelWidth()) / 2 + this.firstSegment.getX()));
    this.productionIcon.placeX(this.middleValueLabel.getIntX() + this.middleValueLabel.getTextWidth() + 5);
    this.rightValueLabel.setText(String.valueOf(this.colony.getScienceOutput()));
    // The science icon is right-aligned to the end of the third segment, and its value text sits 5
    // pixels to its left.
    float maxXOfRightIcon = this.thirdSegment.getX() + this.thirdSegment.getWidth() - this.scienceIcon.getPixelWidth();
    this.rightValueLabel.setIntX((int)(maxXOfRightIcon - this.rightValueLabel.getTextWidth() - 5));
    this.scienceIcon.placeX((int)maxXOfRightIcon);
    // Notifies the planet scene on every layout, and moveHandle lays out on every drag step, not
    // only when a drag ends.
    SceneAccessorsKt.getPlanetScene().onAllocationChanged();
  }

  private final void createHandles() {
    // Handle 0 starts at x 0 and handle 1 at x 100, both at y 95. refresh moves them to match the
    // colony's shares once setColony is called.
    SelectableImage handle = TextureActorFactoryKt.createTextureActor$default(0, 95, 0, 0, 0, Assets.getInstance().getHandleTexture(), 0.0F, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 262108, (Object)null);
    ((Group)this).addActor((Actor)handle);
    this.handles.add(handle);
    handle = TextureActorFactoryKt.createTextureActor$default(100, 95, 0, 0, 0, Assets.getInstance().getHandleTexture(), 0.0F, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 262108, (Object)null);
    ((Group)this).addActor((Actor)handle);
    this.handles.add(handle);
  }

  // Returns false when the active handle was stopped by the other handle or by the bar's ends.
  private final boolean moveHandle(Point position) {
    SelectableImage firstHandle = (SelectableImage)this.handles.get(0);
    SelectableImage secondHandle = (SelectableImage)this.handles.get(1);
    // The move is relative: the handle shifts by the pointer's change since dragAnchorX rather
    // than jumping to the pointer's x. Grabbing a handle off-centre therefore doesn't make it
    // snap.
    float newX = ((SelectableImage)this.handles.get(this.activeHandle)).getX() + (position.getX() - this.dragAnchorX);
    boolean isWorking = true;
    float collisionX;
    switch(this.activeHandle) {
      case 0:
        // Handle 0 may not pass handle 1's x minus handle 0's own width. Landing exactly on that
        // limit reports the handle as blocked.
        collisionX = secondHandle.getX() - firstHandle.getWidth();
        newX = Math.min(newX, collisionX);
        if (newX == collisionX) {
          isWorking = false;
        }
        break;
      case 1:
        // Handle 1 stays at least one pixel right of handle 0's right edge.
        collisionX = firstHandle.getX() + firstHandle.getWidth() + (float)1;
        newX = Math.max(newX, collisionX);
        if (newX == collisionX) {
          isWorking = false;
        }
        break;
      default:
        break;
    }

    // 20 and 480 are the handle positions where the food share and the science share become 0 in
    // the formulas below.
    float clampedX = MathUtils.clamp(newX, 20.0F, 480.0F);
    if (clampedX != newX) {
      isWorking = false;
    }

    ((SelectableImage)this.handles.get(this.activeHandle)).setX(clampedX);
    // Shares come from the handle positions at 4 pixels per percent, with integer division. With
    // handle 0 at 122 and handle 1 at 300, food is (122 - 20) / 4 = 25, production is (300 - 182)
    // / 4 = 29 and science is (480 - 300) / 4 = 45.
    this.colony.setFoodShare(((int)((SelectableImage)this.handles.get(0)).getX() - 20) / 4);
    this.colony.setProductionShare(((int)((SelectableImage)this.handles.get(1)).getX() - (int)(((SelectableImage)this.handles.get(0)).getX() + (float)60)) / 4);
    this.colony.setScienceShare((480 - (int)((SelectableImage)this.handles.get(1)).getX()) / 4);
    // Rounding may leave the shares off 100; the largest share absorbs the difference.
    int leftover = 100 - this.colony.getFoodShare() - this.colony.getProductionShare() - this.colony.getScienceShare();
    // In that example the total is 99, so leftover is 1. Neither food nor production is strictly
    // largest, so science becomes 46. A tie for the largest share also sends the leftover to
    // science.
    if (leftover != 0) {
      boolean moveToFood = this.colony.getFoodShare() > this.colony.getProductionShare() && this.colony.getFoodShare() > this.colony.getScienceShare();
      boolean moveToProduction = this.colony.getProductionShare() > this.colony.getFoodShare() && this.colony.getProductionShare() > this.colony.getScienceShare();
      if (moveToFood) {
        this.colony.setFoodShare(this.colony.getFoodShare() + leftover);
      } else if (moveToProduction) {
        this.colony.setProductionShare(this.colony.getProductionShare() + leftover);
      } else {
        this.colony.setScienceShare(this.colony.getScienceShare() + leftover);
      }
    }

    // Lays the bar out again for the new shares, which also notifies the planet scene.
    this.updateLayout();
    return isWorking;
  }

  public final boolean touchDown(Point position) {
    // Converts stage coordinates to this group's local space by subtracting its position.
    // touchDragged does the same, so handle bounds and dragAnchorX use one space.
    Point localPosition = new Point(Float.valueOf(position.getX() - this.getX()), Float.valueOf(position.getY() - this.getY()));
    // Handle 0 is tested first, so a press where both handles overlap grabs handle 0. A press on
    // neither handle leaves activeHandle unchanged and returns false.
    if (((SelectableImage)this.handles.get(0)).contains(localPosition)) {
      this.activeHandle = 0;
      this.dragAnchorX = localPosition.getX();
    } else {
      if (!((SelectableImage)this.handles.get(1)).contains(localPosition)) {
        return false;
      }

      this.activeHandle = 1;
      this.dragAnchorX = localPosition.getX();
    }

    return true;
  }

  public final boolean touchDragged(Point position) {
    Point localPosition = new Point(Float.valueOf(position.getX() - this.getX()), Float.valueOf(position.getY() - this.getY()));
    if (this.activeHandle != -1) {
      boolean moved = this.moveHandle(localPosition);
      // The delta is measured against the anchor from before this step. A tick sounds only when
      // the handle was not blocked and the pointer moved more than 5 pixels since the last event.
      float dragDelta = this.dragAnchorX - localPosition.getX();
      if (moved && (dragDelta > 5.0F || dragDelta < -5.0F)) {
        RandomUtil.playTick();
      }

      // The anchor advances on every step, even when the handle was blocked, so the next
      // moveHandle applies only the new movement.
      this.dragAnchorX = localPosition.getX();
      return true;
    } else {
      return false;
    }
  }

  public final boolean touchUp() {
    if (this.activeHandle != -1) {
      // Both scene notifications happen once per drag, before activeHandle is cleared.
      SceneAccessorsKt.getPlanetScene().onAllocationReleased();
      SceneAccessorsKt.getPlanetScene().refreshAfterAllocation();
      this.activeHandle = -1;
      return true;
    } else {
      return false;
    }
  }

  public final void refresh() {
    ((SelectableImage)this.handles.get(0)).setPosition(20 + this.colony.getFoodShare() * 4, ((SelectableImage)this.handles.get(0)).getY());
    ((SelectableImage)this.handles.get(1)).setPosition(480 - this.colony.getScienceShare() * 4, ((SelectableImage)this.handles.get(1)).getY());
    // This is an exact float comparison. When the planet gives this colony's farmers no food, only
    // handle 0 (the food share's) is hidden.
    boolean noOutput = this.colony.getPlanet().getFoodPerFarmer(this.colony.getEmpireId()) == 0.0F;
    ((SelectableImage)this.handles.get(0)).setVisible(!noOutput);
    this.updateLayout();
  }

  public final void setColony(Colony colony) {
    // The colony is stored before refresh because refresh reads it.
    this.colony = colony;
    this.refresh();
  }

  public final void dispose() {
    // Detaches every child. After the list is cleared below, refresh or a drag would fail on
    // handles.get.
    this.firstSegment.remove();
    this.secondSegment.remove();
    this.thirdSegment.remove();
    this.firstLabel.remove();
    this.secondLabel.remove();
    this.thirdLabel.remove();
    this.foodIcon.remove();
    this.productionIcon.remove();
    this.scienceIcon.remove();
    this.leftValueLabel.remove();
    this.middleValueLabel.remove();
    this.rightValueLabel.remove();
    Iterator iterator = this.handles.iterator();

    while(iterator.hasNext()) {
      Actor handle = (Actor)iterator.next();
      handle.remove();
    }

    this.handles.clear();
    this.clearActions();
    this.clear();
    // Detaches the panel itself from its parent group, so it stops being drawn.
    this.remove();
  }
}
