/*
 * Builds the side menu: a column of white game-name labels on the skin colour.
 */
package ga.tools;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SideMenu {
    private final Context context;
    private final String skin;

    public SideMenu(Context context, boolean right, int selected, String title, String link, String skin) {
        this.context = context;
        this.skin = skin;
    }

    public View createView(int width, int height) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // parseColor throws IllegalArgumentException on a malformed skin string.
        column.setBackgroundColor(Color.parseColor(skin));
        // A quarter of the width at full height; for example, 1080 by 1920 gives a column of 270
        // by 1920.
        column.setLayoutParams(new ViewGroup.LayoutParams(width / 4, height));
        // DataLoader.load must have stored a list first, since a null list throws here; an empty
        // list gives an empty column.
        for (String name : DataLoader.games) {
            TextView item = new TextView(context);
            item.setText(name);
            item.setTextColor(Color.WHITE);
            column.addView(item);
        }
        return column;
    }
}
