/*
 * Shows a planet as a scene2d Group of stacked layers: a scrolling cloud layer, atmosphere and
 * haze images, a surface image and a halo on top. Through HudElement it maps speed to rotation,
 * level to the cloud layer's horizontal scroll and scale to 250 times scale X. setTarget picks a
 * texture and atmosphere colour for a climate. setActive shows or hides the surface and swaps its
 * region. dispose stops actions, releases the cloud layer and detaches the group.
 */
package R;

import geometry.RandomUtil;

import scene.PixmapScroller;
import scene.SelectableImage;
import scene.TextureActorFactoryKt;

import app.core.Assets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import com.garvavio.uciana.planets.Climate;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PlanetActor extends Group implements HudElement {
    private final PixmapScroller cloudLayer = new PixmapScroller(0, 0, Assets.getInstance().getSourcePixmap(), 200, 15.0F, false, RandomUtil.randomInt(320), 35, null);
    private final SelectableImage atmosphere;
    private final SelectableImage haze;
    /**
     * Kept in step with surface's drawable; null if that drawable is not a TextureRegionDrawable.
     */
    private TextureRegionDrawable surfaceDrawable;
    private SelectableImage surface;
    private final SelectableImage halo;
    @Override
    public float getSpeed() {
        return this.getRotation();
    }
    @Override
    public void setSpeed(float value) {
        // The origin is recomputed on every call, so rotation pivots on the current centre; for
        // 200x200 that is (100,100).
        setOrigin(this.getWidth() / (float)2, this.getHeight() / (float)2);
        this.setRotation(value);
    }
    // The given x/y are treated as the centre of the actor.
    @Override
    public void setBounds(float x, float y, float width, float width2) {
        super.setBounds(x, y, width, width2);
        // super.setBounds sets the corner first, then it is shifted by half the size; x=300 with
        // width 200 gives an actor x of 200.
        this.setPosition(x - width / (float)2, y - width2 / (float)2);
    }
    @Override
    public float getScale() {
        // For example, scaleX 1 gives 250 and scaleX 0.5 gives 125.
        return (float)250 * this.getScaleX();
    }
    @Override
    public SelectableImage getImage() {
        return this.halo;
    }
    @Override
    public int getLevel() {
        // The cast truncates toward zero, so a scroll of 12.7 reports level 12.
        return (int)this.cloudLayer.getScrollX();
    }
    @Override
    public void setLevel(int value) {
        this.cloudLayer.setScrollX(value);
    }

public final void setPlanetTexture(Texture planetTexture, Color atmosphereColor) {
        Intrinsics.checkNotNullParameter(planetTexture, "planetTexture");
        Intrinsics.checkNotNullParameter(atmosphereColor, "atmosphereColor");
        this.cloudLayer.setTexture(planetTexture);
        this.atmosphere.setColor(atmosphereColor);
    }
    @Override
    public void setTarget(Climate climate, int level) {
        Intrinsics.checkNotNullParameter(climate, "climate");
        // Level 1 gives 13, level 2 gives 18, and any other level, including 0, gives 23.
        this.cloudLayer.setSpeed(level ==  1? 13.0F : (level ==  2? 18.0F : 23.0F));
        // Only gas giants pick a texture and colour by level; other climates use the first one.
        boolean useGasLayer = (climate.getId() ==  Climate.GAS_GIANT.getId());
        // A gas giant at level 2 uses index 2; any other climate at level 2 uses index 0. Both
        // lists need more than n entries, or get throws.
        int n = useGasLayer ? level : 0;
        Object cloudLayers = Assets.getInstance().getClimateTextures().get(climate.getId());
        // Throws NullPointerException when no texture list is registered for this climate id.
        Intrinsics.checkNotNull(cloudLayers);
        Texture planetTexture = (Texture)((List)cloudLayers).get(n);
        Color atmosphereColor = (Color)climate.getAtmosphereColor().get(n);
        this.setPlanetTexture(planetTexture, atmosphereColor);
    }
    @Override
    public void setActive(boolean visible, int level) {
        // Visibility changes before the region lookup, so it stays changed even if the lookup
        // throws.
        this.surface.setVisible(visible);
        // Each call wraps the region in a new drawable.
        Object regionObj = Assets.getInstance().getSurfaceRegions().get(level);
        Intrinsics.checkNotNull(regionObj);
        TextureRegion it = (TextureRegion)regionObj;
        TextureRegionDrawable it1 = new TextureRegionDrawable(it);
        this.surface.setDrawable(it1);
        this.surfaceDrawable = it1;
    }
    public final void dispose() {
        // Actions are cleared before disposal so none keep running on a released cloud layer;
        // clear then drops the children and remove detaches the group from its parent.
        this.clearActions();
        this.cloudLayer.dispose();
        this.clear();
        this.remove();
    }

    public PlanetActor(int x, int y) {
        super();

        int n = 0;
        int atmosphereSize = 250;
        int atmosphereX = -25;

        // With offset -25 and the 250 value, a 250-wide image spans -25 to 225, centred on 100,
        // the middle of the 200x200 bounds set below.
        this.atmosphere=TextureActorFactoryKt.createTextureActor$default(atmosphereX, atmosphereX, n, n, atmosphereSize, Assets.getInstance().getAtmosphereTexture(), 0.0F, false, n, 0.0F, 0.0F, 0.0F, n, null, null, null, null, null, 262092, null);

        this.haze = TextureActorFactoryKt.createTextureActor$default(atmosphereX, atmosphereX, n, n, atmosphereSize, Assets.getInstance().getHazeTexture(), 0.0F, false, n, 0.0F, 0.0F, 0.0F, n, null, null, null, null, null, 262092, null);

        Object surfaceRegion = Assets.getInstance().getSurfaceRegions().get(0);
        Intrinsics.checkNotNull(surfaceRegion);

        int surfaceX = -86;
        int surfaceY = -90;

        // Starts on the first surface region; setActive replaces it later.
        this.surface=TextureActorFactoryKt.createRegionActor$default(surfaceX, surfaceY, n, n, n, (TextureRegion)surfaceRegion, 0.0F, false, n, 1.0F, 0.0F, 0.0F, n, null, null, null, null, null, 261596, null);

        Object haloRegion = Assets.getInstance().getHaloRegions().get(0);
        Intrinsics.checkNotNull(haloRegion);
        int haloRadius = 50;

         this.halo = TextureActorFactoryKt.createRegionActor$default(-haloRadius, -haloRadius, n, n, n, (TextureRegion)haloRegion, 0.0F, false, n, 0.0F, 0.0F, 0.0F, n, null, null, null, null, null, 261980, null);
        // Children draw in the order added, so the cloud layer is at the bottom and the halo on
        // top.
        this.addActor(this.cloudLayer);
        this.addActor(this.atmosphere);
        this.addActor(this.haze);
        this.addActor(this.surface);
        this.addActor(this.getImage());
        // This calls the overriding setBounds, so (x,y) is the centre and the group's corner lands
        // at (x-100, y-100).
        this.setBounds(x, y, 200.0F, 200.0F);
        Drawable drawable = this.surface.getDrawable();
        this.surfaceDrawable = drawable instanceof TextureRegionDrawable ? (TextureRegionDrawable)drawable : null;
    }

    public PlanetActor(int n, int n2, int n3, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 0 of n3 replaces x with 0 and bit 1 replaces y with 0; n3=3 gives (0,0).
        this((n3 & 1) != 0 ? 0 : n, (n3 & 2) != 0 ? 0 : n2);
    }

}
