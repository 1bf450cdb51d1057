package geometry

/** The select and cancel sounds, through RandomUtil's feedback sounds and SOUND setting. */
object SoundEffects {
    fun playSelectSound() = RandomUtil.play(RandomUtil.PRESS)

    fun playCancelSound() = RandomUtil.play(RandomUtil.BACK)
}
