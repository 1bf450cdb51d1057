/*
 * Holds the game's one static list of empires and a selected index, and answers turn and
 * end-of-game questions over that list. getEmpire and getSelectedEmpire index by list position,
 * while the relation checks go by each empire's own id. isEndCondition combines isGameOver with
 * hasUnanimousRelations. advanceAiTurns runs processTurn for each active empire.
 */
package app.empire;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class EmpireRegistry {
    public static final EmpireRegistry INSTANCE = new EmpireRegistry();
    /**
     * Shared by all callers and never replaced, only cleared; clearing it does not reset
     * selectedIndex.
     */
    public static final List<Empire> empires = new ArrayList();
    /**
     * -1 means no selection; getSelectedEmpire throws IndexOutOfBoundsException until this holds a
     * valid position.
     */
    public static int selectedIndex = -1;

    private EmpireRegistry() {
    }

    public static final boolean addEmpire(Empire empire) {
        Intrinsics.checkNotNullParameter(empire, "empire");
        return empires.add(empire);
    }

    /**
     * Considers only active empires whose player type is not NONE. Every such empire must have a
     * relation with every other, checked in both directions. With zero or one such empire there
     * are no pairs, so the result is true.
     */
    public static final boolean hasUnanimousRelations() {
        Iterable<Empire> list = empires;
        Collection listDestination = new ArrayList();
        for (Object obj : list) {
            Empire empire = (Empire) obj;
            if (empire.isActive() && empire.getPlayerType() != PlayerType.NONE) {
                listDestination.add(obj);
            }
        }
        for (Empire empire2 : (List<Empire>) listDestination) {
            Iterable<Empire> list2 = (List) listDestination;
            Collection listDestination2 = new ArrayList();
            for (Object obj2 : list2) {
                if (empire2.getId() != ((Empire) obj2).getId()) {
                    listDestination2.add(obj2);
                }
            }
            for (Empire empire3 : (List<Empire>) listDestination2) {
                if (!empire2.hasRelationWith(empire3.getId())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns false as soon as any empire that is not NONE is inactive. It returns true for an
     * empty list, and when every empire that is not NONE is active.
     */
    public static final boolean isGameOver() {
        List<Empire> list = empires;
        if (list != null && !list.isEmpty()) {
            Iterator<Empire> it = list.iterator();
            while (it.hasNext()) {
                Empire empire = it.next();
                if (empire.getPlayerType() != PlayerType.NONE && !empire.isActive()) {
                    return false;
                }
            }
        }
        return true;
    }

    public static final void clearEmpires() {
        empires.clear();
    }

    public static final Empire getEmpire(int index) {
        return empires.get(index);
    }

    public static final Empire getSelectedEmpire() {
        return empires.get(selectedIndex);
    }

    public static final int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * index picks an Empire2 entry by position. The result holds that entry's first two
     * attributes, so an entry with fewer than two throws.
     */
    public static final Trait[] getAttributePair(int index) {
        Empire2 entry = (Empire2) Empire2.getEntries().get(index);
        return new Trait[]{(Trait) entry.getAttributes().get(0), (Trait) entry.getAttributes().get(1)};
    }

    public static final List<Empire> getEmpires() {
        return empires;
    }

    /**
     * Counts only human empires that are active or revealed, so the result can differ from the
     * number of active empires of all types.
     */
    public static final int countActiveEmpires() {
        return getActiveEmpireIds().size();
    }

    /**
     * The players who take turns: human empires that are either active or revealed, in list
     * order. AI empires play at the end of every turn and never count.
     */
    public static final List<Integer> getActiveEmpireIds() {
        Iterable<Empire> list = empires;
        Collection listDestination = new ArrayList();
        for (Object obj : list) {
            Empire empire = (Empire) obj;
            if (empire.isHuman() && (empire.isActive() || empire.isRevealed())) {
                listDestination.add(obj);
            }
        }
        Iterable<Empire> list2 = (List) listDestination;
        Collection listDestination2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));
        Iterator<Empire> it = list2.iterator();
        while (it.hasNext()) {
            Empire empire2 = it.next();
            listDestination2.add(Integer.valueOf(empire2.getId()));
        }
        return (List) listDestination2;
    }

    /**
     * True only when some empire that is not NONE is inactive and every active one of them has
     * relations with all the others.
     */
    public static final boolean isEndCondition() {
        return !isGameOver() && hasUnanimousRelations();
    }

    public static final boolean isSpecialTurn(int turn) {
        return turn == 8 || turn == 9;
    }

    /**
     * True for every turn below 7, including zero and negative turns.
     */
    public static final boolean isEarlyTurn(int turn) {
        return turn < 7;
    }

    /**
     * Calls processTurn on every active empire, whatever its player type, in list order.
     */
    public static final void advanceAiTurns() {
        Iterator<Empire> it = empires.iterator();
        while (it.hasNext()) {
            Empire empire = it.next();
            if (empire.isActive()) {
                empire.processTurn();
            }
        }
    }

    public static final void setSelectedIndex(int i) {
        selectedIndex = i;
    }
}
