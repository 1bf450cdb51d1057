/*
 * Lists governor states; Governor's production bonus counts only IN_ROUTE and ASSIGNED.
 */
package model;

public enum Status2 {
   PENDING,
   FOR_HIRE,
   UNASSIGNED,
   IN_ROUTE,
   ASSIGNED,
   RECALLED;

   private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

   public static kotlin.enums.EnumEntries getEntries() {
      return $ENTRIES;
   }
}
