/*
 * Row count comes from previewBackgrounds, so the list reads "Theme 1" to "Theme 7". Each row is
 * styled by its position, and a tap saves that position as the theme index.
 */
package telvolin.emojikeyboard.Urdukeyboard;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.KeyboardSettings;

/**
 * Lists the seven themes, each row in that theme's key preview look. Choosing one stores it and
 * closes the screen.
 */
public class ApplyKeypadTheme extends Activity implements AdapterView.OnItemClickListener {

    /**
     * getView indexes this and KeyboardSettings.previewTextColors with the same position, so both
     * arrays must keep the same length and order. An eighth drawable would throw
     * ArrayIndexOutOfBoundsException on its row.
     */
    int[] previewBackgrounds = {R.drawable.preview_bg, R.drawable.preview_bg1,
            R.drawable.preview_bg2, R.drawable.preview_bg3, R.drawable.preview_bg4,
            R.drawable.preview_bg5, R.drawable.preview_bg6};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_keypad_theme);
        String[] names = new String[previewBackgrounds.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = "Theme " + (i + 1);
        }
        ListView themeList = findViewById(R.id.theme_list);
        themeList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The adapter may hand back a recycled row in convertView, so the background and
                // text colour are set on every call, not only on new rows.
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setBackgroundResource(previewBackgrounds[position]);
                row.setTextColor(Color.parseColor(KeyboardSettings.previewTextColors[position]));
                return row;
            }
        });
        themeList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The static field is set so this process sees the change at once. commit writes
        // synchronously, so the keyboard's next KeyboardSettings.initialize reads the new index.
        KeyboardSettings.themeIndex = position;
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putInt(KeyboardSettings.THEME_INDEX, position).commit();
        setResult(RESULT_OK);
        finish();
    }
}
