/*
 * Inflates chooser_dialog without a window title, keeps the title, the two texts and the list
 * found by id, and fills the list with the items as plain rows. Each setter changes one of those
 * views and returns this, so a caller can build and configure the dialog in one expression.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import telvolin.emojikeyboard.Urdukeyboard.R;

/**
 * A dialog with a title, a primary and a secondary text, and the items as a list. The setters
 * return the dialog so calls can be chained.
 */
public class ChooserDialog extends Dialog {
    private TextView titleView;
    private TextView primaryView;
    private TextView secondaryView;
    private ListView listView;

    public ChooserDialog(Context context, String[] items) {
        super(context);
        // Must come before setContentView; Android rejects requesting a window feature once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.chooser_dialog);
        titleView = findViewById(R.id.chooser_title);
        primaryView = findViewById(R.id.chooser_primary);
        secondaryView = findViewById(R.id.chooser_secondary);
        listView = findViewById(R.id.chooser_list);
        // One row per item in array order, so the position handed to the listener indexes the
        // items array.
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
    }

    public ChooserDialog setTitleText(String title) {
        titleView.setText(title);
        return this;
    }

    public ChooserDialog setTitleColor(int color) {
        titleView.setTextColor(color);
        return this;
    }

    public ChooserDialog setPrimaryText(String text) {
        primaryView.setText(text);
        return this;
    }

    public ChooserDialog setSecondaryText(String text) {
        secondaryView.setText(text);
        return this;
    }

    /**
     * ItemClickListener extends AdapterView.OnItemClickListener, so it is handed straight to the
     * list.
     */
    public ChooserDialog setOnItemClickListener(ItemClickListener listener) {
        listView.setOnItemClickListener(listener);
        return this;
    }
}
