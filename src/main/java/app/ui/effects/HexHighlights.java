/*
 * Stacks six hex-grid icons at one cell position in a scene2d Group and lets callers show or hide
 * each layer. Two special-grid layers pulse between full and 0.4 alpha. The base hex grid fades on
 * a cycle whose timings are drawn at random once per instance, so separate instances fall out of
 * step. dispose stops those actions and detaches all six icons.
 */
package app.ui.effects;

import scene.NavigableIcon;
import scene.NavigableIconFactoryKt;

import app.game.IconType;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;

import com.badlogic.gdx.scenes.scene2d.Group;

import geometry.Point;
import geometry.RandomUtil;

/**
 * Manages the different types of hex grid highlights (hex, move, attack, special)
 */
public final class HexHighlights {

    private final NavigableIcon hexGrid;
    private final NavigableIcon moveGrid;
    private final NavigableIcon attackGrid;
    private final NavigableIcon pulseGridA;
    private final NavigableIcon specialGrid;
    private final NavigableIcon pulseGridB;

    /**
     * All six icons sit at the same x and y and are added to the given group in this order.
     */
    public HexHighlights(Group scene,  int x, int y) {
        // The six factory calls differ only in the third argument and the icon type: 0.5f here,
        // 0.75f for the move, attack, first pulse and special layers, and 0.25f for the second
        // pulse layer.
        this.hexGrid = NavigableIconFactoryKt.createNavigableIcon(x, y, 0.5f, IconType.HEX_GRID,
            false, 0, 0, 0, 2, 0f, 0, 0,
            0f, null, null, null, null, null, 261856, null);
        this.moveGrid = NavigableIconFactoryKt.createNavigableIcon(x, y, 0.75f, IconType.MOVE_HEX_GRID,
            false, 0, 0, 0, 2, 0f, 0, 0,
            0f, null, null, null, null, null, 261856, null);
        this.attackGrid = NavigableIconFactoryKt.createNavigableIcon(x, y, 0.75f, IconType.ATTACK_HEX_GRID,
            false, 0, 0, 0, 2, 0f, 0, 0,
            0f, null, null, null, null, null, 261856, null);
        this.pulseGridA = NavigableIconFactoryKt.createNavigableIcon(x, y, 0.75f, IconType.SPECIAL_HEX_GRID,
            false, 0, 0, 0, 2, 0f, 0, 0,
            0f, null, null, null, null, null, 261856, null);
        // Each loop spends 0.8 s fading down to 0.4 alpha and 0.8 s fading back to 1, so one full
        // pulse lasts 1.6 s.
        this.pulseGridA.addAction(Actions.forever(Actions.sequence(
            Actions.alpha(0.4f, 0.8f), Actions.alpha(1f, 0.8f))));
        this.specialGrid = NavigableIconFactoryKt.createNavigableIcon(x, y, 0.75f, IconType.SPECIAL_HEX_GRID,
            false, 0, 0, 0, 2, 0f, 0, 0,
            0f, null, null, null, null, null, 261856, null);
        this.pulseGridB = NavigableIconFactoryKt.createNavigableIcon(x, y, 0.25f, IconType.SPECIAL_HEX_GRID,
            false, 0, 0, 0, 2, 0f, 0, 0,
            0f, null, null, null, null, null, 261856, null);
        this.pulseGridB.addAction(Actions.forever(Actions.sequence(
            Actions.alpha(0.4f, 0.8f), Actions.alpha(1f, 0.8f))));
        // Each of the four timings is 0.5 plus 1.5 times a random draw, so a draw of 0.5 gives 0.5
        // + 0.75 = 1.25 s. With all four timings at 1.25 s, one cycle lasts 5 s.
        float fadeInDuration = 0.5f + 1.5f * RandomUtil.INSTANCE.nextFloat();
        float fadeOutDuration = 0.5f + 1.5f * RandomUtil.INSTANCE.nextFloat();
        float visibleDelay = 0.5f + 1.5f * RandomUtil.INSTANCE.nextFloat();
        float hiddenDelay = 0.5f + 1.5f * RandomUtil.INSTANCE.nextFloat();
        // The hex grid dims to 0.1, stays hidden, rises to 0.6, stays visible, then repeats. Every
        // cycle reuses the same four timings, since they are drawn only once.
        RepeatAction pulseAction = Actions.forever(Actions.sequence(Actions.alpha(0.1f, fadeOutDuration),
            Actions.delay(hiddenDelay), Actions.alpha(0.6f, fadeInDuration),
            Actions.delay(visibleDelay)));

        this.hexGrid.addAction(pulseAction);

        // Group children draw in insertion order, so pulseGridB draws on top of everything and
        // hexGrid beneath all the others.
        scene.addActor(this.hexGrid);
        scene.addActor(this.moveGrid);
        scene.addActor(this.attackGrid);
        scene.addActor(this.pulseGridA);
        scene.addActor(this.specialGrid);
        scene.addActor(this.pulseGridB);
    }

    public void dispose() {
        // Only these three icons carry actions; clearing them ends their forever loops before the
        // icons leave the group.
        this.hexGrid.clearActions();
        this.pulseGridA.clearActions();
        this.pulseGridB.clearActions();
        this.hexGrid.remove();
        this.moveGrid.remove();
        this.attackGrid.remove();
        this.pulseGridA.remove();
        this.specialGrid.remove();
        this.pulseGridB.remove();
    }

    public final Point getPosition() {
        // Reads only the hex grid; the other icons were placed at the same x and y, and nothing
        // here moves them.
        return new Point(hexGrid.getIntX(), hexGrid.getIntY());
    }

    public int getX() {
        return hexGrid.getIntX();
    }

    public int getY() {
        return hexGrid.getIntY();
    }

    /**
     * Hiding a layer leaves its actions attached, so a pulsing layer keeps its loop while hidden.
     */
    public void setAttackGridVisible(boolean visible) {
        this.attackGrid.setVisible(visible);
    }
    public void setPulseGridAVisible(boolean visible) {
        this.pulseGridA.setVisible(visible);
    }
    public void setHexGridVisible(boolean visible) {
        this.hexGrid.setVisible(visible);
    }
    public void setMoveGridVisible(boolean visible) {
        this.moveGrid.setVisible(visible);
    }
    public void setSpecialGridVisible(boolean visible) {
        this.specialGrid.setVisible(visible);
    }
    public void setPulseGridBVisible(boolean visible) {
        this.pulseGridB.setVisible(visible);
    }
}
