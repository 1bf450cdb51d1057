/*
 * Keeps an empire's spending rate at the lowest of six fixed levels that avoids a negative
 * surplus, then queues a cloning center in each of its colonies that allows auto-building and can
 * build one. update runs the two steps in that order.
 */
package ai;

import app.empire.Empire;

import com.garvavio.uciana.colonies.Building;
import com.garvavio.uciana.colonies.Colony;
import com.garvavio.uciana.colonies.ColonyManager;

import kotlin.jvm.internal.Intrinsics;

public final class ColonyBalancer {
    private final Empire empire;

    public ColonyBalancer(Empire empire) {
        Intrinsics.checkNotNullParameter(empire, "empire");
        this.empire = empire;
    }

    // Steps the spending rate through the fixed levels until the surplus is no longer negative.
    private final void balanceSurplus() {
        float[] spendingRates = {0.0f, 0.1f, 0.2f, 0.3f, 0.4f, 0.5f};
        // The levels are tenths, so the current rate maps to an index: 0.3 gives 3. The rate must
        // be one of the six levels for the array reads to stay in bounds.
        int i = Math.round(empire.getSpendingRate() * 10);
        if (empire.getSurplus() < 0) {
            while (empire.getSurplus() < 0) {
                i++;
                // Past the top level the rate is pinned at 0.5, even if the surplus is still
                // negative.
                if (i == 6) {
                    empire.setSpendingRate(0.5f);
                    return;
                }
                empire.setSpendingRate(spendingRates[i]);
            }
            return;
        }
        // With a positive surplus the rate steps down while the surplus stays positive; a surplus
        // of exactly 0 leaves the rate unchanged.
        while (empire.getSurplus() > 0) {
            i--;
            if (i == -1) {
                empire.setSpendingRate(0.0f);
                break;
            }
            empire.setSpendingRate(spendingRates[i]);
        }
        // Stepping down can overshoot into a deficit, so the last step is undone: if dropping from
        // 0.2 to 0.1 turns the surplus negative, 0.2 is restored.
        if (empire.getSurplus() < 0) {
            empire.setSpendingRate(spendingRates[i + 1]);
        }
    }

    private final void enableCloningCenters() {
        for (Colony colony : ColonyManager.INSTANCE.getColoniesOf(empire.getId())) {
            if (colony.canAutoBuild() && colony.canBuild(Building.CLONING_CENTER)) {
                colony.queueBuilding(Building.CLONING_CENTER);
            }
        }
    }

    public final void update() {
        balanceSurplus();
        enableCloningCenters();
    }
}
