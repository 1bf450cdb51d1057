/*
 * Draws one ship or station as a scene2d group and lets directional navigation and presses call
 * back into the owner. The constructor builds an inner group holding a hull image, a turret icon
 * and three pulsing torpedo images, then stores the five callbacks that the Anchored methods hand
 * out. setShipIcon, setShip, setShipFromFleet and updateFromFleet all end in setShipData, which
 * picks the texture or turret, centres it in a square of displaySize, places torpedo markers and
 * sets the facing. Rotation is applied to the inner group only, around a centre that setShipData
 * sets, so setShipData should run before rotation or hit tests are relied on.
 */
package R;

import galaxy.Galaxy;

import geometry.Point;

import app.game.IconType;
import app.game.ShipPart;

import scene.Anchored;
import scene.NavigableIcon;
import scene.NavigableIconFactoryKt;
import scene.TextureActorFactoryKt;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import com.garvavio.uciana.ships.Fleet;
import com.garvavio.uciana.ships.Ship;
import com.garvavio.uciana.ships.ShipSlotLayouts;
import com.garvavio.uciana.ships.ShipType;

import app.core.Assets;
import app.empire.EmpireRegistry;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * An Actor that represents a ship.
 */
public class ShipIcon extends Group implements Anchored {
    /**
     * Side of the square used for layout and hit testing; it stays zero until setShipData stores
     * displaySize.
     */
    private int size;
    /**
     * Inner group holding every child image, so rotation turns the drawing while the outer group's
     * own transform is left alone.
     */
    private Group shipGroup = new Group();
    /**
     * Reusable markers placed on hull slots; the constructor makes exactly three and nothing adds
     * more.
     */
    private final List<Image> torpedoImages = new ArrayList<>();
    /**
     * Each callback starts as a no-op and is replaced by the constructor's arguments.
     */
    private Function0<Unit> moveLeft = () -> initialMoveLeft();
    private Function0<Unit> moveRight = () -> initialMoveRight();
    private Function0<Unit> moveUp = () -> initialMoveUp();
    private Function0<Unit> moveDown = () -> initialMoveDown();
    private Function0<Unit> pressed = () -> initialPressed();
    private Image icon;
    private NavigableIcon turret;

    /**
     * The children are added to the inner group in order hull, turret, torpedoes, so torpedo
     * markers draw on top of the hull.
     */
    public ShipIcon(Function0<Unit> moveLeft, Function0<Unit> moveRight, Function0<Unit> moveUp, Function0<Unit> moveDown, Function0<Unit> pressed) {
        Intrinsics.checkNotNullParameter(moveLeft, "moveLeft");
        Intrinsics.checkNotNullParameter(moveRight, "moveRight");
        Intrinsics.checkNotNullParameter(moveUp, "moveUp");
        Intrinsics.checkNotNullParameter(moveDown, "moveDown");
        Intrinsics.checkNotNullParameter(pressed, "pressed");
        addActor(this.shipGroup);
        Object shipTextures = Assets.getInstance().getShipTextures().get(0);
        Intrinsics.checkNotNull(shipTextures);
        
        // Starts with frame zero of texture array zero, a placeholder that setShipData replaces
        // with the real texture.
        this.icon = TextureActorFactoryKt.createTextureActor$default(0, 0, 0, 0, 0, ((TextureRegion[]) shipTextures)[0], 0.0f, false, 1, 0.0f, 0.0f, 0.0f, 0, null, null, null, null, null, 261727, null);
        this.shipGroup.addActor(this.icon);
        
        NavigableIcon fromPool = NavigableIconFactoryKt.createNavigableIcon$default(0, 0, 0.0f, IconType.STAR_BASE, false, 0, 0, 0, 1, 0.0f, 0, 0, 0.0f, null, null, null, null, null, 261863, null);
        this.turret = fromPool;
        this.shipGroup.addActor(fromPool);
        int min = 3;
        for (int i = 0; i < min; i++) {
            Group group = this.shipGroup;
            TextureRegion textureRegion = (TextureRegion) Assets.getInstance().getTorpedoTextures().get(ShipPart.TRANSPHASIC_TORPEDO);
            Intrinsics.checkNotNull(textureRegion);
            final Image fromPool2 = TextureActorFactoryKt.createTextureActor$default(0, 0, 0, 0, 0, textureRegion, 0.0f, false, 0, 0.0f, 0.0f, 0.0f, 0, null, null, null, null, null, 262111, null);
            // Each marker pulses forever, fading from full alpha to 0.6 and back with 0.2 seconds
            // per step; dispose has to clear this action.
            fromPool2.addAction(Actions.forever(Actions.sequence(Actions.alpha(1.0f, 0.2f), Actions.alpha(0.6f, 0.2f))));
            this.torpedoImages.add(fromPool2);
            group.addActor(fromPool2);
        }
        // Callbacks are stored only after the children exist, overwriting the no-op field
        // defaults.
        setMoveLeft(moveLeft);
        setMoveRight(moveRight);
        setMoveUp(moveUp);
        setMoveDown(moveDown);
        setPressed(pressed);
    }
    
    /**
     * Each set bit of the mask replaces the matching argument with a no-op: bit 1 moveLeft, 2
     * moveRight, 4 moveUp, 8 moveDown, 16 pressed. A mask of 5 keeps only the right, down and
     * pressed callbacks that were passed in.
     */
    public ShipIcon(Function0<Unit> callback, Function0<Unit> callback2, Function0<Unit> callback3, Function0<Unit> callback4, Function0<Unit> callback5, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? () -> defaultMoveLeft() : callback, (i & 2) != 0 ? () -> defaultMoveRight() : callback2, (i & 4) != 0 ? () -> defaultMoveUp() : callback3, (i & 8) != 0 ? () -> defaultMoveDown() : callback4, (i & 16) != 0 ? () -> defaultPressed() : callback5);
    }
    
    private void hideTorpedoes() {
        for (Image image : this.torpedoImages) {
            image.setVisible(false);
        }
    }
    
    /**
     * Bits 1, 4 and 64 of the mask fall back to shipId 0, level 0 and fullHull false; a non-null
     * last argument throws instead of drawing.
     */
    public static /* synthetic */ void setShipIcon$default(ShipIcon shipIcon, int i, ShipType shipType, int i2, int i3, int i4, int i5, boolean z, int i6, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setShipIcon");
        }
        shipIcon.setShipIcon((i6 & 1) != 0 ? 0 : i, shipType, (i6 & 4) != 0 ? 0 : i2, i3, i4, i5, (i6 & 64) != 0 ? false : z);
    }
    
    public final float getAlpha() {
        return this.icon.getColor().a;
    }
    
    public final int getShipX() {
        // A station shows the turret and hides the hull image, so the position comes from
        // whichever of the two is visible.
        return this.icon.isVisible() ? (int) this.icon.getX() : this.turret.getPixelX();
    }
    
    public final int getShipY() {
        return this.icon.isVisible() ? (int) this.icon.getY() : this.turret.getPixelY();
    }
    
    protected final Group getShipGroup() {
        return this.shipGroup;
    }
    
    @Override // scene.Anchored
    public Function0<Unit> bottomAnchor() {
        return this.moveDown;
    }
    
    @Override // scene.Anchored
    public Function0<Unit> centerAnchor() {
        return this.pressed;
    }
    
    protected final Image getIconImage() {
        return this.icon;
    }
    
    @Override // scene.Anchored
    public int getAnchorX() {
        // Anchors use the outer group's position truncated to int, not the inner images'
        // positions.
        return (int) getX();
    }
    
    @Override // scene.Anchored
    public int getAnchorY() {
        return (int) getY();
    }
    
    @Override // scene.Anchored
    public Function0<Unit> leftAnchor() {
        return this.moveLeft;
    }
    
    @Override // scene.Anchored
    public Function0<Unit> rightAnchor() {
        return this.moveRight;
    }
    
    @Override // com.badlogic.gdx.scenes.scene2d.Actor
    public float getRotation() {
        return this.shipGroup.getRotation();
    }
    
    public final int getSize() {
        return this.size;
    }
    
    @Override // scene.Anchored
    public Function0<Unit> topAnchor() {
        return this.moveUp;
    }
    
    protected final NavigableIcon getTurret() {
        return this.turret;
    }
    
    public void hide() {
        // Only visibility changes; the children stay attached, and a later setShipData makes the
        // hull or turret visible again.
        this.icon.setVisible(false);
        this.turret.setVisible(false);
        hideTorpedoes();
    }
    
    public final boolean contains(Point position) {
        Intrinsics.checkNotNullParameter(position, "position");
        // Uses strict bounds in parent coordinates and ignores scale and rotation: with x 100 and
        // size 40, only points with 100 < x < 140 count, so the edges miss.
        return position.getX() > getX() && position.getX() < getX() + getSize() && position.getY() > getY()
                && position.getY() < getY() + getSize();
    }
    
    public void dispose() {
        // Clearing actions first stops the forever pulse before each marker is detached.
        for (Image image : this.torpedoImages) {
            image.clearActions();
            image.remove();
        }
        this.torpedoImages.clear();
        this.icon.remove();
        this.turret.remove();
        this.shipGroup.remove();
        // Detaches any remaining children and then this group itself from its parent.
        clear();
        remove();
    }
    
    public final void setIconScale(int size) {
        // Scales the whole group relative to 145: a size of 290 gives scale 2.0 and 145 gives 1.0.
        setScale(size / 145.0f);
    }
    
    public void setMoveDown(Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "<set-?>");
        this.moveDown = callback;
    }
    
    public void setMoveLeft(Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "<set-?>");
        this.moveLeft = callback;
    }
    
    public void setMoveRight(Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "<set-?>");
        this.moveRight = callback;
    }
    
    public void setMoveUp(Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "<set-?>");
        this.moveUp = callback;
    }
    
    public void setPressed(Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "<set-?>");
        this.pressed = callback;
    }
    
    @Override // com.badlogic.gdx.scenes.scene2d.Actor
    public void setRotation(float degrees) {
        // Turns around the inner group's origin, which setShipData sets to the centre of the
        // display square.
        this.shipGroup.setRotation(degrees);
    }
    
    public void setShip(Ship ship, int displaySize, int iconSize, int direction, boolean fullHull) {
        Intrinsics.checkNotNullParameter(ship, "ship");
        // Draws the ship's icon id at its design level by way of setShipIcon, so the empire layout
        // lookup also happens here.
        setShipIcon(ship.getIconId(), ship.getShipType(), ship.getDesignLevel(), displaySize, iconSize, direction, fullHull);
    }
    
    public final void setShipData(int shipId, int icon, ShipType shipType, int level, int displaySize, int iconSize, int direction, boolean fullHull) {
        TextureRegion textureRegion;
        Intrinsics.checkNotNullParameter(shipType, "shipType");
        // The hull, turret and torpedo markers are all hidden before one of them is shown again,
        // so nothing from a previous ship is left visible.
        this.size = displaySize;
        this.shipGroup.setOrigin(displaySize / 2.0f, displaySize / 2.0f);
        // Scale factor for slot offsets and marker size; an iconSize of 72.5 would give 0.5.
        float f = iconSize / 145.0f;
        this.turret.setVisible(false);
        this.icon.setVisible(false);
        if (shipType.isStation()) {
            this.turret.setVisible(true);
            NavigableIcon navigableIcon = this.turret;
            navigableIcon.setIcon(shipType == ShipType.STAR_BASE ? IconType.STAR_BASE : IconType.TORPEDO_TURRET);
            navigableIcon.setImageHeight(iconSize);
            navigableIcon.setImageWidth(iconSize);
            // displaySize is halved with integer division: displaySize 41 and iconSize 30 give 20
            // minus 15, so the offset is 5.0.
            float f2 = (displaySize / 2) - (iconSize / 2.0f);
            navigableIcon.setPosition(f2, f2);
        } else {
            // Ids 8 and 9 use single special regions; any other id indexes its texture array with
            // the frame that the ship type picks for that id and level.
            if (shipId != 8) {
                if (shipId != 9) {
                    Object obj = Assets.getInstance().getShipTextures().get(shipId);
                    Intrinsics.checkNotNull(obj);
                    textureRegion = ((TextureRegion[]) obj)[shipType.getIcon(shipId, level)];
                } else {
                    textureRegion = Assets.getInstance().getSpecialRegion();
                }
            } else {
                textureRegion = Assets.getInstance().getRuinsRegion();
            }
            this.icon.setVisible(true);
            Image image = this.icon;
            image.setDrawable(new TextureRegionDrawable(textureRegion));
            image.setSize(iconSize, iconSize);
            float f3 = (displaySize / 2) - (iconSize / 2.0f);
            image.setPosition(f3, f3);
        }
        // Markers are hidden before placement, so slots from an earlier, larger layout do not stay
        // visible.
        for (Image image2 : this.torpedoImages) {
            image2.setVisible(false);
        }
        if (fullHull) {
            int hullSize = 0;
            // Markers are handed out in slot order, so the layout must have no more than the three
            // markers built in the constructor. Positions add fixed offsets to the slot point,
            // scale them by f, and count from the hull image's current position.
            for (Point point : ShipSlotLayouts.INSTANCE.getSlots(icon, shipType, level)) {
                float x = this.icon.getX() + ((point.getX() + 20) * f);
                float y = this.icon.getY() + ((point.getY() + 25) * f);
                Image image3 = this.torpedoImages.get(hullSize);
                hullSize++;
                image3.setVisible(true);
                image3.setPosition(x, y);
                image3.setScale(f);
            }
        }
        // A direction of 0 faces the ship by a half turn; any other value leaves it unrotated.
        this.shipGroup.setRotation(direction == 0 ? 180.0f : 0.0f);
    }
    
    public final void setShipFromFleet(Fleet fleet, Ship ship, int displaySize, int iconSize) {
        Intrinsics.checkNotNullParameter(fleet, "fleet");
        Intrinsics.checkNotNullParameter(ship, "ship");
        // The fleet supplies the facing and whether torpedo markers are drawn.
        setShip(ship, displaySize, iconSize, fleet.getFacing(), fleet.hasTorpedoes());
    }
    
    public void setShipIcon(int shipId, ShipType shipType, int level, int displaySize, int iconSize, int direction, boolean fullHull) {
        int iconId;
        Intrinsics.checkNotNullParameter(shipType, "shipType");
        // Ids 8 and 9 are not empires; they keep their own id as layout.
        if (shipId == 8 || shipId == 9 || EmpireRegistry.INSTANCE.getEmpires().isEmpty()) {
            iconId = shipId;
        } else {
            iconId = EmpireRegistry.INSTANCE.getEmpire(shipId).getLayoutId();
        }
        setShipData(shipId, iconId, shipType, level, displaySize, iconSize, direction, fullHull);
    }
    
    public final int updateFromFleet(Fleet fleet) {
        Intrinsics.checkNotNullParameter(fleet, "fleet");
        int size = Galaxy.INSTANCE.getSize().getShipSize();
        Pair<ShipType, Integer> shipTypeAndCount = fleet.getShipTypeAndCount();
        ShipType shipType = (ShipType) shipTypeAndCount.getFirst();
        int count = ((Number) shipTypeAndCount.getSecond()).intValue();
        // The ship count is passed in the level position, so both the texture frame and the slot
        // layout depend on how many ships the fleet holds; the galaxy's ship size is used for both
        // the display and icon size.
        setShipIcon(fleet.getIconId(), shipType, count, size, size, fleet.getFacing(), fleet.hasTorpedoes());
        // The same count is returned so that the caller can show it.
        return count;
    }
    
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
    
    private static final Unit initialMoveDown() {
        return Unit.INSTANCE;
    }
    
    private static final Unit initialMoveLeft() {
        return Unit.INSTANCE;
    }
    
    private static final Unit initialMoveRight() {
        return Unit.INSTANCE;
    }
    
    private static final Unit initialMoveUp() {
        return Unit.INSTANCE;
    }
    
    private static final Unit initialPressed() {
        return Unit.INSTANCE;
    }
}
