/*
 * Abstract Logback appender base that stores a discriminator set through setDiscriminator, an idle
 * timeout and a maximum appender count.
 */
package app.logging.discriminator;

import ch.qos.logback.core.AppenderBase;
import ch.qos.logback.core.sift.Discriminator;
import ch.qos.logback.core.util.Duration;

public abstract class DiscriminatingAppender<E> extends AppenderBase<E> {

    Discriminator<E> discriminator;

    /**
     * 1800 * 1000 milliseconds, so the default idle timeout is 30 minutes.
     */
    Duration idleTimeout = new Duration(1800 * 1000);
    /**
     * Integer.MAX_VALUE leaves the appender count effectively unlimited by default.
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
