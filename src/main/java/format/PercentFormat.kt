package format

import kotlin.math.roundToInt

/** Text of a percentage already scaled by 100 (0.25 of happiness is passed as 25): a whole number. */
object PercentFormat {
    @JvmStatic
    fun format(value: Float): String = value.roundToInt().toString()
}
