/*
 * Builds a block that sets the controller's initial state and then executes a session step.
 */
package unnamed

internal fun sessionLambda(session: Session, request: SessionRequest): suspend SessionScope.() -> Unit = {
    session.controller.initialState = Session.resolveState(session)
    session.controller.execute(SessionStep(session, 4, this, request), SessionCallback(session, 4))
}
