/*
 * Shows a row of info icons describing a body in a star system: size, climate, minerals and
 * gravity at x 0, 50, 100 and 150, with badges at x 75 and 175 that appear when the planet reports
 * a climate or gravity marker. Each setter first hides every child and then shows only what that
 * kind of body uses: all four icons for a planet, the minerals icon alone for an asteroid belt,
 * and the size icon alone for a gas giant. Icon images are looked up in the shared info icon list
 * by the index each property supplies. dispose detaches every child and then the group.
 */
package R;

import com.garvavio.uciana.starsystem.AsteroidBelt;
import com.garvavio.uciana.starsystem.GasGiant;
import com.garvavio.uciana.starsystem.Planet;

import app.core.Assets;

import app.game.IconType;

import scene.IconBadge;
import scene.IconBadgeFactoryKt;
import scene.SelectableImage;
import scene.TextureActorFactoryKt;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import com.garvavio.uciana.planets.PlanetSize;

public final class PlanetIconGroup extends Group {

    private final SelectableImage sizeIcon;

    private final SelectableImage climateIcon;

    private final IconBadge climateBadge;

    private final SelectableImage mineralsIcon;

    private final SelectableImage gravityIcon;

    private final IconBadge gravityBadge;

    /**
     * All four icons begin with the first info icon; a setter must run before they show real
     * values.
     */
    public PlanetIconGroup(int x, int y, float scale, boolean visible) {
        TextureRegion sizeRegion = Assets.getInstance().getInfoIcons().get(0);
        this.sizeIcon = TextureActorFactoryKt.createRegionActor$default(0, 0, 0, 0, 0, sizeRegion, 0.0f, false, 0, 0.0f, 0.0f, 0.0f, 0, null, null, null, null, null, 262108, null);
        TextureRegion climateRegion = Assets.getInstance().getInfoIcons().get(0);
        this.climateIcon = TextureActorFactoryKt.createRegionActor$default(50, 0, 0, 0, 0, climateRegion, 0.0f, false, 0, 0.0f, 0.0f, 0.0f, 0, null, null, null, null, null, 262108, null);
        // Badges sit 25 right of their icon and 32 up, with the same settings for climate and
        // gravity.
        this.climateBadge = IconBadgeFactoryKt.createIconBadge(75, 32, 0.0f, IconType.ADJUSTED, 0, false, 0.9f, null, 0, 436, null);
        TextureRegion mineralsRegion = Assets.getInstance().getInfoIcons().get(0);
        this.mineralsIcon = TextureActorFactoryKt.createRegionActor$default(100, 0, 0, 0, 0, mineralsRegion, 0.0f, false, 0, 0.0f, 0.0f, 0.0f, 0, null, null, null, null, null, 262108, null);
        TextureRegion gravityRegion = Assets.getInstance().getInfoIcons().get(0);
        this.gravityIcon = TextureActorFactoryKt.createRegionActor$default(150, 0, 0, 0, 0, gravityRegion, 0.0f, false, 0, 0.0f, 0.0f, 0.0f, 0, null, null, null, null, null, 262108, null);
        this.gravityBadge = IconBadgeFactoryKt.createIconBadge(175, 32, 0.0f, IconType.ADJUSTED, 0, false, 0.9f, null, 0, 436, null);
        setPosition(x, y);
        // A zero origin makes the scale grow the row from its bottom-left corner, so x and y stay
        // where the first icon sits.
        setOrigin(0.0f, 0.0f);
        setScale(scale);
        setVisible(visible);
        this.sizeIcon.setOrigin(0.0f, 0.0f);
        addActor(this.sizeIcon);
        addActor(this.climateIcon);
        addActor(this.climateBadge);
        addActor(this.mineralsIcon);
        addActor(this.gravityIcon);
        addActor(this.gravityBadge);
    }

    // Bits 4 and 8 of mask select the default scale and visibility.
    public PlanetIconGroup(int x, int y, float scale, boolean visible, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this(x, y, (mask & 4) != 0 ? 1.0f : scale, (mask & 8) != 0 ? true : visible);
    }

    /**
     * Every setter calls this first, so badges and icons left visible by a previous body never
     * carry over.
     */
    private final void hideAll() {
        this.sizeIcon.setVisible(false);
        this.climateIcon.setVisible(false);
        this.climateBadge.setVisible(false);
        this.mineralsIcon.setVisible(false);
        this.gravityIcon.setVisible(false);
        this.gravityBadge.setVisible(false);
    }

    public final void setPlanet(Planet planet) {
        hideAll();
        this.sizeIcon.setVisible(true);
        this.sizeIcon.setDrawable(new TextureRegionDrawable(Assets.getInstance().getInfoIcons().get(planet.getSize().getInfoIconIndex())));
        this.climateIcon.setVisible(true);
        this.climateIcon.setDrawable(new TextureRegionDrawable(Assets.getInstance().getInfoIcons().get(planet.getClimate().getInfoIconIndex())));
        // No else branch is needed because hideAll already hid the badge.
        if (planet.hasClimateMarker()) {
            this.climateBadge.setVisible(true);
        }
        // Restores the minerals slot, since setAsteroidBelt may have moved this icon to x 0
        // earlier.
        this.mineralsIcon.setX(100.0f);
        this.mineralsIcon.setVisible(true);
        this.mineralsIcon.setDrawable(new TextureRegionDrawable(Assets.getInstance().getInfoIcons().get(planet.getMinerals().getInfoIconIndex())));
        this.gravityIcon.setVisible(true);
        this.gravityIcon.setDrawable(new TextureRegionDrawable(Assets.getInstance().getInfoIcons().get(planet.getGravity().getInfoIconIndex())));
        if (planet.hasGravityMarker()) {
            this.gravityBadge.setVisible(true);
        }
    }

    /**
     * Each child is removed one by one before clear, then the group detaches itself from its
     * parent.
     */
    public final void dispose() {
        this.sizeIcon.remove();
        this.climateIcon.remove();
        this.climateBadge.remove();
        this.mineralsIcon.remove();
        this.gravityIcon.remove();
        this.gravityBadge.remove();
        clearActions();
        clear();
        remove();
    }

    public final void setAsteroidBelt(AsteroidBelt asteroidBelt) {
        hideAll();
        int infoIconIndex = asteroidBelt.getMinerals().getInfoIconIndex();
        this.mineralsIcon.setDrawable(new TextureRegionDrawable(Assets.getInstance().getInfoIcons().get(Integer.valueOf(infoIconIndex))));
        this.mineralsIcon.setVisible(true);
        // An asteroid belt shows only this icon, so it moves to the first slot.
        this.mineralsIcon.setX(0.0f);
    }

    public final void setGasGiant(GasGiant gasGiant) {
        hideAll();
        this.sizeIcon.setVisible(true);
        PlanetSize size = gasGiant.getSize();
        // A HUGE gas giant shows the EXTRA_LARGE size icon and every other size shows the LARGE
        // one, so a MEDIUM gas giant gets the LARGE icon.
        this.sizeIcon.setDrawable(new TextureRegionDrawable(Assets.getInstance().getInfoIcons().get(Integer.valueOf((size == PlanetSize.HUGE ? PlanetSize.EXTRA_LARGE : PlanetSize.LARGE).getInfoIconIndex()))));
    }
}
