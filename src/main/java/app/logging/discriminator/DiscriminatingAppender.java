package app.logging.discriminator;

import base.AppenderBase;
import ch.qos.logback.core.util.e_2;

public abstract class DiscriminatingAppender<E> extends AppenderBase<E> {

    Discriminator<E> discriminator;

    /**
     * 1800 * 1000 is computed in int as 1,800,000, well inside int range.
     */
    e_2 idleTimeout = new e_2(1800 * 1000);
    /**
     * Defaults to the largest int when nothing else is set.
     */
    int maxAppenders = Integer.MAX_VALUE;

    public void setDiscriminator(Discriminator<E> discriminator) {
        this.discriminator = discriminator;
    }

    @Override
    public void start() {
        addError("Missing discriminator. Aborting");
        throw null;
    }

    @Override
    public void stop() {
        throw null;
    }

    @Override
    protected void append(E eventObject) {
        if (isStarted()) {
            throw null;
        }
    }

    public String getKey() {
        return null;
    }
}
