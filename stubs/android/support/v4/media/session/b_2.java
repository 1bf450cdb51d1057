// Stand-in for an unmapped R8-merged static helper that the Drive client builders call on their
// options argument (result unused); no served library has it under this name.
package android.support.v4.media.session;

public final class b_2 {
    private b_2() {
    }

    public static void a(Object options) {
    }
}
