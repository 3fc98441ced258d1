/*
 * Takes an AssetManager from the Drawable.Callback's context when the callback is a View.
 * Otherwise it logs a warning and leaves d null, so any use of d must allow for null. It also
 * creates a MutablePair, two empty HashMaps and the string .ttf.
 */
package o6;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;

import com.airbnb.lottie.model.MutablePair;

import com.airbnb.lottie.utils.Logger;

public final class a_2 {

    public final MutablePair a = new MutablePair();
    public final HashMap b = new HashMap();
    public final HashMap c = new HashMap();
    public final String e = ".ttf";
    public final AssetManager d;

    public a_2(Drawable.Callback callback) {
        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            d = null;
        } else {
            AssetManager assets = ((View) callback).getContext().getAssets();
            this.d = assets;
        }
    }
}
