package com.garvavio.uciana.colonies

/**
 * What finishing a building does in ProductionQueue.completeItem: an ordinary building is added to
 * the colony; trade goods never finish and stay current; a spy network adds spies to the empire;
 * terraforming changes the planet once and adds no building.
 */
enum class BuildingType {
    STANDARD,
    TRADEGOODS,
    SPY_NETWORK,
    TERRAFORMING
}
