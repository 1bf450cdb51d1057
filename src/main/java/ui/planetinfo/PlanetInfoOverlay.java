package ui.planetinfo;

import com.garvavio.uciana.starsystem.Planet;

import resources.ResourceIcon;

import dialogs.OverlayContent;

import keyboard.MessageOverlay;

import scene.NavigableLabel;
import scene.LabelFactoryKt;
import scene.TextureActorFactoryKt;
import scene.IconBadgeFactoryKt;

import app.game.IconType;

import app.core.Assets;
import app.core.DesignResolution;

import app.empire.EmpireRegistry;

import com.garvavio.uciana.planets.Resource;

import kotlin.math.MathKt;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.List;

import static app.core.Localization.getNumberFormat;
import static app.core.Localization.getStringsBundle;

/**
 * Overlay content showing planet attributes (size, climate, richness, gravity).
 *
 * Each info section consists of:
 * - An icon indicating the property
 * - A large title describing the property level
 * - A description of the property
 *
 * This class implements OverlayContent to work with the MessageOverlay system.
 */
public final class PlanetInfoOverlay implements OverlayContent {

    private final Planet planet;

    /**
     * Creates a new info panel overlay for the specified planet.
     *
     * @param planet The planet to display info for
     */
    public PlanetInfoOverlay(Planet planet) {
        this.planet = planet;
    }

    @Override
    public void render(MessageOverlay messageOverlay) {
        // Determine if this planet is owned and has resources the empire can see
        boolean isOwned = planet.isOwnedBy(EmpireRegistry.INSTANCE.getSelectedIndex());
        // This list is fetched even when the planet is not owned. It only affects layout when both
        // conditions hold.
        List<Resource> systemPlanets = planet.getResources(EmpireRegistry.INSTANCE.getSelectedIndex());

        // The panel's Y and height are set on each render call, so the last call decides the size.
        if (isOwned && !systemPlanets.isEmpty()) {
            // Owned planets with resources: panel near top with more room for the resources
            messageOverlay.getPanel().setY(110f);
            messageOverlay.getPanel().setHeight(500f);
        } else {
            // Unowned planets or no resources: shorter panel placed lower
            messageOverlay.getPanel().setY(190f);
            messageOverlay.getPanel().setHeight(340f);
        }
        // Calculate Y position based on whether resources are shown
        int infoY = isOwned && !systemPlanets.isEmpty() ? 110 : 220;
        drawPlanetSizeInfo(messageOverlay, infoY);
        drawClimateInfo(messageOverlay, infoY);
        drawRichnessInfo(messageOverlay, infoY);
        drawGravityInfo(messageOverlay, infoY);

        // Draw the resources if the planet is owned and has any
        if (isOwned && !systemPlanets.isEmpty()) {
            // Spread the entries evenly across the screen width
            int systemPlanetCount = systemPlanets.size() + 1;
            // Divides the width into size + 1 slots and starts at the first slot, so entries sit
            // at evenly spaced points with equal margins. For example, width 1280 with 3 planets
            // gives 320, 640 and 960.
            int maxWidth = DesignResolution.getDesignWidth() / systemPlanetCount;

            int x = maxWidth;
            for (Resource systemPlanet : systemPlanets) {
                // The Y of 445 is fixed. This branch only runs when infoY is 110.
                messageOverlay.addActor(new ResourceIcon(x, 445, maxWidth, systemPlanet));
                x += maxWidth;
            }
        }
    }


    /**
     * Draws the climate information section centered around x=480.
     *
     * @param messageOverlay The message overlay to add actors to
     * @param infoY          The Y position for the info section
     */
    private void drawClimateInfo(MessageOverlay messageOverlay, int infoY) {
        // Centers a 1280-wide band in the design width, with the four sections at 160, 480, 800
        // and 1120, each 320 apart. For example, a design width of 1600 gives baseX 160 and a
        // climate center of 640. A design width under 1280 makes baseX negative.
        int baseX = (DesignResolution.getDesignWidth() - 1280) / 2;
        int centerX = baseX + 480;
        int iconX = centerX - 25; // icon is 50x50, so offset by half
        int iconY = infoY + 10;

        // Climate icon - use the Climate's dynamic infoIconIndex property
        TextureRegion climateIcon = Assets.getInstance().getIcons().get(planet.getClimate().getInfoIconIndex());
        messageOverlay.addActor(TextureActorFactoryKt.createTextureActor(iconX, iconY, 0, 0, 50, climateIcon, 0.0F, false, 0,
                0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 262092, null));

        // Adjustment indicator badge if climate was adjusted
        if (planet.hasClimateAdjustment()) {
            int badgeX = centerX;
            // Places the badge on the horizontal center, toward the bottom of the icon, which
            // spans infoY + 10 to infoY + 60.
            int badgeY = infoY + 42;
            messageOverlay.addActor(IconBadgeFactoryKt.createIconBadge(badgeX, badgeY, 0.0F, IconType.ADJUSTED, 0, false, 0.9F,
                    null, 0, 436, null));
        }
        // Climate title (large text)
        var titleFont = Assets.getInstance().getTitleFont();
        // Created at 0,0 because its width is only known after creation. It is positioned below.
        NavigableLabel title = LabelFactoryKt.createLabel(
                0,
                0,
                titleFont,
                getStringsBundle().format("climate_info_header", planet.getClimate().getDisplayName()),
                false, null, 2, 0, 0.8F, 0, 0.0F, true, 300, null, null, null, null, null, 255667, null
        );

        // Center the title
        title.setIntX(centerX - (int) title.getWidth() / 2);
        // Centers the title vertically on infoY + 95, whatever font height it has.
        title.setIntY(infoY + 95 - title.getTextHeight() / 2);
        messageOverlay.addActor(title);

        // Climate description (small text, wrapped at 300px width)
        var descriptionFont = Assets.getInstance().getBodyFont();

        double popModifier = planet.getClimate().getPopulationLimitModifier();

        String valueText;
        // The thresholds are checked from highest to lowest and each bound is inclusive, so the
        // first match wins. For example, 0.46 counts as moderate and 0.2599 as very low.
        if (popModifier >= 0.90) {
            valueText = getStringsBundle().get("climate_info_pop_very_high");
        } else if (popModifier >= 0.65) {
            valueText = getStringsBundle().get("climate_info_pop_high");
        } else if (popModifier >= 0.46) {
            valueText = getStringsBundle().get("climate_info_pop_moderate");
        } else if (popModifier >= 0.26) {
            valueText = getStringsBundle().get("climate_info_pop_low");
        } else {
            valueText = getStringsBundle().get("climate_info_pop_very_low");
        }

        String foodString;
        // This is an exact comparison, so only a value of exactly zero shows the cannot-farm text.
        if (planet.getClimate().getFoodPerFarmer() == 0) {
            foodString = getStringsBundle().get("climate_info_unable_to_farm");
        } else {
            foodString = getStringsBundle().format("climate_info_food_per_farmer", getNumberFormat().format(planet.getClimate().getFoodPerFarmer()));
        }
        // The fragments are appended with no separator, so any spacing or line breaks must come
        // from the bundle strings.
        valueText += foodString;

        // A zero bonus adds no line at all.
        if (planet.getClimate().getResearchBonus() != 0) {
            valueText += getStringsBundle().format("climate_info_science_per_scientist", planet.getClimate().getResearchBonus());
        }

        // Scales the modifier to a percent before MathKt.roundToInt. For example, 1.25 gives 125f.
        int popGrowthPercent = MathKt.roundToInt(100f * planet.getClimate().getPopulationGrowthModifier());
        valueText += getStringsBundle().format("climate_info_pop_growth", popGrowthPercent);

        // Only modifiers above 1 are shown, and only the excess is shown. For example, 1.2 gives
        // 20. A modifier of 1 or less adds no line.
        if (planet.getClimate().getMaintenanceCostModifier() > 1) {
            int maintenancePercent = MathKt.roundToInt(100f * (planet.getClimate().getMaintenanceCostModifier() - 1));
            valueText += getStringsBundle().format("climate_info_maintenance", maintenancePercent);
        }

        valueText += getStringsBundle().format("climate_info_defense", planet.getClimate().getDefenseBonus());


        NavigableLabel value = LabelFactoryKt.createLabel(
                0,
                infoY + 140,
                descriptionFont,
                valueText,
                false, null, 2, 0, 0.0F, 0, 0.0F, true, 300, null, null, null, null, null, 255921, null
        );


        // Center manually relative to centerX
        value.setIntX(centerX - (int) value.getWidth() / 2);
        // The cast binds before the division, so the width is truncated and then halved with
        // integer division. For example, 201.6 gives 201 and then 100.
        messageOverlay.addActor(value);
    }

    /**
     * Draws the gravity information section centered around x=1120.
     *
     * @param messageOverlay The message overlay to add actors to
     * @param infoY          The Y position for the info section
     */
    private void drawGravityInfo(MessageOverlay messageOverlay, int infoY) {
        int baseX = (DesignResolution.getDesignWidth() - 1280) / 2;
        int centerX = baseX + 1120;
        int iconX = centerX - 25; // icon is 50x50, so offset by half
        int iconY = infoY + 10;

        // Gravity icon - use the Gravity's dynamic infoIconIndex property
        TextureRegion gravityIcon = Assets.getInstance().getIcons().get(planet.getGravity().getInfoIconIndex());
        messageOverlay.addActor(TextureActorFactoryKt.createTextureActor(iconX, iconY, 0, 0, 50, gravityIcon, 0.0F, false, 0,
                0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 262092, null));

        // Adjustment indicator badge if gravity was normalized
        if (planet.isGravityNormalized()) {
            int badgeX = centerX;
            int badgeY = infoY + 42;
            messageOverlay.addActor(IconBadgeFactoryKt.createIconBadge(badgeX, badgeY, 0.0F, IconType.ADJUSTED, 0, false, 0.9F,
                    null, 0, 436, null));
        }

        // Gravity title (large text)
        var titleFont = Assets.getInstance().getTitleFont();
        NavigableLabel title = LabelFactoryKt.createLabel(0, 0, titleFont, getStringsBundle().format("gravity_info_header", planet.getGravity().getDisplayName()), false, null, 2, 0, 0.8F, 0, 0.0F, true, 300, null, null, null, null, null, 255667, null);

        // Center the title
        title.setIntX(centerX - (int) title.getWidth() / 2);
        title.setIntY(infoY + 95 - title.getTextHeight() / 2);
        messageOverlay.addActor(title);

        // Gravity description (small text, wrapped at 300px width)
        var descriptionFont = Assets.getInstance().getBodyFont();

        boolean isNormalized = planet.isGravityNormalized();
        // Starts empty so that the optional normalized prefix and the gravity text can both be
        // appended.
        String valueText = "";
        if (isNormalized) {
            valueText += getStringsBundle().get("gravity_info_normalized");
        }

        // This switch statement has no default, so any gravity value not listed adds nothing. If
        // it is also not normalized, the label is empty.
        switch (planet.getGravity()) {
            case NORMAL -> valueText += getStringsBundle().get("gravity_info_normal");
            case LOW -> valueText += getStringsBundle().get("gravity_info_low");
            case HIGH -> valueText += getStringsBundle().get("gravity_info_high");
        }

        NavigableLabel value = LabelFactoryKt.createLabel(
                0,
                infoY + 140,
                descriptionFont,
                valueText,
                false, null, 2, 0, 0.0F, 0, 0.0F, true, 300, null, null, null, null, null, 255921, null
        );

        // Center manually relative to centerX
        value.setIntX(centerX - (int) value.getWidth() / 2);
        messageOverlay.addActor(value);
    }

    /**
     * Draws the richness information section centered around x=800.
     *
     * @param messageOverlay The message overlay to add actors to
     * @param infoY          The Y position for the info section
     */
    private void drawRichnessInfo(MessageOverlay messageOverlay, int infoY) {
        int baseX = (DesignResolution.getDesignWidth() - 1280) / 2;
        int centerX = baseX + 800;
        int iconX = centerX - 25; // icon is 50x50, so offset by half
        int iconY = infoY + 10;

        // Richness icon - use the Richness's dynamic infoIconIndex property
        TextureRegion richnessIcon = Assets.getInstance().getIcons().get(planet.getRichness().getInfoIconIndex());
        messageOverlay.addActor(TextureActorFactoryKt.createTextureActor(iconX, iconY, 0, 0, 50, richnessIcon, 0.0F, false, 0,
                0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 262092, null));

        // Richness title (large text)
        var titleFont = Assets.getInstance().getTitleFont();
        NavigableLabel title = LabelFactoryKt.createLabel(0, 0, titleFont, getStringsBundle().format("richness_info_header", planet.getRichness().getDisplayName()), false, null, 2, 0, 0.8F, 0, 0.0F, true, 300, null, null, null, null, null, 255667, null);

        // Center the title
        title.setIntX(centerX - (int) title.getWidth() / 2);
        title.setIntY(infoY + 95 - title.getTextHeight() / 2);
        messageOverlay.addActor(title);

        // Richness description (small text, wrapped at 300px width)
        var descriptionFont = Assets.getInstance().getBodyFont();
        String valueText = getStringsBundle().format("richness_info_description", getNumberFormat().format(planet.getRichness().getProductionPerWorker()));

        NavigableLabel value = LabelFactoryKt.createLabel(
                0,
                infoY + 140,
                descriptionFont,
                valueText,
                false, null, 2, 0, 0.0F, 0, 0.0F, true, 300, null, null, null, null, null, 255921, null
        );

        // Center manually relative to centerX
        value.setIntX(centerX - (int) value.getWidth() / 2);
        messageOverlay.addActor(value);
    }

    /**
     * Draws the planet size information section centered around x=160.
     *
     * @param messageOverlay The message overlay to add actors to
     * @param infoY          The Y position for the info panel
     */
    private void drawPlanetSizeInfo(MessageOverlay messageOverlay, int infoY) {
        int baseX = (DesignResolution.getDesignWidth() - 1280) / 2;
        int centerX = baseX + 160;

        // 50x50 icon
        int iconX = centerX - 25;
        int iconY = infoY + 10;

        // Planet size icon - use the PlanetSize's dynamic infoIconIndex property
        TextureRegion sizeIcon = Assets.getInstance().getIcons().get(planet.getSize().getInfoIconIndex());
        messageOverlay.addActor(TextureActorFactoryKt.createTextureActor(iconX, iconY, 0, 0, 50, sizeIcon, 0.0F, false, 0,
                0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 262092, null));

        // Planet size header (large text)
        var titleFont = Assets.getInstance().getTitleFont();
        NavigableLabel title = LabelFactoryKt.createLabel(0, 0, titleFont, getStringsBundle().format("planet_size_info_header", planet.getSize().getDisplayName()), false, null, 2, 0, 0.8F, 0, 0.0F, true, 300, null, null, null, null, null, 255667, null);

        // Center the title
        title.setIntX(centerX - (int) title.getWidth() / 2);
        title.setIntY(infoY + 95 - title.getTextHeight() / 2);
        messageOverlay.addActor(title);

        int labelY = infoY + 140;
        var descriptionFont = Assets.getInstance().getBodyFont();
        String valueText = switch (planet.getSize()) {
            case SMALL -> getStringsBundle().get("planet_size_info_small");
            case MED -> getStringsBundle().get("planet_size_info_med");
            case LARGE -> getStringsBundle().get("planet_size_info_large");
            case EXTRA_LARGE -> getStringsBundle().get("planet_size_info_extra_large");
            // HUGE deliberately gets an empty description. This switch expression must be
            // exhaustive, so a new size constant needs its own case here.
            case HUGE -> "";
        };
        // This is only checked when the JVM runs with assertions enabled.
        assert valueText != null;
        NavigableLabel value = LabelFactoryKt.createLabel(
                0,
                labelY,
                descriptionFont,
                valueText,
                false, null, 2, 0, 0.0F, 0, 0.0F, true, 300, null, null, null, null, null, 255921, null
        );

        // Center manually relative to centerX
        value.setIntX(centerX - (int) value.getWidth() / 2);
        messageOverlay.addActor(value);
    }

}
