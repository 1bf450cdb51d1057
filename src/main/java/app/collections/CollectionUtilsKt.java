package app.collections;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;
import kotlin.reflect.jvm.internal.impl.utils.SmartList;

/**
 * Both helpers return either an argument itself or a new collection, so a caller cannot tell from
 * the result alone whether its input was changed.
 */
public abstract class CollectionUtilsKt {
   /**
    * Добавляет элементы {@code collection} к {@code target}.
    * Если {@code collection} пуста, возвращается {@code target} без изменений; если {@code target} равен null,
    * возвращается {@code collection}; {@link LinkedHashSet} дополняется на месте, иначе создаётся новый
    * {@link LinkedHashSet}.
    *
    * @param collection коллекция, которую надо добавить к исходной.
    *
    * @return итоговая коллекция.
    * */
   public static final Collection mergeCollections(Collection target,
      Collection collection) {
      Intrinsics.checkNotNullParameter(collection, "collection");
      if(collection.isEmpty())
         return target;
      if(target == null) {
         // The argument itself is returned, not a copy, so later changes to the result also change
         // collection.
         return collection;
      } else if(target instanceof LinkedHashSet) {
         ((LinkedHashSet)target).addAll(collection);
         return target;
      } else {
         // The copy keeps target's order and appends only new elements; a target list [a, b, b]
         // merged with [b, c] gives {a, b, c}.
         AbstractCollection mergedSet = new LinkedHashSet(target);
         mergedSet.addAll(collection);
         return mergedSet;
      }
   }

   /**
    * Отбирает из коллекции скоупов те, что не равны null и не совпадают с особым значением {@code MemberScope.Empty.INSTANCE}.
    *
    * @return список скоупов
    * */
   public static final SmartList filterActiveScopes(Iterable scopes) {
      Intrinsics.checkNotNullParameter(scopes, "scopes");

      SmartList filteredScopes = new SmartList();
      Iterator iterator = scopes.iterator();

      while(iterator.hasNext()) {
         Object element = iterator.next();
         MemberScope scope = (MemberScope)element;
         // Comparison is by identity, so an equal but distinct object is kept.
         if(scope != null && scope != MemberScope.Empty.INSTANCE)
            filteredScopes.add(element);
      }

      return filteredScopes;
   }
}
