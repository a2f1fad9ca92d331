/*
 * Runs the wrapped Runnable as a task and releases taskContext in a finally block, even when the
 * Runnable throws.
 */
package unnamed

internal class ScheduledRunnableTask(
    @JvmField val block: Runnable,
    time: Long,
    taskContext: Countable
) : TaskBase(time, taskContext) {

    override fun run() {
        try {
            block.run()
        } finally {
            taskContext.release()
        }
    }

    override fun toString(): String {
        return "Task[${block.classSimpleName}@${block.hexAddress}, $time, $taskContext]"
    }
}
