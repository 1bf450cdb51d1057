package com.garvavio.uciana.starsystem

import geometry.RandomUtil

/**
 * The look of a nebula, the key of its backdrop image. The nebulas table stores the ordinal
 * ("type"), so the order is fixed.
 */
enum class BodyType {
    BLUE,
    GREEN,
    PURPLE,
    RED;

    companion object Helper {
        fun random(): BodyType = entries[RandomUtil.nextInt(entries.size)]
    }
}
