// Stand-in for the ad SDK's banner view: an empty bar with two TextViews (ids 2 and 3); no ads
// are fetched.
package android.common;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdBanner extends LinearLayout {

    public AdBanner(Context context, AdButtonType type) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setId(2);
        TextView subtitle = new TextView(context);
        subtitle.setId(3);
        addView(title);
        addView(subtitle);
    }

    public void show() {
    }
}
