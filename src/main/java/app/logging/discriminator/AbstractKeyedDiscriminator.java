/*
 * Base for Logback discriminators that hold a key, an options map and a token list with its first
 * and last tokens removed at construction.
 */
package app.logging.discriminator;

import java.util.List;
import java.util.Map;

import ch.qos.logback.core.sift.Discriminator;
import ch.qos.logback.core.subst.Token;

public abstract class AbstractKeyedDiscriminator<E> implements Discriminator<E> {
    final List<Token> tokens;

    protected String key;
    protected Map<String, String> options;

    protected AbstractKeyedDiscriminator(List<Token> tokens, String key, Map<String, String> options) {
        this.tokens = stripDelimiters(tokens);
        this.key = key;
        this.options = options;
    }

    List<Token> stripDelimiters(List<Token> tokens) {
        // Needs two or more tokens; for [a, b, c] it returns a view backed by the input list that
        // holds only [b].
        return tokens.subList(1, tokens.size() - 1);
    }
}
