/*
 * Shows up to five buildings as rows of an icon and a name over a background, with an add icon in
 * their place when there are none. The constructor builds every row actor once and keeps them in
 * two lists. setBuildings then only changes which actors are visible, their icons and text, and
 * their transparency, asking the given BuildListOverlay which buildings are available.
 */
package ui.colony3;

import app.core.Assets;
import app.game.IconType;
import com.garvavio.uciana.colonies.Building;
import com.badlogic.gdx.scenes.scene2d.Group;
import scene.LabelFactoryKt;
import scene.NavigableIcon;
import scene.NavigableIconFactoryKt;
import scene.NavigableLabel;
import scene.SelectableImage;
import scene.TextureActorFactoryKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BuildListView extends Group {
    private final SelectableImage background;
    private final NavigableIcon emptyLabel;
    private final List buildingImages;
    private final List buildingLabels;

    public BuildListView(int x, int y) {
        super();

        // The last two arguments are the Kotlin default-parameter mask and marker.
        this.background = TextureActorFactoryKt.createSelectableImage(0, 0, 400, 350, 0,
                Assets.getInstance().getBackgroundTexture(), 0.6f, false, 0, 0.0f, 0.0f, 0.0f, 0, null, null,
                null, null, null, 262032, null);
        // Made visible by setBuildings only when the list it receives is empty.
        this.emptyLabel = NavigableIconFactoryKt.createNavigableIcon(150, 125, 0.0f, IconType.ADD, false, 0, 0, 0, 0,
                0.0f, 0, 0, 0.0f, null, null, null, null, null, 262132, null);
        this.buildingImages = new ArrayList();
        this.buildingLabels = new ArrayList();

        setPosition(x, y);
        addActor(this.background);
        addActor(this.emptyLabel);

        // Rows sit 70 units apart from the bottom up, so row 3 is at y = 210; these five rows are
        // the only slots setBuildings fills.
        for (int i = 0; i < 5; i++) {
            NavigableIcon icon = NavigableIconFactoryKt.createNavigableIcon(0, i * 70, 0.0f, IconType.NONE, false, 0,
                    0, 70, 0, 0.0f, 0, 0, 0.0f, null, null, null, null, null, 262004, null);
            this.buildingImages.add(icon);
            addActor(icon);

            // The label starts at x = 80, to the right of the icon column; its y is set in
            // setBuildings once the text height is known.
            NavigableLabel navigableLabel = LabelFactoryKt.createNavigableLabel(80, 0,
                    Assets.getInstance().getLabelFont(), null, false, null, 0, 0, 0.0f, 0, 0.0f, false, 0, null, null,
                    null, null, null, 262136, null);
            this.buildingLabels.add(navigableLabel);
            addActor(navigableLabel);
        }
    }
    /**
     * Every row and the empty icon are hidden first, so rows left over from a longer earlier list
     * disappear; buildings then fill rows in list order from row 0.
     */
    public final void setBuildings(List buildings, BuildListOverlay buildListOverlay) {
        Iterator it = this.buildingImages.iterator();
        while (it.hasNext()) {
            ((NavigableIcon) it.next()).setVisible(false);
        }

        Iterator labelIt = this.buildingLabels.iterator();
        while (labelIt.hasNext()) {
            ((NavigableLabel) labelIt.next()).setVisible(false);
        }

        this.emptyLabel.setVisible(false);
        if (buildings.isEmpty()) {
            this.emptyLabel.setVisible(true);
        }

        int i = 0;
        // getImageIndex() is used as a position in IconType's entry list. The label is centred on
        // its 70-unit row: for row 2 (icon y 140) and a text height of 20, y = 140 + 35 - 10 =
        // 165.
        for (Building building : (List<Building>) buildings) {
            ((NavigableIcon) (this.buildingImages.get(i))).setVisible(true);
            ((NavigableIcon) (this.buildingImages.get(i))).setIcon((IconType) IconType.getEntries().get(building.getImageIndex()));
            ((NavigableLabel) (this.buildingLabels.get(i))).setVisible(true);

            ((NavigableLabel) (this.buildingLabels.get(i))).setText(building.getDisplayName());
            ((NavigableLabel) (this.buildingLabels.get(i))).setY(((NavigableIcon) (this.buildingImages.get(i))).getY() + 35 - (((NavigableLabel) (this.buildingLabels.get(i))).getTextHeight() / 2));

            // Buildings that can't be built are dimmed.
            float f = 0.4f;
            // Icon and label get the same alpha, so the whole row fades together.
            if (buildListOverlay.isAvailable(building)) {
                f = 1.0f;
            }

            ((NavigableIcon) (this.buildingImages.get(i))).setAlpha(f);
            ((NavigableLabel) (this.buildingLabels.get(i))).setAlpha(f);
            i++;
        }
    }

    public final float getBackgroundHeight() {
        return this.background.getHeight();
    }

    public final float getBackgroundWidth() {
        return this.background.getWidth();
    }
}
