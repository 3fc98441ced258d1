package o6;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;

import k1.f_2;

import w6.c_2;

/**
 * Without a View callback there is no context, so the asset manager stays null and asset lookups
 * cannot work.
 */
public final class a_2 {

    public final f_2 a = new f_2();
    public final HashMap b = new HashMap();
    public final HashMap c = new HashMap();
    public final String e = ".ttf";
    public final AssetManager d;

    public a_2(Drawable.Callback callback) {
        if (!(callback instanceof View)) {
            c_2.b("LottieDrawable must be inside of a view for images to work.");
            d = null;
        } else {
            AssetManager assets = ((View) callback).getContext().getAssets();
            this.d = assets;
        }
    }
}
