/*
 * An Image that also owns a libGDX particle effect. act advances the effect and draw renders it
 * after the image, so particles appear on top. The effect is loaded from an internal
 * particle_effects file named by the caller, with its images read from the particles directory.
 * setPosition moves the image and the emitter together, and the loaded textures stay alive until
 * dispose or the next load.
 */
package scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import kotlin.jvm.internal.Intrinsics;

public final class ParticleImage extends Image {

    private final ParticleEffect effect;
    private String particleName;

    @Override
    public void act(float delta) {
        super.act(delta);
        // The effect advances by the same delta as the actor, so when act stops being called the
        // particles freeze too.
        this.effect.update(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Intrinsics.checkNotNullParameter(batch, "batch");
        super.draw(batch, parentAlpha);
        this.effect.draw(batch);
    }

    // scales the particle effect only, not the image
    @Override
    public void scaleBy(float scale) {
        this.effect.scaleEffect(scale);
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        this.effect.setPosition(x, y);
    }

    public final void start() {
        this.effect.start();
    }

    public final void loadParticle(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.particleName = value;

        ParticleEffect particleEffect = this.effect;
        // Releases the textures of any previously loaded effect before loading the next one.
        particleEffect.dispose();
        // The name is appended to the particle_effects folder path, so fire.p reads
        // particle_effects/fire.p; a missing file makes the load throw.
        particleEffect.load(Gdx.files.internal("particle_effects/" + value), Gdx.files.internal("particles"));
    }

    /** Frees the textures that the effect loaded. */
    public final void dispose() {
        this.effect.dispose();
    }

    public final void setTint(Color color) {
        Intrinsics.checkNotNullParameter(color, "color");
        ((ParticleEmitter)this.effect.getEmitters().first()).getTint().setColors(new float[]{color.r, color.g, color.b});

        this.effect.reset();
    }

    public ParticleImage(String particleName) {
        super();
        // The name starts empty and is then set by loadParticle below, which also does the first
        // load. The dispose inside that call runs on a fresh effect with no emitters yet.
        this.particleName = "";
        Intrinsics.checkNotNullParameter(particleName, "particleName");
        ParticleEffect particleEffect = new ParticleEffect();

        this.effect = particleEffect;
        this.loadParticle(particleName);
    }
}
