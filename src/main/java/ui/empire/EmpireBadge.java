/*
 * Draws an empire badge: a tinted image with a navigable icon on top. The colour and icon follow a
 * selected empire index, and alpha and visibility are copied onto the icon.
 */
package ui.empire;

import app.empire.Empire2;

import app.game.IconType;
import app.game.UiButton;

import scene.BlankableIcon;
import scene.NavigableIcon;
import scene.NavigableIconFactoryKt;

public final class EmpireBadge extends BlankableIcon {
    /**
     * -1 means no empire is selected.
     */
    private int selectedIndex;
    private final NavigableIcon banner;
    private float alpha = 1.0f;

    public EmpireBadge() {
        this.selectedIndex = -1;

        setIconType(UiButton.EMPIRE);
        addActor(getImage());
        NavigableIcon banner = NavigableIconFactoryKt.createNavigableIconWithDefaults(22, 5, 0f,
                IconType.MINUS, false, 0, 0, 75, 0, 0f, 0, 0,
                0f, null, null, null, null, null, 262004, null);
        this.banner = banner;
        addActor(banner);
    }

    @Override
    public float getAlpha() {
        return this.alpha;
    }

    @Override
    public void setAlpha(float alpha) {
        // Alpha is kept in a field and also written to the banner's colour, so getAlpha returns
        // the last value set.
        super.setAlpha(alpha);
        banner.getColor().a = alpha;
        this.alpha = alpha;
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final void setSelectedIndex(int index) {
        // With -1 the colour and banner icon from the previous selection stay and only the stored
        // index changes. Any other value must be a valid Empire2 entry index, since it both
        // indexes that list and picks the banner icon.
        if (index != -1) {
            Empire2 empire = (Empire2) Empire2.getEntries().get(index);
            getImage().setColor(empire.getEmpireColor());
            banner.setIcon(IconType.Companion.fromEmpireIndex(index));
        }
        this.selectedIndex = index;
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        banner.setVisible(visible);
    }
}
