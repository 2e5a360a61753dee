/*
 * Function reference that passes RequestData to resolveHandler on its bound receiver, which must
 * be a RequestRouter.
 */
package unnamed

class RequestHandlerRef(arity: Int, receiver: Any?, owner: Class<*>?, name: String?, signature: String?, flags: Int) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (RequestData) -> PipelineHandler {
    override fun invoke(request: RequestData): PipelineHandler {
        return (receiver as RequestRouter).resolveHandler(request)
    }
}
