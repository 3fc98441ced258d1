/*
 * Keeps an image assets folder and a Context taken from a Drawable.Callback that is a View. A
 * nonempty folder gets a trailing slash, so images becomes images/, while a null or empty folder
 * is left as is. Without a View, it logs a warning, leaves the Context null, and uses a new empty
 * map instead of the one passed in.
 */
package o6;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import com.airbnb.lottie.LottieImageAsset;

import com.airbnb.lottie.utils.Logger;

public final class b_2 {

    public static final Object d = new Object();
    public String b;
    public final Map<String, LottieImageAsset> c;
    public final Context a;

    public b_2(Drawable.Callback callback, String imageAssetsFolder, Map map) {
        String imageAssetsFolder2 = imageAssetsFolder;
        this.b = imageAssetsFolder2;
        if (!TextUtils.isEmpty(imageAssetsFolder2) && imageAssetsFolder2.charAt(imageAssetsFolder2.length() - 1) != '/') {
            this.b = imageAssetsFolder2 + '/';
        }
        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            this.c = new HashMap();
            this.a = null;
            return;
        }
        Context context2 = ((View) callback).getContext();
        this.a = context2;
        this.c = map;
    }
}
