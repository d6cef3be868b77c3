/*
 * Binds a settings row, then its label and switch. Both are looked up inside the row's own view,
 * so they come from that row and not from elsewhere on the screen.
 */
package binding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixsalia.printmodule.R;

/**
 * A settings row with a label and an on/off switch (layout ids item_label and item_toggle inside
 * the row).
 */
public class SwitchItemBinder extends ViewBinder<View> {
    public final ViewBinder<TextView> label = new ViewBinder<>(R.id.item_label);
    public final ViewBinder<CompoundButton> toggle = new ViewBinder<>(R.id.item_toggle);

    public SwitchItemBinder(int id) {
        super(id);
    }

    @Override
    public void bind(View view) {
        super.bind(view);
        label.bind(view.findViewById(label.getId()));
        toggle.bind(view.findViewById(toggle.getId()));
    }
}
