/*
 * Stand-in for the Pandora ad SDK's banner view (com.pandora.Banner.ad). It shows no ad.
 */
package com.pandora.Banner;

import android.content.Context;
import android.view.View;

public class ad extends View {

    public ad(Context context) {
        super(context);
    }
}
