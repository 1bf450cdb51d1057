/*
 * Declares a type abstraction that adds nullability queries and conversions, substitution,
 * classification flags and a nested chaining builder to Game2. getConstructor and getSupertypes
 * are redeclared so callers of this interface get a Preconditions constructor and a raw Collection
 * of supertypes.
 */
package type.descriptor;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

/**
 * A type with nullability queries and conversions, parameter substitution and a builder, on top of
 * what Game2 declares.
 */
public interface TypeDescriptor extends Game2 {

    /**
     * Marked-nullable and definitely-not-null are separate queries, and the interface does not
     * define either as the negation of the other.
     */
    boolean isMarkedNullable();

    /**
     * The conversions return TypeDescriptor rather than Game2, so their results keep these
     * queries.
     */
    TypeDescriptor makeNullable();

    boolean isDefinitelyNotNull();

    TypeDescriptor makeNotNullable();

    /**
     * This narrows the return type Game2 declares, so Game2's version must return Preconditions or
     * a supertype of it.
     */
    @Override
    Preconditions getConstructor();

    /**
     * Returns a TypeDescriptor, so the result can be queried or substituted again.
     */
    TypeDescriptor substitute(TypeSubstitutor substitutor);

    @Override
    Collection getSupertypes();

    boolean isError();

    boolean hasAnnotations();

    boolean isTypeParameter();

    boolean isInline();

    boolean isAbstract();

    TypeDescriptor.TypeBuilder getBuilder();

    /**
     * Every setter returns the builder, so calls can be chained before buildType produces the
     * TypeDescriptor.
     */
    public static interface TypeBuilder {

        TypeDescriptor buildType();

        TypeDescriptor.TypeBuilder resetBuilder();

        /**
         * This takes any Game2, not only a TypeDescriptor.
         */
        TypeDescriptor.TypeBuilder setSupertype(Game2 supertype);

        TypeDescriptor.TypeBuilder setParameters(List parameters);

        TypeDescriptor.TypeBuilder setSubstitution(TypeSubstitution substitution);

        TypeDescriptor.TypeBuilder setArguments(List arguments);

        TypeDescriptor.TypeBuilder setUserData(UserDataHolder.UserDataKey key, Object data);

        TypeDescriptor.TypeBuilder setOwner(Declaration owner);

        TypeDescriptor.TypeBuilder setVisibility(Modifier visibility);

        TypeDescriptor.TypeBuilder setKind(Game2.GameSettings kind);

        TypeDescriptor.TypeBuilder clearAnnotations();

        TypeDescriptor.TypeBuilder setVariance(type.variance.Variance variance);

        TypeDescriptor.TypeBuilder setModality(Modifier modality);

        /**
         * The interface leaves it to implementations how this combines with setNullable and
         * setNotNull when more than one is called.
         */
        TypeDescriptor.TypeBuilder makeNullable();

        TypeDescriptor.TypeBuilder setAnnotations(kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations annotations);

        TypeDescriptor.TypeBuilder setSubstitutor(kotlin.reflect.jvm.internal.impl.types.KotlinType substitutor);

        TypeDescriptor.TypeBuilder setOriginal(Descriptor original);

        TypeDescriptor.TypeBuilder setContainingDeclaration(Preconditions containingDeclaration);

        TypeDescriptor.TypeBuilder setPreserveSource();

        TypeDescriptor.TypeBuilder setNullable(boolean nullable);

        TypeDescriptor.TypeBuilder setNotNull();
    }
}
