/*
 * Keeps a fixed pool of seven backdrop images in one group and re-dresses them for each view: a
 * random backdrop, a random scatter, a nebula list, one star system or the whole galaxy. Every
 * show method first calls hideAll, which hides the pool and resets each image to 300 by 300, then
 * configures images by index, so what it is given must fit in seven images. draw can wrap the
 * group's drawing in an animated shader.
 */
package R

import app.core.Assets
import app.core.DesignResolution
import app.settings2.GameSettings
import com.garvavio.uciana.starsystem.BodyType
import com.garvavio.uciana.starsystem.Nebula
import com.garvavio.uciana.starsystem.StarSystem
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import galaxy.Galaxy
import geometry.RandomUtil

class SpaceBackdrop : Group() {

    private var time = 0f
    /**
     * Filled once in init; every show method indexes it directly, and dispose empties it.
     */
    val images = ArrayList<Image>()

    init {
        repeat(7) {
            Image().run {
                isVisible = false
                addActor(this)
                images += this
            }
        }
    }

    /**
     * Set drawable from region and rotation of body
     * @param image Image actor we want to alter
     * @param body data source
     */
    private fun styleImage(image: Image, body: Nebula) {
        image.drawable = TextureRegionDrawable(Assets.instance().backdropRegions()[body.kind.ordinal])
        image.setOrigin(image.width / 2, image.height / 2)
        image.rotation = body.rotation
        image.isVisible = true
    }

    /**
     * Hide all images, show with styling and position that fills screen
     */
    fun showBackdrop(count: Int = -1) {
        hideAll()
        // -1 means choose the count at random: keys 0, 1 and 2 are the candidate counts and the
        // values are their weights.
        val shownCount = if (count == -1) {
            val weights = LinkedHashMap<Int, Int>()
            weights[0] = 15
            weights[1] = 55
            weights[2] = 30
            RandomUtil.pickWeighted(weights) as Int
        } else count
        // Integer half of the design width beyond 1280; a design width of 1600 gives 160, so the
        // image becomes 1460 wide.
        val xOffset = (DesignResolution.designWidth - 1280) / 2
        repeat(shownCount) { index ->
            val bodyType = BodyType.Helper.random()
            val image = images[index]
            image.setPosition(50f, -150f)
            image.setSize(xOffset + 1300f, 1200f)
            image.setScale(1f)
            // Set after setSize so that rotation pivots on the centre of the new size.
            image.setOrigin(image.width / 2, image.height / 2)
            image.color.a = 0.9f
            image.drawable = TextureRegionDrawable(Assets.instance().backdropRegions()[bodyType.ordinal])
            image.rotation = RandomUtil.nextInt(4) * 90f
            image.isVisible = true
        }
    }

    /**
     * Show a random number of images with random region, position, scale and rotation
     */
    fun scatterRandom() {
        hideAll()
        val count = RandomUtil.nextIntInRange(2, 8)
        repeat(count) { index ->
            val x = RandomUtil.nextInt(1100).toFloat()
            val y = RandomUtil.nextInt(600).toFloat()
            val image = images[index]
            image.setPosition(x, y)
            image.drawable = TextureRegionDrawable(Assets.instance().backdropRegions()[BodyType.Helper.random().ordinal])
            image.setOrigin(0f, 0f)
            // The size is still the 300 by 300 from hideAll, so a factor of 0.5 draws the image
            // 150 pixels wide and 1.5 draws it 450.
            image.setScale(RandomUtil.nextFloat() + 0.5f)
            image.setOrigin(image.width / 2, image.height / 2)
            image.rotation = RandomUtil.nextInt(4) * 90f
            image.isVisible = true
        }
    }

    /**
     * Set images to styled nebulae and position
     * @param nebulaList bodies to layout
     */
    fun showNebulae(nebulaList: List<Nebula>) {
        hideAll()
        nebulaList.forEachIndexed { index, nebula ->
            val x = nebula.position.x
            val y = nebula.position.y
            val image = images[index]
            image.setPosition(x.toFloat(), y.toFloat())
            // styleImage later moves the origin to the centre, so scale and rotation end up
            // pivoting there.
            image.setOrigin(0f, 0f)
            image.setScale(nebula.scale)
            image.color.a = 1f
            styleImage(image, nebula)
        }
    }

    /**
     * Show the galaxy bodies listed by the star system, enlarged at a fixed position
     * @param starSystem data source
     */
    fun showStarSystem(starSystem: StarSystem) {
        hideAll()
        starSystem.planetIds.forEach {
            // The id indexes both Galaxy.nebulae and the image pool, so it must be below seven.
            val id = it.toInt()
            val nebula = Galaxy.nebulae[id]
            val xOffset = (DesignResolution.designWidth - 1280) / 2
            val image = images[id]
            image.setPosition(475f + xOffset, 275f)
            // A scale of 5 draws the 300-pixel image 1500 wide, around the centre origin that
            // styleImage sets.
            image.setScale(5f, 5f)
            image.color.a = 0.7f
            styleImage(image, nebula)
        }
    }

    /**
     * Show all galaxy nebulae at their positions
     */
    fun showGalaxy() {
        hideAll()
        // Galaxy.nebulae must hold at most seven entries, one per pooled image.
        Galaxy.nebulae.forEachIndexed { index, nebula ->
            val x = nebula.position.x
            val y = nebula.position.y
            val image = images[index]
            image.setPosition(x.toFloat(), y.toFloat())
            image.setOrigin(0f, 0f)
            image.setScale(nebula.scale)
            image.color.a = 1f
            styleImage(image, nebula)
        }
    }

    fun dispose() {
        images.forEach {
            it.remove()
        }
        images.clear()
        clearActions()
        clear()
        remove()
    }

    /**
     * Hide all actors
     */
    fun hideAll() {
        images.forEach {
            it.isVisible = false
            it.setSize(300f, 300f)
        }
    }

    /**
     * Draw actors with optional animated shader
     */
    override fun draw(batch: Batch, parentAlpha: Float) {
        if (GameSettings.INSTANCE.showShaderEffects) {
            // time advances only while shader effects are on, so u_time pauses while they are off.
            time += Gdx.graphics.deltaTime
            batch.shader = Assets.instance().shader()
            Assets.instance().shader().begin()
            Assets.instance().shader().setUniformf("u_time", time)
            super.draw(batch, parentAlpha)
            Assets.instance().shader().end()
            // Setting null returns the batch to its default shader for the actors drawn after this
            // group.
            batch.shader = null
        } else {
            super.draw(batch, parentAlpha)
        }
    }

}
