/*
 * Runs one AI empire's diplomacy: it adjusts relation scores, declares war, seeks peace, proposes
 * or breaks treaties and judges trades offered to it. manageDiplomacy walks every contacted
 * empire. Empires at war go to considerPeace, and the rest pass a war check and then proposeTreaty
 * for trade, research, non-aggression and alliance. Human empires get proposals and notices
 * through EventBus, while agreements with AI empires are written straight into both treaty
 * trackers. A cooldown array, indexed by empire id and counted down once per manageDiplomacy pass,
 * spaces out peace offers and treaty proposals.
 */
package ai;

import app.empire.Attitude;
import app.empire.Category;
import app.empire.Empire;
import app.empire.EmpireRegistry;
import app.empire.ItemDefinition;
import app.empire.ItemKind;
import app.empire.Treaty;
import app.settings.Difficulty;
import app.settings.SettingsStore;
import com.garvavio.uciana.UcianaGame;
import diplomacy.DiplomacyEvent;
import diplomacy.DiplomaticAction;
import diplomacy.EventBus;
import diplomacy.GameState;
import geometry.RandomUtil;
import tech2.TechType;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

public final class DiplomacyAi {
    private final Empire empire;
    /**
     * Turns left before this AI may again offer peace or propose a treaty to each empire, indexed
     * by empire id; there are seven slots, so ids must lie in 0..6.
     */
    private int[] cooldowns;

    public DiplomacyAi(Empire empire) {
        Intrinsics.checkNotNullParameter(empire, "empire");
        this.empire = empire;
        this.cooldowns = new int[7];
        for (int i = 0; i < 7; i++) {
            this.cooldowns[i] = 0;
        }
    }

    /**
     * manageDiplomacy calls this only for empires we are at war with; the war's length is measured
     * from the DECLARATION_OF_WAR start turn.
     */
    private final void considerPeace(Empire other2) {
        if (cooldowns[other2.getId()] > 0) {
            return;
        }

        int startTurnForAgreement = empire.getTreatyTracker()
                .getStartTurn(other2.getId(), Treaty.DECLARATION_OF_WAR);
        // Turns since war was declared: the turn minus the war's start turn.
        int turnsSinceStartOfAgreement = UcianaGame.companion.getTurn() - startTurnForAgreement;
        // The war must outlast our own minimum and a chance(50) check must pass before any offer;
        // a human then receives a proposal to answer.
        if (turnsSinceStartOfAgreement > empire.getPersonality().getMinTurnsAskForPeace()
                && RandomUtil.chance(50)) {
            if (other2.isHuman()) {
                EventBus.INSTANCE.postProposal(
                        other2.getId(),
                        empire.getId(),
                        Treaty.PEACE_TREATY.ordinal()
                );
            } else if (turnsSinceStartOfAgreement > other2.getPersonality().getMinTurnsAskForPeace()
                    && RandomUtil.chance(turnsSinceStartOfAgreement)) {
                // Peace is recorded in both trackers so each side sees the same state.
                other2.getTreatyTracker().makePeace(empire.getId());
                empire.getTreatyTracker().makePeace(other2.getId());
            }
        }
        // The cooldown is reset whenever the cooldown check passed, whether or not an offer was
        // made or accepted.
        cooldowns[other2.getId()] = RandomUtil.randomInt(10, 15);
    }

    // Enemies of empires we dislike raise the score, their allies lower it, and the reverse for empires we like.
    private final int computeAttitudeScore(Empire other) {
        int attitudeScore = 0;

        // Every registered empire is checked, and one that is both at war with and allied to other
        // counts in both switches. Example: other at war with an empire we HATE (+3) and allied
        // with one we LIKE (+1) gives 4. Attitudes not listed in a switch add nothing.
        for (Empire hateContact : EmpireRegistry.INSTANCE.getEmpires()) {
            if (other.getTreatyTracker().hasTreaty(hateContact.getId(), Treaty.DECLARATION_OF_WAR)) {
                int hateRelation = empire.getRelationScore(hateContact.getId());
                switch (Attitude.Info.fromScore(hateRelation)) {
                    case DISTRUST: {
                        attitudeScore += 1;
                        break;
                    }
                    case DISLIKE: {
                        attitudeScore += 2;
                        break;
                    }
                    case HATE: {
                        attitudeScore += 3;
                        break;
                    }
                    case LOVE: {
                        attitudeScore -= 3;
                        break;
                    }
                    case LIKE: {
                        attitudeScore -= 2;
                        break;
                    }
                    case TRUSTING: {
                        attitudeScore -= 1;
                        break;
                    }
                }
            }
            // Alliances weigh less than wars: at most 2 points either way, against 3 for wars.
            if (other.getTreatyTracker().hasTreaty(hateContact.getId(), Treaty.ALLIANCE)) {
                int allyRelation = empire.getRelationScore(hateContact.getId());
                switch (Attitude.Info.fromScore(allyRelation)) {
                    case DISTRUST: {
                        attitudeScore -= 1;
                        break;
                    }
                    case DISLIKE: {
                        attitudeScore -= 1;
                        break;
                    }
                    case HATE: {
                        attitudeScore -= 2;
                        break;
                    }
                    case LOVE: {
                        attitudeScore += 2;
                        break;
                    }
                    case LIKE: {
                        attitudeScore += 1;
                        break;
                    }
                    case TRUSTING: {
                        attitudeScore += 1;
                        break;
                    }
                }
            }
        }
        return attitudeScore;
    }

    // Breaks an existing treaty when relations have fallen low enough, otherwise proposes it when they are high enough.
    private final void proposeTreaty(Treaty treaty, Empire other,
                                     int thresholdToAdd, int thresholdToBreak) {
        // A peace treaty never takes the break branch, so an existing peace treaty falls through
        // to the proposal branch.
        if (treaty != Treaty.PEACE_TREATY && empire.getTreatyTracker().hasTreaty(other.getId(), treaty)) {
            // Breaking needs the relation at or below thresholdToBreak and a passing chance(50);
            // the cooldown is not consulted here.
            if (empire.getRelationScore(other.getId()) <= thresholdToBreak) {
                if (RandomUtil.chance(50)) {
                    // A human partner is told through an AgreementEvent before the treaty is
                    // dropped.
                    if (other.isHuman()) {
                        int diplomaticAction = DiplomaticAction.BREAK_TREATY.ordinal();
                        GameState.DiplomaticState diplomaticState = new GameState.DiplomaticState(
                                diplomaticAction,
                                empire.getId(),
                                treaty.ordinal()
                        );
                        EventBus.INSTANCE.post(new DiplomacyEvent.AgreementEvent(
                                other.getId(), diplomaticState, false
                        ));
                    }
                    empire.getTreatyTracker().removeTreaty(other.getId(), treaty);
                    // Treaties that require both sides are removed from the partner's tracker too;
                    // other treaties stay on the partner's side.
                    if (treaty.getRequireBoth()) {
                        other.getTreatyTracker().removeTreaty(empire.getId(), treaty);
                    }
                }
            }
        } else {
            // Proposals wait for the cooldown to reach 0. Then a relation at or above
            // thresholdToAdd and a passing chance(50) lead to an offer.
            if (cooldowns[other.getId()] > 0) {
                return;
            }
            if (empire.getRelationScore(other.getId()) >= thresholdToAdd) {
                if (RandomUtil.chance(50)) {
                    if (other.isHuman()) {
                        EventBus.INSTANCE.postProposal(
                                other.getId(),
                                empire.getId(),
                                treaty.ordinal()
                        );
                    } else if (other.getRelationScore(empire.getId()) >= thresholdToAdd
                            && RandomUtil.chance(50)) {
                        other.getTreatyTracker().addTreaty(empire.getId(), treaty);
                        empire.getTreatyTracker().addTreaty(other.getId(), treaty);
                    }
                    // The cooldown restarts after every offer, accepted or not.
                    cooldowns[other.getId()] = RandomUtil.randomInt(10, 15);
                }
            }
        }
    }

    public final void manageDiplomacy() {
        // When this setting reports true the whole pass is skipped, including the cooldown
        // countdown.
        if (SettingsStore.INSTANCE.isDiplomaticOptionEnabled()) {
            return;
        }

        for (Empire other : EmpireRegistry.INSTANCE.getEmpires()) {
            if (other.getId() != empire.getId()
                    && empire.isContacted(other.getId())) {
                if (empire.isAtWar(other.getId())) {
                    considerPeace(other);
                } else {

                    // War needs the relation below the personality's war threshold, more turns
                    // since the peace treaty's start turn than its minimum, and a passing
                    // chance(50).
                    if (empire.getRelationScore(other.getId()) < empire.getPersonality().getMinGoToWar()
                            && UcianaGame.companion.getTurn()
                            - empire.getTreatyTracker()
                            .getStartTurn(other.getId(), Treaty.PEACE_TREATY)
                            > empire.getPersonality()
                            .getMinTurnsAfterPeaceToGoToWar()
                            && RandomUtil.chance(50)
                    ) {
                        empire.declareWar(other.getId());
                        // Declaring war ends the whole pass, so empires after this one get no
                        // treaty handling or countdown this turn, and this empire's cooldown is
                        // not counted down either.
                        return;
                    }
                    // Each pair is the add threshold and then the break threshold, rising with
                    // commitment: trade 60/40, research 70/50, non-aggression 85/55, alliance
                    // 100/70.
                    proposeTreaty(Treaty.TRADE, other, 60, 40);
                    proposeTreaty(Treaty.RESEARCH, other, 70, 50);
                    // A non-aggression pact is managed only while no alliance exists, and an
                    // alliance is considered only while a pact is held. The pact check runs after
                    // the pact call, so a pact broken just above blocks the alliance this turn.
                    if (!empire.getTreatyTracker().hasTreaty(other.getId(), Treaty.ALLIANCE)) {
                        proposeTreaty(Treaty.NON_AGGRESSION_PACT, other, 85, 55);
                    }
                    if (empire.getTreatyTracker().hasTreaty(other.getId(), Treaty.NON_AGGRESSION_PACT)) {
                        proposeTreaty(Treaty.ALLIANCE, other, 100, 70);
                    }
                }
                // Counts down once per pass and stops at 0; a cooldown set earlier in this same
                // pass is already reduced, so 12 becomes 11.
                if (cooldowns[other.getId()] > 0) {
                    cooldowns[other.getId()] = cooldowns[other.getId()] - 1;
                }
            }
        }
    }

    /**
     * Returns the live array, so changes made by the caller affect this AI directly.
     */
    public final int[] getCooldowns() {
        return cooldowns;
    }

    /**
     * Decides whether this AI accepts a trade. Hidden items identify the partner and gate treaties
     * on the relation score. Visible items are weighed per category, into tradeMapA when their row
     * is this empire and into tradeMapB otherwise.
     */
    public final boolean isTradeAcceptable(List tradeItems) {
        Intrinsics.checkNotNullParameter(tradeItems, "tradeItems");
        TradeItemCountMapA tradeMapA = new TradeItemCountMapA();
        TradeItemCountMapA tradeMapB = new TradeItemCountMapA();
        int otherEmpireId = -1;

        for (Object element : tradeItems) {
            ItemDefinition tradeItem = (ItemDefinition) element;

            if (tradeItem.isHidden()) {
                if (tradeItem.getRowIndex() != empire.getId()) {
                    otherEmpireId = tradeItem.getRowIndex();
                }
                if (tradeItem.getKind() == Category.TREATY) {
                    switch (Treaty.Info.fromKey(tradeItem.getKey())) {
                        case ALLIANCE: {
                            // A hidden alliance needs a relation of at least 90 and a
                            // non-aggression pact at least 70; other treaty keys pass this step.
                            if (empire.getRelationScore(otherEmpireId) < 90) {
                                return false;
                            }
                            break;
                        }
                        case NON_AGGRESSION_PACT: {
                            if (empire.getRelationScore(otherEmpireId) < 70) {
                                return false;
                            }
                            break;
                        }
                    }
                }
            } else {
                int numberToAdd = 1;
                switch (tradeItem.getKind()) {
                    case TECH: {
                        // The tech key must be the tech kind id followed by a decimal index into
                        // TechType entries, otherwise parseInt throws NumberFormatException.
                        int techId = Integer.parseInt(tradeItem
                                        .getKey().replace(ItemKind.TECH.getId(),
                                "")
                        );
                        TechType techType = TechType.getEntries().get(techId);
                        // A tech is weighed by its cost in the tech tree of the empire named by
                        // the item's column index.
                        Empire opposingEmpire = EmpireRegistry.INSTANCE
                                .getEmpire(tradeItem.getColumnIndex());
                        int techCost = opposingEmpire.getTech()
                                .getTech(techType).getCost();
                        numberToAdd = techCost;
                        break;
                    }
                    case CREDITS: {
                        numberToAdd = tradeItem.getCount();
                        break;
                    }
                    case MAPS: {
                        numberToAdd = 1;
                        break;
                    }
                    // These kinds weigh 0, so they never tip the category comparison below.
                    case SYSTEM:
                    case TREATY:
                    case CREDITS_PER_TURN: {
                        numberToAdd = 0;
                        break;
                    }
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                // Both maps start at 0 for every category, so the unboxed sum never meets null.
                if (tradeItem.getRowIndex() == empire.getId()) {
                    tradeMapA.put(
                            tradeItem.getKind(),
                            (Integer) tradeMapA
                                    .get(
                                            tradeItem.getKind()
                                    ) + numberToAdd);
                } else {
                    tradeMapB.put(
                            tradeItem.getKind(),
                            (Integer) tradeMapB.get(tradeItem.getKind()) + numberToAdd
                    );
                    // The partner id is also taken from visible items not in our row, so a trade
                    // without hidden items still identifies its partner.
                    otherEmpireId = tradeItem.getRowIndex();
                }
            }
        }

        // Refuse if we would give more of any category than we get back.
        for (Category category : Category.getEntries()) {
            Integer count1 = (Integer) tradeMapA.get(category);
            if (count1 == null) {
                count1 = 0;
            }
            Integer count2 = (Integer) tradeMapB.get(category);
            if (count2 == null) {
                count2 = 0;
            }
            // Example: giving 200 credits for 150 refuses, while giving 150 for 200 or equal
            // amounts passes.
            if (count1 == 0 && count2 == 0 || count1 <= count2) {
                continue;
            }
            return false;
        }

        // If no partner was identified, the trade is refused.
        if (otherEmpireId == -1) {
            return false;
        }

        // The refusal chance falls as the relation rises: a relation of 80 passes 20 to the chance
        // check.
        boolean refuseTrade = RandomUtil.chance(100 - empire.getRelationScore(otherEmpireId));
        if (refuseTrade) {
            return false;
        }

        return true;
    }

    /**
     * A trade counts as a gift only when no item is in our row and none is hidden; an empty list
     * counts as a gift.
     */
    public final boolean isGift(List tradeItems) {
        Intrinsics.checkNotNullParameter(tradeItems, "tradeItems");

        for (Object element : tradeItems) {
            ItemDefinition tradeItem = (ItemDefinition) element;
            if (tradeItem.getRowIndex() == empire.getId()) {
                return false;
            }
            if (tradeItem.isHidden()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The new array must have a slot for every empire id it will be indexed with.
     */
    public final void setCooldowns(int[] cooldowns) {
        Intrinsics.checkNotNullParameter(cooldowns, "<set-?>");
        this.cooldowns = cooldowns;
    }

    /**
     * Moves our score for every other contacted empire from status, difficulty, noise and
     * attitude.
     */
    public final void updateRelationScores() {
        for (Empire other : EmpireRegistry.INSTANCE.getEmpires()) {
            if (other.getId() != empire.getId() && empire.isContacted(other.getId())) {
                int score = 0;
                // Diplomatic status 0 lowers the base by one, status 2 raises it by one, and any
                // other code leaves it at 0.
                switch (empire.getDiplomaticStatus(other.getId())) {
                    case 0: {
                        score = -1;
                        break;
                    }
                    case 2: {
                        score = 1;
                        break;
                    }
                }
                Difficulty difficulty = UcianaGame.companion.getDifficulty();
                // Harder AIs lose a point half the time, the hardest ones every time.
                if (difficulty == Difficulty.HARDER ? RandomUtil.chance(50) : difficulty == Difficulty.HARDEST) {
                    score--;
                }
                // Example: status 2 (+1) on HARDEST (−1), noise 0 and an attitude of 3 change the
                // score by 3.
                int relationChange = score + RandomUtil.randomInt(-1, 1) + computeAttitudeScore(other);
                empire.changeRelationScore(other.getId(), relationChange);
            }
        }
    }
}
