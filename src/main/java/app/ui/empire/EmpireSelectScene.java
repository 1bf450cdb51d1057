/*
 * Builds and runs the empire overview screen: a top bar with the selected empire's background,
 * banner and name, its home star system and homeworld, a galaxy button, two settings buttons that
 * open overlays, and six race status panels. initialize must run first, because it creates every
 * widget that the input handlers, refreshEmpire and dispose later use. refreshEmpire reads the
 * selected empire from EmpireRegistry and fills the header, the planet view and the panels in the
 * order of the empire's ids. Press down and drag move the shared selectPress highlight onto a
 * panel whose empire is active. A cancelled press then triggers the button actions and opens the
 * race scene for the panel under the pointer.
 */
package app.ui.empire;

import app.empire.EmpireRegistry;

import geometry.Point;
import geometry.RandomUtil;

import R.SpaceBackdrop;
import R.PlanetView2;

import scene.FocusNavigationKt;
import scene.NavigableImage;
import scene.NavigableIcon;
import scene.NavigableLabel;
import scene.ImageFactoryKt;
import scene.LabelFactoryKt;
import scene.NavigableIconFactoryKt;
import scene.HitTestKt;
import scene.TextureActorFactoryKt;
import scene.BlankableIcon;

import kotlin.Unit;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import app.core.Assets;
import com.garvavio.uciana.ui.scenes.BaseScene;
import com.garvavio.uciana.ui.scenes.SceneType;
import com.garvavio.uciana.ui.scenes.SceneAccessorsKt;

import com.garvavio.uciana.starsystem.Planet;

import app.game.UiButton;
import app.game.IconType;

import app.core.Localization;
import app.core.DesignResolution;

import galaxy.Galaxy;

import app.ui.overlay.AutoAttackSettingsOverlay;
import app.ui.panels.AiProposalsScene;
import app.ui.panels.RaceStatusPanel;

import app.empire.Empire;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class EmpireSelectScene extends BaseScene {
    /**
     * Created with the scene but only added to the stage in addHomeworldWidgets; refreshEmpire
     * points it at the selected empire's home star system.
     */
    private SpaceBackdrop infoPanel = new SpaceBackdrop();
    private NavigableImage empireBackground;
    private NavigableIcon empireBanner;
    private NavigableLabel empireName;
    private PlanetView2 homeworld;
    private BlankableIcon galaxyButton;
    private BlankableIcon selectAttackSettingsButton;
    private BlankableIcon selectAIProposalsButton;
    private AiProposalsScene selectBlockAIProposals;
    private Image selectPress;
    private AutoAttackSettingsOverlay selectAutoAttackSettingOverlay;
    /**
     * Six panels from addPressAndSlots: five stacked on the left, then one at the top right. Index
     * i here receives the i-th id that refreshEmpire takes from the empire.
     */
    private final List<RaceStatusPanel> pressSlots = new ArrayList<RaceStatusPanel>();

    /**
     * Used by back: resets the galaxy scene's view and then refreshes it, as the callback
     * switchScene receives.
     */
    private static Unit enterGalaxy() {
        SceneAccessorsKt.getGalaxyScene().resetView();
        SceneAccessorsKt.getGalaxyScene().refreshView();
        return Unit.INSTANCE;
    }

    /**
     * Collects every panel containing the point, then shows selectPress at the origin of each hit
     * whose empire is active, so if panels overlap the last active hit wins. It never hides the
     * highlight itself; onPressUp and onPressDragged hide it first, while onPressDown does not.
     */
    private final void showPressIndicator(Point position) {
        ArrayList<RaceStatusPanel> hits = new ArrayList<RaceStatusPanel>();
        for (RaceStatusPanel item : pressSlots) {
            if (HitTestKt.containsPoint(item, position)) {
                hits.add(item);
            }
        }
        for (RaceStatusPanel item : hits) {
            if (EmpireRegistry.INSTANCE.getEmpire(item.getSelectedIndex()).isActive()) {
                Actor indicator = selectPress;
                if (indicator == null) {
                    // Throws if any input arrives before initialize has created selectPress.
                    Intrinsics.throwUninitializedPropertyAccessException("selectPress");
                    indicator = null;
                }
                indicator.setPosition(item.getX(), item.getY());
                indicator.setVisible(true);
            }
        }
    }

    private final void addHomeworldWidgets() {
        addGameElement(infoPanel);
        // A 300 by 300 planet view placed 180 units in from the right edge at y 370, with every
        // callback set to do nothing; refreshEmpire supplies the planet.
        homeworld = new PlanetView2(DesignResolution.getDesignWidth() - 180, 370, -1F, 300, 300, 0, 0, () -> Unit.INSTANCE, () -> Unit.INSTANCE, () -> Unit.INSTANCE, () -> Unit.INSTANCE, () -> Unit.INSTANCE);
        addGameElement(homeworld);
    }

    private final void addGalaxyAndSettingsButtons() {
        addGameElement(getButtonPress());
        // The galaxy button sits 120 units in from the right edge at y 0.
        galaxyButton = FocusNavigationKt.createButton$default(DesignResolution.getDesignWidth() - 120, 0, 0F, UiButton.GALAXY, false, 0, 0, null, null, null, null, null, 4084, null);
        addGameElement(galaxyButton);
        addButton(galaxyButton);

        selectAIProposalsButton = FocusNavigationKt.createButton$default(720, 554, 0F, UiButton.SETTINGS, false, 0, 0, null, null, null, null, null, 4084, null);
        addGameElement(selectAIProposalsButton);
        addButton(selectAIProposalsButton);
        // The label's y of 0 is a placeholder; the next line replaces it once the text height is
        // known.
        NavigableLabel aiLabel = LabelFactoryKt.createLabel$default(845, 0, getAssets().getLabelFont(), Localization.getBundle().get("races_block_ai"), false, null, 0, 0, 0F, 0, 0F, true, 425, null, null, null, null, null, 255986, null);
        // Centres the text on y 597, 43 units below the button's y of 554; for a text height of 30
        // this gives 582.
        aiLabel.setIntY(597 - aiLabel.getTextHeight() / 2);
        addGameElement(aiLabel);

        selectAttackSettingsButton = FocusNavigationKt.createButton$default(720, 634, 0F, UiButton.SETTINGS, false, 0, 0, null, null, null, null, null, 4084, null);
        addGameElement(selectAttackSettingsButton);
        addButton(selectAttackSettingsButton);
        NavigableLabel attackSettingsLabel = LabelFactoryKt.createLabel$default(845, 0, getAssets().getLabelFont(), Localization.getBundle().get("races_auto_select_attack"), false, null, 0, 0, 0F, 0, 0F, true, 425, null, null, null, null, null, 255986, null);
        // Uses the same 43 unit offset as the label above: button y 634 plus 43 gives 677.
        attackSettingsLabel.setIntY(677 - attackSettingsLabel.getTextHeight() / 2);
        addGameElement(attackSettingsLabel);
    }

    private final void addBackgroundAndBanner() {
        // Two full-width bars 86 units high share one position, the overlay texture added after
        // the base texture.
        addGameElement(TextureActorFactoryKt.createTextureActor$default(0, 0, DesignResolution.getDesignWidth(), 86, 0, getAssets().getTopBarTexture(), 0F, false, 0, 0F, 0F, 0F, 0, null, null, null, null, null, 262096, null));
        addGameElement(TextureActorFactoryKt.createTextureActor$default(0, 0, DesignResolution.getDesignWidth(), 86, 0, getAssets().getTopBarOverlayTexture(), 0F, false, 0, 0F, 0F, 0F, 0, null, null, null, null, null, 262096, null));
        // Its region is chosen per empire id in refreshEmpire.
        empireBackground = ImageFactoryKt.createImage$default(3, 3, 0.75F, 0, 80, 0, 0, 0, false, 480, null);
        addGameElement(empireBackground);
        empireBanner = NavigableIconFactoryKt.createIcon$default(3, 3, 0F, IconType.NONE, false, 0, 0, 80, 0, 0F, 0, 0, 0F, null, null, null, null, null, 262004, null);
        addGameElement(empireBanner);
        // Created without text; refreshEmpire sets the name and then the vertical position.
        empireName = LabelFactoryKt.createLabel$default(100, 0, getAssets().getTitleFont(), null, false, null, 0, 0, 0F, 0, 0F, false, 0, null, null, null, null, null, 262136, null);
        addGameElement(empireName);
    }

    private final void addOverlays() {
        // Both overlays receive this scene and are registered once here; showAIProposals and
        // showAttackSettings refresh their rows before each show.
        selectAutoAttackSettingOverlay = new AutoAttackSettingsOverlay(this);
        getOverlays().addOverlay(selectAutoAttackSettingOverlay);
        selectBlockAIProposals = new AiProposalsScene(this);
        getOverlays().addOverlay(selectBlockAIProposals);
    }

    private final void addPressAndSlots() {
        // 640 by 120, the same width as the slot panels, so it can cover the panel it is moved
        // onto.
        selectPress = TextureActorFactoryKt.createTextureActor$default(0, 0, 640, 120, 0, getAssets().getSelectPressTexture(), 0F, false, 0, 0F, 0F, 0F, 0, null, null, null, null, null, 261971, null);
        addGameElement(selectPress);
        // Left column at y = 90 + 125i, that is 90, 215, 340, 465 and 590; the 125 step leaves a 5
        // unit gap under the 120-high highlight.
        for (int i = 0; i < 5; i++) {
            RaceStatusPanel panel = new RaceStatusPanel(0, (i * 125) + 90);
            addGameElement(panel);
            pressSlots.add(panel);
        }
        // The sixth panel is aligned to the right edge at the same y as the first.
        RaceStatusPanel panel = new RaceStatusPanel(DesignResolution.getDesignWidth() - 640, 90);
        addGameElement(panel);
        pressSlots.add(panel);
    }

    /**
     * Only active empires react. raceIndex is captured so the race scene gets it when switchScene
     * runs the callback.
     */
    private final void onSlotClicked(RaceStatusPanel panel) {
        int raceIndex = panel.getSelectedIndex();
        if (EmpireRegistry.INSTANCE.getEmpire(raceIndex).isActive()) {
            switchScene(SceneType.RACE, () -> selectRace(raceIndex));
            RandomUtil.confirm();
        }
    }

    private static Unit selectRace(int raceIndex) {
        SceneAccessorsKt.getRaceScene().setEmpire(raceIndex);
        return Unit.INSTANCE;
    }

    private final void openGalaxyScene() {
        switchScene(SceneType.GALAXY, () -> enterGalaxyScreen());
        RandomUtil.click();
    }

    private static Unit enterGalaxyScreen() {
        SceneAccessorsKt.getGalaxyScene().resetView();
        SceneAccessorsKt.getGalaxyScene().refreshView();
        return Unit.INSTANCE;
    }

    /**
     * Rows are refreshed before showing so the overlay reflects current data.
     */
    private final void showAIProposals() {
        selectBlockAIProposals.refreshRows();
        selectBlockAIProposals.show();
        RandomUtil.click();
    }

    private final void showAttackSettings() {
        selectAutoAttackSettingOverlay.refreshRows();
        selectAutoAttackSettingOverlay.show();
        RandomUtil.click();
    }



    /**
     * Resets all panels and the highlight before refreshEmpire calls showRace on the panels for
     * the new empire.
     */
    private final void hideSlotIndicators() {
        for (RaceStatusPanel panel : pressSlots) {
            panel.setVisible(false);
        }
        Actor indicator = selectPress;
        if (indicator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectPress");
            indicator = null;
        }
        indicator.setVisible(false);
    }

    /**
     * Acts as a hover update: if the dispatcher does not consume the event, the highlight is
     * hidden and placed again at the pointer.
     */
    @Override
    public void onPressUp(Point position) {
        Intrinsics.checkNotNullParameter(position, "position");
        if (getInputBlocked()) return;
        if (dispatchInput(BaseScene.InputAction.MOUSE_MOVED, position, 0, 0, 0, null, 0)) return;
        super.onPressUp(position);
        Actor indicator = selectPress;
        if (indicator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectPress");
            indicator = null;
        }
        indicator.setVisible(false);
        showPressIndicator(position);
    }

    @Override
    public void onScrolled(Point position, int amountX, int amountY) {
        Intrinsics.checkNotNullParameter(position, "position");
        if (getInputBlocked()) return;
        if (dispatchInput(BaseScene.InputAction.MOUSE_SCROLLED, position, amountX, amountY, 0, null, 0)) return;
        super.onScrolled(position, amountX, amountY);
    }

    /**
     * Shows the highlight on a press without hiding it first, so a highlight from an earlier
     * position can remain.
     */
    @Override
    public void onPressDown(Point position) {
        Intrinsics.checkNotNullParameter(position, "position");
        if (getInputBlocked()) return;
        if (dispatchInput(BaseScene.InputAction.PRESS_DOWN, position, 0, 0, 0, null, 0)) return;
        super.onPressDown(position);
        showPressIndicator(position);
    }

    @Override
    public void onPressDragged(Point position) {
        Intrinsics.checkNotNullParameter(position, "position");
        if (getInputBlocked()) return;
        if (dispatchInput(BaseScene.InputAction.PRESS_MOVED, position, 0, 0, 0, null, 0)) return;
        super.onPressDragged(position);
        Actor indicator = selectPress;
        if (indicator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectPress");
            indicator = null;
        }
        indicator.setVisible(false);
        showPressIndicator(position);
    }

    /**
     * The actual click handler: the press is dispatched as PRESS_UP and, unless consumed, the
     * highlight is cleared and the actions run.
     */
    @Override
    public void onPressCancelled(Point position) {
        Intrinsics.checkNotNullParameter(position, "position");
        if (getInputBlocked()) return;
        if (dispatchInput(BaseScene.InputAction.PRESS_UP, position, 0, 0, 0, null, 0)) return;
        super.onPressCancelled(position);
        Actor select = selectPress;
        if (select == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectPress");
            select = null;
        }
        select.setVisible(false);

        // Only the first button containing the point acts, checked in the order galaxy, AI
        // proposals, attack settings.
        if (galaxyButton.contains(position)) openGalaxyScene();
        else if (selectAIProposalsButton.contains(position)) showAIProposals();
        else if (selectAttackSettingsButton.contains(position)) showAttackSettings();

        // first slot under the pointer, if any
        RaceStatusPanel slot = null;
        // Runs whether or not a button matched; only the first panel in list order that contains
        // the point is used.
        for (RaceStatusPanel item : pressSlots) {
            if (HitTestKt.containsPoint(item, position)) {
                slot = item;
                break;
            }
        }
        if (slot != null) onSlotClicked(slot);
    }

    @Override
    public void dispose() {
        // Releases the base scene first, then every widget created in initialize; pressSlots is
        // emptied so the panels are not reused.
        super.dispose();
        infoPanel.clear();
        empireBackground.clear();
        empireBanner.clear();
        empireName.clear();
        homeworld.dispose();
        galaxyButton.clear();
        selectAttackSettingsButton.clear();
        selectAIProposalsButton.clear();
        selectPress.clear();
        for (RaceStatusPanel panel : pressSlots) panel.dispose();
        pressSlots.clear();
        selectAutoAttackSettingOverlay.dispose();
        selectBlockAIProposals.dispose();
    }

    @Override
    public void back(boolean refresh) {
        // The refresh flag is not read; back always leads to the galaxy scene with its view reset.
        switchScene(SceneType.GALAXY, () -> enterGalaxy());
    }

    @Override
    public void initialize(Assets assets) {
        Intrinsics.checkNotNullParameter(assets, "assets");
        // Widgets are added in a fixed order: planet view, top bar and header, buttons, highlight
        // and panels, overlays, and the fade actor last.
        super.initialize(assets);
        addHomeworldWidgets();
        addBackgroundAndBanner();
        addGalaxyAndSettingsButtons();
        addPressAndSlots();
        addOverlays();
        addActor(getFade());
    }

    /** Opens the list on the selected empire (RaceScene, EventListScene). */
    public final void open() {
        refreshEmpire();
    }

    public final void refreshEmpire() {
        // The displayed empire comes from the registry's current selection, not from a parameter.
        int empireID = EmpireRegistry.INSTANCE.getSelectedIndex();
        hideSlotIndicators();

        Empire empire = EmpireRegistry.INSTANCE.getEmpire(empireID);
        // The home system id indexes the galaxy's system list directly.
        infoPanel.showStarSystem(Galaxy.INSTANCE.getSystems().get(empire.getHomeSystemId()));
        empireBackground.setRegion(empireID);
        empireBanner.setIcon(IconType.Companion.forEmpire(empireID));
        empireName.setText(empire.getName());
        // Centres the title on y 43, half the 86 unit bar; a text height of 36 gives y 25.
        empireName.setIntY(43 - empireName.getTextHeight() / 2);
        homeworld.hideAll();
        Planet planet = Galaxy.INSTANCE.getPlanet(empire.getHomeSystemId(), empire.getHomePlanetIndex());
        // The image is taken for SceneType.PLANET, and the last argument is a fresh value from
        // RandomUtil.nextInt(320) on each refresh.
        homeworld.setPlanet(planet, planet.getImageFor(SceneType.PLANET), false, RandomUtil.INSTANCE.nextInt(320));

        // Slot i shows the empire's i-th id, so slot order follows the order of getEmpireIds.
        int indexWrtSelected = 0;
        for (int id : empire.getEmpireIds()) {
            pressSlots.get(indexWrtSelected).showRace(empire, id);
            indexWrtSelected++;
        }
    }
}
