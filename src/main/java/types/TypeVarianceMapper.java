/*
 * Converts the reflection library's Variance to this package's Variance: INVARIANT maps to INV,
 * IN_VARIANCE to IN and OUT_VARIANCE to OUT. checkNotNullParameter rejects null first, and any
 * other constant throws NoWhenBranchMatchedException.
 */
package types;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

public abstract class TypeVarianceMapper {
    public static final Variance toVariance(kotlin.reflect.jvm.internal.impl.types.Variance variance) {
        Intrinsics.checkNotNullParameter(variance, "<this>");
        Variance result;
        switch (variance) {
            case INVARIANT:
                result = Variance.INV;
                break;
            case IN_VARIANCE:
                result = Variance.IN;
                break;
            case OUT_VARIANCE:
                result = Variance.OUT;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return result;
    }
}
