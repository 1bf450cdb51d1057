package scene

import app.core.Assets
import app.game.IconType
import app.game.IconType2
import app.game.UiButton
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Label
import geometry.Point

/*
 * The widget factories as Kotlin calls them: named arguments with defaults. Each builds through
 * the Java factories (LabelFactoryKt, TextureActorFactoryKt, ...), which Java callers use
 * positionally. Where callers name one argument in several ways (align/alignment, scale/fontScale,
 * icon/type/iconType ...), every name is a parameter and the first one given wins.
 */

private const val UNSET = Int.MIN_VALUE
private val NOTHING: () -> Unit = {}

private fun pick(vararg values: Int, default: Int): Int = values.firstOrNull { it != UNSET } ?: default

private fun pick(vararg values: Float, default: Float): Float = values.firstOrNull { !it.isNaN() } ?: default

/**
 * A NavigableLabel. `font` or `style` gives the font. The callbacks: [onLeft] runs on a press,
 * [onDown] moves the focus right, [onUp] down and [onRight] up (the menu's wiring);
 * [hoverListener] runs on a press, [closeListener] moves down and [rightClickListener] up.
 * [verticalPadding] grows the label's height on both sides without moving its text.
 */
fun createLabel(
    x: Int = 0,
    y: Int = 0,
    font: BitmapFont? = null,
    text: CharSequence? = null,
    visible: Boolean = true,
    color: Color? = null,
    alignment: Int = UNSET,
    origin: Int = 10,
    scale: Float = Float.NaN,
    zIndex: Int = -1,
    alpha: Float = Float.NaN,
    wrap: Boolean = false,
    width: Int = UNSET,
    fontColor: Color? = null,
    align: Int = UNSET,
    fontScale: Float = Float.NaN,
    lineWidth: Int = UNSET,
    maxWidth: Int = UNSET,
    initialAlpha: Float = Float.NaN,
    verticalPadding: Int = 0,
    style: Label.LabelStyle? = null,
    onLeft: () -> Unit = NOTHING,
    onRight: () -> Unit = NOTHING,
    onUp: () -> Unit = NOTHING,
    onDown: () -> Unit = NOTHING,
    closeListener: () -> Unit = NOTHING,
    rightClickListener: () -> Unit = NOTHING,
    hoverListener: () -> Unit = NOTHING,
): NavigableLabel {
    val labelFont = font ?: style?.font ?: Assets.getInstance().font
    val labelColor = color ?: fontColor ?: style?.fontColor ?: Color.WHITE
    val label = LabelFactoryKt.createNavigableLabel(
        x, y, labelFont, text ?: "", visible, labelColor,
        pick(alignment, align, default = 8), origin,
        pick(scale, fontScale, default = 1f), zIndex,
        pick(alpha, initialAlpha, default = 1f), wrap,
        pick(width, lineWidth, maxWidth, default = -1),
        NOTHING,
        { onDown(); Unit },
        { onRight(); rightClickListener(); Unit },
        { onUp(); closeListener(); Unit },
        { onLeft(); hoverListener(); Unit },
    )
    if (verticalPadding != 0) {
        label.height = label.prefHeight + 2 * verticalPadding
        label.setIntY(y - verticalPadding)
    }
    return label
}

/** A NavigableLabel from a font or a style; a [truncate]d text is cut to [maxWidth] with an ellipsis. */
fun createNavigableLabel(
    x: Int = 0,
    y: Int = 0,
    font: BitmapFont? = null,
    text: CharSequence? = null,
    style: Label.LabelStyle? = null,
    scale: Float = 1f,
    visible: Boolean = true,
    truncate: Boolean = false,
    maxWidth: Int = -1,
): NavigableLabel {
    val label = createLabel(x, y, font, text, visible, style = style, scale = scale)
    if (maxWidth != -1) {
        label.width = maxWidth.toFloat()
        label.setEllipsis(truncate)
    }
    return label
}

/** An IconBadge showing the badge [type] (also named icon, iconType, firstIcon). */
fun createIconBadge(
    x: Int = 0,
    y: Int = 0,
    alpha: Float = 1f,
    type: IconType2? = null,
    size: Int = UNSET,
    visible: Boolean = true,
    scale: Float = Float.NaN,
    color: Color = Color.WHITE,
    zIndex: Int = -1,
    icon: IconType2? = null,
    iconType: IconType2? = null,
    firstIcon: IconType2? = null,
    iconSize: Int = UNSET,
    iconScale: Float = Float.NaN,
    iconX: Int = UNSET,
    iconY: Int = UNSET,
    width: Int = UNSET,
): IconBadge {
    val badge = IconBadgeFactoryKt.createIconBadge(
        pick(iconX, default = x), pick(iconY, default = y), alpha,
        type ?: icon ?: iconType ?: firstIcon ?: IconType2.INFO,
        pick(size, iconSize, width, default = -1), visible,
        pick(scale, iconScale, default = -1f), color, zIndex,
    )
    return badge
}

/** An IconBadge showing a large icon (the race banners of the AI-appearance selector). */
fun createIconBadge(
    x: Int = 0,
    y: Int = 0,
    iconType: IconType,
    iconSize: Int = -1,
    visible: Boolean = true,
): IconBadge {
    val badge = IconBadge(Assets.getInstance().iconAnimations.getValue(iconType))
    badge.placeAt(x, y)
    if (iconSize != -1) {
        badge.setImageWidth(iconSize)
        badge.setImageHeight(iconSize)
    }
    badge.isVisible = visible
    return badge
}

/** A badge of [icon] with the side [size]. */
fun createBadge(x: Int = 0, y: Int = 0, icon: IconType2, size: Int): IconBadge = createIconBadge(x, y, type = icon, size = size)

/** A NavigableIcon showing [icon] (also named type, iconType). */
fun createNavigableIcon(
    x: Int = 0,
    y: Int = 0,
    alpha: Float = 1f,
    icon: IconType? = null,
    visible: Boolean = true,
    width: Int = -1,
    height: Int = -1,
    size: Int = UNSET,
    zIndex: Int = -1,
    scale: Float = -1f,
    originX: Int = -1,
    originY: Int = -1,
    rotation: Float = -1f,
    type: IconType? = null,
    iconType: IconType? = null,
    iconSize: Int = UNSET,
    iconX: Int = UNSET,
    iconY: Int = UNSET,
): NavigableIcon = NavigableIconFactoryKt.createNavigableIcon(
    pick(iconX, default = x), pick(iconY, default = y), alpha,
    icon ?: type ?: iconType ?: IconType.NONE, visible, width, height,
    pick(size, iconSize, default = -1), zIndex, scale, originX, originY, rotation,
    NOTHING, NOTHING, NOTHING, NOTHING, NOTHING,
)

/** A SelectableImage of [texture]; -1 (or -1.0) leaves a property as it is. */
fun createTextureActor(
    x: Int = 0,
    y: Int = 0,
    width: Int = -1,
    height: Int = -1,
    size: Int = -1,
    texture: Texture,
    alpha: Float = 1f,
    visible: Boolean = true,
    zIndex: Int = -1,
    scale: Float = -1f,
    originX: Float = -1f,
    originY: Float = -1f,
    rotation: Int = 0,
    isVisible: Boolean = true,
    scaleY: Float = -1f,
): SelectableImage {
    val actor = TextureActorFactoryKt.createTextureActor(
        x, y, width, height, size, texture, alpha, visible && isVisible, zIndex, scale, originX, originY, rotation,
        NOTHING, NOTHING, NOTHING, NOTHING, NOTHING,
    )
    if (scaleY != -1f) actor.scaleY = scaleY
    return actor
}

/** A SelectableImage of the region [texture]; -1 (or -1.0) leaves a property as it is. */
fun createTextureActor(
    x: Int = 0,
    y: Int = 0,
    width: Int = -1,
    height: Int = -1,
    size: Int = -1,
    texture: TextureRegion,
    alpha: Float = 1f,
    visible: Boolean = true,
): SelectableImage = createRegionActor(x, y, width, height, size, texture, alpha, visible)

/** The cursor image of a selector: a texture actor built like createTextureActor. */
fun createCursorActor(
    x: Int, y: Int, width: Int, height: Int, size: Int, texture: Texture, alpha: Float, visible: Boolean,
    zIndex: Int, scale: Float, originX: Float, originY: Float, rotation: Int,
): SelectableImage = createTextureActor(x, y, width, height, size, texture, alpha, visible, zIndex, scale, originX, originY, rotation)

/** A SelectableImage of [region]. */
fun createRegionActor(
    x: Int = 0,
    y: Int = 0,
    width: Int = -1,
    height: Int = -1,
    size: Int = -1,
    region: TextureRegion,
    alpha: Float = 1f,
    visible: Boolean = true,
    scaleX: Float = -1f,
): SelectableImage {
    val actor = TextureActorFactoryKt.createRegionActor(
        x, y, width, height, size, region, alpha, visible, -1, -1f, -1f, -1f, 0,
        NOTHING, NOTHING, NOTHING, NOTHING, NOTHING,
    )
    if (scaleX != -1f) actor.scaleX = scaleX
    return actor
}

/** A SelectableImage of [texture] sized [width] x [height] with the starting alpha [initialAlpha]. */
fun createSelectableImage(
    x: Int = 0,
    y: Int = 0,
    width: Int = -1,
    height: Int = -1,
    texture: Texture,
    visible: Boolean = true,
    initialAlpha: Float = 1f,
): SelectableImage = createTextureActor(x, y, width, height, texture = texture, alpha = initialAlpha, visible = visible)

/** A NavigableImage of empire-colour strip [region] (also named colorIndex, border, empireId). */
fun createImage(
    x: Int = 0,
    y: Int = 0,
    alpha: Float = 1f,
    region: Int = UNSET,
    size: Int = -1,
    width: Int = -1,
    height: Int = -1,
    zIndex: Int = -1,
    visible: Boolean = true,
    colorIndex: Int = UNSET,
    border: Int = UNSET,
    empireId: Int = UNSET,
): NavigableImage = ImageFactoryKt.createNavigableImage(
    x, y, alpha, pick(region, colorIndex, border, empireId, default = 0), size, width, height, zIndex, visible,
)

fun createNavigableImage(
    x: Int = 0,
    y: Int = 0,
    alpha: Float = 1f,
    region: Int = 0,
    size: Int = -1,
    width: Int = -1,
    height: Int = -1,
    layer: Int = -1,
    visible: Boolean = true,
): NavigableImage = createImage(x, y, alpha, region, size, width, height, layer, visible)

/** A frame: empire-colour strip [style] as a square of side [size]. */
fun createFrame(x: Int = 0, y: Int = 0, alpha: Float = 1f, style: Int = 0, size: Int = -1): NavigableImage =
    createImage(x, y, alpha, style, size)

/** The standard 120 x 86 button showing [button]; a disabled one is dimmed to 0.4 (the disabled alpha). */
fun createBlankableIcon(
    x: Int = 0,
    y: Int = 0,
    alpha: Float = 1f,
    button: UiButton = UiButton.BLANK,
    visible: Boolean = true,
    enabled: Boolean = true,
): BlankableIcon = FocusNavigationKt.createBlankableIcon(
    x, y, if (enabled) alpha else 0.4f, button, visible, 120, 86, NOTHING, NOTHING, NOTHING, NOTHING, NOTHING,
)

fun createButton(
    x: Int = 0,
    y: Int = 0,
    alpha: Float = 1f,
    type: UiButton = UiButton.BLANK,
    visible: Boolean = true,
): BlankableIcon = FocusNavigationKt.createBlankableIcon(
    x, y, alpha, type, visible, 120, 86, NOTHING, NOTHING, NOTHING, NOTHING, NOTHING,
)

fun createUiButton(x: Int = 0, y: Int = 0, button: UiButton, visible: Boolean = true): BlankableIcon =
    createButton(x, y, type = button, visible = visible)

/** A button whose anchors are [onUp], [onRight] and [onDown] (up, right and down moves). */
fun createMenuButton(
    x: Int = 0,
    y: Int = 0,
    image: UiButton,
    onUp: () -> Unit = NOTHING,
    onRight: () -> Unit = NOTHING,
    onDown: () -> Unit = NOTHING,
): BlankableIcon = FocusNavigationKt.createBlankableIcon(
    x, y, 1f, image, true, 120, 86, NOTHING, { onUp(); Unit }, { onRight(); Unit }, { onDown(); Unit }, NOTHING,
)

/**
 * A focusable button of the menu's right column: [onUp] runs on a press, [onDown] moves the focus
 * left, [onRight] down and [onLeft] up (the menu's wiring).
 */
fun createFocusButton(
    x: Int = 0,
    y: Int = 0,
    texture: UiButton,
    onLeft: () -> Unit = NOTHING,
    onRight: () -> Unit = NOTHING,
    onUp: () -> Unit = NOTHING,
    onDown: () -> Unit = NOTHING,
): BlankableIcon = FocusNavigationKt.createBlankableIcon(
    x, y, 1f, texture, true, 120, 86,
    { onDown(); Unit }, { onLeft(); Unit }, NOTHING, { onRight(); Unit }, { onUp(); Unit },
)

fun containsPoint(group: Group, position: Point): Boolean = HitTestKt.containsPoint(group, position)
