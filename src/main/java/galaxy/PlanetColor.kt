package galaxy

import com.badlogic.gdx.graphics.Color

/**
 * Star types, each with its light's colour. The starsystems table stores the ordinal
 * ("starType"), and star images are three variants per type at ordinal * 3 + variant, so the
 * order is fixed.
 */
enum class PlanetColor(val color: Color) {
    BLUE(Color(0.6f, 0.75f, 1f, 1f)),
    WHITE(Color(1f, 1f, 1f, 1f)),
    YELLOW(Color(1f, 0.95f, 0.6f, 1f)),
    ORANGE(Color(1f, 0.7f, 0.35f, 1f)),
    RED(Color(1f, 0.45f, 0.35f, 1f)),
    BROWN(Color(0.7f, 0.5f, 0.35f, 1f)),
}
