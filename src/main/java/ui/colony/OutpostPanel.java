package ui.colony;

import R.ResourceBar;

import scene.LabelFactoryKt;
import scene.NavigableIcon;
import scene.NavigableIconFactoryKt;
import scene.NavigableLabel;

import app.game.IconType;

import com.badlogic.gdx.scenes.scene2d.Group;

import com.garvavio.uciana.starsystem.SystemObject;

import app.core.Assets;
import app.core.Localization;

/**
 * This class represents the outpost panel.
 */
public final class OutpostPanel extends Group
{
    private ResourceBar empireDisplayBackground;

    private NavigableIcon empireBanner;
    private NavigableLabel name;

    /**
     * An outpost panel contains an empire display background together with a banner and a name label.
     *
     * @param   x   The x-coordinate.
     * @param   y   The y-coordinate.
     */
    public OutpostPanel(final int x, final int y) {
        // set actor position
        setPosition(x, y);

        // The background is added first so the header, banner and name draw over it.
        initHeader();
        initBanner();
    }

    private void initHeader() {
        // initialize the empire display background
        empireDisplayBackground = new ResourceBar(0, 0, 570, 100, 0, false, 51, null);
        addActor(empireDisplayBackground);

        // header label
        String text = Localization.getStringsBundle().get("outpost_header");
        // The header label is not kept in a field; only clear() in dispose removes it.
        addActor(LabelFactoryKt.createLabel(10, -20, Assets.getInstance().getHeaderFont(), text));
    }

    private void initBanner() {
        // banner
        empireBanner = NavigableIconFactoryKt.createNavigableIcon(0, 0, IconType.NONE);
        addActor(empireBanner);

        // label
        name = LabelFactoryKt.createLabel(140, 20, Assets.getInstance().getFont());
        addActor(name);
    }

    /**
     * One empire id drives both the background and the banner icon.
     */
    public void setSystemObject(final SystemObject systemObject) {
        setVisible(true);
        empireDisplayBackground.setProgress(systemObject.getEmpireId());
        empireBanner.setIcon(IconType.Companion.fromEmpireId(systemObject.getEmpireId()));

        // name label
        name.setText(systemObject.getName());
        // Centers the name across the background, e.g. a 570-wide background and 200-wide text
        // give x = 185.
        name.setIntX(empireDisplayBackground.getIntWidth() / 2 - name.getTextWidth() / 2);
    }

    public void dispose() {

        // dispose of actors
        if (empireDisplayBackground != null) empireDisplayBackground.remove();
        if (empireBanner != null) empireBanner.remove();
        if (name != null) name.remove();

        clearActions();
        clear();
        remove();
    }
}
