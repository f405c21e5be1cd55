package executor

import java.util.concurrent.Executor

/** The executor that camera work runs on. */
fun interface CameraExecutor : Executor
