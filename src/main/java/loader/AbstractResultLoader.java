/*
 * Base for loaders. Callers use execute, which by default forwards to createResult. The default
 * createResult throws UnsupportedOperationException naming the concrete class, so a subclass that
 * overrides neither fails on its first use.
 */
package loader;

/**
 * A loader turns a parameter object into a result object. A subclass overrides either execute or
 * createResult: execute runs createResult unless overridden.
 */
public class AbstractResultLoader<P extends AbstractResultLoader.LoaderParam, R extends AbstractResultLoader.LoaderResult> {

    public interface LoaderParam {
    }

    public interface LoaderResult {
    }

    public R execute(P param) {
        return createResult(param);
    }

    public R createResult(P param) {
        throw new UnsupportedOperationException(getClass().getName() + " overrides neither execute nor createResult");
    }
}
