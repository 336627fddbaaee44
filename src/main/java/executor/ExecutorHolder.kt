package executor

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ExecutorHolder {
    @JvmStatic
    val executor: ExecutorService = Executors.newCachedThreadPool()
}
