package unnamed;

import android.widget.AdapterView;

/**
 * Receives the clicks on a ChooserDialog's items.
 */
public interface ItemClickListener extends AdapterView.OnItemClickListener {
}
