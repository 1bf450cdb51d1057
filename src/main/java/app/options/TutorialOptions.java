/*
 * Builds the tutorial section of the options screen: a titled bar with three buttons in a row. One
 * button clears every first-time tutorial flag, and the other two open tutorial videos in the
 * system browser. The buttons are kept in a list so each input callback can walk them. Press,
 * release and cancel only update hover state. The drag callback clears all hovers and then hands
 * the point to every button's click handling. The button actions are static and work only through
 * shared settings and scene accessors.
 */
package app.options;

import R.ResourceBar;

import app.core.Assets;
import app.core.DesignResolution;
import app.core.Localization;
import app.game.FirstTimeFlag;
import app.settings2.GameSettings;

import kotlin.Unit;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.garvavio.uciana.ui.scenes.SceneAccessorsKt;

import kotlin.collections.CollectionsKt;

import dialogs.TextMessage;

import geometry.Point;
import geometry.RandomUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import scene.LabelFactoryKt;

public final class TutorialOptions extends Group implements InputHandler {

    /**
     * Kept so that dispose can remove it and getBackgroundHeight can report its height.
     */
    private final ResourceBar background;
    /**
     * Holds the buttons in left-to-right order. Every input handler iterates this list, and
     * dispose empties it.
     */
    private final List buttons;

    public TutorialOptions(int x, int y) {
        final ResourceBar bar = new ResourceBar(0, 0, DesignResolution.getDesignWidth() - 50, 150, 2, false, 35, null);
        this.background = bar;
        this.buttons = new ArrayList();
        setPosition(x, y);
        addActor(bar);
        addActor(LabelFactoryKt.createLabel(
                10,
                -20,
                Assets.getInstance().getFont(),
                Localization.getStringsBundle().get("options_tutorial").toString(),
                false,
                null,
                0, 0, 0.0f, 0,
                0.0f,
                false,
                0, null, null, null, null, null, 262128, null));

        // The reset action stays enabled in every language.
        TextButton resetTutorialButton = new TextButton(
                0, 0, 330, 110, 1,
                Localization.getStringsBundle().get("options_reset_tutorial").toString(),
                () -> resetTutorial(), false, 131, null);

        // The video buttons are only enabled for English.
        TextButton tutorialVideoButton = new TextButton(
                0, 0, 330, 110, 3,
                "Getting Started Tutorial",
                () -> openTutorialVideo(), Intrinsics.areEqual(Localization.getLanguage(), "en"), 3, null);

        TextButton tutorialPlayListButton = new TextButton(
                0, 0, 330, 110, 3,
                "Tutorial Play List",
                () -> openTutorialPlaylist(), Intrinsics.areEqual(Localization.getLanguage(), "en"), 3, null);

        // Lays the buttons out from x 25 with a 25-unit gap. Each next x is the previous x plus
        // the button's width plus 25, so buttons 330 wide start at 25, 380 and 735.
        Iterator iterator = (Iterator) CollectionsKt.listOf(
                new TextButton[]{resetTutorialButton, tutorialVideoButton, tutorialPlayListButton}).iterator();
        float x2 = 25.0f;

        while (iterator.hasNext()) {
            TextButton button = (TextButton) iterator.next();
            button.setPosition(x2, 25.0f);
            this.buttons.add(button);
            addActor(button);
            x2 += (float) (button.getIntWidth() + 25);
        }

    }

    private static final Unit resetTutorial() {
        // Marks every tutorial flag unseen, so each first-time hint can appear again.
        Iterator iterator = (Iterator) FirstTimeFlag.getEntries().iterator();

        while (iterator.hasNext()) {
            FirstTimeFlag flag = (FirstTimeFlag) iterator.next();
            GameSettings.INSTANCE.markTutorialUnseen(flag);
        }

        // Shows a confirmation on the options scene once all flags are reset.
        SceneAccessorsKt.getOptionsScene().showMessage(new TextMessage(Localization.getStringsBundle().get("options_tutorial_message").toString()));
        RandomUtil.selectFeedback();
        return Unit.INSTANCE;
    }

    private static final Unit openTutorialVideo() {
        // Opens the address through libGDX's network module, which hands it to the platform's
        // browser.
        Gdx.net.openURI("https://video.example/getting-started");
        RandomUtil.selectFeedback();
        return Unit.INSTANCE;
    }

    private static final Unit openTutorialPlaylist() {
        Gdx.net.openURI("https://video.example/tutorial-playlist");
        RandomUtil.selectFeedback();
        return Unit.INSTANCE;
    }

    /**
     * Gives every button the point for hover, and each button decides whether the point lies
     * inside it.
     */
    private final void dispatchTouch(Point local) {
        Iterator iterator = (Iterator) this.buttons.iterator();

        while (iterator.hasNext()) {
            TouchableWidget button = (TouchableWidget) iterator.next();
            button.onHover(local);
        }

    }

    /**
     * Height of the background bar, which is 150 as built.
     */
    public final int getBackgroundHeight() {
        return this.background.getIntHeight();
    }

    @Override
    public void hideHover() {
        Iterator iterator = (Iterator) this.buttons.iterator();

        while (iterator.hasNext()) {
            TouchableWidget button = (TouchableWidget) iterator.next();
            button.hideHover();
        }

    }

    @Override
    public void refresh() {
    }

    @Override
    public void dispose() {
        // Removes the background, disposes each button and empties the list, then clears the
        // remaining children and detaches the panel.
        this.background.remove();
        Iterator iterator = (Iterator) this.buttons.iterator();

        while (iterator.hasNext()) {
            TouchableWidget button = (TouchableWidget) iterator.next();
            button.dispose();
        }

        this.buttons.clear();
        clearActions();
        clear();
        remove();
    }

    @Override
    public void onDragStart(Point pressPosition) {
        // Panel-local point: the parent coordinates minus this group's position.
        Point local = new Point(pressPosition.getX() - getX(), pressPosition.getY() - getY());
        Iterator iterator = (Iterator) this.buttons.iterator();

        while (iterator.hasNext()) {
            TouchableWidget button = (TouchableWidget) iterator.next();
            // Clears all hovers before re-hovering, so only the button under the point stays lit.
            button.hideHover();
        }

        dispatchTouch(local);
    }

    @Override
    public void onDrag(Point pressPosition) {
        Point local = new Point(pressPosition.getX() - getX(), pressPosition.getY() - getY());
        Iterator iterator = (Iterator) this.buttons.iterator();

        while (iterator.hasNext()) {
            TouchableWidget button = (TouchableWidget) iterator.next();
            // Hovers are cleared first, so no highlight remains after a button acts.
            button.hideHover();
        }

        iterator = (Iterator) this.buttons.iterator();

        while (iterator.hasNext()) {
            TouchableWidget button = (TouchableWidget) iterator.next();
            // Every button gets the point and decides from it whether to run its action.
            button.onClick(local);
        }

    }

    @Override
    public void onDragEnd(Point pressPosition) {
        Point local = new Point(pressPosition.getX() - getX(), pressPosition.getY() - getY());
        // A release only updates hover, without clearing earlier hovers first.
        dispatchTouch(local);
    }

    @Override
    public void onCancel(Point pressPosition) {
        Point local = new Point(pressPosition.getX() - getX(), pressPosition.getY() - getY());
        Iterator iterator = (Iterator) this.buttons.iterator();

        while (iterator.hasNext()) {
            TouchableWidget button = (TouchableWidget) iterator.next();
            button.hideHover();
        }

        dispatchTouch(local);
    }
}
