package model;

/**
 * getProductionBonus pays out only for IN_ROUTE and ASSIGNED.
 */
public enum Status2 {
   PENDING,
   FOR_HIRE,
   UNASSIGNED,
   IN_ROUTE,
   ASSIGNED,
   RECALLED;

   private static final i2.a_2 $ENTRIES = i2.b_2.a(values());

   public static i2.a_2 getEntries() {
      return $ENTRIES;
   }
}
