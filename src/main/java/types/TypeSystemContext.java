/*
 * Operations an implementation supplies for inspecting and converting type markers, on top of
 * TypeRelation's subtype test. The interface only declares them and fixes which marker kinds go in
 * and come out, so the result of one call feeds the next. For example, asFlexibleType feeds
 * lowerBound or upperBound, asCapturedType feeds lowerType or capturedTypeConstructor, and
 * typeConstructor feeds getParameters or supertypes. Several methods return a raw List or
 * Collection, so callers must cast the elements.
 */
package types;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState;
import kotlin.reflect.jvm.internal.impl.types.model.CapturedTypeConstructorMarker;
import kotlin.reflect.jvm.internal.impl.types.model.CapturedTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentListMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeParameterMarker;

public interface TypeSystemContext extends TypeRelation {
    List correspondingSupertypes(KotlinTypeMarker type, TypeConstructorMarker constructor);

    boolean isStubType(KotlinTypeMarker type);

    KotlinTypeMarker makeSimpleTypeDefinitelyNotNullOrNotNull(KotlinTypeMarker type);

    List getUpperBounds(TypeParameterMarker parameter);

    boolean isAnyConstructor(TypeConstructorMarker constructor);

    /**
     * The FlexibleTypeMarker returned here is what lowerBound and upperBound accept.
     */
    FlexibleTypeMarker asFlexibleType(TypeMarker type);

    boolean isClassTypeConstructor(TypeConstructorMarker constructor);

    /**
     * Answers with one of ConstraintKind's three constants.
     */
    ConstraintKind getConstraintKind(CapturedTypeMarker type);

    boolean hasRecursiveBounds(TypeParameterMarker parameter, TypeConstructorMarker constructor);

    boolean isNothingConstructor(TypeConstructorMarker constructor);

    TypeArgumentMarker asTypeArgument(TypeMarker type);

    boolean isClassType(KotlinTypeMarker type);

    boolean isError(TypeMarker type);

    SimpleTypeMarker asDefinitelyNotNullType(KotlinTypeMarker type);

    TypeParameterMarker getParameter(TypeConstructorMarker constructor, int index);

    boolean isUninferredParameter(TypeMarker type);

    boolean isDenotable(TypeConstructorMarker constructor);

    TypeArgumentMarker getArgument(TypeMarker type, int index);

    List getArguments(TypeMarker type);

    /**
     * getArgumentListSize and getArgumentAt work on any TypeArgumentListMarker, TypeArgList
     * included.
     */
    int getArgumentListSize(TypeArgumentListMarker list);

    boolean isDynamic(TypeMarker type);

    List getParameters(TypeConstructorMarker constructor);

    boolean isOldCapturedType(CapturedTypeMarker type);

    boolean isNullableType(TypeMarker type);

    boolean isIntegerLiteralType(KotlinTypeMarker type);

    TypeMarker makeDefinitelyNotNullOrNotNull(TypeMarker type);

    /**
     * Takes a ConstraintKind alongside the type, the same enum that getConstraintKind returns.
     */
    KotlinTypeMarker captureFromArguments(KotlinTypeMarker type, ConstraintKind kind);

    boolean isFlexible(TypeMarker type);

    KotlinTypeMarker lowerBound(FlexibleTypeMarker type);

    TypeParameterMarker getTypeParameterClassifier(TypeConstructorMarker constructor);

    boolean isMarkedNullable(KotlinTypeMarker type);

    KotlinTypeMarker lowerBoundIfFlexible(TypeMarker type);

    TypeConstructorMarker typeConstructor(KotlinTypeMarker type);

    boolean isProjectionNotNull(CapturedTypeMarker type);

    /**
     * The CapturedTypeMarker result is the input to lowerType, capturedTypeConstructor,
     * getConstraintKind, isOldCapturedType and isProjectionNotNull.
     */
    CapturedTypeMarker asCapturedType(KotlinTypeMarker type);

    TypeMarker lowerType(CapturedTypeMarker type);

    KotlinTypeMarker withNullability(KotlinTypeMarker type, boolean nullable);

    KotlinTypeMarker upperBoundIfFlexible(TypeMarker type);

    boolean isIntersection(TypeConstructorMarker constructor);

    KotlinTypeMarker upperBound(FlexibleTypeMarker type);

    boolean hasFlexibleNullability(TypeMarker type);

    boolean isDefinitelyNotNullType(TypeMarker type);

    /**
     * Reads the projection from a constructor obtained through capturedTypeConstructor.
     */
    TypeArgumentMarker getProjection(CapturedTypeConstructorMarker constructor);

    KotlinTypeMarker asSimpleType(TypeMarker type);

    TypeMarker withTypeNullability(TypeMarker type, boolean nullable);

    boolean isNothing(TypeMarker type);

    boolean isCapturedType(TypeMarker type);

    KotlinTypeMarker original(SimpleTypeMarker type);

    TypeConstructorMarker typeConstructorOf(TypeMarker type);

    TypeArgumentListMarker asArgumentList(KotlinTypeMarker type);

    /**
     * Returns this package's Variance, not the reflection one. TypeVarianceMapper converts the
     * latter, and toString gives in, out or an empty string.
     */
    Variance getVariance(TypeArgumentMarker argument);

    /**
     * The same package Variance as getVariance, here for a type parameter.
     */
    Variance getParameterVariance(TypeParameterMarker parameter);

    /**
     * Takes a raw Collection, so the element type is not checked at compile time.
     */
    TypeMarker intersectTypes(Collection types);

    int argumentsCount(TypeMarker type);

    TypeArgumentMarker getArgumentAt(TypeArgumentListMarker list, int index);

    boolean areEqualTypeConstructors(TypeConstructorMarker first, TypeConstructorMarker second);

    boolean isTypeVariableType(TypeMarker type);

    boolean isPrimitiveType(KotlinTypeMarker type);

    CapturedTypeConstructorMarker capturedTypeConstructor(CapturedTypeMarker type);

    RawTypeMarker asRawType(FlexibleTypeMarker type);

    int getParametersCount(TypeConstructorMarker constructor);

    boolean isMarkedNullableType(TypeMarker type);

    boolean isIntegerLiteralTypeConstructor(TypeConstructorMarker constructor);

    /**
     * Returns a policy type from the Kotlin reflection internals rather than from this package.
     */
    TypeCheckerState.SupertypesPolicy substitutionSupertypePolicy(KotlinTypeMarker type);

    TypeMarker getType(TypeArgumentMarker argument);

    boolean isSingleClassifierType(KotlinTypeMarker type);

    boolean isCommonFinalClassConstructor(TypeConstructorMarker constructor);

    boolean isFlexibleWithDifferentTypeConstructors(TypeMarker type);

    TypeMarker makeNullableAsSpecified(TypeMarker type, boolean nullable);

    Collection supertypes(TypeConstructorMarker constructor);

    Collection possibleIntegerTypes(KotlinTypeMarker type);

    TypeArgumentMarker getArgumentOrNull(KotlinTypeMarker type, int index);

    boolean isStarProjection(TypeArgumentMarker argument);

    boolean isStubTypeForBuilderInference(KotlinTypeMarker type);
}
