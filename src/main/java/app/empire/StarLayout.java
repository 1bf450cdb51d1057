/*
 * Computes where each star's ownership bar sits under its sprite and how the bar is split between
 * empires. The results are cached in one StarNode per star. Callers mark stars with doLayoutStar
 * or queueAllStars, then call layoutPending with the name labels and sprites. layoutPending
 * recomputes only the marked stars and then clears the marks. A star id is used as a position in
 * both the node list and the galaxy's system list.
 */
package app.empire;

import galaxy.Galaxy;
import galaxy.GalaxySize;
import geometry.Point;
import scene.AnimatedSprite;
import scene.NavigableLabel;
import com.garvavio.uciana.starsystem.StarSystem;
import com.garvavio.uciana.starsystem.SystemObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class StarLayout {
    /**
     * Holds 80 nodes from construction, indexed by star id; an id of 80 or more throws
     * IndexOutOfBoundsException.
     */
    private final List<StarNode> nodes = new ArrayList();
    /**
     * Being a set, marking a star twice lays it out only once; insertion order sets the order of
     * layout.
     */
    private final Set<Integer> pendingStarIds = new LinkedHashSet();

    public StarLayout() {
        for (int i = 0; i < 80; i++) {
            this.nodes.add(new StarNode(new Point(0, 0), new LinkedHashMap(), new LinkedHashMap(), 0));
        }
    }

    private final void layoutStarBars(int i, NavigableLabel navigableLabel, AnimatedSprite animatedSprite) {
        StarNode starNode = this.nodes.get(i);
        StarSystem starSystem = Galaxy.INSTANCE.getSystems().get(i);
        Point position = starSystem.getPosition();
        // Centres the label under the sprite. With star x 100, sprite width 32 and text width 40,
        // x is 100 + 16 - 20 = 96.
        float x = (position.getX() + (animatedSprite.getSpriteWidth() / 2)) - (navigableLabel.getTextWidth() / 2);
        // Places the bar 7 pixels below the sprite's bottom edge.
        float y = position.getY() + ((float) animatedSprite.getSpriteHeight()) + 7.0f;
        GalaxySize size = Galaxy.INSTANCE.getSize();
        // Caps y at 960 for huge galaxies and at 660 for every other size.
        switch (size) {
            case HUGE:
                if (y > 960.0f) {
                    y = 960.0f;
                }
                break;
            default:
                if (y > 660.0f) {
                    y = 660.0f;
                }
                break;
        }
        starNode.setPosition(new Point(Float.valueOf(x), Float.valueOf(y)));
        starNode.setLabelWidth(navigableLabel.getTextWidth());
        // The bar is 13 pixels wider than the label text.
        int textWidth = navigableLabel.getTextWidth() + 13;
        // Counts owned objects per empire in first-seen order, and that order fixes the order of
        // the bar parts.
        Map linkedHashMap = new LinkedHashMap();
        int ownedCount = 0;
        // Cleared first so that a re-layout does not add onto the previous totals.
        starNode.getEmpirePopulations().clear();
        // Reads exactly the first five system objects; a system with fewer throws.
        for (int i3 = 0; i3 < 5; i3++) {
            SystemObject systemObject = starSystem.getSystemObjects().get(i3);
            if (systemObject.hasOwner()) {
                int empireId = systemObject.getEmpireId();
                ownedCount++;
                Integer empireKey = Integer.valueOf(empireId);
                Integer num = (Integer) linkedHashMap.get(Integer.valueOf(empireId));
                linkedHashMap.put(empireKey, Integer.valueOf((num != null ? num.intValue() : 0) + 1));
                if (systemObject.hasColony()) {
                    int population;
                    // Adds the colony's population to the empire's running total for this system,
                    // starting from 0 at its first colony here.
                    if (starNode.getEmpirePopulations().containsKey(Integer.valueOf(empireId))) {
                        Object obj = starNode.getEmpirePopulations().get(Integer.valueOf(empireId));
                        Intrinsics.checkNotNull(obj);
                        population = ((Number) obj).intValue();
                    } else {
                        if (starNode.getEmpirePopulations().containsKey(Integer.valueOf(empireId))) {
                            throw new NoWhenBranchMatchedException();
                        }
                        population = 0;
                    }
                    starNode.getEmpirePopulations().put(Integer.valueOf(empireId), Integer.valueOf(population + systemObject.getColony().getPopulation()));
                }
            }
        }
        // Cleared before refilling so that parts for empires that no longer own anything here are
        // dropped.
        starNode.getBarParts().clear();
        // Each empire's bar part width is its share of the owned objects, scaled to the label width.
        int barIndex = 0;
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            int owner = ((Number) entry.getKey()).intValue();
            // Say 3 objects are owned, empire A holds 2, B holds 1 and the text width is 40,
            // giving a bar of 53. A gets (int)(2/3f*53) = 35 and B gets 17, so truncation leaves
            // the parts at 52. With no owned objects the loop never runs, so there is no division
            // by zero.
            starNode.getBarParts().put(barIndex, new Pair<>(owner, (int) (((Number) entry.getValue()).intValue() / ((float) ownedCount) * textWidth)));
            barIndex++;
        }
    }

    /**
     * Only records the id; nothing is recomputed until layoutPending.
     */
    public final void doLayoutStar(int starId) {
        this.pendingStarIds.add(Integer.valueOf(starId));
    }

    public final StarNode getStarNode(int starId) {
        return this.nodes.get(starId);
    }

    public final void queueAllStars() {
        Iterator<StarSystem> it = Galaxy.INSTANCE.getSystems().iterator();
        while (it.hasNext()) {
            doLayoutStar(it.next().getId());
        }
    }

    /**
     * Each pending id needs both a label and a sprite in the maps, or checkNotNull throws
     * NullPointerException. The set is cleared only after every star is laid out, so after a
     * failure all pending ids stay queued.
     */
    public final void layoutPending(Map<Integer, NavigableLabel> starNames, Map<Integer, AnimatedSprite> stars) {
        Intrinsics.checkNotNullParameter(starNames, "starNames");
        Intrinsics.checkNotNullParameter(stars, "stars");
        for (int i : this.pendingStarIds) {
            NavigableLabel navigableLabel = starNames.get(Integer.valueOf(i));
            Intrinsics.checkNotNull(navigableLabel);
            NavigableLabel navigableLabel2 = navigableLabel;
            AnimatedSprite animatedSprite = stars.get(Integer.valueOf(i));
            Intrinsics.checkNotNull(animatedSprite);
            layoutStarBars(i, navigableLabel2, animatedSprite);
        }
        this.pendingStarIds.clear();
    }
}
