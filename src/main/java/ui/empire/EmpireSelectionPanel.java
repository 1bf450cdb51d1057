/*
 * Lays out seven empire columns, each a status bar, portrait and banner, with a random slot and a
 * custom slot to their right, and turns pointer positions into hover highlights and selections.
 * setEmpires fills the columns from an EmpireInfo array and puts two pulsing highlights on the
 * current choice; placeHighlight moves them to a slot. The pointer methods convert a point to
 * panel-local coordinates and hit-test bars and slots. selectAt passes a hit to the empire select
 * scene as a slot code: a bar's region index, -2 for random or -3 for custom.
 */
package ui.empire;

import geometry.Point;
import geometry.RandomUtil;

import app.game.IconType;
import app.game.IconType2;

import app.core.Assets;

import app.empire.EmpireInfo;
import app.empire.PlayerType;

import scene.IconBadgeFactoryKt;
import scene.ImageFactoryKt;
import scene.NavigableIcon;
import scene.NavigableIconFactoryKt;
import scene.NavigableImage;
import scene.SelectableImage;
import scene.TextureActorFactoryKt;

import com.garvavio.uciana.ui.scenes.SceneAccessorsKt;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;
import java.util.List;

import raceselect.RaceSelectScene;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class EmpireSelectionPanel extends Group {
    /**
     * The constructor fills each list with one entry per column, so index i in each list is the
     * same column. setEmpires and the hit tests rely on there being exactly seven.
     */
    private final List<SelectableImage> portraits;
    private final List<NavigableImage> statusBars;
    private final List<NavigableIcon> banners;
    /**
     * highlight follows the pointer. leftHighlight and rightHighlight mark the current choice and
     * pulse, and every method here moves the two together.
     */
    private final SelectableImage highlight;
    private final SelectableImage leftHighlight;
    private final SelectableImage rightHighlight;
    private final float panelWidth;
    private final Group randomSlot;
    private final Group customSlot;
    /**
     * Holds the textures setEmpires loads, one per column, so the next call can dispose the
     * texture it replaces.
     */
    private final Texture[] portraitTextures = new Texture[7];


    public EmpireSelectionPanel() {
        Group randomSlot;
        Group customSlot;
        this.portraits = new ArrayList();
        this.statusBars = new ArrayList();
        this.banners = new ArrayList();
        SelectableImage textureActor = TextureActorFactoryKt.createTextureActorWithDefaults(0, 0, 125, 150, 0, Assets.getInstance().getHighlight(), 0.0f, false, 0, 0.0f, 0.0f, 0.0f, 0, null, null, null, null, null, 261971, null);
        this.highlight = textureActor;
        this.panelWidth = 1040.0f;

        addActor(textureActor);
        SelectableImage textureActor2 = TextureActorFactoryKt.createTextureActorWithDefaults(0, 0, 125, 150, 0, Assets.getInstance().getHighlight(), 0.0f, false, 0, 0.0f, 0.0f, 0.0f, 0, null, null, null, null, null, 262099, null);
        this.leftHighlight = textureActor2;
        addActor(textureActor2);
        pulse(this.leftHighlight);
        SelectableImage textureActor3 = TextureActorFactoryKt.createTextureActorWithDefaults(0, 0, 125, 150, 0, Assets.getInstance().getHighlight(), 0.0f, false, 0, 0.0f, 0.0f, 0.0f, 0, null, null, null, null, null, 262099, null);
        this.rightHighlight = textureActor3;
        addActor(textureActor3);
        pulse(this.rightHighlight);
        // Columns are 130 apart, so column i starts at x = i * 130. The last column (i = 6) starts
        // at 780, and the two slots sit at x = 910. Portraits are inset by (15, 12) in their
        // column and banners offset by (-10, -15).
        for (int i = 0; i < 7; i++) {
            NavigableImage image2 = ImageFactoryKt.createImageWithDefaults(i * 130, 0, 0.8f, 0, 0, 125, 150, 0, false, 400, null);
            addActor(image2);
            this.statusBars.add(image2);
            SelectableImage image4 = TextureActorFactoryKt.createRegionActorWithDefaults(15 + (i * 130), 12, 96, 120, 0, (TextureRegion) Assets.getInstance().getPortraitRegions().get(0), 0.0f, false, 0, 0.0f, 0.0f, 0.0f, 0, null, null, null, null, null, 262096, null);
            addActor(image4);
            this.portraits.add(image4);
            NavigableIcon navigableIcon = NavigableIconFactoryKt.createNavigableIconWithDefaults(-10 + (i * 130), -15, 0.0f, IconType.RED_EMPIRE_BANNER, false, 0, 0, 75, 0, 0.0f, 0, 0, 0.0f, null, null, null, null, null, 262004, null);
            addActor(navigableIcon);
            this.banners.add(navigableIcon);
        }
        // The random slot sits at y 0 and the custom slot at y 78. In each, child 0 is the frame
        // that isSlotHit measures and checks for dimming, so it must stay the first child added.
        randomSlot = new Group();
        randomSlot.setPosition(910.0f, 0.0f);
        this.randomSlot = randomSlot;
        addActor(randomSlot);
        randomSlot.addActor(ImageFactoryKt.createImageWithDefaults(0, 0, 0.8f, 8, 0, 125, 72, 0, false, 403, null));
        randomSlot.addActor(IconBadgeFactoryKt.createIconBadgeWithDefaults(37, 11, 0.0f, IconType2.RANDOM, 50, false, 0.0f, null, 0, 484, null));
        customSlot = new Group();
        customSlot.setPosition(910.0f, 78.0f);
        this.customSlot = customSlot;
        addActor(customSlot);
        customSlot.addActor(ImageFactoryKt.createImageWithDefaults(0, 0, 0.8f, 8, 0, 125, 72, 0, false, 403, null));

        customSlot.addActor(IconBadgeFactoryKt.createIconBadgeWithDefaults(37, 11, 0.0f, IconType2.CUSTOM, 50, false, 0.0f, null, 0, 484, null));
    }

    public final float getPanelWidth() {
        return this.panelWidth;
    }

    // A slot whose frame is dimmed to 0.4 alpha cannot be hit.
    private final boolean isSlotHit(Group slot, Point point) {

        Actor first = slot.getChild(0);
        if (first.getColor().a == 0.4f)
            return false;
        // Bounds are the slot's position in panel coordinates plus its frame's width and height.
        // Points on an edge do not count because every comparison is strict, and a hidden slot
        // never hits.
        float hx = slot.getX();
        float right = first.getWidth() + hx;
        float hy = slot.getY();
        float top = first.getHeight() + hy;

        boolean isHit = (point.getX() > hx) && (point.getX() < right) && (point.getY() > hy) && (point.getY() < top);
        return slot.isVisible() && isHit;
    }

    private final void select(int index, Function0 superSelected) {

        SceneAccessorsKt.getEmpireSelectScene().selectSlot(index, superSelected);
        RandomUtil.pressFeedback();
    }

    private final void moveHighlight(float x, float y, float h) {

        // Moves the one shared hover highlight to a column or slot origin; h is 150 for a column
        // and 72 for a slot.
        Actor actor = this.highlight;
        actor.setX((x));
        actor.setY((y));
        actor.setHeight(h);
        actor.setVisible(true);
    }

    private final void updateHighlight(Point point) {

        // Every column is tested and a later match overrides an earlier one. The slots are checked
        // afterwards, custom before random, so a slot hit overrides a column hit and at most one
        // slot wins. If nothing matches, the highlight keeps the visibility the caller left it
        // with.
        for (int i = 0; i < 7; i++) {
            if ((this.statusBars.get(i)).contains(point)) {
                moveHighlight(this.statusBars.get(i).getX(), this.statusBars.get(i).getY(), 150.0f);
            }
        }


        if (isSlotHit(this.customSlot, point)) {
            moveHighlight(this.customSlot.getX(), this.customSlot.getY(), 72.0f);
        } else if (isSlotHit(this.randomSlot, point)) {
            moveHighlight(this.randomSlot.getX(), this.randomSlot.getY(), 72.0f);
        }
    }

    private final void pulse(Image image) {

        // Fades alpha to 0.25 over 0.4 s and back to 1.0 over 0.4 s, repeating until the actions
        // are cleared, as dispose does.
        image.addAction(Actions.forever(Actions.sequence(Actions.alpha(0.25f, 0.4f), Actions.alpha(1.0f, 0.4f))));
    }

    public final void setEmpires(int index, EmpireInfo[] empires) {
        // empires needs at least seven entries, since column i reads empires[i] for i from 0 to 6.
        Intrinsics.checkNotNullParameter(empires, "empires");
        for (int i = 0; i < 7; i++) {
            // For index 0 to 6 the pulsing highlights go to that column; for example, index 3 puts
            // them at x = 390 with height 150. Negative slot codes are handled by placeHighlight
            // at the end.
            if (i == index) {

                this.leftHighlight.setX((i * 130));
                this.rightHighlight.setX((i * 130));
                this.leftHighlight.setY(0.0f);
                this.rightHighlight.setY(0.0f);
                this.leftHighlight.setHeight(150.0f);
                this.rightHighlight.setHeight(150.0f);
            }
            // A new mipmapped texture is loaded for every portrait on each call, and the one it
            // replaces is disposed. dispose releases the ones held at that time.
            FileHandle handle = Gdx.files.internal("images/ambassador_icons/" + empires[i].getAmbassadorIcon() + ".png");
            Texture loaded = new Texture(handle, true);
            TextureRegion dip = new TextureRegion(loaded);
            dip.flip(false, true);
            this.portraits.get(i).setDrawable(new TextureRegionDrawable( dip));
            if (this.portraitTextures[i] != null) {
                this.portraitTextures[i].dispose();
            }
            this.portraitTextures[i] = loaded;
            // Bar i is given region i, and selectAt later reads it back as the slot code it passes
            // to the scene.
            this.statusBars.get(i).setRegion(i);
            IconType blip = IconType.Companion.fromIconIndex(empires[i].getIconIndex());
            this.banners.get(i).setIcon(blip);
            float f = empires[i].getPlayerType() == PlayerType.HUMAN ? 0.4f : 1.0f;
            this.portraits.get(i).setAlpha(f);
            this.statusBars.get(i).setAlpha(f);
            this.banners.get(i).setAlpha(f);
        }
        placeHighlight(index);
    }

    public final void placeHighlight(int index) {

        // -2 moves both pulsing highlights to the random slot and -3 to the custom slot, each 72
        // high. Any other index changes nothing here, so column placement comes only from
        // setEmpires.
        if (index == -2) {
            this.leftHighlight.setX(this.randomSlot.getX());
            this.leftHighlight.setY(0.0f);
            this.leftHighlight.setHeight(72.0f);
            this.rightHighlight.setX(this.randomSlot.getX());
            this.rightHighlight.setY(0.0f);
            this.rightHighlight.setHeight(72.0f);
        }
        if (index == -3) {
            this.leftHighlight.setX(this.customSlot.getX());
            this.leftHighlight.setY(this.customSlot.getY());
            this.leftHighlight.setHeight(72.0f);
            this.rightHighlight.setX(this.customSlot.getX());
            this.rightHighlight.setY(this.customSlot.getY());
            this.rightHighlight.setHeight(72.0f);
        }
    }

    public final void dispose() {

        this.leftHighlight.clearActions();
        this.rightHighlight.clearActions();
        this.highlight.remove();
        this.leftHighlight.remove();
        this.rightHighlight.remove();

        for (SelectableImage img : this.portraits) {
            // A portrait's texture is disposed only when its drawable is a TextureRegionDrawable
            // with a region and a texture; any other portrait is just removed.
            Drawable drawable = img.getDrawable();
            TextureRegionDrawable textureRegionDrawable = null;
            if (drawable instanceof TextureRegionDrawable) {
                textureRegionDrawable = (TextureRegionDrawable) drawable;
            }
            TextureRegionDrawable trid = textureRegionDrawable;
            if (trid != null) {
                TextureRegion region = trid.getRegion();
                if (region != null) {
                    Texture texture = region.getTexture();
                    if (texture != null) {
                        texture.dispose();
                    }
                }
            }
            img.remove();
        }

        this.portraits.clear();
        for (NavigableImage element : this.statusBars) {
            element.remove();
        }
        this.statusBars.clear();
        for (NavigableIcon element : this.banners) {
            element.remove();
        }
        this.banners.clear();

        // Each slot's children are cleared before the slot is removed. The panel clears its own
        // actions and children last and then detaches from its parent.
        this.randomSlot.clear();
        this.randomSlot.remove();
        this.customSlot.clear();
        this.customSlot.remove();

        clearActions();
        clear();
        remove();
    }

    public final void previewAt(Point otherPosition) {
        Intrinsics.checkNotNullParameter(otherPosition, "otherPosition");
        // The point comes in the parent's coordinates and is shifted by the panel's position. For
        // example, a panel at (100, 50) and a point at (400, 120) give (300, 70).
        Point point = new Point((otherPosition.getX() - getX()), (otherPosition.getY() - getY()));

        // The hover highlight is hidden first, so it stays hidden unless updateHighlight finds a
        // column or slot under the point.
        this.highlight.setVisible(false);
        updateHighlight(point);
    }

    public final void selectAt(Point otherPosition) {
        Intrinsics.checkNotNullParameter(otherPosition, "otherPosition");
        Point point = new Point((otherPosition.getX() - getX()), (otherPosition.getY() - getY()));

        this.highlight.setVisible(false);
        // A point inside a bar (contains) selects that column. A point that fails contains but
        // passes isHit triggers the secondary press instead. The loop does not stop at the first
        // match.
        for (int i = 0; i < 7; i++) {
            if (this.statusBars.get(i).contains(point)) {
                RaceSelectScene es = SceneAccessorsKt.getEmpireSelectScene();
                select(this.statusBars.get(i).getRegionIndex(), () -> {
                    es.setEmpire();
                    return Unit.INSTANCE;
                });
            } else if (this.statusBars.get(i).isHit(point)) {
                RandomUtil.pressFeedback();
                SceneAccessorsKt.getEmpireSelectScene().handleSecondaryPress();
            }
        }

        // The two slots are tested separately, not with else, so each slot that is hit sends its
        // own code to the scene.
        if (isSlotHit(this.randomSlot, point)) {
            RaceSelectScene message = SceneAccessorsKt.getEmpireSelectScene();
            select((-2), () -> {
                message.setRandomEmpire();
                return Unit.INSTANCE;
            });
        }
        if (isSlotHit(this.customSlot, point)) {
            RaceSelectScene message2 = SceneAccessorsKt.getEmpireSelectScene();
            select((-3), () -> {
                message2.setCustomEmpire();
                return Unit.INSTANCE;
            });
        }
    }

    public final void highlightAt(Point otherPosition) {
        Intrinsics.checkNotNullParameter(otherPosition, "otherPosition");
        Point point = new Point((otherPosition.getX() - getX()), (otherPosition.getY() - getY()));

        // Unlike previewAt, the hover highlight is not hidden first, so when the point misses
        // every column and slot the previous highlight stays where it was.
        updateHighlight(point);
    }

    public final void previewAtDrag(Point otherPosition) {
        Intrinsics.checkNotNullParameter(otherPosition, "otherPosition");
        Point point = new Point((otherPosition.getX() - getX()), (otherPosition.getY() - getY()));

        this.highlight.setVisible(false);
        updateHighlight(point);
    }
}
