/*
 * Builds the game's table of research techs, one Tech per TechType, in the constructor through a
 * fixed sequence of add methods that read localized names and descriptions from the techs bundle.
 * Every add method writes into one shared LinkedHashMap, so the map's iteration order is the order
 * of those calls and of the puts inside each. getTech, getMaxLevel and getTechNames read that same
 * map, either by key or by scanning every value. reloadNames later rewrites the strings of the
 * stored Tech objects in place, using the same bundle keys and the same numbers as the add
 * methods, so the two places have to change together.
 */
package tech2;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import com.badlogic.gdx.utils.I18NBundle;
import com.garvavio.uciana.planets.Resource;

import app.core.Localization;
import app.game.IconType;
import app.game.ShipPart;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Within this class the map is filled only during construction. getTechs hands out the same map
 * object, so any caller can read its entries or change them directly.
 */
public final class TechCatalog {
   /**
    * Keyed by TechType, with Tech values. It is declared as a raw Map, so every read casts to
    * Tech. It is a LinkedHashMap, so putting a key that is already present replaces the Tech but
    * keeps that key's original position in iteration order.
    */
   private final Map techs;
   /**
    * The single TechLink passed to the constructor. Every Tech built here gets this same reference
    * in its twelfth constructor argument, so all entries share one link object.
    */
   private final TechLink techLink;

   /**
    * The Kotlin parameter check throws NullPointerException for a null link. Both fields are
    * assigned before any add method runs because every add method reads this.techs and
    * this.techLink; an add call placed above these assignments would dereference a null map.
    */
   public TechCatalog(TechLink techLink) {
      Intrinsics.checkNotNullParameter(techLink, "techLink");
      this.techLink = techLink;
      // A LinkedHashMap keeps entries in put order. That order is the order getTechNames returns
      // names in and the order callers of getTechs see when they iterate.
      Map techMap = new LinkedHashMap();
      this.techs = techMap;
      // The call order sets the map order. The two placeholders NONE and MINIATURIZATION come
      // first, then BLANK and the level rows, then the real techs group by group. Moving a call
      // changes only the order of names from getTechNames, not which techs exist.
      this.addBasicTechs();
      this.addLevelTechs();
      this.addDriveTechs();
      this.addCommunicationTechs();
      this.addScannerTechs();
      this.addReactorTechs();
      // The planet group runs before addBuildingTechs, so SOIL_ENRICHMENT comes before
      // AUTOMATED_FARM in iteration order even though both use BuildList.BUILDING.
      this.addPlanetTechs();
      this.addBuildingTechs();
      this.addPersonalWeaponTechs();
      this.addShieldTechs();
      this.addArmorTechs();
      this.addTargetingTechs();
      this.addEngineTechs();
      this.addExpansionTechs();
      this.addShipWeaponTechs();
      this.addHullTechs();
      // The perk group is added last, so its three entries close the iteration order of the map.
      this.addPerkTechs();
   }

   /**
    * Adds five entries: two under BuildList.ABILITY in ENGINEERING, then three under
    * BuildList.RESOURCE. Locals carry over from one entry to the next, so an entry keeps the
    * previous buildList and category unless it reassigns them. DREADNOUGHT, for example, takes
    * ABILITY and ENGINEERING from the outpost entry above it without setting either.
    */
   private final void addExpansionTechs() {
      Map techMap = this.techs;
      TechType techType = TechType.ASTEROID_MINING_OUTPOST;
      TechLink link = this.techLink;
      BuildList buildList = BuildList.ABILITY;
      // The Kotlin check on the next line throws NullPointerException if format returns null.
      // Construction then stops instead of storing a Tech with a null name. The same pattern
      // guards every name and description in this class.
      String name = Localization.getTechsBundle().format("mining_outpost");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      // The short name goes to Tech without a null check. The basic and level entries pass null in
      // this same position.
      String shortName = Localization.getTechsBundle().format("mining_outpost_short");
      TechCategory category = TechCategory.ENGINEERING;
      String description = Localization.getTechsBundle().format("mining_outpost_description");
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      // An icon taken from an enum ordinal follows that enum's declaration order. Inserting or
      // moving an IconType constant ahead of OUTPOST changes the icon this entry shows, and the
      // same holds for every other ordinal-based icon in this class.
      int iconIndex = IconType.OUTPOST.ordinal();
      // After the category come positional literals. Here the seventh, eighth and tenth arguments
      // are 0 and the ninth is 1. Every entry that passes 0 as the tenth argument uses mask 4800,
      // and every entry with a nonzero tenth argument uses 4288, so adding a tenth value means
      // taking the other mask as well.
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 1, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.DREADNOUGHT;
      link = this.techLink;
      name = Localization.getTechsBundle().format("dreadnought");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("dreadnought_short");
      description = Localization.getTechsBundle().format("dreadnought_description");
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = IconType.SHIPS.ordinal();
      // This entry differs from the outpost only in key, strings, icon and ninth argument (5
      // instead of 1). buildList and category are inherited from the lines above.
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 5, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.COZIURIUM;
      link = this.techLink;
      // buildList stays RESOURCE for the three detection entries that follow, so a new entry added
      // below them would also be a RESOURCE entry unless it resets buildList.
      buildList = BuildList.RESOURCE;
      name = Localization.getTechsBundle().format("coziurium_detection");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("coziurium_detection_short");
      // Each detection entry sets its own category: CHEMISTRY here, PHYSICS for antimatter,
      // CHEMISTRY again for lescite. Reordering these three puts does not change their categories,
      // but it does change the map order.
      category = TechCategory.CHEMISTRY;
      description = Localization.getTechsBundle().format("coziurium_detection_description");
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      // The icon index is the Resource ordinal minus one, so it depends on that enum's
      // order. Inserting or moving a Resource constant ahead of COZIURIUM shifts this icon
      // by one slot. The same holds for the ANTIMATTER and LESCITE entries below.
      iconIndex = Resource.COZIURIUM.ordinal() - 1;
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 1, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.ANTIMATTER_DETECTION;
      link = this.techLink;
      name = Localization.getTechsBundle().format("antimatter_detection");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("antimatter_detection_short");
      category = TechCategory.PHYSICS;
      description = Localization.getTechsBundle().format("antimatter_detection_description");
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = Resource.ANTIMATTER.ordinal() - 1;
      // Antimatter and lescite detection both pass 4 as the ninth argument, while coziurium passes
      // 1.
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 4, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.LESCITE_DETECTION;
      link = this.techLink;
      name = Localization.getTechsBundle().format("lescite_detection");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("lescite_detection_short");
      category = TechCategory.CHEMISTRY;
      description = Localization.getTechsBundle().format("lescite_detection_description");
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = Resource.LESCITE.ordinal() - 1;
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 4, 0, iconIndex, link, false, 4800, null));
   }

   /**
    * Adds five SHIP_ARMOR entries and one SHIP_SPECIAL_COMPONENT entry. category is set once, so
    * all six are CHEMISTRY. Each description gets one number: 2, 3, 4, 5 and 6 for the armors and
    * 25 for the alloy. reloadNames formats the same keys with the same numbers, so a change here
    * must also be made there, or the text changes after a language reload.
    */
   private final void addArmorTechs() {
      Map techMap = this.techs;
      TechType techType = TechType.VANADIUM_ARMOR;
      TechLink link = this.techLink;
      BuildList buildList = BuildList.SHIP_ARMOR;
      String name = Localization.getTechsBundle().format("vanadium_armor");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      String shortName = Localization.getTechsBundle().format("vanadium_armor_short");
      TechCategory category = TechCategory.CHEMISTRY;
      // Fetching the bundle into a local and wrapping the number in an Object[] produces the same
      // call as passing the number straight to format's varargs, as later entries do. Either way
      // the value 2 fills the description's first placeholder.
      I18NBundle bundle = Localization.getTechsBundle();
      Object[] args = new Object[]{2};
      String description = bundle.format("vanadium_armor_description", args);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      // The icon is the ordinal of the ShipPart constant with the same name, so ShipPart's
      // declaration order decides every armor icon.
      int iconIndex = ShipPart.VANADIUM_ARMOR.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 1, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.DETRUTIUM_ARMOR;
      link = this.techLink;
      name = Localization.getTechsBundle().format("detrutium_armor");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("detrutium_armor_short");
      // The inline Object[] is passed as the varargs array itself, so the description receives 3
      // as its only argument. That matches reloadNames passing 3 directly.
      description = Localization.getTechsBundle().format("detrutium_armor_description", new Object[]{3});
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = ShipPart.DETRUTIUM_ARMOR.ordinal();
      // Across the five armors the ninth argument rises 1, 3, 5, 6, 8, in the same order as the
      // description numbers 2 through 6.
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 3, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.THETRIUM_ARMOR;
      link = this.techLink;
      name = Localization.getTechsBundle().format("thetrium_armor");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("thetrium_armor_short");
      description = Localization.getTechsBundle().format("thetrium_armor_description", new Object[]{4});
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = ShipPart.THETRIUM_ARMOR.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 5, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.CRYSTALIUM_ARMOR;
      link = this.techLink;
      name = Localization.getTechsBundle().format("crystalium_armor");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("crystalium_armor_short");
      description = Localization.getTechsBundle().format("crystalium_armor_description", new Object[]{5});
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = ShipPart.CRYSTALIUM_ARMOR.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 6, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.NEUTRONIUM_ARMOR;
      link = this.techLink;
      name = Localization.getTechsBundle().format("neutronium_armor");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("neutronium_armor_short");
      description = Localization.getTechsBundle().format("neutronium_armor_description", new Object[]{6});
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = ShipPart.NEUTRONIUM_ARMOR.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 8, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.HARDENED_ALLOY;
      link = this.techLink;
      // Only HARDENED_ALLOY, the last put in this method, uses the changed buildList. Its category
      // is still the CHEMISTRY set at the top.
      buildList = BuildList.SHIP_SPECIAL_COMPONENT;
      name = Localization.getTechsBundle().format("hardened_armor_alloy");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("hardened_armor_alloy_short");
      // 25 is the one description number here that is not part of the 2 to 6 armor run.
      // reloadNames passes 25 for this key as well.
      description = Localization.getTechsBundle().format("hardened_armor_alloy_description", new Object[]{25});
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = ShipPart.HARDENED_ALLOY.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 4, 0, iconIndex, link, false, 4800, null));
   }

   /**
    * Adds the 22 BUILDING entries. buildList is set once and every entry inherits it. category
    * changes only at a few points and otherwise carries down, so an entry's category depends on
    * where it sits. Traced through: farm and cloning center are CHEMISTRY, the two gravity entries
    * PHYSICS, planetary shield ENERGY, science lab to automated factory ENGINEERING, the four
    * power plants ENERGY, stock exchange to space elevator ENGINEERING, quantum computer and food
    * replicators PHYSICS, holographic center ENERGY, and star base and nano fabrication
    * ENGINEERING.
    */
   private final void addBuildingTechs() {
      Map techMap = this.techs;
      TechType techType = TechType.AUTOMATED_FARM;
      TechLink link = this.techLink;
      BuildList buildList = BuildList.BUILDING;
      String name = Localization.getTechsBundle().format("automated_farm");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      String shortName = Localization.getTechsBundle().format("automated_farm_short");
      TechCategory category = TechCategory.CHEMISTRY;
      I18NBundle bundle = Localization.getTechsBundle();
      // args and moreArgs are two reused array locals. Each one is overwritten before its next
      // use, so which of the two an entry uses has no effect on its description.
      Object[] args = new Object[]{25};
      String description = bundle.format("automated_farm_description", args);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      int iconIndex = IconType.FOOD_BUILDING.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 2, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.CLONING_CENTER;
      link = this.techLink;
      name = Localization.getTechsBundle().format("cloning_center");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("cloning_center_short");
      bundle = Localization.getTechsBundle();
      Object[] moreArgs = new Object[]{1};
      description = bundle.format("cloning_center_description", moreArgs);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      // CLONING_CENTER and MOON_BASE both show POPULATION_BUILDING, and the two gravity entries
      // both show GRAVITY_BUILDING. Icon indexes are not unique across techs.
      iconIndex = IconType.POPULATION_BUILDING.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 1, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.GRAVITY_GENERATOR;
      link = this.techLink;
      name = Localization.getTechsBundle().format("gravity_generator");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("gravity_generator_short");
      // GRAVITY_GENERATOR sets PHYSICS, and GRAVITY_DAMPER after it inherits PHYSICS without
      // setting it.
      category = TechCategory.PHYSICS;
      // This key is formatted with no arguments, so it is expected to carry no number placeholder.
      // reloadNames also formats it with no arguments.
      description = Localization.getTechsBundle().format("gravity_generator_description");
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = IconType.GRAVITY_BUILDING.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 5, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.GRAVITY_DAMPER;
      link = this.techLink;
      name = Localization.getTechsBundle().format("gravity_damper");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("gravity_damper_short");
      description = Localization.getTechsBundle().format("gravity_damper_description");
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = IconType.GRAVITY_BUILDING.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 6, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.PLANETARY_SHIELD;
      link = this.techLink;
      name = Localization.getTechsBundle().format("planetary_shield");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("planetary_shield_short");
      // Set before this put, so PLANETARY_SHIELD is ENERGY. SCIENCE_LAB switches to ENGINEERING
      // right after.
      category = TechCategory.ENERGY;
      bundle = Localization.getTechsBundle();
      moreArgs = new Object[]{25};
      description = bundle.format("planetary_shield_description", moreArgs);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      // POINT_DEFENSE_SYSTEM later uses the same DEFENCE_BUILDING icon.
      iconIndex = IconType.DEFENCE_BUILDING.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 6, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.SCIENCE_LAB;
      link = this.techLink;
      name = Localization.getTechsBundle().format("science_lab");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("science_lab_short");
      // SCIENCE_LAB sets ENGINEERING, and MOON_BASE and AUTOMATED_FACTORY inherit it.
      category = TechCategory.ENGINEERING;
      bundle = Localization.getTechsBundle();
      args = new Object[]{1};
      description = bundle.format("science_lab_description", args);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = IconType.SCIENCE_BUILDING.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 3, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.MOON_BASE;
      link = this.techLink;
      name = Localization.getTechsBundle().format("moon_base");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("moon_base_short");
      bundle = Localization.getTechsBundle();
      moreArgs = new Object[]{20};
      description = bundle.format("moon_base_description", moreArgs);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = IconType.POPULATION_BUILDING.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 2, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.AUTOMATED_FACTORY;
      link = this.techLink;
      name = Localization.getTechsBundle().format("automated_factory");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("automated_factory_short");
      bundle = Localization.getTechsBundle();
      // Two values fill the first and second placeholders in order, 1 then 10. reloadNames passes
      // them in the same order, and swapping them would swap the two numbers in the text.
      args = new Object[]{1, 10};
      description = bundle.format("automated_factory_description", args);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = IconType.PRODUCTION_BUILDING.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 2, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.FUSION_REACTOR_PLANT;
      link = this.techLink;
      name = Localization.getTechsBundle().format("fusion_reactor_plant");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("fusion_reactor_plant_short");
      bundle = Localization.getTechsBundle();
      moreArgs = new Object[]{15};
      description = bundle.format("fusion_reactor_plant_description", moreArgs);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = IconType.POWER_BUILDING.ordinal();
      // category is set after the icon but before the put, which is what makes
      // FUSION_REACTOR_PLANT ENERGY. The quantum, antimatter and zero point plants after it
      // inherit ENERGY without setting it.
      category = TechCategory.ENERGY;
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 1, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.QUANTUM_GENERATOR_PLANT;
      link = this.techLink;
      name = Localization.getTechsBundle().format("quantum_generator_plant");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("quantum_generator_plant_short");
      // The bare 20 is boxed into a one-element varargs array, the same as new Object[]{20}.
      description = Localization.getTechsBundle().format("quantum_generator_plant_description", 20);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = IconType.POWER_BUILDING.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 3, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.ANTIMATTER_REACTOR_PLANT;
      link = this.techLink;
      name = Localization.getTechsBundle().format("antimatter_reactor_plant");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("antimatter_reactor_plant_short");
      // The antimatter plant passes 20, the same number as the quantum plant, and reloadNames uses
      // 20 for this key too.
      description = Localization.getTechsBundle().format("antimatter_reactor_plant_description", 20);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = IconType.POWER_BUILDING.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 5, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.ZERO_POINT_ENERGY_PLANT;
      link = this.techLink;
      name = Localization.getTechsBundle().format("zero_point_energy_plant");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("zero_point_energy_plant_short");
      // Integer.valueOf boxes explicitly what the other entries box implicitly, so the formatted
      // result is the same.
      description = Localization.getTechsBundle().format("zero_point_energy_plant_description", Integer.valueOf(25));
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = IconType.POWER_BUILDING.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 7, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.GALACTIC_STOCK_EXCHANGE;
      link = this.techLink;
      name = Localization.getTechsBundle().format("galactic_stock_exchange");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("galactic_stock_exchange_short");
      description = Localization.getTechsBundle().format("galactic_stock_exchange_description", 15);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = IconType.MONEY_BUILDING.ordinal();
      // Setting ENGINEERING here, after the icon and before the put, makes the stock exchange
      // ENGINEERING. POINT_DEFENSE_SYSTEM, GALACTIC_INTERNET, VIRTUAL_REALITY_SYSTEM and
      // SPACE_ELEVATOR inherit it until QUANTUM_SUPER_COMPUTER switches to PHYSICS.
      category = TechCategory.ENGINEERING;
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 4, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.POINT_DEFENSE_SYSTEM;
      link = this.techLink;
      name = Localization.getTechsBundle().format("point_defense_system");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("point_defense_system_short");
      description = Localization.getTechsBundle().format("point_defense_system_description", Integer.valueOf(25));
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = IconType.DEFENCE_BUILDING.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 5, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.GALACTIC_INTERNET;
      link = this.techLink;
      name = Localization.getTechsBundle().format("galactic_internet");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("galactic_internet_short");
      description = Localization.getTechsBundle().format("galactic_internet_description", 10);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      // GALACTIC_INTERNET, VIRTUAL_REALITY_SYSTEM and HOLOGRAPHIC_CENTER all show
      // HAPPINESS_BUILDING, and all three pass 10 to their descriptions.
      iconIndex = IconType.HAPPINESS_BUILDING.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 4, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.VIRTUAL_REALITY_SYSTEM;
      link = this.techLink;
      name = Localization.getTechsBundle().format("vr_system");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("vr_system_short");
      description = Localization.getTechsBundle().format("vr_system_description", 10);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = IconType.HAPPINESS_BUILDING.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 5, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.SPACE_ELEVATOR;
      link = this.techLink;
      name = Localization.getTechsBundle().format("space_elevator");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("space_elevator_short");
      description = Localization.getTechsBundle().format("space_elevator_description", 15);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = IconType.MONEY_BUILDING.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 6, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.QUANTUM_SUPER_COMPUTER;
      link = this.techLink;
      name = Localization.getTechsBundle().format("quantum_computer");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("quantum_computer_short");
      bundle = Localization.getTechsBundle();
      // 10 fills the first placeholder and 1 the second, the reverse of the automated factory's 1
      // then 10. reloadNames keeps this order for both keys.
      args = new Object[]{10, 1};
      description = bundle.format("quantum_computer_description", args);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = IconType.SCIENCE_BUILDING.ordinal();
      // FOOD_REPLICATORS, the next entry, sets no category and so also ends up PHYSICS.
      category = TechCategory.PHYSICS;
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 3, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.FOOD_REPLICATORS;
      link = this.techLink;
      name = Localization.getTechsBundle().format("food_replicators");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("food_replicators_short");
      description = Localization.getTechsBundle().format("food_replicators_description", 50);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = IconType.FOOD_BUILDING.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 7, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.HOLOGRAPHIC_CENTER;
      link = this.techLink;
      name = Localization.getTechsBundle().format("holographic_center");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("holographic_center_short");
      description = Localization.getTechsBundle().format("holographic_center_description", 10);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = IconType.HAPPINESS_BUILDING.ordinal();
      // HOLOGRAPHIC_CENTER is ENERGY only because this assignment comes before its put. STAR_BASE
      // resets to ENGINEERING immediately after.
      category = TechCategory.ENERGY;
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 8, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.STAR_BASE;
      link = this.techLink;
      name = Localization.getTechsBundle().format("star_base");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("star_base_short");
      description = Localization.getTechsBundle().format("star_base_description");
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = IconType.STAR_BASE.ordinal();
      // NANO_FABRICATION_PLANT, the last building, inherits this ENGINEERING.
      category = TechCategory.ENGINEERING;
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 1, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.NANO_FABRICATION_PLANT;
      link = this.techLink;
      name = Localization.getTechsBundle().format("nano_fabrication");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("nano_fabrication_short");
      bundle = Localization.getTechsBundle();
      // {1, 20} fills two placeholders, mirrored by reloadNames calling format with 1 and 20.
      moreArgs = new Object[]{1, 20};
      description = bundle.format("nano_fabrication_description", moreArgs);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = IconType.PRODUCTION_BUILDING.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 7, 0, iconIndex, link, false, 4800, null));
   }

   /**
    * Adds four SHIP_COMMUNICATION entries, all PHYSICS and all using the SCANNING icon. In this
    * group the tenth constructor argument is nonzero and equals the number given to the
    * description (4, 8, 16), and the mask is 4288 instead of 4800. QUANTUM_COMMUNICATION passes
    * 1000 in that position and formats its description with no number.
    */
   private final void addCommunicationTechs() {
      Map techMap = this.techs;
      TechType techType = TechType.SUBSPACE_COMMUNICATION;
      TechLink link = this.techLink;
      BuildList buildList = BuildList.SHIP_COMMUNICATION;
      String name = Localization.getTechsBundle().format("subspace_communication");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      String shortName = Localization.getTechsBundle().format("subspace_communication_short");
      TechCategory category = TechCategory.PHYSICS;
      I18NBundle bundle = Localization.getTechsBundle();
      Object[] args = new Object[]{4};
      String description = bundle.format("subspace_communication_description", args);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      int iconIndex = IconType.SCANNING.ordinal();
      // 4 appears twice, once in the description text and once as the tenth argument to Tech. They
      // are separate literals, so changing one without the other makes the text disagree with the
      // value Tech receives.
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 1, 4, iconIndex, link, false, 4288, null));
      techMap = this.techs;
      techType = TechType.HYPERSPACE_COMMUNICATION;
      link = this.techLink;
      name = Localization.getTechsBundle().format("hyperspace_communication");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("hyperspace_communication_short");
      description = Localization.getTechsBundle().format("hyperspace_communication_description", 8);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = IconType.SCANNING.ordinal();
      // 8 appears both in the description and as the tenth argument, as with 4 above and 16 below.
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 3, 8, iconIndex, link, false, 4288, null));
      techMap = this.techs;
      techType = TechType.PHASED_COMMUNICATION;
      link = this.techLink;
      name = Localization.getTechsBundle().format("phased_communication");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("phased_communication_short");
      description = Localization.getTechsBundle().format("phased_communication_description", 16);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = IconType.SCANNING.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 5, 16, iconIndex, link, false, 4288, null));
      techMap = this.techs;
      techType = TechType.QUANTUM_COMMUNICATION;
      link = this.techLink;
      name = Localization.getTechsBundle().format("quantum_communication");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("quantum_communication_short");
      description = Localization.getTechsBundle().format("quantum_communication_description");
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = IconType.SCANNING.ordinal();
      // 1000 has no matching description argument; this description key is formatted with nothing
      // to substitute, both here and in reloadNames.
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 7, 1000, iconIndex, link, false, 4288, null));
   }

   /**
    * Adds five FASTER_THEN_LIGHT_DRIVE entries, all ENERGY with the SHIPS icon, and all using mask
    * 4288. The description number and the tenth argument are the same literal in each entry (4, 5,
    * 6, 7, 8), and the ninth argument runs 1, 2, 4, 6, 8.
    */
   private final void addDriveTechs() {
      Map techMap = this.techs;
      TechType techType = TechType.WARP_DRIVE;
      TechLink link = this.techLink;
      BuildList buildList = BuildList.FASTER_THEN_LIGHT_DRIVE;
      String name = Localization.getTechsBundle().format("warp_drive");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      String shortName = Localization.getTechsBundle().format("warp_drive_short");
      TechCategory category = TechCategory.ENERGY;
      I18NBundle bundle = Localization.getTechsBundle();
      Object[] args = new Object[]{4};
      String description = bundle.format("warp_drive_description", args);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      int iconIndex = IconType.SHIPS.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 1, 4, iconIndex, link, false, 4288, null));
      techMap = this.techs;
      techType = TechType.TRANSWARP_DRIVE;
      link = this.techLink;
      name = Localization.getTechsBundle().format("transwarp_drive");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("transwarp_drive_short");
      // This description key is transwarp_description, without the drive part that the other drive
      // keys have. reloadNames formats the same key, so both places must change together if the
      // bundle key changes.
      description = Localization.getTechsBundle().format("transwarp_description", 5);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = IconType.SHIPS.ordinal();
      // Both 5s, the one in the description and the tenth argument, must stay equal to keep the
      // text in line with the value passed to Tech.
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 2, 5, iconIndex, link, false, 4288, null));
      techMap = this.techs;
      techType = TechType.SLIPSTREAM_DRIVE;
      link = this.techLink;
      name = Localization.getTechsBundle().format("slipstream_drive");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("slipstream_drive_short");
      description = Localization.getTechsBundle().format("slipstream_drive_description", 6);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = IconType.SHIPS.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 4, 6, iconIndex, link, false, 4288, null));
      techMap = this.techs;
      techType = TechType.HYPER_DRIVE;
      link = this.techLink;
      name = Localization.getTechsBundle().format("hyper_drive");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("hyper_drive_short");
      description = Localization.getTechsBundle().format("hyper_drive_description", 7);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = IconType.SHIPS.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 6, 7, iconIndex, link, false, 4288, null));
      techMap = this.techs;
      techType = TechType.FOLD_DRIVE;
      link = this.techLink;
      name = Localization.getTechsBundle().format("fold_drive");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("fold_drive_short");
      description = Localization.getTechsBundle().format("fold_drive_description", 8);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = IconType.SHIPS.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 8, 8, iconIndex, link, false, 4288, null));
   }

   /**
    * Adds four POWER_CORE entries, all ENERGY with the FUEL icon and mask 4288. The description
    * number equals the tenth argument for the first three (15, 20, 30). ZERO_POINT_ENERGY passes
    * 1000 with an argument-free description, like QUANTUM_COMMUNICATION.
    */
   private final void addReactorTechs() {
      Map techMap = this.techs;
      TechType techType = TechType.FUSION_REACTOR;
      TechLink link = this.techLink;
      BuildList buildList = BuildList.POWER_CORE;
      String name = Localization.getTechsBundle().format("fusion_reactor");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      String shortName = Localization.getTechsBundle().format("fusion_reactor_short");
      TechCategory category = TechCategory.ENERGY;
      I18NBundle bundle = Localization.getTechsBundle();
      Object[] args = new Object[]{15};
      String description = bundle.format("fusion_reactor_description", args);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      int iconIndex = IconType.FUEL.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 1, 15, iconIndex, link, false, 4288, null));
      techMap = this.techs;
      techType = TechType.QUANTUM_GENERATOR;
      link = this.techLink;
      name = Localization.getTechsBundle().format("quantum_generator");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("quantum_generator_short");
      description = Localization.getTechsBundle().format("quantum_generator_description", 20);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = IconType.FUEL.ordinal();
      // The ninth argument runs 1, 3, 5, 7 across the four reactors.
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 3, 20, iconIndex, link, false, 4288, null));
      techMap = this.techs;
      techType = TechType.ANTIMATTER_REACTOR;
      link = this.techLink;
      name = Localization.getTechsBundle().format("antimatter_reactor");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("antimatter_reactor_short");
      description = Localization.getTechsBundle().format("antimatter_reactor_description", 30);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = IconType.FUEL.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 5, 30, iconIndex, link, false, 4288, null));
      techMap = this.techs;
      techType = TechType.ZERO_POINT_ENERGY;
      link = this.techLink;
      name = Localization.getTechsBundle().format("zero_point_energy");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("zero_point_energy_short");
      description = Localization.getTechsBundle().format("zero_point_energy_description");
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = IconType.FUEL.ordinal();
      // 1000 is the same literal QUANTUM_COMMUNICATION uses in this position, and here too the
      // description carries no number.
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 7, 1000, iconIndex, link, false, 4288, null));
   }

   /**
    * Adds the two placeholder entries NONE and MINIATURIZATION. Both use BuildList.NONE and
    * TechCategory.NONE, and getMaxLevel and getTechNames skip BuildList.NONE, so neither shows up
    * in those results. Both pass null for the short name. Unlike the other groups, their strings
    * come from get rather than format, so no placeholder substitution is applied to them.
    */
   private final void addBasicTechs() {
      Map techMap = this.techs;
      TechType techType = TechType.NONE;
      TechLink link = this.techLink;
      BuildList buildList = BuildList.NONE;
      // The check below throws NullPointerException if get returns null, so construction stops
      // before a nameless placeholder is stored.
      String name = Localization.getTechsBundle().get("none");
      Intrinsics.checkNotNullExpressionValue(name, "get(...)");
      TechCategory category = TechCategory.NONE;
      // MINIATURIZATION's description is also read with get; reloadNames refreshes only the names
      // of these two entries, not their descriptions.
      String description = Localization.getTechsBundle().get("none_description");
      Intrinsics.checkNotNullExpressionValue(description, "get(...)");
      // The trailing bit mask and null make Tech fill in its default arguments.
      techMap.put(techType, new Tech(techType, buildList, name, (String)null, description, category, 0, 0, 0, 0, 0, link, false, 5832, null));
      // MINIATURIZATION reuses category NONE and, after the reassignment, buildList NONE, so for
      // the lookups it is a placeholder just like NONE.
      techMap = this.techs;
      techType = TechType.MINIATURIZATION;
      link = this.techLink;
      buildList = BuildList.NONE;
      name = Localization.getTechsBundle().get("miniaturization");
      Intrinsics.checkNotNullExpressionValue(name, "get(...)");
      description = Localization.getTechsBundle().get("miniaturization_description");
      Intrinsics.checkNotNullExpressionValue(description, "get(...)");
      techMap.put(techType, new Tech(techType, buildList, name, (String)null, description, category, 0, 0, 0, 0, 0, link, false, 5832, null));
   }

   /**
    * Adds three PERK entries, all CHEMISTRY. Their icons are literals rather than enum ordinals,
    * so reordering IconType or ShipPart does not move them. The ninth argument is 5, 7 and 6 in
    * put order, so map order here does not follow that value.
    */
   private final void addPerkTechs() {
      Map techMap = this.techs;
      TechType techType = TechType.GENETICALLY_ENGINEERED_SUPER_FOOD;
      TechLink link = this.techLink;
      BuildList buildList = BuildList.PERK;
      String name = Localization.getTechsBundle().format("genetically_engineered_super_food");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      String shortName = Localization.getTechsBundle().format("genetically_engineered_super_food_short");
      TechCategory category = TechCategory.CHEMISTRY;
      String description = Localization.getTechsBundle().format("genetically_engineered_super_food_description");
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      // The icon is the literal 16; the next two perks use 17 and 18.
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 5, 0, 16, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.ADVANCED_CHEMICAL_MINING;
      link = this.techLink;
      name = Localization.getTechsBundle().format("advanced_chemical_mining");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("advanced_chemical_mining_short");
      description = Localization.getTechsBundle().format("advanced_chemical_mining_description");
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 7, 0, 17, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.HEIGHTENED_INTELLIGENCE;
      link = this.techLink;
      name = Localization.getTechsBundle().format("heightened_intelligence");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("heightened_intelligence_short");
      description = Localization.getTechsBundle().format("heightened_intelligence_description");
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 6, 0, 18, link, false, 4800, null));
   }

   /**
    * Adds two CHEMISTRY entries with the TERRAFORMING icon. SOIL_ENRICHMENT is a BUILDING entry
    * like those in addBuildingTechs, and TERRAFORMING is the one PLANET_ENHANCEMENT entry.
    */
   private final void addPlanetTechs() {
      Map techMap = this.techs;
      TechType techType = TechType.SOIL_ENRICHMENT;
      TechLink link = this.techLink;
      BuildList buildList = BuildList.BUILDING;
      String name = Localization.getTechsBundle().format("soil_enrichment");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      String shortName = Localization.getTechsBundle().format("soil_enrichment_short");
      TechCategory category = TechCategory.CHEMISTRY;
      String description = Localization.getTechsBundle().format("soil_enrichment_description");
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      int iconIndex = IconType.TERRAFORMING.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 3, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.TERRAFORMING;
      link = this.techLink;
      // Only TERRAFORMING, the second put, gets PLANET_ENHANCEMENT.
      buildList = BuildList.PLANET_ENHANCEMENT;
      name = Localization.getTechsBundle().format("terraforming");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("terraforming_short");
      description = Localization.getTechsBundle().format("terraforming_description");
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = IconType.TERRAFORMING.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 4, 0, iconIndex, link, false, 4800, null));
   }

   /**
    * Adds two COLONY_SCANNER entries with the SCANNING icon and mask 4288. The description number
    * equals the tenth argument in each (10 and 15). The first is PHYSICS and the second is set to
    * ENGINEERING.
    */
   private final void addScannerTechs() {
      Map techMap = this.techs;
      TechType techType = TechType.TACHYON_SCANNER;
      TechLink link = this.techLink;
      BuildList buildList = BuildList.COLONY_SCANNER;
      String name = Localization.getTechsBundle().format("tachyon_scanning");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      String shortName = Localization.getTechsBundle().format("tachyon_scanning_short");
      TechCategory category = TechCategory.PHYSICS;
      I18NBundle bundle = Localization.getTechsBundle();
      Object[] args = new Object[]{10};
      String description = bundle.format("tachyon_scanning_description", args);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      int iconIndex = IconType.SCANNING.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 2, 10, iconIndex, link, false, 4288, null));
      techMap = this.techs;
      techType = TechType.GRAVIMETRIC_DETECTION;
      link = this.techLink;
      name = Localization.getTechsBundle().format("gravimetric_detection");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("gravimetric_detection_short");
      // Set before the put, so GRAVIMETRIC_DETECTION is ENGINEERING while TACHYON_SCANNER stays
      // PHYSICS.
      category = TechCategory.ENGINEERING;
      description = Localization.getTechsBundle().format("gravimetric_detection_description", 15);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = IconType.SCANNING.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 6, 15, iconIndex, link, false, 4288, null));
   }

   /**
    * Adds four SHIP_SHIELD entries and SHIELD_CAPACITOR under SHIP_SPECIAL_COMPONENT, all ENERGY.
    * Description arrays are built one entry ahead, alternating between args and nextArgs: each
    * array is created before the previous entry's put and used by the next description. Traced:
    * force {10,25,1,20}, deflector {30,75,3,25}, phased {50,125,5,30}, multiphasic {70,175,7,30},
    * capacitor {10}. Moving an entry or an array assignment gives a shield the wrong four numbers;
    * reloadNames writes the same values inline.
    */
   private final void addShieldTechs() {
      Map techMap = this.techs;
      TechType techType = TechType.FORCE_SHIELDS;
      TechLink link = this.techLink;
      BuildList buildList = BuildList.SHIP_SHIELD;
      String name = Localization.getTechsBundle().format("force_shields");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      String shortName = Localization.getTechsBundle().format("force_shields_short");
      TechCategory category = TechCategory.ENERGY;
      I18NBundle bundle = Localization.getTechsBundle();
      // Four values fill four placeholders in order. The shield keys expect this count, and the
      // next arrays keep the same positions, so the first values run 10, 30, 50, 70 across the
      // four shields.
      Object[] args = new Object[]{10, 25, 1, 20};
      String description = bundle.format("force_shields_description", args);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      int iconIndex = ShipPart.FORCE_SHIELDS.ordinal();
      // nextArgs is filled now for DEFLECTOR_SHIELDS, whose description is formatted after this
      // put; force shields has already consumed args.
      Object[] nextArgs = new Object[]{30, 75, 3, 25};
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 2, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.DEFLECTOR_SHIELDS;
      link = this.techLink;
      name = Localization.getTechsBundle().format("deflector_shields");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("deflector_shields_short");
      // Reads nextArgs, the array built before the previous put. Formatting with args here would
      // repeat force shields' numbers.
      description = Localization.getTechsBundle().format("deflector_shields_description", nextArgs);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = ShipPart.DEFLECTOR_SHIELDS.ordinal();
      // args is overwritten only after force shields has used it; it now holds the numbers for
      // PHASED_SHIELDS.
      args = new Object[]{50, 125, 5, 30};
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 3, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.PHASED_SHIELDS;
      link = this.techLink;
      name = Localization.getTechsBundle().format("phased_shields");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("phased_shields_short");
      description = Localization.getTechsBundle().format("phased_shields_description", args);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = ShipPart.PHASED_SHIELDS.ordinal();
      // nextArgs can be reused because DEFLECTOR_SHIELDS' description was already built; it now
      // carries MULTIPHASIC_SHIELDS' numbers.
      nextArgs = new Object[]{70, 175, 7, 30};
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 6, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.MULTIPHASIC_SHIELDS;
      link = this.techLink;
      name = Localization.getTechsBundle().format("multiphasic_shields");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("multiphasic_shields_short");
      description = Localization.getTechsBundle().format("multiphasic_shields_description", nextArgs);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = ShipPart.MULTIPHASIC_SHIELDS.ordinal();
      // args becomes a one-element array for SHIELD_CAPACITOR, whose key takes a single number.
      args = new Object[]{10};
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 8, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.SHIELD_CAPACITOR;
      link = this.techLink;
      // Only SHIELD_CAPACITOR, the last put, uses SHIP_SPECIAL_COMPONENT; category is still
      // ENERGY.
      buildList = BuildList.SHIP_SPECIAL_COMPONENT;
      name = Localization.getTechsBundle().format("shield_capacitor");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("shield_capacitor_short");
      description = Localization.getTechsBundle().format("shield_capacitor_description", args);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = ShipPart.SHIELD_CAPACITOR.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 4, 0, iconIndex, link, false, 4800, null));
   }

   /**
    * Adds the single EXTENDED_HULL entry under SHIP_SPECIAL_COMPONENT in ENGINEERING, with an
    * argument-free description and the ShipPart ordinal as icon.
    */
   private final void addHullTechs() {
      Map techMap = this.techs;
      TechType techType = TechType.EXTENDED_HULL;
      TechLink link = this.techLink;
      BuildList buildList = BuildList.SHIP_SPECIAL_COMPONENT;
      String name = Localization.getTechsBundle().format("extended_hull");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      String shortName = Localization.getTechsBundle().format("extended_hull_short");
      TechCategory category = TechCategory.ENGINEERING;
      String description = Localization.getTechsBundle().format("extended_hull_description");
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      int iconIndex = ShipPart.EXTENDED_HULL.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 3, 0, iconIndex, link, false, 4800, null));
   }

   /**
    * Adds four SHIP_SUBLIGHT_ENGINE entries, all PHYSICS with ShipPart ordinals as icons. The
    * description numbers run 3, 4, 5, 6 while the tenth argument stays 0 with mask 4800, unlike
    * the drives, where the description number is repeated as the tenth argument.
    */
   private final void addEngineTechs() {
      Map techMap = this.techs;
      TechType techType = TechType.ION_ENGINES;
      TechLink link = this.techLink;
      BuildList buildList = BuildList.SHIP_SUBLIGHT_ENGINE;
      String name = Localization.getTechsBundle().format("ion_engines");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      String shortName = Localization.getTechsBundle().format("ion_engines_short");
      TechCategory category = TechCategory.PHYSICS;
      I18NBundle bundle = Localization.getTechsBundle();
      Object[] args = new Object[]{3};
      String description = bundle.format("ion_engines_description", args);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      int iconIndex = ShipPart.ION_ENGINES.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 1, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.IMPULSE_ENGINES;
      link = this.techLink;
      name = Localization.getTechsBundle().format("impulse_engines");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("impulse_engines_short");
      description = Localization.getTechsBundle().format("impulse_engines_description", 4);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = ShipPart.IMPULSE_ENGINES.ordinal();
      // The ninth argument runs 1, 3, 4, 6 across the four engines.
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 3, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.PHASED_ENGINES;
      link = this.techLink;
      name = Localization.getTechsBundle().format("phased_engines");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("phased_engines_short");
      description = Localization.getTechsBundle().format("phased_engines_description", 5);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = ShipPart.PHASED_ENGINES.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 4, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.DIMENSIONAL_ENGINES;
      link = this.techLink;
      name = Localization.getTechsBundle().format("dimensional_engines");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("dimensional_engines_short");
      description = Localization.getTechsBundle().format("dimensional_engines_description", 6);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = ShipPart.DIMENSIONAL_ENGINES.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 6, 0, iconIndex, link, false, 4800, null));
   }

   /**
    * Adds four SHIP_TARGETING_COMPUTER entries, all ENGINEERING. Each description takes two
    * numbers: 45 and 5, 65 and 8, 85 and 12, 115 and 16. The ninth argument runs 1, 2, 4, 6.
    */
   private final void addTargetingTechs() {
      Map techMap = this.techs;
      TechType techType = TechType.ADAPTIVE_OPTICS_TARGETING;
      TechLink link = this.techLink;
      BuildList buildList = BuildList.SHIP_TARGETING_COMPUTER;
      String name = Localization.getTechsBundle().format("adaptive_optical_targeting");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      String shortName = Localization.getTechsBundle().format("adaptive_optical_targeting_short");
      TechCategory category = TechCategory.ENGINEERING;
      // format's varargs carry both numbers and fill the first and second placeholders in that
      // order. reloadNames passes the same pair in the same order.
      String description = Localization.getTechsBundle().format("adaptive_optical_targeting_description", 45, 5);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      int iconIndex = ShipPart.ADAPTIVE_OPTICS_TARGETING.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 1, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.QUANTUM_TARGETING;
      link = this.techLink;
      name = Localization.getTechsBundle().format("quantum_targeting");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("quantum_targeting_short");
      description = Localization.getTechsBundle().format("quantum_targeting_description", 65, 8);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = ShipPart.QUANTUM_TARGETING.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 2, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.PHASED_TARGETING;
      link = this.techLink;
      name = Localization.getTechsBundle().format("phased_targeting");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("phased_targeting_short");
      description = Localization.getTechsBundle().format("phased_targeting_description", 85, 12);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = ShipPart.PHASED_TARGETING.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 4, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.MULTI_PHASED_TARGETING;
      link = this.techLink;
      name = Localization.getTechsBundle().format("multi_phased_targeting");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("multi_phased_targeting_short");
      description = Localization.getTechsBundle().format("multi_phased_targeting_description", 115, 16);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = ShipPart.MULTI_PHASED_TARGETING.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 6, 0, iconIndex, link, false, 4800, null));
   }

   /**
    * Adds BLANK and one row per level for four categories: ENGINEERING 1 to 7, PHYSICS 1 to 7,
    * CHEMISTRY 1 to 8 and ENERGY 1 to 8. All use BuildList.NONE, so getMaxLevel and getTechNames
    * ignore them. All pass null for short name and description with mask 5848. The ninth argument
    * matches the level_N key used for the name, so ENGINEERING3 is named from level_3 and passes
    * 3.
    */
   private final void addLevelTechs() {
      Map techMap = this.techs;
      TechType techType = TechType.BLANK;
      TechLink link = this.techLink;
      BuildList buildList = BuildList.NONE;
      TechCategory category = TechCategory.ENGINEERING;
      // BLANK gets a literal empty name instead of a bundle string, so there is nothing to
      // translate, and reloadNames sets it back to empty. Its category is ENGINEERING, but
      // BuildList.NONE keeps it out of both category lookups.
      techMap.put(techType, new Tech(techType, buildList, "", (String)null, (String)null, category, 0, 0, 1, 0, 0, link, false, 5848, null));
      techMap = this.techs;
      techType = TechType.ENGINEERING1;
      link = this.techLink;
      buildList = BuildList.NONE;
      String name = Localization.getTechsBundle().format("level_1");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      // Each discipline's category is set only on its first row (ENGINEERING1, PHYSICS1,
      // CHEMISTRY1, ENERGY1), and the rows after it inherit it. A row inserted out of place would
      // land in the wrong discipline.
      category = TechCategory.ENGINEERING;
      techMap.put(techType, new Tech(techType, buildList, name, (String)null, (String)null, category, 0, 0, 1, 0, 0, link, false, 5848, null));
      techMap = this.techs;
      techType = TechType.ENGINEERING2;
      link = this.techLink;
      name = Localization.getTechsBundle().format("level_2");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      techMap.put(techType, new Tech(techType, buildList, name, (String)null, (String)null, category, 0, 0, 2, 0, 0, link, false, 5848, null));
      techMap = this.techs;
      techType = TechType.ENGINEERING3;
      link = this.techLink;
      name = Localization.getTechsBundle().format("level_3");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      techMap.put(techType, new Tech(techType, buildList, name, (String)null, (String)null, category, 0, 0, 3, 0, 0, link, false, 5848, null));
      techMap = this.techs;
      techType = TechType.ENGINEERING4;
      link = this.techLink;
      name = Localization.getTechsBundle().format("level_4");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      techMap.put(techType, new Tech(techType, buildList, name, (String)null, (String)null, category, 0, 0, 4, 0, 0, link, false, 5848, null));
      techMap = this.techs;
      techType = TechType.ENGINEERING5;
      link = this.techLink;
      name = Localization.getTechsBundle().format("level_5");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      techMap.put(techType, new Tech(techType, buildList, name, (String)null, (String)null, category, 0, 0, 5, 0, 0, link, false, 5848, null));
      techMap = this.techs;
      techType = TechType.ENGINEERING6;
      link = this.techLink;
      name = Localization.getTechsBundle().format("level_6");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      techMap.put(techType, new Tech(techType, buildList, name, (String)null, (String)null, category, 0, 0, 6, 0, 0, link, false, 5848, null));
      techMap = this.techs;
      techType = TechType.ENGINEERING7;
      link = this.techLink;
      name = Localization.getTechsBundle().format("level_7");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      techMap.put(techType, new Tech(techType, buildList, name, (String)null, (String)null, category, 0, 0, 7, 0, 0, link, false, 5848, null));
      techMap = this.techs;
      techType = TechType.PHYSICS1;
      link = this.techLink;
      // The level_N keys are shared across disciplines, so PHYSICS1 and ENGINEERING1 get the same
      // text and differ only in category.
      name = Localization.getTechsBundle().format("level_1");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      category = TechCategory.PHYSICS;
      techMap.put(techType, new Tech(techType, buildList, name, (String)null, (String)null, category, 0, 0, 1, 0, 0, link, false, 5848, null));
      techMap = this.techs;
      techType = TechType.PHYSICS2;
      link = this.techLink;
      name = Localization.getTechsBundle().format("level_2");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      techMap.put(techType, new Tech(techType, buildList, name, (String)null, (String)null, category, 0, 0, 2, 0, 0, link, false, 5848, null));
      techMap = this.techs;
      techType = TechType.PHYSICS3;
      link = this.techLink;
      name = Localization.getTechsBundle().format("level_3");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      techMap.put(techType, new Tech(techType, buildList, name, (String)null, (String)null, category, 0, 0, 3, 0, 0, link, false, 5848, null));
      techMap = this.techs;
      techType = TechType.PHYSICS4;
      link = this.techLink;
      name = Localization.getTechsBundle().format("level_4");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      techMap.put(techType, new Tech(techType, buildList, name, (String)null, (String)null, category, 0, 0, 4, 0, 0, link, false, 5848, null));
      techMap = this.techs;
      techType = TechType.PHYSICS5;
      link = this.techLink;
      name = Localization.getTechsBundle().format("level_5");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      techMap.put(techType, new Tech(techType, buildList, name, (String)null, (String)null, category, 0, 0, 5, 0, 0, link, false, 5848, null));
      techMap = this.techs;
      techType = TechType.PHYSICS6;
      link = this.techLink;
      name = Localization.getTechsBundle().format("level_6");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      techMap.put(techType, new Tech(techType, buildList, name, (String)null, (String)null, category, 0, 0, 6, 0, 0, link, false, 5848, null));
      techMap = this.techs;
      techType = TechType.PHYSICS7;
      link = this.techLink;
      name = Localization.getTechsBundle().format("level_7");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      techMap.put(techType, new Tech(techType, buildList, name, (String)null, (String)null, category, 0, 0, 7, 0, 0, link, false, 5848, null));
      techMap = this.techs;
      techType = TechType.CHEMISTRY1;
      link = this.techLink;
      name = Localization.getTechsBundle().format("level_1");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      // CHEMISTRY starts here and, like ENERGY, runs to level_8, one row further than ENGINEERING
      // and PHYSICS.
      category = TechCategory.CHEMISTRY;
      techMap.put(techType, new Tech(techType, buildList, name, (String)null, (String)null, category, 0, 0, 1, 0, 0, link, false, 5848, null));
      techMap = this.techs;
      techType = TechType.CHEMISTRY2;
      link = this.techLink;
      name = Localization.getTechsBundle().format("level_2");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      techMap.put(techType, new Tech(techType, buildList, name, (String)null, (String)null, category, 0, 0, 2, 0, 0, link, false, 5848, null));
      techMap = this.techs;
      techType = TechType.CHEMISTRY3;
      link = this.techLink;
      name = Localization.getTechsBundle().format("level_3");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      techMap.put(techType, new Tech(techType, buildList, name, (String)null, (String)null, category, 0, 0, 3, 0, 0, link, false, 5848, null));
      techMap = this.techs;
      techType = TechType.CHEMISTRY4;
      link = this.techLink;
      name = Localization.getTechsBundle().format("level_4");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      techMap.put(techType, new Tech(techType, buildList, name, (String)null, (String)null, category, 0, 0, 4, 0, 0, link, false, 5848, null));
      techMap = this.techs;
      techType = TechType.CHEMISTRY5;
      link = this.techLink;
      name = Localization.getTechsBundle().format("level_5");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      techMap.put(techType, new Tech(techType, buildList, name, (String)null, (String)null, category, 0, 0, 5, 0, 0, link, false, 5848, null));
      techMap = this.techs;
      techType = TechType.CHEMISTRY6;
      link = this.techLink;
      name = Localization.getTechsBundle().format("level_6");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      techMap.put(techType, new Tech(techType, buildList, name, (String)null, (String)null, category, 0, 0, 6, 0, 0, link, false, 5848, null));
      techMap = this.techs;
      techType = TechType.CHEMISTRY7;
      link = this.techLink;
      name = Localization.getTechsBundle().format("level_7");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      techMap.put(techType, new Tech(techType, buildList, name, (String)null, (String)null, category, 0, 0, 7, 0, 0, link, false, 5848, null));
      techMap = this.techs;
      techType = TechType.CHEMISTRY8;
      link = this.techLink;
      // level_8 is used only by CHEMISTRY8 and ENERGY8. reloadNames refreshes the same 30 level
      // rows plus BLANK.
      name = Localization.getTechsBundle().format("level_8");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      techMap.put(techType, new Tech(techType, buildList, name, (String)null, (String)null, category, 0, 0, 8, 0, 0, link, false, 5848, null));
      techMap = this.techs;
      techType = TechType.ENERGY1;
      link = this.techLink;
      name = Localization.getTechsBundle().format("level_1");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      category = TechCategory.ENERGY;
      techMap.put(techType, new Tech(techType, buildList, name, (String)null, (String)null, category, 0, 0, 1, 0, 0, link, false, 5848, null));
      techMap = this.techs;
      techType = TechType.ENERGY2;
      link = this.techLink;
      name = Localization.getTechsBundle().format("level_2");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      techMap.put(techType, new Tech(techType, buildList, name, (String)null, (String)null, category, 0, 0, 2, 0, 0, link, false, 5848, null));
      techMap = this.techs;
      techType = TechType.ENERGY3;
      link = this.techLink;
      name = Localization.getTechsBundle().format("level_3");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      techMap.put(techType, new Tech(techType, buildList, name, (String)null, (String)null, category, 0, 0, 3, 0, 0, link, false, 5848, null));
      techMap = this.techs;
      techType = TechType.ENERGY4;
      link = this.techLink;
      name = Localization.getTechsBundle().format("level_4");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      techMap.put(techType, new Tech(techType, buildList, name, (String)null, (String)null, category, 0, 0, 4, 0, 0, link, false, 5848, null));
      techMap = this.techs;
      techType = TechType.ENERGY5;
      link = this.techLink;
      name = Localization.getTechsBundle().format("level_5");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      techMap.put(techType, new Tech(techType, buildList, name, (String)null, (String)null, category, 0, 0, 5, 0, 0, link, false, 5848, null));
      techMap = this.techs;
      techType = TechType.ENERGY6;
      link = this.techLink;
      name = Localization.getTechsBundle().format("level_6");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      techMap.put(techType, new Tech(techType, buildList, name, (String)null, (String)null, category, 0, 0, 6, 0, 0, link, false, 5848, null));
      techMap = this.techs;
      techType = TechType.ENERGY7;
      link = this.techLink;
      name = Localization.getTechsBundle().format("level_7");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      techMap.put(techType, new Tech(techType, buildList, name, (String)null, (String)null, category, 0, 0, 7, 0, 0, link, false, 5848, null));
      techMap = this.techs;
      techType = TechType.ENERGY8;
      link = this.techLink;
      name = Localization.getTechsBundle().format("level_8");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      techMap.put(techType, new Tech(techType, buildList, name, (String)null, (String)null, category, 0, 0, 8, 0, 0, link, false, 5848, null));
   }

   /**
    * Adds seven TROOP_IMPROVEMENT entries with the literal 0 as icon and mask 4288. In each entry
    * the description number equals the tenth argument: 10, 15, 20, 25 for the rifles and 5 for the
    * three protective items. The rifles are PHYSICS, the two armors ENGINEERING through
    * armorCategory, and the personal shield ENERGY.
    */
   private final void addPersonalWeaponTechs() {
      Map techMap = this.techs;
      TechType techType = TechType.LASER_RIFLE;
      TechLink link = this.techLink;
      BuildList buildList = BuildList.TROOP_IMPROVEMENT;
      String name = Localization.getTechsBundle().format("laser_rifle");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      String shortName = Localization.getTechsBundle().format("laser_rifle_short");
      TechCategory category = TechCategory.PHYSICS;
      I18NBundle bundle = Localization.getTechsBundle();
      Object[] args = new Object[]{10};
      String description = bundle.format("laser_rifle_description", args);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      // The icon argument is the literal 0 throughout this group, not an ordinal, so enum
      // reordering does not affect it.
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 1, 10, 0, link, false, 4288, null));
      techMap = this.techs;
      techType = TechType.PULSE_RIFLE;
      link = this.techLink;
      name = Localization.getTechsBundle().format("pulse_rifle");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("pulse_rifle_short");
      description = Localization.getTechsBundle().format("pulse_rifle_description", 15);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 2, 15, 0, link, false, 4288, null));
      techMap = this.techs;
      techType = TechType.PHASOR_RIFLE;
      link = this.techLink;
      name = Localization.getTechsBundle().format("phasor_rifle");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("phasor_rifle_short");
      description = Localization.getTechsBundle().format("phasor_rifle_description", 20);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      // The ninth argument runs 1, 2, 5, 7 across the four rifles.
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 5, 20, 0, link, false, 4288, null));
      techMap = this.techs;
      techType = TechType.DISRUPTOR_RIFLE;
      link = this.techLink;
      name = Localization.getTechsBundle().format("disruptor_rifle");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("disruptor_rifle_short");
      description = Localization.getTechsBundle().format("disruptor_rifle_description", 25);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 7, 25, 0, link, false, 4288, null));
      techMap = this.techs;
      techType = TechType.POWERED_ARMOR;
      link = this.techLink;
      name = Localization.getTechsBundle().format("powered_armor");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("powered_armor_short");
      // A second category local holds ENGINEERING for the two armor entries, so category can move
      // to ENERGY for the personal shield without affecting them.
      TechCategory armorCategory = TechCategory.ENGINEERING;
      I18NBundle armorBundle = Localization.getTechsBundle();
      Object[] armorArgs = new Object[]{5};
      String armorDescription = armorBundle.format("powered_armor_description", armorArgs);
      Intrinsics.checkNotNullExpressionValue(armorDescription, "format(...)");
      techMap.put(techType, new Tech(techType, buildList, name, shortName, armorDescription, armorCategory, 0, 0, 3, 5, 0, link, false, 4288, null));
      techMap = this.techs;
      techType = TechType.PERSONAL_SHIELD;
      link = this.techLink;
      name = Localization.getTechsBundle().format("personal_shield");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("personal_shield_short");
      // Only PERSONAL_SHIELD reads this ENERGY value, because NANO_SCALE_ARMOR passes
      // armorCategory instead of category.
      category = TechCategory.ENERGY;
      description = Localization.getTechsBundle().format("personal_shield_description", 5);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 4, 5, 0, link, false, 4288, null));
      techMap = this.techs;
      techType = TechType.NANO_SCALE_ARMOR;
      link = this.techLink;
      name = Localization.getTechsBundle().format("nano_scale_armor");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("nano_scale_armor_short");
      description = Localization.getTechsBundle().format("nano_scale_armor_description", 5);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      // Because of armorCategory this entry is ENGINEERING, even though category was last set to
      // ENERGY.
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, armorCategory, 0, 0, 7, 5, 0, link, false, 4288, null));
   }

   /**
    * Adds 13 SHIP_WEAPON entries: three beams, four bombs, three torpedoes and three charges.
    * category is set three times: PHYSICS for the beams, CHEMISTRY from ANTIMATTER_BOMB on, and
    * ENERGY from SPACIAL_CHARGE on. The torpedoes set none, so they are CHEMISTRY. Beams and bombs
    * pass two description numbers; torpedoes and charges pass three.
    */
   private final void addShipWeaponTechs() {
      Map techMap = this.techs;
      TechType techType = TechType.DISRUPTOR_BEAM;
      TechLink link = this.techLink;
      BuildList buildList = BuildList.SHIP_WEAPON;
      String name = Localization.getTechsBundle().format("disruptor_beam");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      String shortName = Localization.getTechsBundle().format("disruptor_beam_short");
      TechCategory category = TechCategory.PHYSICS;
      I18NBundle bundle = Localization.getTechsBundle();
      Object[] args = new Object[]{8, 16};
      String description = bundle.format("disruptor_beam_description", args);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      // DISRUPTOR_BEAM takes its icon from ShipPart.DISRUPTOR and PHASOR_BEAM from
      // ShipPart.PHASOR, whose names differ from the tech names, so renaming one side does not
      // carry over to the other.
      int iconIndex = ShipPart.DISRUPTOR.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 2, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.POLARON_BEAM;
      link = this.techLink;
      name = Localization.getTechsBundle().format("polaron_beam");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("polaron_beam_short");
      bundle = Localization.getTechsBundle();
      // Each beam's pair is double the previous one: 8 and 16, then 16 and 32, then 32 and 64.
      args = new Object[]{16, 32};
      description = bundle.format("polaron_beam_description", args);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = ShipPart.POLARON_BEAM.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 4, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.PHASOR_BEAM;
      link = this.techLink;
      name = Localization.getTechsBundle().format("phasor_beam");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("phasor_beam_short");
      bundle = Localization.getTechsBundle();
      args = new Object[]{32, 64};
      description = bundle.format("phasor_beam_description", args);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = ShipPart.PHASOR.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 6, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.ANTIMATTER_BOMB;
      link = this.techLink;
      name = Localization.getTechsBundle().format("antimatter_bomb");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("antimatter_bomb_short");
      // Setting CHEMISTRY here also covers the later bombs and the three torpedoes, none of which
      // sets a category.
      category = TechCategory.CHEMISTRY;
      bundle = Localization.getTechsBundle();
      args = new Object[]{50, 75};
      description = bundle.format("antimatter_bomb_description", args);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = ShipPart.ANTIMATTER_BOMB.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 2, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.NOVA_BOMB;
      link = this.techLink;
      name = Localization.getTechsBundle().format("nova_bomb");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("nova_bomb_short");
      bundle = Localization.getTechsBundle();
      args = new Object[]{100, 150};
      description = bundle.format("nova_bomb_description", args);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = ShipPart.NOVA_BOMB.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 6, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.DIMENSIONAL_ENERGY_BOMB;
      link = this.techLink;
      name = Localization.getTechsBundle().format("dimensional_energy_bomb");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("dimensional_energy_bomb_short");
      bundle = Localization.getTechsBundle();
      args = new Object[]{200, 300};
      description = bundle.format("dimensional_energy_bomb_description", args);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = ShipPart.DIMENSIONAL_ENERGY_BOMB.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 7, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.BIO_BOMB;
      link = this.techLink;
      name = Localization.getTechsBundle().format("bio_weapon_bomb");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("bio_weapon_bomb_short");
      // BIO_BOMB passes its array inline instead of through args, which formats the same. It is
      // put after DIMENSIONAL_ENERGY_BOMB, so its ninth argument 3 comes after a 7 in map order.
      description = Localization.getTechsBundle().format("bio_weapon_bomb_description", new Object[]{75, 100});
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = ShipPart.BIO_BOMB.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 3, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.ANTIMATTER_TORPEDO;
      link = this.techLink;
      name = Localization.getTechsBundle().format("antimatter_torpedo");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("antimatter_torpedo_short");
      bundle = Localization.getTechsBundle();
      // Three numbers fill three placeholders in order. reloadNames passes 262, 12 and 20 for this
      // key as well.
      args = new Object[]{262, 12, 20};
      description = bundle.format("antimatter_torpedo_description", args);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = ShipPart.ANTIMATTER_TORPEDO.ordinal();
      // Torpedoes still carry CHEMISTRY from the bombs, since no category is assigned between
      // ANTIMATTER_BOMB and SPACIAL_CHARGE.
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 2, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.QUANTUM_TORPEDO;
      link = this.techLink;
      name = Localization.getTechsBundle().format("quantum_torpedo");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("quantum_torpedo_short");
      bundle = Localization.getTechsBundle();
      args = new Object[]{300, 25, 36};
      description = bundle.format("quantum_torpedo_description", args);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = ShipPart.QUANTUM_TORPEDO.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 5, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.TRANSPHASIC_TORPEDO;
      link = this.techLink;
      name = Localization.getTechsBundle().format("transphasic_torpedo");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("transphasic_torpedo_short");
      bundle = Localization.getTechsBundle();
      args = new Object[]{337, 45, 65};
      description = bundle.format("transphasic_torpedo_description", args);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = ShipPart.TRANSPHASIC_TORPEDO.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 7, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.SPACIAL_CHARGE;
      link = this.techLink;
      buildList = BuildList.SHIP_WEAPON;
      name = Localization.getTechsBundle().format("spacial_charge");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("spacial_charge_short");
      // ENERGY applies to SPACIAL_CHARGE and the two charges after it.
      category = TechCategory.ENERGY;
      bundle = Localization.getTechsBundle();
      // Like the torpedoes, each charge passes three numbers; the third runs 225, 250, 275 across
      // the three charges.
      args = new Object[]{8, 12, 225};
      description = bundle.format("spacial_charge_description", args);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = ShipPart.SPACIAL_CHARGE.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 2, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.SUBSPACE_CHARGE;
      link = this.techLink;
      name = Localization.getTechsBundle().format("subspace_charge");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("subspace_charge_short");
      bundle = Localization.getTechsBundle();
      args = new Object[]{20, 30, 250};
      description = bundle.format("subspace_charge_description", args);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = ShipPart.SUBSPACE_CHARGE.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 5, 0, iconIndex, link, false, 4800, null));
      techMap = this.techs;
      techType = TechType.DIMENSIONAL_CHARGE;
      link = this.techLink;
      name = Localization.getTechsBundle().format("dimensional_charge");
      Intrinsics.checkNotNullExpressionValue(name, "format(...)");
      shortName = Localization.getTechsBundle().format("dimensional_charge_short");
      bundle = Localization.getTechsBundle();
      args = new Object[]{35, 45, 275};
      description = bundle.format("dimensional_charge_description", args);
      Intrinsics.checkNotNullExpressionValue(description, "format(...)");
      iconIndex = ShipPart.DIMENSIONAL_CHARGE.ordinal();
      techMap.put(techType, new Tech(techType, buildList, name, shortName, description, category, 0, 0, 7, 0, iconIndex, link, false, 4800, null));
   }

   /**
    * A plain map lookup that returns null for any TechType no add method put. The parameter check
    * guards only the argument, so callers must handle a null result.
    */
   public final Tech getTech(TechType techID) {
      Intrinsics.checkNotNullParameter(techID, "techID");
      return (Tech)this.techs.get(techID);
   }

   // Highest level among the category's real techs (placeholder NONE entries are skipped), at least 1.
   public final int getMaxLevel(TechCategory techCategory) {
      Intrinsics.checkNotNullParameter(techCategory, "techCategory");
      // Starting at 1 instead of 0 means a category with no qualifying techs reports 1. For
      // TechCategory.NONE, whose two entries both use BuildList.NONE, the loop raises nothing and
      // the result is 1.
      int maxLevel = 1;
      Iterator iterator = this.techs.values().iterator();

      while(iterator.hasNext()) {
         Tech tech = (Tech)iterator.next();
         // The BuildList test excludes BLANK and every level row, so those placeholder rows can
         // never raise the maximum. The strict greater-than keeps the first value found when
         // several techs tie.
         if (tech.getCategory() == techCategory && tech.getBuildList() != BuildList.NONE && tech.getLevel() > maxLevel) {
            maxLevel = tech.getLevel();
         }
      }

      return maxLevel;
   }

   /**
    * Returns the live map, not a copy. A caller that puts or removes entries changes what getTech,
    * getMaxLevel, getTechNames and reloadNames see.
    */
   public final Map getTechs() {
      return this.techs;
   }

   /**
    * Collects, in map insertion order, the current names of techs that match both the category and
    * the level exactly, skipping BuildList.NONE rows. It returns a new list, empty when nothing
    * matches. Names are read from the Tech objects at call time, so they follow the latest
    * reloadNames.
    */
   public final List getTechNames(TechCategory techCategory, int level) {
      Intrinsics.checkNotNullParameter(techCategory, "techCategory");
      List names = (List)(new ArrayList());
      Iterator iterator = this.techs.values().iterator();

      while(iterator.hasNext()) {
         Tech tech = (Tech)iterator.next();
         // The category and BuildList tests match getMaxLevel, but the level test is exact, so a
         // level between 1 and the maximum can still give an empty list if no tech has it.
         if (tech.getCategory() == techCategory && tech.getLevel() == level && tech.getBuildList() != BuildList.NONE) {
            names.add(tech.getName());
         }
      }

      return names;
   }

   /**
    * Rewrites localized strings on the stored Tech objects in place, from the current techs
    * bundle, so anything holding those Tech references sees the new text. Each TechType is looked
    * up separately and skipped if absent. The keys and numbers repeat those of the add methods; a
    * number changed in only one place makes a description read differently before and after a
    * reload. Constructor values other than the strings are not touched.
    */
   public final void reloadNames() {
      // NONE and MINIATURIZATION get only their name back, through get as at construction; their
      // descriptions are left as they are.
      Tech tech = (Tech)this.techs.get(TechType.NONE);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().get("none"));
         Unit unit = Unit.INSTANCE;
      }

      tech = (Tech)this.techs.get(TechType.MINIATURIZATION);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().get("miniaturization"));
         Unit unit = Unit.INSTANCE;
      }

      // BLANK is reset to the same empty literal it was built with, so it never takes a bundle
      // string.
      tech = (Tech)this.techs.get(TechType.BLANK);
      if (tech != null) {
         tech.setName("");
         Unit unit = Unit.INSTANCE;
      }

      // For level rows only the name is refreshed, from the shared level_N keys; short name and
      // description are not touched.
      tech = (Tech)this.techs.get(TechType.ENGINEERING1);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("level_1"));
         Unit unit = Unit.INSTANCE;
      }

      tech = (Tech)this.techs.get(TechType.ENGINEERING2);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("level_2"));
         Unit unit = Unit.INSTANCE;
      }

      tech = (Tech)this.techs.get(TechType.ENGINEERING3);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("level_3"));
         Unit unit = Unit.INSTANCE;
      }

      tech = (Tech)this.techs.get(TechType.ENGINEERING4);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("level_4"));
         Unit unit = Unit.INSTANCE;
      }

      tech = (Tech)this.techs.get(TechType.ENGINEERING5);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("level_5"));
         Unit unit = Unit.INSTANCE;
      }

      tech = (Tech)this.techs.get(TechType.ENGINEERING6);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("level_6"));
         Unit unit = Unit.INSTANCE;
      }

      tech = (Tech)this.techs.get(TechType.ENGINEERING7);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("level_7"));
         Unit unit = Unit.INSTANCE;
      }

      tech = (Tech)this.techs.get(TechType.PHYSICS1);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("level_1"));
         Unit unit = Unit.INSTANCE;
      }

      tech = (Tech)this.techs.get(TechType.PHYSICS2);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("level_2"));
         Unit unit = Unit.INSTANCE;
      }

      tech = (Tech)this.techs.get(TechType.PHYSICS3);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("level_3"));
         Unit unit = Unit.INSTANCE;
      }

      tech = (Tech)this.techs.get(TechType.PHYSICS4);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("level_4"));
         Unit unit = Unit.INSTANCE;
      }

      tech = (Tech)this.techs.get(TechType.PHYSICS5);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("level_5"));
         Unit unit = Unit.INSTANCE;
      }

      tech = (Tech)this.techs.get(TechType.PHYSICS6);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("level_6"));
         Unit unit = Unit.INSTANCE;
      }

      // PHYSICS ends at level_7 here, as in addLevelTechs.
      tech = (Tech)this.techs.get(TechType.PHYSICS7);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("level_7"));
         Unit unit = Unit.INSTANCE;
      }

      tech = (Tech)this.techs.get(TechType.CHEMISTRY1);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("level_1"));
         Unit unit = Unit.INSTANCE;
      }

      tech = (Tech)this.techs.get(TechType.CHEMISTRY2);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("level_2"));
         Unit unit = Unit.INSTANCE;
      }

      tech = (Tech)this.techs.get(TechType.CHEMISTRY3);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("level_3"));
         Unit unit = Unit.INSTANCE;
      }

      tech = (Tech)this.techs.get(TechType.CHEMISTRY4);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("level_4"));
         Unit unit = Unit.INSTANCE;
      }

      tech = (Tech)this.techs.get(TechType.CHEMISTRY5);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("level_5"));
         Unit unit = Unit.INSTANCE;
      }

      tech = (Tech)this.techs.get(TechType.CHEMISTRY6);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("level_6"));
         Unit unit = Unit.INSTANCE;
      }

      tech = (Tech)this.techs.get(TechType.CHEMISTRY7);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("level_7"));
         Unit unit = Unit.INSTANCE;
      }

      // CHEMISTRY8 and, below, ENERGY8 are the only rows refreshed from level_8.
      tech = (Tech)this.techs.get(TechType.CHEMISTRY8);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("level_8"));
         Unit unit = Unit.INSTANCE;
      }

      tech = (Tech)this.techs.get(TechType.ENERGY1);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("level_1"));
         Unit unit = Unit.INSTANCE;
      }

      tech = (Tech)this.techs.get(TechType.ENERGY2);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("level_2"));
         Unit unit = Unit.INSTANCE;
      }

      tech = (Tech)this.techs.get(TechType.ENERGY3);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("level_3"));
         Unit unit = Unit.INSTANCE;
      }

      tech = (Tech)this.techs.get(TechType.ENERGY4);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("level_4"));
         Unit unit = Unit.INSTANCE;
      }

      tech = (Tech)this.techs.get(TechType.ENERGY5);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("level_5"));
         Unit unit = Unit.INSTANCE;
      }

      tech = (Tech)this.techs.get(TechType.ENERGY6);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("level_6"));
         Unit unit = Unit.INSTANCE;
      }

      tech = (Tech)this.techs.get(TechType.ENERGY7);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("level_7"));
         Unit unit = Unit.INSTANCE;
      }

      tech = (Tech)this.techs.get(TechType.ENERGY8);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("level_8"));
         Unit unit = Unit.INSTANCE;
      }

      // From here on, each real tech gets all three strings rebuilt. The numbers are passed as
      // varargs rather than an Object[], which formats the same.
      tech = (Tech)this.techs.get(TechType.WARP_DRIVE);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("warp_drive"));
         tech.setShortName(Localization.getTechsBundle().format("warp_drive_short"));
         tech.setDescription(Localization.getTechsBundle().format("warp_drive_description", 4));
      }

      tech = (Tech)this.techs.get(TechType.TRANSWARP_DRIVE);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("transwarp_drive"));
         tech.setShortName(Localization.getTechsBundle().format("transwarp_drive_short"));
         // Uses the same transwarp_description key as addDriveTechs.
         tech.setDescription(Localization.getTechsBundle().format("transwarp_description", 5));
      }

      tech = (Tech)this.techs.get(TechType.SLIPSTREAM_DRIVE);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("slipstream_drive"));
         tech.setShortName(Localization.getTechsBundle().format("slipstream_drive_short"));
         tech.setDescription(Localization.getTechsBundle().format("slipstream_drive_description", 6));
      }

      tech = (Tech)this.techs.get(TechType.HYPER_DRIVE);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("hyper_drive"));
         tech.setShortName(Localization.getTechsBundle().format("hyper_drive_short"));
         tech.setDescription(Localization.getTechsBundle().format("hyper_drive_description", 7));
      }

      tech = (Tech)this.techs.get(TechType.FOLD_DRIVE);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("fold_drive"));
         tech.setShortName(Localization.getTechsBundle().format("fold_drive_short"));
         tech.setDescription(Localization.getTechsBundle().format("fold_drive_description", 8));
      }

      // The numbers 4, 8 and 16 match both the description arguments and the tenth constructor
      // arguments used for these entries at construction.
      tech = (Tech)this.techs.get(TechType.SUBSPACE_COMMUNICATION);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("subspace_communication"));
         tech.setShortName(Localization.getTechsBundle().format("subspace_communication_short"));
         tech.setDescription(Localization.getTechsBundle().format("subspace_communication_description", 4));
      }

      tech = (Tech)this.techs.get(TechType.HYPERSPACE_COMMUNICATION);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("hyperspace_communication"));
         tech.setShortName(Localization.getTechsBundle().format("hyperspace_communication_short"));
         tech.setDescription(Localization.getTechsBundle().format("hyperspace_communication_description", 8));
      }

      tech = (Tech)this.techs.get(TechType.PHASED_COMMUNICATION);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("phased_communication"));
         tech.setShortName(Localization.getTechsBundle().format("phased_communication_short"));
         tech.setDescription(Localization.getTechsBundle().format("phased_communication_description", 16));
      }

      tech = (Tech)this.techs.get(TechType.QUANTUM_COMMUNICATION);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("quantum_communication"));
         tech.setShortName(Localization.getTechsBundle().format("quantum_communication_short"));
         // Argument-free, like at construction; the 1000 passed to Tech does not appear in this
         // text.
         tech.setDescription(Localization.getTechsBundle().format("quantum_communication_description"));
      }

      tech = (Tech)this.techs.get(TechType.TACHYON_SCANNER);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("tachyon_scanning"));
         tech.setShortName(Localization.getTechsBundle().format("tachyon_scanning_short"));
         tech.setDescription(Localization.getTechsBundle().format("tachyon_scanning_description", 10));
      }

      tech = (Tech)this.techs.get(TechType.GRAVIMETRIC_DETECTION);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("gravimetric_detection"));
         tech.setShortName(Localization.getTechsBundle().format("gravimetric_detection_short"));
         tech.setDescription(Localization.getTechsBundle().format("gravimetric_detection_description", 15));
      }

      // 15, 20 and 30 must stay equal to the reactor numbers in addReactorTechs.
      tech = (Tech)this.techs.get(TechType.FUSION_REACTOR);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("fusion_reactor"));
         tech.setShortName(Localization.getTechsBundle().format("fusion_reactor_short"));
         tech.setDescription(Localization.getTechsBundle().format("fusion_reactor_description", 15));
      }

      tech = (Tech)this.techs.get(TechType.QUANTUM_GENERATOR);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("quantum_generator"));
         tech.setShortName(Localization.getTechsBundle().format("quantum_generator_short"));
         tech.setDescription(Localization.getTechsBundle().format("quantum_generator_description", 20));
      }

      tech = (Tech)this.techs.get(TechType.ANTIMATTER_REACTOR);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("antimatter_reactor"));
         tech.setShortName(Localization.getTechsBundle().format("antimatter_reactor_short"));
         tech.setDescription(Localization.getTechsBundle().format("antimatter_reactor_description", 30));
      }

      tech = (Tech)this.techs.get(TechType.ZERO_POINT_ENERGY);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("zero_point_energy"));
         tech.setShortName(Localization.getTechsBundle().format("zero_point_energy_short"));
         tech.setDescription(Localization.getTechsBundle().format("zero_point_energy_description"));
      }

      // Planet techs take no description numbers, so only the keys have to match addPlanetTechs.
      tech = (Tech)this.techs.get(TechType.SOIL_ENRICHMENT);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("soil_enrichment"));
         tech.setShortName(Localization.getTechsBundle().format("soil_enrichment_short"));
         tech.setDescription(Localization.getTechsBundle().format("soil_enrichment_description"));
      }

      tech = (Tech)this.techs.get(TechType.TERRAFORMING);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("terraforming"));
         tech.setShortName(Localization.getTechsBundle().format("terraforming_short"));
         tech.setDescription(Localization.getTechsBundle().format("terraforming_description"));
      }

      // Building numbers from here on repeat addBuildingTechs one for one: 25, 1, none, none, 25,
      // 1, 20, then 1 and 10.
      tech = (Tech)this.techs.get(TechType.AUTOMATED_FARM);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("automated_farm"));
         tech.setShortName(Localization.getTechsBundle().format("automated_farm_short"));
         tech.setDescription(Localization.getTechsBundle().format("automated_farm_description", 25));
      }

      tech = (Tech)this.techs.get(TechType.CLONING_CENTER);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("cloning_center"));
         tech.setShortName(Localization.getTechsBundle().format("cloning_center_short"));
         tech.setDescription(Localization.getTechsBundle().format("cloning_center_description", 1));
      }

      tech = (Tech)this.techs.get(TechType.GRAVITY_GENERATOR);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("gravity_generator"));
         tech.setShortName(Localization.getTechsBundle().format("gravity_generator_short"));
         tech.setDescription(Localization.getTechsBundle().format("gravity_generator_description"));
      }

      tech = (Tech)this.techs.get(TechType.GRAVITY_DAMPER);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("gravity_damper"));
         tech.setShortName(Localization.getTechsBundle().format("gravity_damper_short"));
         tech.setDescription(Localization.getTechsBundle().format("gravity_damper_description"));
      }

      tech = (Tech)this.techs.get(TechType.PLANETARY_SHIELD);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("planetary_shield"));
         tech.setShortName(Localization.getTechsBundle().format("planetary_shield_short"));
         tech.setDescription(Localization.getTechsBundle().format("planetary_shield_description", 25));
      }

      tech = (Tech)this.techs.get(TechType.SCIENCE_LAB);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("science_lab"));
         tech.setShortName(Localization.getTechsBundle().format("science_lab_short"));
         tech.setDescription(Localization.getTechsBundle().format("science_lab_description", 1));
      }

      tech = (Tech)this.techs.get(TechType.MOON_BASE);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("moon_base"));
         tech.setShortName(Localization.getTechsBundle().format("moon_base_short"));
         tech.setDescription(Localization.getTechsBundle().format("moon_base_description", 20));
      }

      tech = (Tech)this.techs.get(TechType.AUTOMATED_FACTORY);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("automated_factory"));
         tech.setShortName(Localization.getTechsBundle().format("automated_factory_short"));
         // 1 then 10, in the same order as at construction.
         tech.setDescription(Localization.getTechsBundle().format("automated_factory_description", 1, 10));
      }

      tech = (Tech)this.techs.get(TechType.FUSION_REACTOR_PLANT);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("fusion_reactor_plant"));
         tech.setShortName(Localization.getTechsBundle().format("fusion_reactor_plant_short"));
         tech.setDescription(Localization.getTechsBundle().format("fusion_reactor_plant_description", 15));
      }

      // The three power plants after the fusion plant take 20, 20 and 25, as in addBuildingTechs.
      tech = (Tech)this.techs.get(TechType.QUANTUM_GENERATOR_PLANT);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("quantum_generator_plant"));
         tech.setShortName(Localization.getTechsBundle().format("quantum_generator_plant_short"));
         tech.setDescription(Localization.getTechsBundle().format("quantum_generator_plant_description", 20));
      }

      tech = (Tech)this.techs.get(TechType.ANTIMATTER_REACTOR_PLANT);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("antimatter_reactor_plant"));
         tech.setShortName(Localization.getTechsBundle().format("antimatter_reactor_plant_short"));
         tech.setDescription(Localization.getTechsBundle().format("antimatter_reactor_plant_description", 20));
      }

      tech = (Tech)this.techs.get(TechType.ZERO_POINT_ENERGY_PLANT);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("zero_point_energy_plant"));
         tech.setShortName(Localization.getTechsBundle().format("zero_point_energy_plant_short"));
         tech.setDescription(Localization.getTechsBundle().format("zero_point_energy_plant_description", 25));
      }

      tech = (Tech)this.techs.get(TechType.GALACTIC_STOCK_EXCHANGE);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("galactic_stock_exchange"));
         tech.setShortName(Localization.getTechsBundle().format("galactic_stock_exchange_short"));
         tech.setDescription(Localization.getTechsBundle().format("galactic_stock_exchange_description", 15));
      }

      tech = (Tech)this.techs.get(TechType.POINT_DEFENSE_SYSTEM);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("point_defense_system"));
         tech.setShortName(Localization.getTechsBundle().format("point_defense_system_short"));
         tech.setDescription(Localization.getTechsBundle().format("point_defense_system_description", 25));
      }

      tech = (Tech)this.techs.get(TechType.GALACTIC_INTERNET);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("galactic_internet"));
         tech.setShortName(Localization.getTechsBundle().format("galactic_internet_short"));
         tech.setDescription(Localization.getTechsBundle().format("galactic_internet_description", 10));
      }

      tech = (Tech)this.techs.get(TechType.VIRTUAL_REALITY_SYSTEM);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("vr_system"));
         tech.setShortName(Localization.getTechsBundle().format("vr_system_short"));
         tech.setDescription(Localization.getTechsBundle().format("vr_system_description", 10));
      }

      tech = (Tech)this.techs.get(TechType.SPACE_ELEVATOR);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("space_elevator"));
         tech.setShortName(Localization.getTechsBundle().format("space_elevator_short"));
         tech.setDescription(Localization.getTechsBundle().format("space_elevator_description", 15));
      }

      tech = (Tech)this.techs.get(TechType.QUANTUM_SUPER_COMPUTER);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("quantum_computer"));
         tech.setShortName(Localization.getTechsBundle().format("quantum_computer_short"));
         // 10 then 1, reversed compared with the automated factory, as at construction.
         tech.setDescription(Localization.getTechsBundle().format("quantum_computer_description", 10, 1));
      }

      tech = (Tech)this.techs.get(TechType.FOOD_REPLICATORS);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("food_replicators"));
         tech.setShortName(Localization.getTechsBundle().format("food_replicators_short"));
         tech.setDescription(Localization.getTechsBundle().format("food_replicators_description", 50));
      }

      tech = (Tech)this.techs.get(TechType.HOLOGRAPHIC_CENTER);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("holographic_center"));
         tech.setShortName(Localization.getTechsBundle().format("holographic_center_short"));
         tech.setDescription(Localization.getTechsBundle().format("holographic_center_description", 10));
      }

      tech = (Tech)this.techs.get(TechType.STAR_BASE);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("star_base"));
         tech.setShortName(Localization.getTechsBundle().format("star_base_short"));
         tech.setDescription(Localization.getTechsBundle().format("star_base_description"));
      }

      tech = (Tech)this.techs.get(TechType.NANO_FABRICATION_PLANT);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("nano_fabrication"));
         tech.setShortName(Localization.getTechsBundle().format("nano_fabrication_short"));
         // 1 and 20, the same pair addBuildingTechs passes.
         tech.setDescription(Localization.getTechsBundle().format("nano_fabrication_description", 1, 20));
      }

      // Rifle numbers 10, 15, 20, 25 and armor and shield numbers 5 follow addPersonalWeaponTechs.
      tech = (Tech)this.techs.get(TechType.LASER_RIFLE);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("laser_rifle"));
         tech.setShortName(Localization.getTechsBundle().format("laser_rifle_short"));
         tech.setDescription(Localization.getTechsBundle().format("laser_rifle_description", 10));
      }

      tech = (Tech)this.techs.get(TechType.PULSE_RIFLE);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("pulse_rifle"));
         tech.setShortName(Localization.getTechsBundle().format("pulse_rifle_short"));
         tech.setDescription(Localization.getTechsBundle().format("pulse_rifle_description", 15));
      }

      tech = (Tech)this.techs.get(TechType.PHASOR_RIFLE);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("phasor_rifle"));
         tech.setShortName(Localization.getTechsBundle().format("phasor_rifle_short"));
         tech.setDescription(Localization.getTechsBundle().format("phasor_rifle_description", 20));
      }

      tech = (Tech)this.techs.get(TechType.DISRUPTOR_RIFLE);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("disruptor_rifle"));
         tech.setShortName(Localization.getTechsBundle().format("disruptor_rifle_short"));
         tech.setDescription(Localization.getTechsBundle().format("disruptor_rifle_description", 25));
      }

      tech = (Tech)this.techs.get(TechType.POWERED_ARMOR);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("powered_armor"));
         tech.setShortName(Localization.getTechsBundle().format("powered_armor_short"));
         tech.setDescription(Localization.getTechsBundle().format("powered_armor_description", 5));
      }

      tech = (Tech)this.techs.get(TechType.PERSONAL_SHIELD);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("personal_shield"));
         tech.setShortName(Localization.getTechsBundle().format("personal_shield_short"));
         tech.setDescription(Localization.getTechsBundle().format("personal_shield_description", 5));
      }

      tech = (Tech)this.techs.get(TechType.NANO_SCALE_ARMOR);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("nano_scale_armor"));
         tech.setShortName(Localization.getTechsBundle().format("nano_scale_armor_short"));
         tech.setDescription(Localization.getTechsBundle().format("nano_scale_armor_description", 5));
      }

      // These four groups of numbers are the values addShieldTechs builds in alternating arrays;
      // here they are written inline, so a shield change must be made in both places.
      tech = (Tech)this.techs.get(TechType.FORCE_SHIELDS);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("force_shields"));
         tech.setShortName(Localization.getTechsBundle().format("force_shields_short"));
         tech.setDescription(Localization.getTechsBundle().format("force_shields_description", 10, 25, 1, 20));
      }

      tech = (Tech)this.techs.get(TechType.DEFLECTOR_SHIELDS);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("deflector_shields"));
         tech.setShortName(Localization.getTechsBundle().format("deflector_shields_short"));
         tech.setDescription(Localization.getTechsBundle().format("deflector_shields_description", 30, 75, 3, 25));
      }

      tech = (Tech)this.techs.get(TechType.PHASED_SHIELDS);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("phased_shields"));
         tech.setShortName(Localization.getTechsBundle().format("phased_shields_short"));
         tech.setDescription(Localization.getTechsBundle().format("phased_shields_description", 50, 125, 5, 30));
      }

      tech = (Tech)this.techs.get(TechType.MULTIPHASIC_SHIELDS);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("multiphasic_shields"));
         tech.setShortName(Localization.getTechsBundle().format("multiphasic_shields_short"));
         tech.setDescription(Localization.getTechsBundle().format("multiphasic_shields_description", 70, 175, 7, 30));
      }

      tech = (Tech)this.techs.get(TechType.SHIELD_CAPACITOR);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("shield_capacitor"));
         tech.setShortName(Localization.getTechsBundle().format("shield_capacitor_short"));
         // SHIELD_CAPACITOR takes the single number 10, the one-element array built last in
         // addShieldTechs.
         tech.setDescription(Localization.getTechsBundle().format("shield_capacitor_description", 10));
      }

      // Armor numbers 2 to 6 and the alloy's 25 repeat addArmorTechs.
      tech = (Tech)this.techs.get(TechType.VANADIUM_ARMOR);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("vanadium_armor"));
         tech.setShortName(Localization.getTechsBundle().format("vanadium_armor_short"));
         tech.setDescription(Localization.getTechsBundle().format("vanadium_armor_description", 2));
      }

      tech = (Tech)this.techs.get(TechType.DETRUTIUM_ARMOR);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("detrutium_armor"));
         tech.setShortName(Localization.getTechsBundle().format("detrutium_armor_short"));
         tech.setDescription(Localization.getTechsBundle().format("detrutium_armor_description", 3));
      }

      tech = (Tech)this.techs.get(TechType.THETRIUM_ARMOR);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("thetrium_armor"));
         tech.setShortName(Localization.getTechsBundle().format("thetrium_armor_short"));
         tech.setDescription(Localization.getTechsBundle().format("thetrium_armor_description", 4));
      }

      tech = (Tech)this.techs.get(TechType.CRYSTALIUM_ARMOR);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("crystalium_armor"));
         tech.setShortName(Localization.getTechsBundle().format("crystalium_armor_short"));
         tech.setDescription(Localization.getTechsBundle().format("crystalium_armor_description", 5));
      }

      tech = (Tech)this.techs.get(TechType.NEUTRONIUM_ARMOR);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("neutronium_armor"));
         tech.setShortName(Localization.getTechsBundle().format("neutronium_armor_short"));
         tech.setDescription(Localization.getTechsBundle().format("neutronium_armor_description", 6));
      }

      tech = (Tech)this.techs.get(TechType.HARDENED_ALLOY);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("hardened_armor_alloy"));
         tech.setShortName(Localization.getTechsBundle().format("hardened_armor_alloy_short"));
         tech.setDescription(Localization.getTechsBundle().format("hardened_armor_alloy_description", 25));
      }

      // Each pair here must stay identical to addTargetingTechs, including order.
      tech = (Tech)this.techs.get(TechType.ADAPTIVE_OPTICS_TARGETING);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("adaptive_optical_targeting"));
         tech.setShortName(Localization.getTechsBundle().format("adaptive_optical_targeting_short"));
         tech.setDescription(Localization.getTechsBundle().format("adaptive_optical_targeting_description", 45, 5));
      }

      tech = (Tech)this.techs.get(TechType.QUANTUM_TARGETING);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("quantum_targeting"));
         tech.setShortName(Localization.getTechsBundle().format("quantum_targeting_short"));
         tech.setDescription(Localization.getTechsBundle().format("quantum_targeting_description", 65, 8));
      }

      tech = (Tech)this.techs.get(TechType.PHASED_TARGETING);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("phased_targeting"));
         tech.setShortName(Localization.getTechsBundle().format("phased_targeting_short"));
         tech.setDescription(Localization.getTechsBundle().format("phased_targeting_description", 85, 12));
      }

      tech = (Tech)this.techs.get(TechType.MULTI_PHASED_TARGETING);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("multi_phased_targeting"));
         tech.setShortName(Localization.getTechsBundle().format("multi_phased_targeting_short"));
         tech.setDescription(Localization.getTechsBundle().format("multi_phased_targeting_description", 115, 16));
      }

      // Engine numbers 3 to 6 follow addEngineTechs.
      tech = (Tech)this.techs.get(TechType.ION_ENGINES);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("ion_engines"));
         tech.setShortName(Localization.getTechsBundle().format("ion_engines_short"));
         tech.setDescription(Localization.getTechsBundle().format("ion_engines_description", 3));
      }

      tech = (Tech)this.techs.get(TechType.IMPULSE_ENGINES);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("impulse_engines"));
         tech.setShortName(Localization.getTechsBundle().format("impulse_engines_short"));
         tech.setDescription(Localization.getTechsBundle().format("impulse_engines_description", 4));
      }

      tech = (Tech)this.techs.get(TechType.PHASED_ENGINES);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("phased_engines"));
         tech.setShortName(Localization.getTechsBundle().format("phased_engines_short"));
         tech.setDescription(Localization.getTechsBundle().format("phased_engines_description", 5));
      }

      tech = (Tech)this.techs.get(TechType.DIMENSIONAL_ENGINES);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("dimensional_engines"));
         tech.setShortName(Localization.getTechsBundle().format("dimensional_engines_short"));
         tech.setDescription(Localization.getTechsBundle().format("dimensional_engines_description", 6));
      }

      // Icons are not touched here, so the detection entries keep the Resource ordinal-based icons
      // fixed at construction.
      tech = (Tech)this.techs.get(TechType.ASTEROID_MINING_OUTPOST);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("mining_outpost"));
         tech.setShortName(Localization.getTechsBundle().format("mining_outpost_short"));
         tech.setDescription(Localization.getTechsBundle().format("mining_outpost_description"));
      }

      tech = (Tech)this.techs.get(TechType.DREADNOUGHT);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("dreadnought"));
         tech.setShortName(Localization.getTechsBundle().format("dreadnought_short"));
         tech.setDescription(Localization.getTechsBundle().format("dreadnought_description"));
      }

      tech = (Tech)this.techs.get(TechType.COZIURIUM);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("coziurium_detection"));
         tech.setShortName(Localization.getTechsBundle().format("coziurium_detection_short"));
         tech.setDescription(Localization.getTechsBundle().format("coziurium_detection_description"));
      }

      tech = (Tech)this.techs.get(TechType.ANTIMATTER_DETECTION);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("antimatter_detection"));
         tech.setShortName(Localization.getTechsBundle().format("antimatter_detection_short"));
         tech.setDescription(Localization.getTechsBundle().format("antimatter_detection_description"));
      }

      tech = (Tech)this.techs.get(TechType.LESCITE_DETECTION);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("lescite_detection"));
         tech.setShortName(Localization.getTechsBundle().format("lescite_detection_short"));
         tech.setDescription(Localization.getTechsBundle().format("lescite_detection_description"));
      }

      // Beam pairs follow the doubling 8/16, 16/32, 32/64 used in addShipWeaponTechs.
      tech = (Tech)this.techs.get(TechType.DISRUPTOR_BEAM);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("disruptor_beam"));
         tech.setShortName(Localization.getTechsBundle().format("disruptor_beam_short"));
         tech.setDescription(Localization.getTechsBundle().format("disruptor_beam_description", 8, 16));
      }

      tech = (Tech)this.techs.get(TechType.POLARON_BEAM);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("polaron_beam"));
         tech.setShortName(Localization.getTechsBundle().format("polaron_beam_short"));
         tech.setDescription(Localization.getTechsBundle().format("polaron_beam_description", 16, 32));
      }

      tech = (Tech)this.techs.get(TechType.PHASOR_BEAM);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("phasor_beam"));
         tech.setShortName(Localization.getTechsBundle().format("phasor_beam_short"));
         tech.setDescription(Localization.getTechsBundle().format("phasor_beam_description", 32, 64));
      }

      // Bomb pairs 50/75, 100/150, 200/300 and 75/100 follow addShipWeaponTechs in the same order.
      tech = (Tech)this.techs.get(TechType.ANTIMATTER_BOMB);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("antimatter_bomb"));
         tech.setShortName(Localization.getTechsBundle().format("antimatter_bomb_short"));
         tech.setDescription(Localization.getTechsBundle().format("antimatter_bomb_description", 50, 75));
      }

      tech = (Tech)this.techs.get(TechType.NOVA_BOMB);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("nova_bomb"));
         tech.setShortName(Localization.getTechsBundle().format("nova_bomb_short"));
         tech.setDescription(Localization.getTechsBundle().format("nova_bomb_description", 100, 150));
      }

      tech = (Tech)this.techs.get(TechType.DIMENSIONAL_ENERGY_BOMB);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("dimensional_energy_bomb"));
         tech.setShortName(Localization.getTechsBundle().format("dimensional_energy_bomb_short"));
         tech.setDescription(Localization.getTechsBundle().format("dimensional_energy_bomb_description", 200, 300));
      }

      tech = (Tech)this.techs.get(TechType.BIO_BOMB);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("bio_weapon_bomb"));
         tech.setShortName(Localization.getTechsBundle().format("bio_weapon_bomb_short"));
         tech.setDescription(Localization.getTechsBundle().format("bio_weapon_bomb_description", 75, 100));
      }

      // The torpedo triples must match the three-element arrays built in addShipWeaponTechs.
      tech = (Tech)this.techs.get(TechType.ANTIMATTER_TORPEDO);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("antimatter_torpedo"));
         tech.setShortName(Localization.getTechsBundle().format("antimatter_torpedo_short"));
         tech.setDescription(Localization.getTechsBundle().format("antimatter_torpedo_description", 262, 12, 20));
      }

      tech = (Tech)this.techs.get(TechType.QUANTUM_TORPEDO);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("quantum_torpedo"));
         tech.setShortName(Localization.getTechsBundle().format("quantum_torpedo_short"));
         tech.setDescription(Localization.getTechsBundle().format("quantum_torpedo_description", 300, 25, 36));
      }

      tech = (Tech)this.techs.get(TechType.TRANSPHASIC_TORPEDO);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("transphasic_torpedo"));
         tech.setShortName(Localization.getTechsBundle().format("transphasic_torpedo_short"));
         tech.setDescription(Localization.getTechsBundle().format("transphasic_torpedo_description", 337, 45, 65));
      }

      // Charge triples 8/12/225, 20/30/250 and 35/45/275 repeat the construction values.
      tech = (Tech)this.techs.get(TechType.SPACIAL_CHARGE);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("spacial_charge"));
         tech.setShortName(Localization.getTechsBundle().format("spacial_charge_short"));
         tech.setDescription(Localization.getTechsBundle().format("spacial_charge_description", 8, 12, 225));
      }

      tech = (Tech)this.techs.get(TechType.SUBSPACE_CHARGE);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("subspace_charge"));
         tech.setShortName(Localization.getTechsBundle().format("subspace_charge_short"));
         tech.setDescription(Localization.getTechsBundle().format("subspace_charge_description", 20, 30, 250));
      }

      tech = (Tech)this.techs.get(TechType.DIMENSIONAL_CHARGE);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("dimensional_charge"));
         tech.setShortName(Localization.getTechsBundle().format("dimensional_charge_short"));
         tech.setDescription(Localization.getTechsBundle().format("dimensional_charge_description", 35, 45, 275));
      }

      // EXTENDED_HULL takes no description numbers, as at construction.
      tech = (Tech)this.techs.get(TechType.EXTENDED_HULL);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("extended_hull"));
         tech.setShortName(Localization.getTechsBundle().format("extended_hull_short"));
         tech.setDescription(Localization.getTechsBundle().format("extended_hull_description"));
      }

      // The three perks come last here, as in the constructor, and take no description numbers.
      tech = (Tech)this.techs.get(TechType.GENETICALLY_ENGINEERED_SUPER_FOOD);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("genetically_engineered_super_food"));
         tech.setShortName(Localization.getTechsBundle().format("genetically_engineered_super_food_short"));
         tech.setDescription(Localization.getTechsBundle().format("genetically_engineered_super_food_description"));
      }

      tech = (Tech)this.techs.get(TechType.ADVANCED_CHEMICAL_MINING);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("advanced_chemical_mining"));
         tech.setShortName(Localization.getTechsBundle().format("advanced_chemical_mining_short"));
         tech.setDescription(Localization.getTechsBundle().format("advanced_chemical_mining_description"));
      }

      tech = (Tech)this.techs.get(TechType.HEIGHTENED_INTELLIGENCE);
      if (tech != null) {
         tech.setName(Localization.getTechsBundle().format("heightened_intelligence"));
         tech.setShortName(Localization.getTechsBundle().format("heightened_intelligence_short"));
         tech.setDescription(Localization.getTechsBundle().format("heightened_intelligence_description"));
      }

   }
}
