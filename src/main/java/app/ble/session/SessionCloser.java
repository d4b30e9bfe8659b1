/*
 * Runnable that shuts down an AppComponent session. If the session is not ready, it resets the
 * session, marks it closing and schedules onComplete. Otherwise it resets the timer and session,
 * and stops and tears down the controller's sink, timer, channel and pool. It then clears the
 * stored params, runs the completion callback and disables the timer.
 */
package app.ble.session;

import kotlin.jvm.functions.Function0;

public final class SessionCloser implements Runnable {
    public final AppComponent session;
    public final Function0 onComplete;

    public SessionCloser(AppComponent session, Function0 onComplete) {
        this.session = session;
        this.onComplete = onComplete;
    }

    @Override
    public final void run() {
        // This path returns early and leaves the controller's resources untouched.
        if (!this.session.isReady()) {
            AppComponent.resetSession(this.session);
            AppComponent.setClosing(this.session, true);
            AppComponent.scheduleOnComplete(this.session, this.onComplete);
            return;
        }

        this.session.getSessionController().getTimer().reset();
        AppComponent.resetSession(this.session);

        AppComponent.SessionController sessionController = this.session.getSessionController();
        sessionController.setStopped(true);
        sessionController.getSink().destroy();
        sessionController.getTimer().cancel();
        sessionController.getChannel().close();
        sessionController.getPool().shutdown();

        AppComponent.getStore(this.session).setParams(null);

        // The pending callback takes precedence; onComplete runs only when it is absent or yields nothing.
        Function0 callback = AppComponent.getPendingCallback(this.session);
        if (callback == null || callback.invoke() == null) {
            if (this.onComplete != null) {
                this.onComplete.invoke();
            }
        }

        // The timer is disabled only after the callbacks have run, so they see it still enabled.
        this.session.getSessionController().getTimer().setEnabled(false);
    }
}
