package P2

import M2.BackendRegistry
import Q2.WorkScheduler
import java.util.concurrent.Executor

/** The scheduler made from what the providers give. */
class Scheduler(
    val executor: Executor,
    val backendRegistry: BackendRegistry,
    val workScheduler: WorkScheduler,
    val eventStore: R2.EventStore,
    val guard: S2.Guard,
)
