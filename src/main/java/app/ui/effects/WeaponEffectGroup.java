/*
 * Shows one weapon's effect as a tinted shield icon at the weapon's center and keeps a text label
 * beside it. showWeapon recolors, moves and retypes the icon, then makes the group visible. clear
 * hides the group and detaches it but keeps the icon for reuse.
 */
package app.ui.effects;

import scene.ShieldIcon;
import scene.ShieldIconFactory;

import app.game.ShipPart;

import equipment.ChargeWeapon;
import equipment.Torpedo;
import equipment.Weapon;

import geometry.Point;

import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.Objects;

public final class WeaponEffectGroup extends Group {

    private ShieldIcon shieldDisplay;
    private String label;

    public WeaponEffectGroup() {
        this.label = "";
        this.shieldDisplay = ShieldIconFactory
            .createWithDefaults(0, 0, 0f, ShipPart.NO_SHIELDS, 0,
                false, 0f, null, 0, 503, null);
        addActor(shieldDisplay);
    }

    public void showWeapon(String label, Weapon weapon, String payloadType,
                           Point weaponCenter) {
        // A null label throws here, before any field changes.
        Objects.requireNonNull(label);
        this.label = label;
        // Objects.equals sends a null payloadType to the else branch. The weapon must be a Torpedo
        // or a ChargeWeapon to match its branch, or the cast throws.
        if(Objects.equals(payloadType, "TORPEDO")) {
            Torpedo torpedo = (Torpedo) weapon;
            float r = torpedo.getColor().r;
            float g = torpedo.getColor().g;
            float b = torpedo.getColor().b;
            // Only red, green and blue come from the weapon; the icon keeps its current alpha.
            shieldDisplay.getImage().setColor(r, g, b, shieldDisplay.getImage().getColor().a);
        } else {
            ChargeWeapon chargeWeapon = (ChargeWeapon) weapon;
            float r = chargeWeapon.getColor().r;
            float g = chargeWeapon.getColor().g;
            float b = chargeWeapon.getColor().b;
            shieldDisplay.getImage().setColor(r, g, b, shieldDisplay.getImage().getColor().a);
        }
        shieldDisplay.setCoordinates(weaponCenter.getX(), weaponCenter.getY());
        // getShipPartIndex must be a valid index into the ShipPart entries.
        shieldDisplay.setShieldType(ShipPart.getEntries().get(weapon.getShipPartIndex()));
        setVisible(true);
    }

    @Override
    public void clear() {
        this.label = "";
        this.setVisible(false);
        remove();
    }

    /**
     * Returns the live icon, so changes made through it show on screen.
     */
    public ShieldIcon getShieldDisplay() {
        return shieldDisplay;
    }

    public String getLabel() {
        return label;
    }
}
