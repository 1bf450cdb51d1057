/*
 * Holds a governor's identity, state and skill list, and derives a production bonus from the
 * colonies in the system it governs. Adding or removing a skill also moves rarity one step, so
 * rarity follows skill changes. Status, system id and experience are the only fields with setters.
 */
package model;

import java.util.Iterator;
import java.util.List;

import com.garvavio.uciana.colonies.ColonyManager;
import com.garvavio.uciana.colonies.Colony;

import kotlin.jvm.internal.Intrinsics;

public final class Governor {
   private final int cost;
   private Status2 status;
   private final String name;
   private final int efficiency;
   /**
    * addSkill and removeSkill change this list in place, so callers must pass a modifiable list;
    * getSkills returns this same list.
    */
   private final List skills;
   private final String id;
   private Rarity rarity;
   private final GovernorClass type;
   private int systemId;
   private int experience;
   private final int empireId;

   public Governor(String id, String name, GovernorClass type, Rarity rarity, Status2 status, int empireId, int systemId, List skills, int cost, int efficiency, int experience) {
      Intrinsics.checkNotNullParameter(id, "id");
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(type, "type");
      Intrinsics.checkNotNullParameter(rarity, "rarity");
      Intrinsics.checkNotNullParameter(status, "status");
      Intrinsics.checkNotNullParameter(skills, "skills");
      this.id = id;
      this.name = name;
      this.type = type;
      this.rarity = rarity;
      this.status = status;
      this.empireId = empireId;
      this.systemId = systemId;
      this.skills = skills;
      this.cost = cost;
      this.efficiency = efficiency;
      this.experience = experience;
   }

   public final void removeSkill(Bonus skillToRemove) {
      Intrinsics.checkNotNullParameter(skillToRemove, "skillToRemove");
      // Rarity steps down one level and stays at COMMON when it is already the lowest.
      this.rarity = this.rarity.dec();
      this.skills.remove(skillToRemove);
   }

   // Efficiency percentage of the combined production of the governed colonies, never below zero.
   public final int getProductionBonus() {
      Status2 currentStatus = this.status;
      int bonus = 0;
      // Only IN_ROUTE and ASSIGNED governors contribute; every other status yields 0.
      switch (currentStatus) {
      case IN_ROUTE:
      case ASSIGNED: {
         Iterator iterator = ColonyManager.INSTANCE.getColonies(this.empireId, this.systemId).iterator();
         int total = 0;
         while (iterator.hasNext()) {
            total += ((Colony) iterator.next()).getProduction();
         }

         // Efficiency is read as a percentage. Colonies producing 250 in total at efficiency 20
         // give 250 * 0.2 = 50, truncated toward zero.
         int scaled = (int) (total * (this.efficiency * 0.01F));
         if (scaled < 0) {
            break;
         }

         bonus = scaled;
         break;
      }
      default:
         break;
      }

      return bonus;
   }

   public final int getEfficiency() {
      return this.efficiency;
   }

   public final int getEmpireId() {
      return this.empireId;
   }

   public final String getId() {
      return this.id;
   }

   public final int getCost() {
      return this.cost;
   }

   public final String getName() {
      return this.name;
   }

   public final Rarity getRarity() {
      return this.rarity;
   }

   public final List<Bonus> getSkills() {
      return this.skills;
   }

   public final Status2 getStatus() {
      return this.status;
   }

   public final int getSystemId() {
      return this.systemId;
   }

   public final int getExperience() {
      return this.experience;
   }

   public final GovernorClass getType() {
      return this.type;
   }

   public final void setStatus(Status2 status) {
      Intrinsics.checkNotNullParameter(status, "<set-?>");
      this.status = status;
   }

   public final void setSystemId(int systemId) {
      this.systemId = systemId;
   }

   public final void setExperience(int experience) {
      this.experience = experience;
   }

   public final void addSkill(Bonus skillToAdd) {
      Intrinsics.checkNotNullParameter(skillToAdd, "skillToAdd");
      // Rarity steps up one level and stays at LEGENDARY at the top.
      this.rarity = this.rarity.inc();
      this.skills.add(skillToAdd);
   }
}
