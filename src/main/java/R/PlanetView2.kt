package R

import app.core.Assets
import com.garvavio.uciana.starsystem.GasGiant
import com.garvavio.uciana.starsystem.Planet
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import com.garvavio.uciana.UcianaGame
import com.garvavio.uciana.colonies.Building
import com.garvavio.uciana.colonies.Colony
import com.garvavio.uciana.planets.Climate
import com.garvavio.uciana.planets.PlanetSettings
import equipment.BombWeapon
import geometry.Point
import geometry.RandomUtil
import scene.Anchored
import scene.AnimatedSprite
import scene.NavigableLabel
import scene.createLabel
import scene.createRegionActor

class PlanetView2(
    x: Int = 0, y: Int = 0, scale: Float = -1f,
    width: Int = 0,
    height: Int = 0,
    private val slot: Int = 0,
    private val ring: Int = 0,
    private val moveLeft  : () -> Unit = { },
    private val moveRight : () -> Unit = { },
    private val moveUp    : () -> Unit = { },
    private val moveDown  : () -> Unit = { },
    private val pressed   : () -> Unit = { }
) : Group(), Anchored {

    private val jitterX = width
    private val jitterY = height
    private val sprite: HudElement
    private val highlight: Image
    private var counter = 0

    init {
        this.setPosition(x.toFloat(), y.toFloat())
        if (scale != -1f) {
            this.setScale(scale)
        }
        // The sprite type is fixed at construction by animatedPlanets. updateColony checks the
        // sprite type before laying out clouds.
        sprite = if (UcianaGame.animatedPlanets) PlanetActor(0, 0)
            else PlanetView()
        this.addActor(sprite as Actor)
        (sprite as Actor).isVisible = false
        highlight = createRegionActor(region = Assets.instance().glowTexture(), visible = false)
        addActor(highlight)
        hideAll()
    }

    val planetSprite: HudElement get() = sprite
    // baseX and baseY are the group's own position, while getX and getY below add the sprite's
    // offset.
    val baseX: Float get() = super.getX()
    val baseY: Float get() = super.getY()
    // This includes the group's horizontal scale, unlike spriteRadius.
    val spriteWidth: Float get() = sprite.scale * scaleX
    val spriteRadius: Float get() = sprite.scale
    val spriteIndex: Int
        get() = sprite.level
    fun setSpriteIndex(index: Int) {
            sprite.level = index
        }

    override fun getAnchorX(): Int = slot
    override fun getAnchorY(): Int = ring
    override fun rightAnchor() = moveRight
    override fun topAnchor() = moveUp
    override fun leftAnchor() = moveLeft
    override fun centerAnchor() = pressed
    override fun bottomAnchor() = moveDown

    override fun getX(): Float = super.getX() + (sprite as Actor).x
    override fun getY(): Float = super.getY() + (sprite as Actor).y

    /**
     * Hide the halo image
     */
    fun hideGlow() {
        glow.isVisible = false
    }

    /**
     * Whether the visible sprite covers the position, using a square of the given size
     */
    fun containsPoint(position: Point, size: Int): Boolean {
        // Bounds are strict, so a point on the square's edge is outside. A hidden sprite never
        // contains any point.
        if ((sprite as Actor).isVisible && position.x > getX()) {
            if (position.x < getX() + size && position.y > getY() && position.y < getY() + size) {
                return true
            }
        }
        return false
    }

    fun dispose() {
        clear()
        when (sprite) {
            is PlanetActor -> sprite.dispose()
            is PlanetView -> sprite.clear()
        }
        counter = 0
        remove()
    }

    /**
     * Show damage at location
     * @param bombWeapon the weapon/equipment that does the damage
     */
    fun showBombDamage(bombWeapon: BombWeapon, damage: String, damageText: Boolean) {
        // define position for damage area
        val bombRadius = spriteWidth - (spriteWidth * 0.1f) - bombWeapon.damage
        // The radius keeps the effect inside 90% of the sprite width less the effect size. A width
        // of 100 and damage of 20 give 70.
        val pos = RandomUtil.randomPointInRadius(bombRadius)
        // Shifting by half the damage centres the damage-sized effect on the random point.
        val bombX = pos.x - (bombWeapon.damage / 2)
        val bombY = pos.y - (bombWeapon.damage / 2)
        // damage animation as container
        val bombEffect = AnimatedSprite(0, 0, true, -1, {}, {}, {}, {}, {})
        val bombRegions = Assets.instance().bombRegions().toTypedArray()
        // constant frame duration
        val frameDurations = FloatArray(Assets.instance().bombRegions().size) { 0.065f }
        bombEffect.setFrames(
            bombX, bombY, bombRegions, frameDurations, 1f,
            bombWeapon.damage, false, 0, 0,
            { removeBombEffect(bombEffect) }
        )
        this.addActor(bombEffect)
        // show numeric damage
        if (damageText) {
            val damageLabel = createLabel(
                (bombEffect.x + (bombEffect.width / 2)).toInt(),
                (bombEffect.y - 10).toInt(), // origin is parent
                Assets.instance().defaultFont(), damage,
                color = Color.RED, scale = 0.8f, alpha = 1f
            )
            // The label fades over 0.75 s and then removes itself, so repeated hits leave no
            // labels behind.
            val fadeOut = Actions.alpha(0f, 0.75f)
            val removal = RunnableAction().apply {
                setRunnable { removeDamageLabel(damageLabel) }
            }
            damageLabel.addAction(Actions.sequence(fadeOut, removal))
            addActor(damageLabel)
        }
        // pulsing explosion overlay
        if (sprite is PlanetActor) return
        // The overlay is 10 px larger and shifted 5 px left and down so it frames the effect.
        // Damage 20 gives a 30 px overlay.
        val radiusX = bombEffect.x.toInt() - 5
        val radiusY = bombEffect.y.toInt() - 5
        val region = Assets.instance().explosionRegions()[RandomUtil.nextInt(Assets.instance().explosionRegions().size)]
        val radius = createRegionActor(radiusX, radiusY, size = bombWeapon.damage + 10, region = region)
        // A random pulse length per overlay keeps overlays out of step. The loop never ends, so
        // the overlay stays until dispose clears the group.
        val duration = RandomUtil.nextFloatInRange(0.3f, 1f)
        radius.addAction(Actions.forever(Actions.sequence(
            Actions.alpha(1f, duration),
            Actions.alpha(0.6f, duration)
        )))
        this.addActor(radius)
    }

    /**
     * Cleanup animation after it has been completed
     */
    private fun removeBombEffect(bombEffect: AnimatedSprite) {
        bombEffect.remove()
    }

    private fun removeDamageLabel(damageLabel: NavigableLabel) {
        damageLabel.remove()
    }

    /**
     * Hide all actors
     */
    fun hideAll() {
        (sprite as Actor).isVisible = false
        // glow is the sprite's halo image, while highlight is the separate colony highlight, so
        // both are hidden.
        glow.isVisible = false
        highlight.isVisible = false
    }

    /**
     * Update clouds and highlight glow for the colony
     * @param colony is linked to planet
     */
    fun updateColony(colony: Colony) {
        if (sprite is PlanetView)
            (sprite as PlanetView).layoutClouds(colony.population, colony.getPlanet().cityLightsIndex)
        // The highlight is never hidden here. applyPlanet hides it through hideAll before a
        // planet is shown again. It is the glow of a planetary shield.
        if (colony.hasBuilding(Building.PLANETARY_SHIELD)) {
            highlight.isVisible = true
            highlight.setOrigin(sprite.scale / 2f, sprite.scale / 2f)
            highlight.setSize(sprite.scale * 1.3f, sprite.scale * 1.3f)
            // Centres the highlight on the group origin with an extra 1% shift left. A scale of
            // 100 gives a 130 px highlight at (-131.3, -65).
            val sizeX = (- highlight.width / 2f) - (highlight.width * 0.01f)
            val sizeY = (- highlight.height / 2f)
            highlight.setPosition(sizeX, sizeY)
        }
    }

    /**
     * Set climate and sprite index of the planet sprite
     */
    fun setTarget(climate: Climate, index: Int) {
        sprite.setTarget(climate, index)
    }

    /**
     * Show gas giant
     */
    fun setGasGiant(gasGiant: GasGiant, scale: Float = 1f, tiltedAxis: Boolean = false, level: Int = RandomUtil.nextInt(320)) {
        // The level default is drawn anew on every call, so each shown planet starts at its own
        // level unless one is passed.
        applyPlanet(
            Climate.GAS_GIANT, scale,
            gasGiant.spriteIndex(),
            gasGiant.isActive(), gasGiant.activeLevel(),
            gasGiant.hasHalo(), gasGiant.settings(),
            tiltedAxis, level
        )
    }

    /**
     * Show non-gas-giant planet type
     */
    fun setPlanet(planet: Planet, scale: Float = 1f, tiltedAxis: Boolean = false, level: Int = RandomUtil.nextInt(320)) {
        applyPlanet(
            planet.climate(), scale,
            planet.spriteIndex(),
            planet.isActive(), planet.activeLevel(),
            planet.hasHalo(), planet.settings(),
            tiltedAxis, level
        )
        if (planet.hasColony()) {
            updateColony(planet.colony())
        }
    }

    /**
     * Common procedure to show planet or gasGiant
     */
    private fun applyPlanet(
        climate: Climate, scale: Float, spriteIndex: Int,
        isActive: Boolean, activeLevel: Int,
        hasHalo: Boolean, settings: PlanetSettings,
        tiltedAxis: Boolean, level: Int
    ) {
        // Hiding first clears the halo and highlight of the previous body, so a planet without a
        // halo or colony shows neither.
        hideAll()
        counter = 0
        val actor = sprite as Actor
        actor.setScale(scale)
        actor.isVisible = true
        setTarget(climate, spriteIndex)
        sprite.setActive(isActive, activeLevel)
        sprite.level = level
        // add halo if available
        if (hasHalo) {
            applyHalo(settings)
        }
        sprite.speed = if (tiltedAxis) 45f else 0f
    }

    /**
     * Show the halo image with the region of the settings at a jittered position
     */
    private fun applyHalo(settings: PlanetSettings) {
        val glowX = when {
            // Without jitter the halo sits at the origin. With jitter, the offset is drawn over
            // jitter plus halo width and shifted back by the width, so it can lie up to one width
            // left of the origin.
            jitterX <= 0 -> 0
            else -> RandomUtil.nextInt(jitterX + glow.width.toInt()) - glow.width.toInt()
        }
        val glowY = when {
            jitterY <= 0 -> 0
            else -> RandomUtil.nextInt(jitterY + glow.height.toInt()) - glow.height.toInt()
        }
        // Throws NullPointerException if the atlas has no region for settings.kind.
        glow.drawable = TextureRegionDrawable(Assets.instance().planetRegions()[settings.kind]!!)
        glow.isVisible = true
        setGlowPosition(glowX, glowY)
    }

    /**
     * Halo image of the planet sprite
     */
    val glow: Image get() = sprite.image

    /**
     * Position the halo image
     */
    fun setGlowPosition(x: Int, y: Int) {
        glow.setPosition(x.toFloat(), y.toFloat())
    }

}
