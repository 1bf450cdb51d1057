/*
 * Builds a 250-unit planet view from stacked images and forwards the HUD interface's calls onto
 * them. The constructor adds children in a fixed order, so the planet texture is drawn first, then
 * twelve city-light images, then the weather overlay, and finally the shadow returned by getImage
 * on top. setTarget swaps the planet texture for a climate and level and hides the twelve lights;
 * layoutClouds hands them to CityLightLayouts to be placed. The speed, level and scale accessors
 * map onto the group's own rotation, a stored tier and its x scale.
 */
package R;

import scene.SelectableImage;
import scene.TextureActorFactoryKt;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garvavio.uciana.planets.Climate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.core.Assets;
import kotlin.jvm.internal.Intrinsics;

/**
 * Planet image with a switchable overlay, a shadow and twelve city light images.
 */
public final class PlanetView extends Group implements HudElement {
    private final Image planetImage;
    private final SelectableImage weatherOverlay;
    private final SelectableImage shadow;
    /**
     * The twelve city-light images in creation order; setTarget hides every one, and layoutClouds
     * passes the list on for placement.
     */
    private final List cloudImages;
    private int tier;

    public PlanetView() {
        this.planetImage = TextureActorFactoryKt.createTextureActor(0, 0, 0, 0, 250, Assets.getInstance().getPlanetTexture(Climate.MOLTEN, 1), 0.0F, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 261967, null);
        Map overlayTextures = Assets.getInstance().getWeatherTextures();
        // The texture maps are keyed by Integer, so the key is boxed once and reused for the
        // overlay, the shadow and every city light; a missing entry makes checkNotNull throw.
        Integer firstKey = 0;
        Object texture = overlayTextures.get(firstKey);
        Intrinsics.checkNotNull(texture);
        this.weatherOverlay = TextureActorFactoryKt.createTextureActor(-57, -70, 0, 0, 0, (TextureRegion) texture, 0.0F, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 261980, null);
        texture = Assets.getInstance().getShadowTextures().get(firstKey);
        Intrinsics.checkNotNull(texture);
        this.shadow = TextureActorFactoryKt.createTextureActor(-50, -50, 0, 0, 0, (TextureRegion) texture, 0.0F, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 261980, null);
        this.cloudImages = new ArrayList();
        this.addActor(this.planetImage);

        for(int i = 0; i < 12; ++i) {
            texture = Assets.getInstance().getCityLightTextures().get(firstKey);
            Intrinsics.checkNotNull(texture);
            SelectableImage cloud = TextureActorFactoryKt.createTextureActor(0, 0, 0, 0, 0, (TextureRegion) texture, 0.0F, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 262111, null);
            this.cloudImages.add(cloud);
            this.addActor(cloud);
        }

        this.addActor(this.weatherOverlay);
        this.addActor(this.getImage());
        // This goes through the overridden setBounds, so with the group still at 0,0 the view ends
        // up at -125,-125, centred on the origin.
        this.setBounds(this.getX(), this.getY(), (float)250, (float)250);
    }

    @Override
    public float getSpeed() {
        return this.getRotation();
    }

    @Override
    public int getLevel() {
        return this.tier;
    }

    @Override
    public void setLevel(int tier) {
        this.tier = tier;
    }

    @Override
    public void setActive(boolean active, int regionIndex) {
        // The overlay texture is swapped even when active is false; regionIndex must be a key of
        // the weather texture map or checkNotNull throws.
        Image overlay = this.weatherOverlay;
        Object o = Assets.getInstance().getWeatherTextures().get(regionIndex);
        Intrinsics.checkNotNull(o);
        TextureRegion r = (TextureRegion)o;
        overlay.setDrawable(new TextureRegionDrawable(r));
        this.weatherOverlay.setVisible(active);
    }

    @Override
    public void setSpeed(float speed) {
        // The origin is reset to the centre on every call so the rotation turns the planet in
        // place rather than about its corner.
        this.setOrigin(this.getWidth() / (float)2, this.getHeight() / (float)2);
        this.setRotation(speed);
    }

    // Positions are given as the centre of the view
    @Override
    public void setBounds(float x, float y, float width, float height) {
        super.setBounds(x, y, width, height);
        this.setPosition(x - width / (float)2, y - height / (float)2);
    }

    @Override
    public float getScale() {
        // Reports the on-screen width: with scaleX 0.5 this gives 125.
        return (float)250 * this.getScaleX();
    }

    @Override
    public void setTarget(Climate climate, int planetLevel) {
        Intrinsics.checkNotNullParameter(climate, "climate");
        this.planetImage.setVisible(true);
        this.planetImage.setDrawable(new TextureRegionDrawable(Assets.getInstance().getPlanetTexture(climate, climate.getImageIndex(planetLevel))));
        Iterator clouds = this.cloudImages.iterator();

        while(clouds.hasNext()) {
            Image cloud = (Image)clouds.next();
            cloud.setVisible(false);
        }

    }

    @Override
    public SelectableImage getImage() {
        return this.shadow;
    }

    public final void layoutClouds(int planetLevel, int cityLight) {
        CityLightLayouts.INSTANCE.placeCityLights(cityLight, this.cloudImages, planetLevel, this.planetImage);
    }
}
