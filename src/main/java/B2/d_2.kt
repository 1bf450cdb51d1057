package B2

import p3.n_2

class d_2(storageManager: n_2,
          containingClass: FunctionClassDescriptor) :
    j3.f_2(storageManager, containingClass) {

    override fun j(): List<e_2> {
            return when ((m() as FunctionClassDescriptor).d1()) {
                // Only these two kinds produce one entry, differing only in the boolean passed.
                f_2.a_2 -> listOf(e_2.F.a(m() as FunctionClassDescriptor, false))

                f_2.d_2 -> listOf(e_2.F.a(m() as FunctionClassDescriptor, true))

                else -> emptyList()
            }
    }
}
