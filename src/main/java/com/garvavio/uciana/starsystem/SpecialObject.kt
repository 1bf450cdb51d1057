package com.garvavio.uciana.starsystem

/** An empty orbit. */
class SpecialObject(systemId: Int, orbit: Int) : SystemObject(systemId, orbit, BodyType2.NONE, 0, 0)
