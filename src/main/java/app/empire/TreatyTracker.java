/*
 * Tracks the treaties one empire holds with each of seven player slots: one integer mask per slot
 * plus, per slot, a map from treaty to the turn it began. Masks change by adding or subtracting a
 * treaty id, and hasTreaty tests them with a bitwise AND; declareWar and makePeace overwrite a
 * slot with a single id. The effect methods combine these masks and start turns with the current
 * turn from UcianaGame and incomes from EmpireRegistry to give per-partner income changes.
 * totalEffect, totalPenalty and totalTradeTributeBonus sum those changes over all seven slots.
 */
package app.empire;

import app.achievement.Notifications;
import com.garvavio.uciana.UcianaGame;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TreatyTracker {

    public static final Factory FACTORY = new Factory(null);

    /**
     * Index of the owning empire; its own income is looked up with this index whenever a treaty
     * costs it something.
     */
    private final int player;
    /**
     * One treaty mask per player slot, indexed 0 to 6.
     */
    private final Integer[] treaties;
    /**
     * One map per player slot from treaty to start turn; dated treaties must have an entry here,
     * or the effect methods throw.
     */
    private List startDates;

    /**
     * The array and list are kept as given rather than copied, so the caller and this tracker
     * share them.
     */
    public TreatyTracker(int player, Integer[] treaties, List startDates) {
        Intrinsics.checkNotNullParameter(treaties, "treaties");
        Intrinsics.checkNotNullParameter(startDates, "startDates");

        this.player = player;
        this.treaties = treaties;
        this.startDates = startDates;
    }

    // During its first 10 turns a research treaty costs a share of this empire's income.
    private final int researchEffect(int player) {
        Treaty treaty = Treaty.RESEARCH;
        float effect = 0.0F;
        if (this.hasTreaty(player, treaty)) {
            int currentTurn = UcianaGame.Companion.getTurn();
            Object startTurn = ((Map) this.startDates.get(player)).get(treaty);
            // Throws if the research treaty has no recorded start turn.
            Intrinsics.checkNotNull(startTurn);
            int turns = currentTurn - ((Number) startTurn).intValue();
            if (turns < 10) {
                // Example: income 300 with 4 turns elapsed gives 300 / 3 = 100, times (10 - 4) *
                // 0.05 = 0.3, so the effect is -30; the cost shrinks each turn and reaches zero at
                // turn 10.
                effect = 0.0F - EmpireRegistry.getEmpire(this.player).getIncome() / 3 * ((10 - turns) * 0.05F);
            }
        }

        // The int cast truncates toward zero, so -30.6 becomes -30.
        return (int) effect;
    }

    // A trade treaty costs a share of this empire's income during its first 10 turns,
    // then yields a growing share (up to 10%) of the partner's income.
    private final int tradeEffect(int player) {
        Treaty treaty = Treaty.TRADE;
        float effect = 0.0F;
        if (this.hasTreaty(player, treaty)) {
            int currentTurn = UcianaGame.Companion.getTurn();
            Object startTurn = ((Map) this.startDates.get(player)).get(treaty);
            Intrinsics.checkNotNull(startTurn);
            int turns = currentTurn - ((Number) startTurn).intValue();
            if (turns < 10) {
                // The cost comes from this empire's own income, while the later gain comes from
                // the partner's income.
                effect = 0.0F - EmpireRegistry.getEmpire(this.player).getIncome() / 3 * ((10 - turns) * 0.05F);
            } else {
                // Example: 15 turns gives (15 - 10) * 0.01 = 0.05, so a partner income of 400
                // yields 400 / 2 * 0.05 = 10; from turn 20 on, the factor stays at 0.1.
                float factor = turns < 20 ? (turns - 10) * 0.01F : 0.1F;
                effect = 0.0F + EmpireRegistry.getEmpire(player).getIncome() / 2 * factor;
            }
        }

        return (int) effect;
    }

    // Paying tribute costs a tenth of this empire's income; receiving it adds a tenth of the payer's income.
    private final int tributeEffect(int player) {
        Treaty treaty = Treaty.TRIBUTE;
        float effect = 0.0F;
        if (this.hasTreaty(player, treaty)) {
            // The payment side looks only at this empire's mask for the partner.
            effect = 0.0F - EmpireRegistry.getEmpire(this.player).getIncome() * 0.1F;
        }

        // The receiving side asks the partner's own tracker whether it pays tribute to this
        // empire, so both sides can apply and net out. Example: own income 500 and partner income
        // 300 give -50 + 30 = -20.
        return (int) (EmpireRegistry.getEmpire(player).getTreatyTracker().hasTreaty(this.player, treaty)
                ? effect + EmpireRegistry.getEmpire(player).getIncome() * 0.1F
                : effect);
    }

    public final void addTreaty(int player, Treaty treaty) {
        Intrinsics.checkNotNullParameter(treaty, "treaty");
        // Skipping treaties already held keeps the id from being added twice, which would corrupt
        // the mask.
        if (!this.hasTreaty(player, treaty)) {
            // Only human empires get a notification.
            if (EmpireRegistry.getEmpire(this.player).isHuman()) {
                Notifications.INSTANCE.onTreatySigned(treaty);
            }

            Integer[] treatyValues = this.treaties;
            treatyValues[player] = treatyValues[player] + treaty.getId();
            EmpireRegistry.getEmpire(this.player).recordChange(player, ChangeType.NEW_TREATY);
            // Only treaties flagged to keep a start date get one; the effect methods read these
            // dates for research and trade.
            if (treaty.getKeepStartDate()) {
                ((Map) this.startDates.get(player)).put(treaty, UcianaGame.Companion.getTurn());
            }
        }

    }

    public final void declareWar(int player) {
        // Replaces the whole mask, so every other treaty with that player ends; the old dates are
        // cleared and only the war's start turn is kept.
        this.treaties[player] = Treaty.DECLARATION_OF_WAR.getId();
        ((Map) this.startDates.get(player)).clear();
        ((Map) this.startDates.get(player)).put(Treaty.DECLARATION_OF_WAR, UcianaGame.Companion.getTurn());
    }

    /**
     * Sums only the costs: each non-negative effect is clamped to zero, so the result is zero or
     * negative.
     */
    public final int totalPenalty() {
        int total = 0;

        // Every one of the seven slots is visited, whatever the number of empires in play.
        for (int other = 0; other < 7; ++other) {
            int research = this.effect(other, Treaty.RESEARCH);
            if (research >= 0) {
                research = 0;
            }

            int trade = this.effect(other, Treaty.TRADE);
            if (trade >= 0) {
                trade = 0;
            }

            int tribute = this.effect(other, Treaty.TRIBUTE);
            if (tribute >= 0) {
                tribute = 0;
            }

            total += research + trade + tribute;
        }

        return total;
    }

    /**
     * Net of all costs and gains across the seven slots.
     */
    public final int totalEffect() {
        int total = 0;

        for (int other = 0; other < 7; ++other) {
            total += this.playerEffect(other);
        }

        return total;
    }

    public final int playerEffect(int player) {
        int research = this.effect(player, Treaty.RESEARCH);
        int trade = this.effect(player, Treaty.TRADE);
        return research + trade + this.effect(player, Treaty.TRIBUTE);
    }

    /**
     * Treaties other than research, trade and tribute have no income effect and give 0.
     */
    public final int effect(int player, Treaty treaty) {
        Intrinsics.checkNotNullParameter(treaty, "treaty");
        int result;
        switch (treaty) {
            case RESEARCH:
                result = this.researchEffect(player);
                break;
            case TRADE:
                result = this.tradeEffect(player);
                break;
            case TRIBUTE:
                result = this.tributeEffect(player);
                break;
            default:
                result = 0;
        }

        return result;
    }

    public final int totalResearchBonus() {
        int total = 0;

        for (int other = 0; other < 7; ++other) {
            total += this.researchBonus(other);
        }

        return total;
    }

    // After 10 turns a research treaty yields a growing share (up to 10%) of the partner's research.
    public final int researchBonus(int player) {
        int bonus = 0;
        Treaty treaty = Treaty.RESEARCH;
        if (this.hasTreaty(player, treaty)) {
            int currentTurn = UcianaGame.Companion.getTurn();
            Object startTurn = ((Map) this.startDates.get(player)).get(treaty);
            Intrinsics.checkNotNull(startTurn);
            int turns = currentTurn - ((Number) startTurn).intValue();
            // Example: after 12 turns the factor is 0.02, so a partner with 500 research points
            // yields 10.
            if (turns >= 10) {
                float factor = turns < 20 ? (turns - 10) * 0.01F : 0.1F;
                bonus = (int) (EmpireRegistry.getEmpire(player).getResearchPoints() * factor);
            }
        }

        return bonus;
    }

    /**
     * Counterpart of totalPenalty: only positive trade and tribute effects count, so tribute adds
     * to this total only when what is received exceeds what is paid.
     */
    public final int totalTradeTributeBonus() {
        int total = 0;

        for (int other = 0; other < 7; ++other) {
            int trade = this.effect(other, Treaty.TRADE);
            if (trade <= 0) {
                trade = 0;
            }

            int tribute = this.effect(other, Treaty.TRIBUTE);
            if (tribute <= 0) {
                tribute = 0;
            }

            total += trade + tribute;
        }

        return total;
    }

    public final int getStartTurn(int player, Treaty treaty) {
        Intrinsics.checkNotNullParameter(treaty, "treaty");
        // When no date is stored, the current turn is recorded and returned, so this read can add
        // an entry.
        if (((Map) this.startDates.get(player)).containsKey(treaty)) {
            Object startTurn = ((Map) this.startDates.get(player)).get(treaty);
            Intrinsics.checkNotNull(startTurn);
            return ((Number) startTurn).intValue();
        } else {
            ((Map) this.startDates.get(player)).put(treaty, UcianaGame.Companion.getTurn());
            return UcianaGame.Companion.getTurn();
        }
    }

    /**
     * Returns the live list, so changes made through it alter this tracker.
     */
    public final List getStartDates() {
        return this.startDates;
    }

    /**
     * Results follow the enum's declaration order.
     */
    public final List activeTreaties(int player) {
        Iterable entries = Treaty.getEntries();
        ArrayList active = new ArrayList<>();

        for (Object entry : entries) {
            if (this.hasTreaty(player, (Treaty) entry)) {
                active.add(entry);
            }
        }

        return active;
    }

    /**
     * Returns the live array, not a copy.
     */
    public final Integer[] getTreaties() {
        return this.treaties;
    }

    public final boolean hasTreaty(int player, Treaty treaty) {
        Intrinsics.checkNotNullParameter(treaty, "treaty");
        int id = treaty.getId();
        // True only when every bit of the treaty's id is set in the slot's mask.
        return (this.treaties[player] & id) == treaty.getId();
    }

    public final void makePeace(int player) {
        // Overwrites the mask with peace alone and records a PEACE change for the owning empire.
        this.treaties[player] = Treaty.PEACE_TREATY.getId();
        ((Map) this.startDates.get(player)).put(Treaty.PEACE_TREATY, UcianaGame.Companion.getTurn());
        EmpireRegistry.getEmpire(this.player).recordChange(player, ChangeType.PEACE);
    }

    public final void removeTreaty(int player, Treaty treaty) {
        Intrinsics.checkNotNullParameter(treaty, "treaty");
        // Subtracting only when the treaty is present keeps the mask from going wrong.
        if (this.hasTreaty(player, treaty)) {
            Integer[] treatyValues = this.treaties;
            treatyValues[player] = treatyValues[player] - treaty.getId();
            if (treaty.getKeepStartDate()) {
                ((Map) this.startDates.get(player)).remove(treaty);
            }
        }

    }

    public final void setStartDates(List startDates) {
        Intrinsics.checkNotNullParameter(startDates, "<set-?>");
        this.startDates = startDates;
    }

    /**
     * Writes a raw mask directly, with no notification, change record or start date.
     */
    public final void setTreatyValue(int player, int value) {
        this.treaties[player] = value;
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Every slot starts as a peace treaty with start turn 0, including the owner's own index.
         */
        public final TreatyTracker create(int player) {
            List startDates = new ArrayList<>();
            Integer[] treaties = new Integer[7];

            for (int other = 0; other < 7; ++other) {
                treaties[other] = Treaty.PEACE_TREATY.getId();
            }

            for (int other = 0; other < 7; ++other) {
                startDates.add(new LinkedHashMap());
                ((Map) startDates.get(other)).put(Treaty.PEACE_TREATY, 0);
            }

            return new TreatyTracker(player, treaties, startDates);
        }
    }
}
