package app.core

/** The design width of the scenes, for Kotlin callers that import it from app.core. */
val designWidth: Int
    get() = DesignResolution.getDesignWidth()
