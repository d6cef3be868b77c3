/*
 * Keeps an id until bind stores the view; getView returns null before bind.
 */
package binding;

import android.view.View;

/**
 * Holds one view of a screen, known by its id until bound to the view found under that id.
 */
public class ViewBinder<T extends View> {
    private final int id;
    private T view;

    public ViewBinder(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    @SuppressWarnings("unchecked")
    public void bind(View view) {
        // Unchecked cast: a view of the wrong type fails only where a caller uses it as T.
        this.view = (T) view;
    }

    public T getView() {
        return view;
    }
}
