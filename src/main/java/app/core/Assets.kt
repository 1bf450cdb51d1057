package app.core

import app.empire.Empire2
import app.game.IconType
import app.game.IconType2
import app.game.ShipPart
import app.game.UiButton
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.audio.Music
import com.badlogic.gdx.audio.Sound
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.PixmapPacker
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeBitmapFontData
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.utils.Disposable
import com.badlogic.gdx.utils.Array as GdxArray
import com.garvavio.uciana.colonies.ColonySortOrder
import com.garvavio.uciana.planets.Climate

/** The one loaded Assets, set by UcianaGame (`assets = Assets()`) once the GL context is up. */
lateinit var assets: Assets

/**
 * Every font, texture, region, shader and sound of the game, loaded once from `src/main/assets`
 * (`images/ui/<name>.png` single textures, stored upside down for the y-down camera;
 * `images/sheets/<name>.png` grids cut into regions).
 * Fonts are made with FreeType from `fonts/DejaVuSans.ttf` (and the Japanese or Korean font of
 * [CJK_FONTS]) for the characters of the current language's chars file ([loadFonts]).
 * Some members are swapped by the mutators (`setBackground`, `setEventImage` ...) before a
 * caller reads them, so they are read anew each time.
 */
class Assets {

    private val owned = mutableListOf<Disposable>()

    private fun texture(name: String): Texture =
        Texture(Gdx.files.internal("images/ui/$name.png")).also {
            it.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear)
            owned += it
        }

    private fun region(name: String): TextureRegion = TextureRegion(texture(name))

    /**
     * The cells of `images/sheets/<name>.png`, left to right, top to bottom; cells are cellW x cellH.
     * Each is flipped for the scenes' y-down camera (the single textures are stored upside down).
     */
    private fun sheet(name: String, cellW: Int, cellH: Int): List<TextureRegion> {
        val tex = Texture(Gdx.files.internal("images/sheets/$name.png")).also {
            it.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear)
            owned += it
        }
        return TextureRegion.split(tex, cellW, cellH).flatMap { it.asList() }.onEach { it.flip(false, true) }
    }

    /** A list of [size] regions that reads the cells round-robin, for art indexed by game data. */
    private fun cycling(cells: List<TextureRegion>, size: Int): List<TextureRegion> =
        object : AbstractList<TextureRegion>() {
            override val size: Int = size
            override fun get(index: Int): TextureRegion = cells[Math.floorMod(index, cells.size)]
        }

    private fun <E : Enum<E>> byOrdinal(entries: List<E>, cells: List<TextureRegion>): Map<E, TextureRegion> =
        entries.associateWith { cells[it.ordinal % cells.size] }

    private fun byKey(cells: List<TextureRegion>, keys: Int): Map<Int, TextureRegion> =
        (0 until keys).associateWith { cells[it % cells.size] }

    /** The glyph pages of every font, refilled by [loadFonts]. */
    private val fontPages = GdxArray<TextureRegion>().also { pages -> owned += Disposable { pages.forEach { it.texture.dispose() } } }
    /** The glyphs of every font, at libGDX's default font size (15 px). */
    private val fontFace = FreeTypeBitmapFontData()
    private var fontCharSet = Localization.charSetName()
    /** The data of each font scale: [fontFace]'s glyphs and metrics at that scale. */
    private val fontScales = LinkedHashMap<Float, BitmapFont.BitmapFontData>()

    /**
     * The font at [scale], flipped for the y-down camera, as libGDX's default font was at that
     * scale (a label's font scale replaces it). It draws nothing for a character it lacks, so a
     * label's default text (zero chars) stays blank until it is set.
     */
    private fun font(scale: Float): BitmapFont {
        if (fontPages.isEmpty) generateFonts()
        val data = fontScales.getOrPut(scale) { BitmapFont.BitmapFontData().also { share(it, scale) } }
        return BitmapFont(data, fontPages, false).also { it.data.missingGlyph = null }
    }

    /**
     * Fills [fontFace] with the glyphs of the character set [fontCharSet]: DejaVu Sans's where it has
     * them (Latin, Cyrillic), else those of the set's font in [CJK_FONTS], moved onto DejaVu's baseline.
     */
    private fun generateFonts() {
        val packer = PixmapPacker(1024, 1024, Pixmap.Format.RGBA8888, 1, false)
        packer.transparentColor = Color(1f, 1f, 1f, 0f)
        val parameter = FreeTypeFontGenerator.FreeTypeFontParameter().also {
            it.size = 15
            it.characters = Localization.readCharSet(fontCharSet)
            it.flip = true
            it.packer = packer
        }
        glyphs("DejaVuSans.ttf", parameter, fontFace)
        CJK_FONTS[fontCharSet]?.let { file ->
            parameter.characters = parameter.characters.filter { fontFace.getGlyph(it) == null }
            val rest = glyphs(file, parameter, FreeTypeBitmapFontData())
            // A flipped font's baseline lies capHeight - ascent below the top of its line.
            val shift = (fontFace.capHeight - fontFace.ascent - rest.capHeight + rest.ascent).toInt()
            for (c in parameter.characters) rest.getGlyph(c)?.let { it.yoffset += shift; fontFace.setGlyph(c.code, it) }
        }
        packer.updateTextureRegions(fontPages, Texture.TextureFilter.Linear, Texture.TextureFilter.Linear, false)
        for (page in (fontFace as BitmapFont.BitmapFontData).glyphs) {
            page?.forEach { if (it != null) fontFace.setGlyphRegion(it, fontPages[it.page]) }
        }
    }

    /** Generates [parameter]'s characters that `fonts/<file>` holds into [data]. */
    private fun glyphs(file: String, parameter: FreeTypeFontGenerator.FreeTypeFontParameter, data: FreeTypeBitmapFontData) =
        FreeTypeFontGenerator(Gdx.files.internal("fonts/$file")).run { generateData(parameter, data).also { dispose() } }

    /** Gives [data] the glyphs and metrics of [fontFace] at [scale]. */
    private fun share(data: BitmapFont.BitmapFontData, scale: Float) {
        data.setScale(1f)
        System.arraycopy((fontFace as BitmapFont.BitmapFontData).glyphs, 0, data.glyphs, 0, data.glyphs.size)
        data.flipped = fontFace.flipped
        data.lineHeight = fontFace.lineHeight
        data.ascent = fontFace.ascent
        data.descent = fontFace.descent
        data.down = fontFace.down
        data.capHeight = fontFace.capHeight
        data.xHeight = fontFace.xHeight
        data.spaceXadvance = fontFace.spaceXadvance
        data.setScale(scale)
    }

    /**
     * Makes the fonts' glyphs anew when the current language (Localization.charSetName) needs
     * another character set; the fonts stay the same objects, so every label keeps its font.
     */
    fun loadFonts() {
        if (fontCharSet == Localization.charSetName()) return
        fontCharSet = Localization.charSetName()
        fontPages.forEach { it.texture.dispose() }
        fontPages.clear()
        java.util.Arrays.fill((fontFace as BitmapFont.BitmapFontData).glyphs, null)
        generateFonts()
        fontScales.forEach { (scale, data) -> share(data, scale) }
    }

    // Fonts
    val font: BitmapFont = font(1.2f)
    val defaultFont: BitmapFont = font(1.2f)
    val bodyFont: BitmapFont = font(1.3f)
    val labelFont: BitmapFont = font(1.1f)
    val smallFont: BitmapFont = font(0.9f)
    val titleFont: BitmapFont = font(1.7f)
    val headerFont: BitmapFont = font(1.5f)
    val bigFont: BitmapFont = font(2.0f)
    val largeFont: BitmapFont = font(2.0f)
    val buttonFont: BitmapFont = font(1.5f)
    val keyFont: BitmapFont = font(1.5f)
    val messageFont: BitmapFont = font(1.3f)
    val menuFont: BitmapFont = font(2.2f)
    val symbolFont: BitmapFont = font(2.0f)
    val labelStyle: Label.LabelStyle = Label.LabelStyle(labelFont, Color.WHITE)
    val smallLabelStyle: Label.LabelStyle = Label.LabelStyle(smallFont, Color.WHITE)

    fun titleFont() = titleFont
    fun headerFont() = headerFont
    fun messageFont() = messageFont
    fun keyFont() = keyFont
    fun labelFont() = labelFont
    fun smallFont() = smallFont
    fun largeFont() = largeFont
    fun buttonFont() = buttonFont
    fun symbolFont() = symbolFont
    fun defaultFont() = defaultFont

    // Single textures
    val backdropTexture: Texture = texture("backdrop")
    val backgroundTexture: Texture = texture("background")
    val barTexture: Texture = texture("bar")
    val blackHoleTexture: Texture = texture("blackhole")
    val blackholeTexture: Texture get() = blackHoleTexture
    val blackholeImage: Texture get() = blackHoleTexture
    val buttonTexture: Texture = texture("button")
    val cursorTexture: Texture = texture("cursor")
    val dimTexture: Texture = texture("dim")
    val dotTexture: Texture = texture("dot")
    val encounterTexture: Texture = texture("encounter")
    val eventPressTexture: Texture = texture("event_press")
    val flashTexture: Texture = texture("flash")
    val foodSegmentTexture: Texture = texture("segment_food")
    val productionSegmentTexture: Texture = texture("segment_production")
    val scienceSegmentTexture: Texture = texture("segment_science")
    val frameTexture: Texture = texture("frame")
    val handleTexture: Texture = texture("handle")
    val hazeTexture: Texture = texture("haze")
    val atmosphereTexture: Texture = texture("atmosphere")
    val highlightTexture: Texture = texture("highlight")
    val highlight: Texture get() = highlightTexture
    val indicatorTexture: Texture = texture("indicator")
    val lineTexture: Texture = texture("line")
    val orbitTexture: Texture = texture("orbit")
    val overlayTexture: Texture = texture("overlay")
    val panelTexture: Texture = texture("panel")
    val panelHoverTexture: Texture = texture("panel_hover")
    val panelBackground: Texture = texture("panel_background")
    val pressTexture: Texture = texture("press")
    val pressedTexture: Texture = texture("pressed")
    val plainTexture: Texture = texture("plain")
    val productionBackgroundTexture: Texture = texture("production_background")
    val productionPressTexture: Texture = texture("production_press")
    val rowBackground: Texture = texture("row_background")
    val rowTexture: Texture = texture("row")
    val rowHighlight: Texture = texture("row_highlight")
    val scrollTexture: Texture = texture("scroll")
    val scrollTrack: Texture = texture("scroll_track")
    val selectPressTexture: Texture = texture("select_press")
    val sunTexture: Texture = texture("sun")
    /** The plain bar/button background (scene.Button, R.ResourceBar). */
    val texture: Texture = texture("texture")
    val textureOn: Texture = texture("on")
    val textureOff: Texture = texture("off")
    val topBarTexture: Texture = texture("top_bar")
    val topBarOverlayTexture: Texture = texture("top_bar_overlay")
    val trackTexture: Texture = texture("track")
    val titleBackgroundTexture: Texture = texture("title_background")
    val titleBarTexture: Texture = texture("title_bar")
    val planetTexture: Texture = texture("planet")
    val selectionTexture: Texture = texture("selection")
    val gladiatorCircle: Texture = texture("gladiator_circle")
    /** Source of the scrolling cloud layer (R.PlanetActor through scene.PixmapScroller). */
    val sourcePixmap: Texture = texture("clouds")

    fun backdropTexture() = backdropTexture
    fun blackholeImage() = blackholeImage
    fun cursorTexture() = cursorTexture
    fun dimTexture() = dimTexture
    fun lineTexture() = lineTexture
    fun panelTexture() = panelTexture
    fun pressTexture() = pressTexture
    fun pressedTexture() = pressedTexture
    fun plainTexture() = plainTexture
    fun titleBackgroundTexture() = titleBackgroundTexture
    fun titleBarTexture() = titleBarTexture

    // Single regions
    @JvmField
    val texture_view: TextureRegion = region("texture_view")
    val blankRegion: TextureRegion = region("blank")
    val barEmptyRegion: TextureRegion = region("bar_empty")
    val backgroundRegion: TextureRegion = region("background_region")
    val fallbackRegion: TextureRegion = region("fallback")
    val headerRegion: TextureRegion = region("header")
    val warningRegion: TextureRegion = region("warning")
    val defaultIcon: TextureRegion = region("default_icon")
    val selectedOverlay: TextureRegion = region("selected_overlay")
    val ruinsRegion: TextureRegion = region("ruins")
    val specialRegion: TextureRegion = region("special")
    val eventBackgroundBad: TextureRegion = region("event_bad")
    private val glow: TextureRegion = region("glow")

    fun glowTexture(): TextureRegion = glow

    // Region maps, one sheet cell per enum constant (ordinal order)
    val iconAnimations: Map<IconType, TextureRegion> = byOrdinal(IconType.entries, sheet("icons", 64, 64))
    val iconTextures: Map<IconType, TextureRegion> get() = iconAnimations
    val badgeRegions: Map<IconType2, TextureRegion> = byOrdinal(IconType2.entries, sheet("badges", 48, 48))
    val buttonRegions: Map<UiButton, TextureRegion> = byOrdinal(UiButton.values().asList(), sheet("buttons", 120, 86))
    val orderRegions: Map<ColonySortOrder, TextureRegion> =
        byOrdinal(ColonySortOrder.values().asList(), sheet("orders", 64, 64))
    val shipPartRegions: Map<ShipPart, TextureRegion> =
        byOrdinal(ShipPart.values().asList(), sheet("ship_parts", 64, 64))
    val shieldRegions: Map<ShipPart, TextureRegion> get() = shipPartRegions
    val torpedoTextures: Map<ShipPart, TextureRegion> get() = shipPartRegions
    val shipPartTextures: Map<ShipPart, TextureRegion> get() = shipPartRegions

    // Region lists indexed by game data
    /**
     * Planet size (0-4), richness (5-9), gravity (10-12) and climate (13-31) icons by their info
     * icon index.
     */
    val infoIcons: List<TextureRegion> = sheet("info_icons", 64, 64)
    val icons: List<TextureRegion> get() = infoIcons
    /** Resource icons by Resource ordinal - 1 (scene.PlanetActor, R.AsteroidBeltActor). */
    val regions: List<TextureRegion> = sheet("resources", 64, 64).let { cycling(it, it.size) }
    val glowRegions: List<TextureRegion> = sheet("glows", 64, 64)
    val haloRegions: List<TextureRegion> get() = glowRegions
    private val surfaceCells: List<TextureRegion> =
        (1..SURFACES).map {
            TextureRegion(Texture(Gdx.files.internal("images/surfaces/$it.png")).also { t -> owned += t }).apply { flip(false, true) }
        }
    val surfaceRegions: List<TextureRegion> = cycling(surfaceCells, SURFACES)
    private val nebulae = sheet("nebulae", 128, 128)
    private val effects = sheet("effects", 64, 64)
    private val bombs = effects.subList(0, 4)
    private val explosions = effects.subList(4, 8)
    val pulseFrames: List<TextureRegion> = effects.subList(8, 12)
    val textures: List<TextureRegion> = effects.subList(12, 16)
    val ionTextures: List<TextureRegion> = effects.subList(16, 22)
    val progressBarTextures: List<TextureRegion> = sheet("progress", 64, 16)
    val techTextures: List<TextureRegion> = cycling(sheet("techs", 64, 64), 64)
    private val raceCells = sheet("races", 96, 120)
    /** Ambassador portraits and troop pictures, one per race. */
    val portraitRegions: List<TextureRegion> get() = raceCells
    val troopTextures: List<TextureRegion> get() = raceCells
    private val backgroundCells = sheet("backgrounds", 128, 64)
    private val eventCells = sheet("events", 100, 125)
    private val planetGlows = sheet("planet_glows", 64, 64)
    private val weatherCells = sheet("weather", 64, 64)

    fun backdropRegions(): List<TextureRegion> = nebulae
    fun bombRegions(): List<TextureRegion> = bombs
    fun explosionRegions(): List<TextureRegion> = explosions
    fun planetRegions(): Map<Int, TextureRegion> = byKey(planetGlows, KEYS)
    fun cityLightRegions(): Map<Int, TextureRegion> = cityLights

    private val cityLights = byKey(weatherCells.subList(8, 12), KEYS)
    val weatherTextures: Map<Int, TextureRegion> = byKey(weatherCells.subList(0, 4), KEYS)
    val shadowTextures: Map<Int, TextureRegion> = byKey(weatherCells.subList(4, 8), KEYS)
    val cityLightTextures: Map<Int, TextureRegion> get() = cityLights
    /** Cloud layers per climate id. */
    val climateTextures: Map<Int, List<Texture>> =
        listOf(texture("clouds_0"), texture("clouds_1"), texture("clouds_2"), texture("clouds_3")).let { layers ->
            (0 until KEYS).associateWith { layers }
        }

    // Stars (6 types x 3 variants, 4 twinkle frames each) and ships (per empire / per type and count)
    private val starCells = sheet("stars", 32, 32)
    val starSprites: Array<Array<TextureRegion>> = Array(18) { i -> Array(4) { f -> starCells[i * 4 + f] } }
    val starRegions: Array<Array<TextureRegion>> get() = starSprites
    val starTextures: Array<Array<TextureRegion>> get() = starSprites

    fun starTextures(): Array<Array<TextureRegion>> = starSprites

    private val shipCells = sheet("ships", 64, 64)
    /** Ship pictures of each empire slot (0..6, 7 ascended, 8 neutral), by the ship type's icon index. */
    val shipTextures: List<Array<TextureRegion>> =
        List(EMPIRES) { e -> Array(SHIP_ICONS) { i -> shipCells[e * SHIP_COLUMNS + i % SHIP_COLUMNS] } }
    val shipRegions: List<Array<TextureRegion>> get() = shipTextures
    val shipFrames: List<Array<TextureRegion>> get() = shipTextures
    /** Animated fleet icons by fleet type * 3 + count - 1. */
    val shipSheets: Array<Array<TextureRegion>> =
        Array(FLEET_SHEETS) { i -> Array(4) { f -> shipCells[(i / 3) % EMPIRES * SHIP_COLUMNS + (f + i) % SHIP_COLUMNS] } }

    // Shaders
    val bufferShader: ShaderProgram = shader(PASS_FRAGMENT)
    val softnessShader: ShaderProgram = shader(SOFTNESS_FRAGMENT)
    val shaderProgram: ShaderProgram = shader(TIME_FRAGMENT)
    /** The scrolling-cloud shader of scene.PixmapScroller. */
    val shader: ShaderProgram = shader(PASS_FRAGMENT)
    private val backdropShader: ShaderProgram = shader(TIME_FRAGMENT)

    /** The space-backdrop shader (uniform u_time). */
    fun shader(): ShaderProgram = backdropShader

    private fun shader(fragment: String): ShaderProgram {
        val program = ShaderProgram(VERTEX, fragment)
        check(program.isCompiled) { program.log }
        owned += program
        return program
    }

    // Music and feedback sounds; with no file the member stays silent
    val primaryMusic: Music = music("music/primary.wav")
    val secondaryMusic: Music = music("music/secondary.wav")
    /** The track that plays now: the primary one until playMusic picks another. */
    var music: Music = primaryMusic
        private set
    private val sounds = HashMap<String, Sound>()

    private fun music(path: String): Music {
        val file = Gdx.files.internal(path)
        val track = if (Gdx.audio != null && file.exists()) runCatching { Gdx.audio.newMusic(file) }.getOrNull() else null
        return (track ?: SilentMusic()).also {
            it.isLooping = true
            owned += it
        }
    }

    /**
     * Switches the current track to [name] ("lab_background" is the second track, any other the
     * first). It plays at once only if the music was playing, so a muted game stays silent.
     */
    fun playMusic(name: String) {
        val next = if (name == "lab_background") secondaryMusic else primaryMusic
        if (next === music) return
        val playing = music.isPlaying
        music.stop()
        music = next
        if (playing) music.play()
    }

    /** Plays the feedback sound `sounds/<name>.wav` (press, toggle, back); silent if it is missing. */
    fun playSound(name: String, volume: Float) {
        val sound = sounds.getOrPut(name) {
            val file = Gdx.files.internal("sounds/$name.wav")
            (if (Gdx.audio != null && file.exists()) runCatching { Gdx.audio.newSound(file) }.getOrNull() else null)
                ?: return
        }
        sound.play(volume)
    }

    // Art that the mutators swap
    private val playerColors = IntArray(EMPIRES) { it }
    private val colorStrips = sheet("colors", 32, 32)
    private var backgroundIndex = 0
    private var raceIndex = 0
    private var eventIndex = 0
    private val stats = IntArray(7)

    /** Empire-colour strips: slot i shows the colour that setPlayerColor gave it. */
    val textureRegions: List<TextureRegion> = object : AbstractList<TextureRegion>() {
        override val size: Int = EMPIRES
        override fun get(index: Int): TextureRegion = colorStrips[Math.floorMod(playerColors[index % EMPIRES], colorStrips.size)]
    }

    /** The background picked by setBackground / setSelectedEmpireId / setEmpireFlag. */
    val background: TextureRegion get() = backgroundCells[Math.floorMod(backgroundIndex, backgroundCells.size)]
    val raceAmbassador: TextureRegion get() = raceCells[Math.floorMod(raceIndex, raceCells.size)]
    val eventBackgroundGood: TextureRegion get() = eventCells[Math.floorMod(eventIndex, eventCells.size)]

    fun setBackground(index: Int) {
        backgroundIndex = index
    }

    fun setSelectedEmpireId(id: Int) {
        backgroundIndex = id
    }

    fun setEmpireFlag(empireId: Int) {
        backgroundIndex = empireId
    }

    fun setBackgroundRace(raceId: Int) {
        raceIndex = raceId
        backgroundIndex = raceId
    }

    fun setEventImage(index: Int) {
        eventIndex = index
    }

    fun setPlayerColor(slot: Int, color: Int) {
        playerColors[slot] = color
    }

    /** Stores the galaxy-preview backdrop value [index] (seven of them). */
    fun setStat(index: Int, value: Int) {
        stats[index] = value
    }

    /** The surface of a planet of [climate] at image index [imageIndex]. */
    fun getPlanetTexture(climate: Climate, imageIndex: Int): TextureRegion =
        surfaceCells[Math.floorMod(imageIndex + climate.ordinal, surfaceCells.size)]

    /**
     * Selects the art of the selected empire: its race's portrait (`racePlural`, the race's preset
     * name as Empire.raceId gives it) and the background of its banner colour (`colorName`, as
     * Empire.colorId gives it).
     */
    fun selectEmpireArt(racePlural: String, colorName: String) {
        val race = Empire2.entries.indexOfFirst { it.name.equals(racePlural, ignoreCase = true) }
        if (race >= 0) raceIndex = race
        val color = Empire2.entries.indexOfFirst { it.name.equals(colorName, ignoreCase = true) }
        if (color >= 0) backgroundIndex = color
    }

    fun dispose() {
        owned.forEach { it.dispose() }
        sounds.values.forEach { it.dispose() }
    }

    /** A Music that plays nothing, where no track could be loaded (no file, or no audio device). */
    private class SilentMusic : Music {
        private var playing = false
        private var looping = false
        private var volume = 1f
        private var pan = 0f
        override fun play() { playing = true }
        override fun pause() { playing = false }
        override fun stop() { playing = false }
        override fun isPlaying() = playing
        override fun setLooping(isLooping: Boolean) { looping = isLooping }
        override fun isLooping() = looping
        override fun setVolume(volume: Float) { this.volume = volume }
        override fun getVolume() = volume
        override fun setPan(pan: Float, volume: Float) { this.pan = pan; this.volume = volume }
        override fun setPosition(position: Float) {}
        override fun getPosition() = 0f
        override fun dispose() { playing = false }
        override fun setOnCompletionListener(listener: Music.OnCompletionListener?) {}
    }

    companion object {
        const val SURFACES = 20
        private const val KEYS = 32
        private const val EMPIRES = 9
        private const val SHIP_COLUMNS = 8
        private const val SHIP_ICONS = 64
        private const val FLEET_SHEETS = 48
        /** The font of the Japanese and Korean characters, which DejaVu Sans lacks, by character set. */
        private val CJK_FONTS = mapOf("ja" to "DroidSansFallbackFull.ttf", "ko" to "NanumSquareR.ttf")

        @JvmStatic
        fun getInstance(): Assets = assets

        @JvmStatic
        fun get(): Assets = assets

        @JvmStatic
        fun instance(): Assets = assets

        val instance: Assets
            @JvmName("currentInstance") get() = assets

        private const val VERTEX = """
attribute vec4 ${ShaderProgram.POSITION_ATTRIBUTE};
attribute vec4 ${ShaderProgram.COLOR_ATTRIBUTE};
attribute vec2 ${ShaderProgram.TEXCOORD_ATTRIBUTE}0;
uniform mat4 u_projTrans;
varying vec4 v_color;
varying vec2 v_texCoords;
void main() {
    v_color = ${ShaderProgram.COLOR_ATTRIBUTE};
    v_color.a = v_color.a * (255.0/254.0);
    v_texCoords = ${ShaderProgram.TEXCOORD_ATTRIBUTE}0;
    gl_Position = u_projTrans * ${ShaderProgram.POSITION_ATTRIBUTE};
}
"""
        private const val HEADER = """
#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
"""
        private const val PASS_FRAGMENT = HEADER + """
void main() {
    gl_FragColor = v_color * texture2D(u_texture, v_texCoords);
}
"""
        /** A slow shimmer over time. */
        private const val TIME_FRAGMENT = HEADER + """
uniform float u_time;
void main() {
    vec4 c = v_color * texture2D(u_texture, v_texCoords);
    float shimmer = 0.92 + 0.08 * sin(u_time * 0.8 + v_texCoords.x * 6.2832);
    gl_FragColor = vec4(c.rgb * shimmer, c.a);
}
"""
        /** Softens a dot's edge: alpha falls off over u_softness towards the rim. */
        private const val SOFTNESS_FRAGMENT = HEADER + """
uniform float u_softness;
void main() {
    vec4 c = v_color * texture2D(u_texture, v_texCoords);
    float d = distance(v_texCoords, vec2(0.5, 0.5));
    c.a *= 1.0 - smoothstep(0.5 - u_softness, 0.5, d);
    gl_FragColor = c;
}
"""
    }
}
