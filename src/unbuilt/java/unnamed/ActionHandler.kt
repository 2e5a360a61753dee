/*
 * Declares a handler that processes an action request within a scope.
 */
package unnamed

interface ActionHandler {

    fun handle(scope: ActionScope, action: ActionRequest)
}
