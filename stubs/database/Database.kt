// Stand-in for the database plug-in's worker interface and its task.
package database

class Task(@JvmField val runnable: Runnable)

interface DatabaseWorkerPool {
    fun start()

    fun execute(task: Task)

    fun shutdown()
}
