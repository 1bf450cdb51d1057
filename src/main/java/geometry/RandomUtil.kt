package geometry

import app.core.Assets
import app.core.Localization
import app.settings2.GameSettings
import app.settings2.SettingKey
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.garvavio.uciana.UcianaGame
import kotlin.random.Random
import kotlin.random.asJavaRandom

/**
 * The game's shared helpers: one random source (seeded per galaxy, so one seed gives one galaxy),
 * the UI feedback (a sound when SOUND is on, plus a short vibration for the *Feedback calls when
 * VIBRATE is on and the platform can vibrate), number formats and small actor animations.
 */
object RandomUtil {
    /** Replaced by [setSeed]; GameSetup seeds it from the galaxy seed and then from the clock. */
    @JvmStatic
    var random: Random = Random(System.currentTimeMillis())
        private set

    /** Seed characters: digits and capital letters without I and O, as the seed keyboard shows. */
    private const val SEED_CHARS = "0123456789ABCDEFGHJKLMNPQRSTUVWXYZ"
    private const val SEED_LENGTH = 8

    /** The same source for Java callers that take a java.util.Random. */
    @JvmStatic
    fun random(): java.util.Random = random.asJavaRandom()

    @JvmStatic
    fun setSeed(seeded: Random) {
        random = seeded
    }

    /** A stable 64-bit hash, so the same seed text always seeds the same galaxy. */
    @JvmStatic
    fun hashSeed(seed: String): Long = seed.fold(1125899906842597L) { hash, ch -> 31 * hash + ch.code }

    @JvmStatic
    fun randomSeed(): String = String(CharArray(SEED_LENGTH) { SEED_CHARS[random.nextInt(SEED_CHARS.length)] })

    @JvmStatic
    fun generateSeed(): String = randomSeed()

    /** Draws one value and drops it, moving the shared random state on. */
    @JvmStatic
    fun advance() {
        random.nextInt()
    }

    /** 0 until [bound]. */
    @JvmStatic
    fun nextInt(bound: Int): Int = random.nextInt(bound)

    /** [from] to [to], both included. */
    @JvmStatic
    fun nextInt(from: Int, to: Int): Int = random.nextInt(from, to + 1)

    @JvmStatic
    fun randomInt(bound: Int): Int = nextInt(bound)

    @JvmStatic
    fun randomInt(from: Int, to: Int): Int = nextInt(from, to)

    @JvmStatic
    fun nextIndex(size: Int): Int = nextInt(size)

    /** [from] until [to]: SpaceBackdrop draws 2 until 8 of its 7 images, Galaxy 2 until 7 (2 to 6) nebulae. */
    @JvmStatic
    fun nextIntInRange(from: Int, to: Int): Int = random.nextInt(from, to)

    @JvmStatic
    fun getRandomInt(from: Int, to: Int): Int = nextInt(from, to)

    @JvmStatic
    fun randomInRange(from: Int, to: Int): Int = nextInt(from, to)

    /** 0 (included) to 1 (excluded). */
    @JvmStatic
    fun nextFloat(): Float = random.nextFloat()

    @JvmStatic
    fun nextFloat(from: Float, to: Float): Float = from + (to - from) * random.nextFloat()

    @JvmStatic
    fun randomFloat(from: Float, to: Float): Float = nextFloat(from, to)

    @JvmStatic
    fun randomBetween(from: Float, to: Float): Float = nextFloat(from, to)

    @JvmStatic
    fun nextFloatInRange(from: Float, to: Float): Float = nextFloat(from, to)

    /** True with [percent] chances in 100. */
    @JvmStatic
    fun chance(percent: Int): Boolean = random.nextInt(100) < percent

    @JvmStatic
    fun randomChance(percent: Int): Boolean = chance(percent)

    @JvmStatic
    fun roll(percent: Int): Boolean = chance(percent)

    @JvmStatic
    fun rollPercent(percent: Int): Boolean = chance(percent)

    /** One key, each with a chance of its weight out of the sum of all weights. */
    @JvmStatic
    fun <T> pickWeighted(weights: Map<T, Int>): T {
        var roll = random.nextInt(weights.values.sum())
        for ((key, weight) in weights) {
            if (roll < weight) return key
            roll -= weight
        }
        throw IllegalArgumentException("No positive weight")
    }

    @JvmStatic
    fun <T> weightedRandom(weights: Map<T, Int>): T = pickWeighted(weights)

    /** A point at most [radius] away from (0, 0), in a random direction. */
    @JvmStatic
    fun randomPointInRadius(radius: Float): Point =
        Point().offset(random.nextFloat() * 360f, random.nextInt(radius.toInt().coerceAtLeast(0) + 1))

    /** The first value after [key], in the map's order, that [accept] takes; null when none. */
    @JvmStatic
    fun findNext(map: Map<*, *>, key: Any?, accept: (Any) -> Boolean): Any? {
        val keys = map.keys.toList()
        for (i in keys.indexOf(key) + 1 until keys.size) {
            val value = map[keys[i]] ?: continue
            if (accept(value)) return value
        }
        return null
    }

    /** The last value before [key], in the map's order, that [accept] takes; null when none. */
    @JvmStatic
    fun findPrevious(map: Map<*, *>, key: Any?, accept: (Any) -> Boolean): Any? {
        val keys = map.keys.toList()
        for (i in keys.indexOf(key) - 1 downTo 0) {
            val value = map[keys[i]] ?: continue
            if (accept(value)) return value
        }
        return null
    }

    // Number formats, in the current language's number format.

    @JvmStatic
    fun formatNumber(value: Number): String = Localization.getNumberFormat().format(value)

    /** A "+" before values above zero: 5 gives "+5", -5 gives "-5". */
    @JvmStatic
    fun formatSigned(value: Number): String = (if (value.toDouble() > 0) "+" else "") + formatNumber(value)

    @JvmStatic
    fun formatCredits(value: Number): String = formatSigned(value)

    /** Red below zero, otherwise white. */
    @JvmStatic
    fun colorForValue(value: Number): Color = if (value.toDouble() < 0) Color.RED else Color.WHITE

    @JvmStatic
    fun creditsColor(value: Number): Color = colorForValue(value)

    // UI feedback: Assets' feedback sounds, at the SOUND_VOLUME setting.

    internal fun play(name: String) {
        val settings = GameSettings.INSTANCE
        if (!settings.isOptionOnWithDefault(SettingKey.SOUND, 1)) return
        Assets.getInstance().playSound(name, settings.soundVolume)
    }

    private fun vibrate() {
        if (UcianaGame.platform.canVibrate && GameSettings.INSTANCE.isOptionOnWithDefault(SettingKey.VIBRATE, 1)) {
            Gdx.input.vibrate(VIBRATION_MILLIS)
        }
    }

    private const val VIBRATION_MILLIS = 20
    internal const val PRESS = "press"
    internal const val TOGGLE = "toggle"
    internal const val BACK = "back"

    @JvmStatic fun playClick() = play(PRESS)
    @JvmStatic fun playClickSound() = play(PRESS)
    @JvmStatic fun playPressSound() = play(PRESS)
    @JvmStatic fun click() = play(PRESS)
    @JvmStatic fun confirm() = play(PRESS)
    @JvmStatic fun playTransition() = play(PRESS)
    @JvmStatic fun beginTransition() = play(PRESS)
    @JvmStatic fun playToggleSound() = play(TOGGLE)
    @JvmStatic fun playTick() = play(TOGGLE)
    @JvmStatic fun refresh() = play(TOGGLE)
    @JvmStatic fun endTransition() = play(BACK)
    @JvmStatic fun notifyClosed() = play(BACK)
    @JvmStatic fun reset() = play(BACK)

    @JvmStatic fun touchFeedback() { play(PRESS); vibrate() }
    @JvmStatic fun pressFeedback() { play(PRESS); vibrate() }
    @JvmStatic fun clickFeedback() { play(PRESS); vibrate() }
    @JvmStatic fun selectFeedback() { play(PRESS); vibrate() }
    @JvmStatic fun toggleFeedback() { play(TOGGLE); vibrate() }
    @JvmStatic fun backFeedback() { play(BACK); vibrate() }

    // Actor animations.

    /** Fades the actor down and up, forever, until its actions are cleared. */
    @JvmStatic
    fun animate(actor: Actor) {
        actor.addAction(Actions.forever(Actions.sequence(Actions.alpha(0.3f, 0.5f), Actions.alpha(1f, 0.5f))))
    }

    private var pulsing: Actor? = null

    /** As [animate]; [stopPulse] ends it. */
    @JvmStatic
    fun pulse(actor: Actor) {
        pulsing = actor
        animate(actor)
    }

    @JvmStatic
    fun stopPulse() {
        pulsing?.let { it.clearActions(); it.color.a = 1f }
        pulsing = null
    }

    /** A short sideways shake, repeated every second. */
    @JvmStatic
    fun jitter(actor: Actor) {
        actor.addAction(Actions.forever(Actions.sequence(
            Actions.moveBy(4f, 0f, 0.05f), Actions.moveBy(-8f, 0f, 0.1f), Actions.moveBy(4f, 0f, 0.05f),
            Actions.delay(1f))))
    }

    internal val blinking = ArrayList<Actor>()
}

fun randomInt(bound: Int): Int = RandomUtil.randomInt(bound)

fun nextInt(bound: Int): Int = RandomUtil.nextInt(bound)

/** Shows and hides the actor every half second until [stopBlink]. */
fun blink(actor: Actor) {
    RandomUtil.blinking.add(actor)
    actor.addAction(Actions.forever(Actions.sequence(
        Actions.delay(0.5f), Actions.visible(false), Actions.delay(0.5f), Actions.visible(true))))
}

/** Ends every blink and leaves the actors shown. */
fun stopBlink() {
    for (actor in RandomUtil.blinking) {
        actor.clearActions()
        actor.isVisible = true
    }
    RandomUtil.blinking.clear()
}

private var mainThread: Thread? = null

/** Fails when called from another thread than the first call's (the render thread: input and menu actions). */
fun checkMainThread() {
    val current = Thread.currentThread()
    check(mainThread.let { it == null || it == current }) { "Called outside the render thread: " + current.name }
    if (mainThread == null) mainThread = current
}
