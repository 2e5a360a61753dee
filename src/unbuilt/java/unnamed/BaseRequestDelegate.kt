/*
 * Wraps a request job; equality, hash code and string form depend only on that job, so delegates
 * wrapping equal jobs are equal.
 */
package unnamed

class BaseRequestDelegate(val job: RequestJob) : RequestDelegate {

    override fun equals(other: Any?): Boolean {
        if (other !is BaseRequestDelegate) return false
        return job == other.job
    }

    override fun hashCode(): Int {
        return job.hashCode()
    }

    override fun toString(): String {
        return "BaseRequestDelegate(job=$job)"
    }
}
