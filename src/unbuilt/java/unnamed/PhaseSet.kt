/*
 * Defines a pipeline over the given phases that always reports development mode, plus five named
 * phases callers can pass to it.
 */
package unnamed

class PhaseSet(phases: Array<PipelinePhase>) : PhasePipeline<Any, PhaseContext>(phases) {

    override val developmentMode: Boolean
        get() = true

    companion object {

        val BEFORE = PipelinePhase("Before")

        val STATE = PipelinePhase("State")

        val MONITORING = PipelinePhase("Monitoring")

        val ENGINE = PipelinePhase("Engine")

        val RECEIVE = PipelinePhase("Receive")
    }
}
