package event

import com.ixsalia.print.model.PrintJob

/**
 * The print-job bus: jobs handed in with addJobs report to the one registered listener when they
 * finish (done or aborted). Registering again replaces the listener.
 */
class EventCenter private constructor() {
    @Volatile
    private var listener: ((PrintJob) -> Unit)? = null

    fun register(listener: ((PrintJob) -> Unit)?) {
        this.listener = listener
    }

    fun addJobs(jobs: List<PrintJob?>) {
        for (job in jobs) {
            job?.setListener { finished, _ ->
                if (finished.isFinished) listener?.invoke(finished)
            }
        }
    }

    companion object {
        private val instance = EventCenter()

        @JvmStatic
        fun getInstance(): EventCenter = instance
    }
}
