package equipment

import geometry.RandomUtil
import kotlin.jvm.internal.DefaultConstructorMarker
import tech2.TechType

/**
 * Base of the ship weapons (beams, bombs, torpedoes, charges). A hit does between [minDamage] and
 * [maxDamage] damage. [isWeapon] marks the weapons that fire in ship combat (ShipLoadout.getWeapons);
 * bombs pass false. [capacity] is the part's ShipPart ordinal, its icon. The description key is
 * not read: no screen of the game shows a weapon's description.
 */
abstract class Weapon(
    descriptionKey: String,
    val minDamage: Int,
    val maxDamage: Int,
    val range: Int,
    val isWeapon: Boolean,
    private val nameKey: String,
    private val shortNameKey: String,
    private val id: Int,
    private val techRequirement: TechType,
    private val cost: Int,
    private val capacity: Int,
    private val size: Int,
) : Tech {

    /** The form the beam, bomb and charge constructors call; the marker is not used. */
    constructor(
        descriptionKey: String, minDamage: Int, maxDamage: Int, range: Int, isWeapon: Boolean,
        nameKey: String, shortNameKey: String, id: Int, techRequirement: TechType, cost: Int,
        capacity: Int, size: Int, marker: DefaultConstructorMarker?,
    ) : this(descriptionKey, minDamage, maxDamage, range, isWeapon, nameKey, shortNameKey, id,
        techRequirement, cost, capacity, size)

    /** The ShipPart ordinal of the weapon's icon (WeaponEffectGroup). */
    val shipPartIndex: Int
        get() = capacity

    override fun getId(): Int = id

    override fun getName(): String = Tech.TechNames.localizedName(this)

    override fun getShortName(): String = Tech.TechNames.localizedShortName(this)

    override fun getTechRequirement(): TechType = techRequirement

    override fun getNameKey(): String = nameKey

    override fun getShortNameKey(): String = shortNameKey

    override fun getCost(): Int = cost

    override fun getCapacity(): Int = capacity

    override fun getSize(): Int = size

    /**
     * The damage of one shot: a roll between [minDamage] and [maxDamage] (both included), scaled
     * by [power] in percent (100 = the weapon's full damage).
     */
    fun fire(power: Int): Int {
        val roll = RandomUtil.random.nextInt(minDamage, maxDamage + 1)
        return roll * power / 100
    }
}
