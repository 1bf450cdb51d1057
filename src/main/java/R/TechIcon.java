/*
 * Shows the icon for a tech at a fixed square size, picking the texture set from the tech's kind.
 * setTech sizes the image and sets that texture, and for troop improvements then replaces it with
 * the troop texture of the empire's race.
 */
package R;

import tech2.Tech;
import tech2.BuildList;

import app.game.IconType;
import app.game.ShipPart;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.empire.EmpireRegistry;

import java.util.Map;

import app.core.Assets;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Image that shows a tech's icon; troop improvements show the empire's troop image instead.
 */
public final class TechIcon extends Image {
    private final int size;

    public TechIcon(int x, int y, int size) {
        this.size = size;
        this.setPosition((float)x, (float)y);
    }

    // Default-arguments constructor: set bits in mask use 0 for x and y.
    public TechIcon(int x, int y, int size, int mask, DefaultConstructorMarker marker) {
        // Mask 1 zeroes x, mask 2 zeroes y and mask 3 both; size is always passed through.
        this((mask & 1) != 0 ? 0 : x, (mask & 2) != 0 ? 0 : y, size);
    }

    private final void setRegionFromIndex(int index) {
        // The empire index resolves to a race index, which selects the troop texture.
        int raceIndex = EmpireRegistry.INSTANCE.getEmpire(index).getRaceIndex();
        this.setDrawable(new TextureRegionDrawable((TextureRegion) Assets.getInstance().getTroopTextures().get(raceIndex)));
    }

    private final void setTechImage(Tech tech, int size) {
        this.setSize((float)size, (float)size);
        TextureRegion region;
        // Ship parts are looked up by ShipPart entry, plain techs by IconType entry, and special
        // or unique ones by image index directly; an index past an enum's entries throws.
        if (tech.isShipPart()) {
            Map shipPartTextures = Assets.getInstance().getShipPartTextures();
            region = (TextureRegion)shipPartTextures.get(ShipPart.getEntries().get(tech.getImageIndex()));
        } else if(!tech.isSpecial() && !tech.isUnique()) {
            region = (TextureRegion)Assets.getInstance().getIconTextures().get(IconType.getEntries().get(tech.getImageIndex()));
        } else {
            region = (TextureRegion)Assets.getInstance().getTechTextures().get(tech.getImageIndex());
        }

        this.setDrawable(new TextureRegionDrawable(region));
    }

    public final void dispose() {
        // Drops the drawable, detaches from the parent and clears actions and listeners.
        this.setDrawable(null);
        this.remove();
        this.clear();
    }

    public final void setTech(int empireIndex, Tech tech) {
        Intrinsics.checkNotNullParameter(tech, "tech");
        this.setTechImage(tech, this.size);
        // Runs after setTechImage so the troop texture overrides the regular icon while keeping
        // its size.
        if (tech.getBuildList() == BuildList.TROOP_IMPROVEMENT) {
            this.setRegionFromIndex(empireIndex);
        }
    }
}
