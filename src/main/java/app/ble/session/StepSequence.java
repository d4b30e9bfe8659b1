package app.ble.session;

import java.util.List;

public class StepSequence implements SessionProvider {

    private final List<SessionProvider> steps;

    public StepSequence(List<SessionProvider> steps) {
        if (steps.isEmpty()) {
            throw new IllegalStateException(TextCodec.decodeSimple("", '\u008c', '\u0002'));
        }
        this.steps = steps;
    }

    @Override
    public Controllable getSessionConfig() {
        Controllable sessionConfig = null;
        for (SessionProvider step : steps) {
            sessionConfig = step.getSessionConfig();
            if (!sessionConfig.isActive()) {
                break;
            }
        }

        return sessionConfig;
    }
}
