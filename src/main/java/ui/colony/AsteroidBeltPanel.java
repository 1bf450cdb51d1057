/*
 * Shows one asteroid belt in a group whose children are built once in the constructor. showBelt
 * refills those children for the belt passed in: it sets the bar's progress, writes the bonus
 * percentage just left of the production icon and picks the outpost text from the belt's owner.
 * dispose detaches the children and then the group itself.
 */
package ui.colony;

import R.ResourceBar;
import R.PlanetIconGroup;

import scene.NavigableLabel;
import scene.LabelFactoryKt;
import scene.IconBadge;
import scene.IconBadgeFactoryKt;

import app.game.IconType;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;

import kotlin.jvm.internal.Intrinsics;

import app.core.Assets;
import app.core.Localization;
import app.empire.EmpireRegistry;
import com.garvavio.uciana.starsystem.AsteroidBelt;

public final class AsteroidBeltPanel extends Group {
    private final ResourceBar background;
    private final PlanetIconGroup asteroidView;
    private final NavigableLabel bonusLabel;
    private final IconBadge productionIcon;
    private final NavigableLabel outpostLabel;

    public AsteroidBeltPanel(int x, int y) {
        this.background = new ResourceBar(0, 0, 570, 150, 0, false, 51, null);
        this.asteroidView = new PlanetIconGroup(20, 50, 0.0f, false, 12, null);
        this.bonusLabel = LabelFactoryKt.createLabel(0, 17, Assets.getInstance().getFont(), null, false, null, 0, 0, 0.0f, 0, 0.0f, false, 0, null, null, null, null, null, 262137, null);
        this.productionIcon = IconBadgeFactoryKt.createIconBadgeWithDefaults(270, 20, 0.0f, IconType.PRODUCTION, 0, false, 0.0f, null, 0, 500, null);
        BitmapFont font = Assets.getInstance().getFont();
        String str = Localization.getStringsBundle().get("planet_asteroid_outpost_to_be");
        Intrinsics.checkNotNullExpressionValue(str, "get(...)");
        // The label starts with the unowned text, and showBelt replaces it on each call.
        this.outpostLabel = LabelFactoryKt.createLabel(100, 75, font, str, false, null, 0, 0, 0.0f, 0, 0.0f, true, 425, null, null, null, null, null, 255984, null);
        setPosition(x, y);
        addActor(this.background);
        BitmapFont font2 = Assets.getInstance().getFont();
        String str2 = Localization.getStringsBundle().get("asteroid_belt_info_header");
        Intrinsics.checkNotNullExpressionValue(str2, "get(...)");
        // No field holds the header, so only clear() in dispose removes it.
        NavigableLabel headerLabel = LabelFactoryKt.createLabel(10, -20, font2, str2, false, null, 0, 0, 0.0f, 0, 0.0f, false, 0, null, null, null, null, null, 262128, null);
        addActor(headerLabel);
        addActor(this.asteroidView);
        addActor(this.bonusLabel);
        addActor(this.productionIcon);
        addActor(this.outpostLabel);
    }

    public final void dispose() {
        this.background.remove();
        // The belt view is disposed, while the other children are only removed.
        this.asteroidView.dispose();
        this.bonusLabel.remove();
        this.productionIcon.remove();
        this.outpostLabel.remove();
        clearActions();
        clear();
        remove();
    }

    public final void showBelt(AsteroidBelt asteroidBelt) {
        Intrinsics.checkNotNullParameter(asteroidBelt, "asteroidBelt");
        setVisible(true);
        this.asteroidView.setAsteroidBelt(asteroidBelt);
        // An owned belt shows its own progress, and an unowned belt always shows 8.
        this.background.setProgress(asteroidBelt.isOwned() ? asteroidBelt.getProgress() : 8);
        NavigableLabel navigableLabel = this.bonusLabel;
        // For a 15 percent bonus the text is "+15%". With the icon at x 270 and a text width of
        // 40, the label is placed at 270 - 40 - 5 = 225, which ends 5 units left of the icon.
        navigableLabel.setText("+" + asteroidBelt.getBonusData().getAsteroidBonusPercent() + "%");
        navigableLabel.setIntX((this.productionIcon.getPixelX() - navigableLabel.getTextWidth()) - 5);
        // Because of short-circuiting, getOwner runs only on an owned belt. An unowned belt leaves
        // both flags false and falls through to the to-be text.
        boolean isOwnedByPlayer = asteroidBelt.isOwned() && asteroidBelt.getOwner().getIndex() == EmpireRegistry.INSTANCE.getSelectedIndex();
        boolean isOwnedByOther = asteroidBelt.isOwned() && asteroidBelt.getOwner().getIndex() != EmpireRegistry.INSTANCE.getSelectedIndex();
        this.outpostLabel.setText(isOwnedByPlayer ? Localization.getStringsBundle().get("planet_asteroid_outpost_yours") : isOwnedByOther ? Localization.getStringsBundle().get("planet_asteroid_outpost_theirs") : Localization.getStringsBundle().get("planet_asteroid_outpost_to_be"));
    }
}
