/*
 * A scene2d group that draws one row of a trade list at a fixed 75-pixel height. The constructor
 * builds every child actor once, and they are reused. setTradeItem hides all optional actors, sets
 * the background width and border regions, and then passes the item to one show method chosen by
 * its kind. Each show method makes only its own actors visible and places icons to the right of
 * label text using measured widths. showNormal and showHover swap the two backgrounds, and dispose
 * detaches all children.
 */
package trade;

import app.core.Assets;
import app.empire.EmpireRegistry;
import app.empire.ItemDefinition;
import app.empire.ItemKind;
import app.empire.Treaty;
import app.game.IconType;
import app.game.IconType2;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.garvavio.uciana.colonies.Colony;
import galaxy.Galaxy;
import geometry.RandomUtil;
import scene.AnimatedSprite;
import scene.IconBadge;
import scene.IconBadgeFactoryKt;
import scene.ImageFactoryKt;
import scene.LabelFactoryKt;
import scene.NavigableIcon;
import scene.NavigableIconFactoryKt;
import scene.NavigableImage;
import scene.NavigableLabel;
import scene.SelectableImage;
import scene.TextureActorFactoryKt;
import com.garvavio.uciana.starsystem.StarSystem;
import tech2.Tech;
import tech2.TechType;
import R.TechIcon;
import kotlin.text.StringsKt;

public final class TradeItemView extends Group {
    /**
     * Normal and hover backgrounds share the same geometry, and only one of them is visible at a
     * time; setTradeItem sets their width to 400 or 430 for each item.
     */
    private final SelectableImage backgroundNormal = TextureActorFactoryKt.createTextureActor$default(0, 0, 400, 75, 0, Assets.getInstance().getPanelTexture(), 0.0f, false, 0, 0.0f, 0.0f, 0.0f, 0, null, null, null, null, null, 262099, null);
    private final SelectableImage backgroundHover = TextureActorFactoryKt.createTextureActor$default(0, 0, 400, 75, 0, Assets.getInstance().getPanelHoverTexture(), 0.0f, false, 0, 0.0f, 0.0f, 0.0f, 0, null, null, null, null, null, 261971, null);
    /**
     * setTradeItem moves this border between x=0 and x=390 and sets its region from the item's row
     * index.
     */
    private final NavigableImage leftBorder = ImageFactoryKt.createNavigableImage$default(0, 0, 0.0f, 0, 0, 10, 75, 0, false, 407, null);
    private final NavigableImage leftHighlight = ImageFactoryKt.createNavigableImage$default(0, 0, 0.0f, 0, 0, 10, 75, 0, false, 407, null);
    /**
     * At x=420 with width 10, this border ends at 430, the widened background width used in the
     * simple hidden-item layout.
     */
    private final NavigableImage rightBorder = ImageFactoryKt.createNavigableImage$default(420, 0, 0.0f, 0, 0, 10, 75, 0, false, 404, null);
    private final NavigableIcon tradeIcon = NavigableIconFactoryKt.createNavigableIcon$default(15, 0, 0.0f, IconType.NONE, false, 0, 0, 75, 0, 0.0f, 0, 0, 0.0f, null, null, null, null, null, 262004, null);
    /**
     * Shared by the credits and maps layouts, which give it different badge types.
     */
    private final IconBadge typeBadge;
    private final NavigableLabel nameText;
    private final TechIcon techIcon;
    private final NavigableLabel techValue;
    private final IconBadge scienceIcon;
    private final AnimatedSprite systemIcon;
    private final NavigableLabel populationValue;
    private final IconBadge populationIcon;
    /**
     * Shows the building total computed in showSystem.
     */
    private final NavigableLabel systemCountText;
    private final NavigableIcon buildingsIcon;
    private final NavigableLabel creditsValue;
    private final IconBadge creditsIcon;
    private final IconBadge infoIcon;

    /**
     * Each actor is created once here, and later items only change its visibility, text, position
     * or frames.
     */
    public TradeItemView() {
        IconType2 iconType;
        IconType2 iconType1 = iconType = IconType2.INFO;
        this.typeBadge = IconBadgeFactoryKt.createIconBadge$default(32, 17, 0.0f, iconType, 40, false, 0.0f, null, 0, 484, null);
        this.nameText = LabelFactoryKt.createNavigableLabel$default(95, 0, Assets.getInstance().getFont(), null, false, null, 0, 0, 0.9f, 0, 0.0f, true, 250, null, null, null, null, null, 255736, null);
        this.techIcon = new TechIcon(15, 0, 75);
        this.techValue = LabelFactoryKt.createNavigableLabel$default(95, 42, Assets.getInstance().getFont(), null, false, null, 0, 0, 0.9f, 0, 0.0f, false, 0, null, null, null, null, null, 261880, null);
        this.scienceIcon = IconBadgeFactoryKt.createIconBadge$default(0, 46, 0.0f, IconType2.SCIENCE, 25, false, 0.0f, null, 0, 484, null);
        this.systemIcon = new AnimatedSprite(0, 0, false, 75, null, null, null, null, null, 499, null);
        this.populationValue = LabelFactoryKt.createNavigableLabel$default(95, 48, Assets.getInstance().getFont(), null, false, null, 1, 0, 0.0f, 0, 0.0f, false, 0, null, null, null, null, null, 262072, null);
        this.populationIcon = IconBadgeFactoryKt.createIconBadge$default(0, 42, 0.0f, IconType2.POPULATION, 25, false, 0.0f, null, 0, 484, null);
        this.systemCountText = LabelFactoryKt.createNavigableLabel$default(0, 48, Assets.getInstance().getFont(), null, false, null, 1, 0, 0.0f, 0, 0.0f, false, 0, null, null, null, null, null, 262072, null);
        IconType buildingsType = IconType.BUILDINGS;
        IconBadge typeBadge = this.typeBadge;
        this.buildingsIcon = NavigableIconFactoryKt.createNavigableIcon$default(0, 42, 0.0f, buildingsType, false, 0, 0, 25, 0, 0.0f, 0, 0, 0.0f, null, null, null, null, null, 262004, null);
        BitmapFont font = Assets.getInstance().getFont();
        NavigableIcon buildingsIcon = this.buildingsIcon;
        this.creditsValue = LabelFactoryKt.createNavigableLabel$default(95, 38, font, null, false, null, 0, 0, 0.0f, 0, 0.0f, false, 0, null, null, null, null, null, 262136, null);
        this.creditsIcon = IconBadgeFactoryKt.createIconBadge$default(0, 42, 0.0f, IconType2.CREDITS, 25, false, 0.0f, null, 0, 484, null);
        NavigableLabel systemCountText = this.systemCountText;
        IconBadge populationIcon = this.populationIcon;
        NavigableLabel populationValue = this.populationValue;
        AnimatedSprite systemIcon = this.systemIcon;
        IconBadge scienceIcon = this.scienceIcon;
        NavigableLabel techValue = this.techValue;
        IconBadge creditsIcon = this.creditsIcon;
        NavigableLabel creditsValue = this.creditsValue;
        // Uses the same INFO type that typeBadge starts with; it becomes visible only for
        // non-simple rows.
        this.infoIcon = IconBadgeFactoryKt.createIconBadge$default(355, 22, 0.0f, iconType1, 0, false, 0.0f, null, 0, 500, null);
        // Scene2d draws children in the order they were added, so both backgrounds come first and
        // the borders, icons and labels draw on top of them.
        addActor(this.backgroundNormal);
        addActor(this.backgroundHover);
        addActor(this.leftBorder);
        addActor(this.leftHighlight);
        addActor(this.rightBorder);
        addActor(this.tradeIcon);
        addActor(this.typeBadge);
        addActor(this.nameText);
        addActor(this.techIcon);
        addActor(this.techValue);
        addActor(this.scienceIcon);
        addActor(this.systemIcon);
        addActor(this.populationValue);
        addActor(this.populationIcon);
        addActor(this.systemCountText);
        addActor(this.buildingsIcon);
        addActor(this.creditsValue);
        addActor(this.creditsIcon);
        addActor(this.infoIcon);
    }

    /**
     * With a non-zero amount, the name is centred on y=20 so the amount fits below it. For
     * example, a text height of 18 gives y=11, and the credits icon goes 5 pixels past the end of
     * the amount text (x 95 + width 40 + 5 = 140).
     */
    private final void showCredits(ItemDefinition item) {
        this.typeBadge.setVisible(true);
        this.typeBadge.setBadgeType(IconType2.CREDITS);
        this.nameText.setText(item.getLabel());
        NavigableLabel nameText = this.nameText;
        nameText.setIntY(20 - (nameText.getTextHeight() / 2));
        if (item.getCount() != 0) {
            this.creditsValue.setVisible(true);
            this.creditsValue.setText(String.valueOf(item.getCount()));
            this.creditsIcon.setVisible(true);
            this.creditsIcon.placeX(this.creditsValue.getIntX() + this.creditsValue.getTextWidth() + 5);
            return;
        }
        // A zero amount leaves the value and icon hidden, as hideAll left them, and recentres the
        // name on y=37, the middle of the row.
        NavigableLabel nameText1 = this.nameText;
        nameText1.setIntY(37 - (nameText1.getTextHeight() / 2));
    }

    /**
     * Backgrounds and nameText are not touched here; the show methods overwrite the name text, and
     * showNormal resets the backgrounds.
     */
    private final void hideAll() {
        this.leftBorder.setVisible(false);
        this.leftHighlight.setVisible(false);
        this.rightBorder.setVisible(false);
        this.tradeIcon.setVisible(false);
        this.typeBadge.setVisible(false);
        this.techIcon.setVisible(false);
        this.techValue.setVisible(false);
        this.scienceIcon.setVisible(false);
        this.systemIcon.setVisible(false);
        this.populationValue.setVisible(false);
        this.populationIcon.setVisible(false);
        this.systemCountText.setVisible(false);
        this.buildingsIcon.setVisible(false);
        this.creditsValue.setVisible(false);
        this.creditsIcon.setVisible(false);
        this.infoIcon.setVisible(false);
    }

    /**
     * Maps show only the badge and a name centred vertically in the row.
     */
    private final void showMaps(ItemDefinition item) {
        this.typeBadge.setVisible(true);
        this.typeBadge.setBadgeType(IconType2.SCOUT_ICON);
        this.nameText.setText(item.getLabel());
        NavigableLabel nameText = this.nameText;
        nameText.setIntY(37 - (nameText.getTextHeight() / 2));
    }

    private final void showSystem(ItemDefinition item) {
        // Every occurrence of the SYSTEM kind id is removed from the key, and the remainder is
        // parsed as an index into the galaxy's systems. A remainder that is not an integer throws
        // NumberFormatException.
        int systemId = Integer.parseInt(StringsKt.replace(item.getKey(), ItemKind.SYSTEM.getId(), "", false));
        StarSystem system = (StarSystem) Galaxy.INSTANCE.getSystems().get(systemId);
        this.systemIcon.setVisible(true);
        AnimatedSprite animatedSprite = this.systemIcon;
        // Star regions are stored three per star type, so the index is ordinal*3 + variant. For
        // example, ordinal 2 with variant 1 selects entry 7, which requires the variant to be
        // between 0 and 2.
        TextureRegion[] textureRegionArr = Assets.getInstance().getStarRegions()[(system.getType().ordinal() * 3) + system.getVariant()];
        // The first three frames last 0.125 s each, and the fourth is held for a random 2–3
        // seconds picked on every call.
        float duration = RandomUtil.randomFloat(2.0f, 3.0f);
        AnimatedSprite.setFramesWithDefaults(animatedSprite, 0, 0, textureRegionArr, new float[]{0.125f, 0.125f, 0.125f, duration}, system.getDuration(), 0, false, 0, 0, null, 995, null);
        this.nameText.setText(item.getLabel());
        NavigableLabel nameText = this.nameText;
        nameText.setIntY(37 - (nameText.getTextHeight() / 2));
        // Totals over the owning empire's colonies in this system
        int populationTotal = 0;
        int buildingTotal = 0;
        // The empire comes from the item's row index, the same index that sets the border region,
        // and only its colonies in this system are counted.
        for (Colony colony : EmpireRegistry.INSTANCE.getEmpire(item.getRowIndex()).getColonies()) {
            if (colony.getSystemId() == systemId) {
                populationTotal += colony.getPopulation();
                buildingTotal += colony.getBuildings().size();
            }
        }
        this.populationValue.setVisible(true);
        this.populationValue.setText(String.valueOf(populationTotal));
        this.populationIcon.setVisible(true);
        // Each element is placed from the one before it: the population icon 5 px after the value
        // text, the building count 50 px past the icon's x, and the buildings icon 5 px after the
        // count.
        this.populationIcon.placeX(this.populationValue.getIntX() + this.populationValue.getTextWidth() + 5);
        this.systemCountText.setVisible(true);
        this.systemCountText.setText(String.valueOf(buildingTotal));
        this.systemCountText.setIntX(this.populationIcon.getPixelX() + 50);
        this.buildingsIcon.setVisible(true);
        this.buildingsIcon.placeX(this.systemCountText.getIntX() + this.systemCountText.getTextWidth() + 5);
    }

    private final void showTech(int techIndex, ItemDefinition item) {
        // The number left after removing the TECH id is used as a position in TechType's entry
        // list, so it must be below the number of entries.
        int type = Integer.parseInt(StringsKt.replace(item.getKey(), ItemKind.TECH.getId(), "", false));
        TechType techType = (TechType) TechType.getEntries().get(type);
        // The tech record, and therefore the cost shown, comes from the selected empire rather
        // than from the item's row.
        Tech tech = EmpireRegistry.INSTANCE.getSelectedEmpire().getTechs().getTech(techType);
        this.techIcon.setVisible(true);
        this.techIcon.setTech(techIndex, tech);
        this.nameText.setText(item.getLabel());
        NavigableLabel nameText = this.nameText;
        // A name that overflows its label is pinned to y=5 so it can wrap downward; otherwise it
        // is centred on y=20 above the cost line.
        nameText.setIntY(!nameText.isOverflowing() ? 20 - (this.nameText.getTextHeight() / 2) : 5);
        this.techValue.setVisible(true);
        this.techValue.setText(String.valueOf(tech.getCost()));
        this.scienceIcon.setVisible(true);
        this.scienceIcon.placeX(this.techValue.getIntX() + this.techValue.getTextWidth() + 5);
    }

    private final void showTreaty(ItemDefinition item) {
        // Treaty.Info.fromKey resolves the item key, and the treaty's icon index then selects the
        // picture in tradeIcon.
        Treaty treaty = Treaty.Info.fromKey(item.getKey());
        this.tradeIcon.setVisible(true);
        this.tradeIcon.setIcon(treaty.getIconIndex());
        this.nameText.setText(item.getLabel());
        NavigableLabel nameText = this.nameText;
        nameText.setIntY(37 - (nameText.getTextHeight() / 2));
    }

    /**
     * techIndex is used only for TECH items. The call can be repeated on the same view, because
     * everything starts from hideAll.
     */
    public final void setTradeItem(int techIndex, ItemDefinition tradeItem, boolean offer, boolean simple) {
        hideAll();
        this.backgroundNormal.setWidth(400.0f);
        this.backgroundHover.setWidth(400.0f);
        // On the offer side the border sits at x=390, against the right edge of the 400-pixel
        // background (390 + 10).
        if (offer) {
            this.leftBorder.setIntX(390);
        } else {
            this.leftBorder.setIntX(0);
        }
        // Simple rows for hidden items widen the row to 430 and show two strips, with the row
        // index on the left and the column index on the right, in place of the single left border.
        if (simple && tradeItem.isHidden()) {
            this.backgroundNormal.setWidth(430.0f);
            this.backgroundHover.setWidth(430.0f);
            this.leftHighlight.setVisible(true);
            this.rightBorder.setVisible(true);
            this.leftHighlight.setRegion(tradeItem.getRowIndex());
            this.rightBorder.setRegion(tradeItem.getColumnIndex());
        } else {
            this.leftBorder.setVisible(true);
            this.leftBorder.setRegion(tradeItem.getRowIndex());
        }
        // Each case reveals only the actors for that kind on top of the state hideAll left.
        switch (tradeItem.getKind()) {
            case TREATY:
                showTreaty(tradeItem);
                break;
            case MAPS:
                showMaps(tradeItem);
                break;
            case TECH:
                showTech(techIndex, tradeItem);
                break;
            case SYSTEM:
                showSystem(tradeItem);
                break;
            case CREDITS:
                showCredits(tradeItem);
                break;
        }
        if (!simple) {
            this.infoIcon.setVisible(true);
        }
        // Resets a reused row to its unhovered background, whatever hover state it had before.
        showNormal();
    }

    public final void showNormal() {
        this.backgroundNormal.setVisible(true);
        this.backgroundHover.setVisible(false);
    }

    /**
     * systemIcon is disposed rather than just removed, probably because it holds animation state.
     * After clear() and remove(), the group is empty and detached, and it should not be reused.
     */
    public final void dispose() {
        this.backgroundNormal.remove();
        this.backgroundHover.remove();
        this.leftBorder.remove();
        this.leftHighlight.remove();
        this.rightBorder.remove();
        this.tradeIcon.remove();
        this.typeBadge.remove();
        this.infoIcon.remove();
        this.techIcon.remove();
        this.systemIcon.dispose();
        this.nameText.remove();
        this.techValue.remove();
        this.populationValue.remove();
        this.systemCountText.remove();
        this.creditsValue.remove();
        this.scienceIcon.remove();
        this.populationIcon.remove();
        this.buildingsIcon.remove();
        this.creditsIcon.remove();
        clearActions();
        clear();
        remove();
    }

    /**
     * Reports hover state from the hover background's visibility, which showHover and showNormal
     * keep opposite to the normal one.
     */
    public final boolean isHoverShown() {
        return this.backgroundHover.isVisible();
    }

    public final void showHover() {
        this.backgroundNormal.setVisible(false);
        this.backgroundHover.setVisible(true);
    }
}
