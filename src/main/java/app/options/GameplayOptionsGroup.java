/*
 * Builds a gameplay options panel with three toggle buttons for trade goods, clearing events at
 * end of turn, and the move-population confirmation. Each RadioOptionButton gets a pair of static
 * helpers: one flips a GameSettings key, and one reads it with a default of 0 or 1. The buttons
 * are kept in options, which refresh, dispose and onDrag walk through. onDrag shifts the press
 * into group space, clears hover on every button, and then passes the point to each button's
 * onClick.
 */
package app.options;

import R.ResourceBar;

import app.core.Assets;
import app.core.DesignResolution;
import app.core.Localization;
import app.settings2.GameSettings;
import app.settings2.SettingKey;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;

import geometry.Point;
import geometry.RandomUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import scene.LabelFactoryKt;

/**
 * Options group that contains gameplay-related toggle buttons.
 */
public final class GameplayOptionsGroup extends Group implements InputHandler {
    private final int panelHeight;
    /**
     * Holds the buttons in layout order; only the constructor fills it and dispose empties it.
     */
    private final List<TouchableWidget> options;

    /**
     * Create the gameplay panel group and populate its buttons.
     *
     * @param originX The X position of the group.
     * @param originY The Y position of the group.
     */
    public GameplayOptionsGroup(int originX, int originY) {
        this.panelHeight = 150;
        this.options = new ArrayList<>();
        setPosition((float)originX, (float)originY);
        int panelWidth = DesignResolution.getDesignWidth() - 50;
        addActor(new ResourceBar(0, 0, panelWidth, 150, 2, false, 35, null));
        BitmapFont titleFont = Assets.getInstance().getDefaultFont();
        String titleText = Localization.getStringsBundle().get("options_gameplay");
        addActor(LabelFactoryKt.createLabel$default(10, -20, titleFont, titleText, false, null, 0, 0, 0.0F, 0,
                0.0F, false, 0, null, null, null, null, null, 262128, null));

        String tradeGoodsText = Localization.getStringsBundle().get("options_tradegoods");
        // Each button is made at (0, 0); the loop below gives it its real position.
        RadioOptionButton tradeGoodsButton = new RadioOptionButton(0, 0, 380, 110, tradeGoodsText,
                () -> toggleTradeGoods(), () -> isTradeGoodsSet(), false, 131, null);
        String clearEventsText = Localization.getStringsBundle().get("options_clear_events");
        RadioOptionButton clearEventsButton = new RadioOptionButton(0, 0, 380, 110, clearEventsText,
                () -> toggleClearEvents(), () -> isClearEventsSet(), false, 131, null);
        String movePopText = Localization.getStringsBundle().get("options_move_pop_confirm");
        RadioOptionButton movePopButton = new RadioOptionButton(0, 0, 380, 110, movePopText,
                () -> toggleConfirmMovePop(), () -> isConfirmMovePopOn(), false, 131, null);

        // Lay the buttons out in a row, 25 apart.
        Iterator<RadioOptionButton> buttons = CollectionsKt.listOf(tradeGoodsButton, clearEventsButton, movePopButton).iterator();
        // Starts 25 in from the panel edge; if each button reports its 380 width, x comes out as
        // 25, 430 and 835.
        float x = 25.0F;
        while (buttons.hasNext()) {
            RadioOptionButton button = buttons.next();
            button.setPosition(x, 25.0F);
            this.options.add(button);
            addActor(button);
            x += (float)(button.getIntWidth() + 25);
        }
    }

    /**
     * An unset key counts as off (default 0), so the first press turns trade goods on. It returns
     * Unit so it can serve as the button's callback.
     */
    private static final Unit toggleTradeGoods() {
        GameSettings settings = GameSettings.INSTANCE;
        SettingKey key = SettingKey.SET_TRADEGOODS;
        boolean on = settings.isOptionOnWithDefault(key, 0);
        if (on) {
            settings.resetOption(key);
        } else {
            if (on) {
                throw new NoWhenBranchMatchedException();
            }

            settings.setOptionOn(key);
        }

        RandomUtil.playToggleSound();
        return Unit.INSTANCE;
    }

    /**
     * Uses the same default as the toggle, so the button shows the same state that the toggle
     * flips.
     */
    private static final boolean isTradeGoodsSet() {
        return GameSettings.INSTANCE.isOptionOnWithDefault(SettingKey.SET_TRADEGOODS, 0);
    }

    private static final Unit toggleClearEvents() {
        GameSettings settings = GameSettings.INSTANCE;
        SettingKey key = SettingKey.CLEAR_EVENTS_END_TURN;
        boolean on = settings.isOptionOnWithDefault(key, 0);
        if (on) {
            settings.resetOption(key);
        } else {
            if (on) {
                throw new NoWhenBranchMatchedException();
            }

            settings.setOptionOn(key);
        }

        RandomUtil.playToggleSound();
        return Unit.INSTANCE;
    }

    private static final boolean isClearEventsSet() {
        return GameSettings.INSTANCE.isOptionOnWithDefault(SettingKey.CLEAR_EVENTS_END_TURN, 0);
    }

    /**
     * Defaults to 1, so an unset key counts as on and the first press resets it, turning the
     * confirmation off.
     */
    private static final Unit toggleConfirmMovePop() {
        GameSettings settings = GameSettings.INSTANCE;
        SettingKey key = SettingKey.SHOW_CONFIRM_MOVE_POP;
        boolean on = settings.isOptionOnWithDefault(key, 1);
        if (on) {
            settings.resetOption(key);
        } else {
            if (on) {
                throw new NoWhenBranchMatchedException();
            }

            settings.setOptionOn(key);
        }

        RandomUtil.playToggleSound();
        return Unit.INSTANCE;
    }

    /**
     * Must keep default 1 to agree with toggleConfirmMovePop.
     */
    private static final boolean isConfirmMovePopOn() {
        return GameSettings.INSTANCE.isOptionOnWithDefault(SettingKey.SHOW_CONFIRM_MOVE_POP, 1);
    }

    public final int getPanelHeight() {
        return this.panelHeight;
    }

    @Override
    public void hideHover() {
    }

    @Override
    public void refresh() {
        // Each button redraws itself from its own getter.
        Iterator<TouchableWidget> iterator = this.options.iterator();

        while(iterator.hasNext()) {
            TouchableWidget option = iterator.next();
            option.refresh();
        }

    }

    @Override
    public void dispose() {
        // Each button is disposed before the list is emptied, so no button is left referenced.
        Iterator<TouchableWidget> iterator = this.options.iterator();

        while(iterator.hasNext()) {
            TouchableWidget option = iterator.next();
            option.dispose();
        }

        this.options.clear();
        this.clearActions();
        this.clear();
        this.remove();
    }

    @Override
    public void onDragStart(Point pressPosition) {
    }

    @Override
    public void onDrag(Point pressPosition) {
        Point local = new Point(pressPosition.getX() - this.getX(), pressPosition.getY() - this.getY());
        Iterator<TouchableWidget> iterator = this.options.iterator();

        // Hover is cleared on all buttons before any click is passed on.
        while(iterator.hasNext()) {
            TouchableWidget option = iterator.next();
            option.hideHover();
        }

        iterator = this.options.iterator();

        // Every button gets the same local point and none is skipped; the group does no hit test
        // of its own.
        while(iterator.hasNext()) {
            TouchableWidget option = iterator.next();
            option.onClick(local);
        }

    }

    @Override
    public void onDragEnd(Point pressPosition) {
    }

    @Override
    public void onCancel(Point pressPosition) {
    }
}
