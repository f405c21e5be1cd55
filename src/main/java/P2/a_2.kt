package P2

import M2.f_2
import Q2.d_2
import java.util.concurrent.Executor

/** The scheduler made from what the providers give. */
class a_2(
    val executor: Executor,
    val backendRegistry: f_2,
    val workScheduler: d_2,
    val eventStore: R2.c_2,
    val guard: S2.c_2,
)
