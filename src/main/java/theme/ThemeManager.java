/*
 * Turns a settings response into cached colour brushes and hex strings for the header, buttons and
 * bottom menu, and also serves as a Kotlin flexible-type deserializer. applySettings stores the
 * response in the static settings field and clears every brush cache. It then calls the brush
 * getters, so each one rebuilds from the new response and the results are pushed into ThemeUtils.
 * Each brush getter tries, in order, a colour object's app data (built by createBrush or
 * createGradient), then a plain hex string passed to createSolidBrush, then a fixed default. The
 * hex-string getters read only the first colour of a list. All three builders write angle, type
 * and stops onto the shared static ColorSet.builder before calling build.
 */
package theme;

import app.braderen.android.R;
import app.braderen.android.network.response.settingsResponse.AppData;
import app.braderen.android.network.response.settingsResponse.Appearance;
import app.braderen.android.network.response.settingsResponse.BaseStyle;
import app.braderen.android.network.response.settingsResponse.BottomMenu;
import app.braderen.android.network.response.settingsResponse.BottomMenuStyle;
import app.braderen.android.network.response.settingsResponse.ButtonColorObject;
import app.braderen.android.network.response.settingsResponse.Color;
import app.braderen.android.network.response.settingsResponse.SettingsResponse;

import model.ColorSet;
import model.LabelConfig;




import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.RawTypeImpl;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.FlexibleTypeDeserializer;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils;
import kotlin.text.StringsKt;

import app.ui.theme.ThemeUtils;

public final class ThemeManager implements FlexibleTypeDeserializer {
    /**
     * Cache for getButtonTextBrush. Only the gradient path fills it, and applySettings clears it.
     */
    public static ColorSet buttonTextBrush;
    public static float defaultAlpha;
    public static ThemeManager instance;
    /**
     * Cache for getHeaderPrimaryBrush. Only a brush built by createBrush from the header primary
     * colour object is stored here.
     */
    public static ColorSet headerPrimaryBrush;
    /**
     * Cache for getBottomMenuBackground. Unlike the other caches, it can also hold a solid brush,
     * including the white default.
     */
    public static ColorSet bottomMenuBackgroundBrush;
    /**
     * Cache for getHeaderSecondaryBrush. Only the gradient built from the colour object is stored
     * here.
     */
    public static ColorSet headerSecondaryBrush;
    /**
     * Response that every getter reads, stored by applySettings. While it is null, the getters
     * return a cached brush or a fixed default, or fail their final null check.
     */
    public static SettingsResponse settings;
    /**
     * Cache for getButtonBrush. Only the brush built by createBrush from the button colour object
     * is stored here.
     */
    public static ColorSet buttonBrush;
    public static final int[] STYLEABLE_ATTRS;
    public static final ThemeManager INSTANCE;
    public static final ThemeManager SHARED;

    /**
     * Returns the cached header secondary brush, or builds one when settings exist and the cache
     * is empty. A gradient from the colour object's app data is cached. A solid brush from
     * header_secondary_color, or black when that is null, is returned uncached and rebuilt on
     * every call. With settings unset and nothing cached, or when building throws and the catch
     * swallows it, the final checkNotNull throws. So applySettings must run with usable settings
     * before this is called.
     */
    public static ColorSet getHeaderSecondaryBrush() {
        SettingsResponse current = settings;
        if (current != null) {
            try {
                if (headerSecondaryBrush == null) {
                    Appearance appearance = current.getAppearance();
                    String color = null;
                    BaseStyle baseStyle;
                    ButtonColorObject colorObject;
                    AppData appData;
                    // Walks appearance, then base style, then colour object, checking each for
                    // null. Any missing link leaves appData null and sends control to the
                    // plain-colour fallback.
                    if (appearance != null && (baseStyle = appearance.getBase_style()) != null
                            && (colorObject = baseStyle.getHeader_secondary_color_object()) != null) {
                        appData = colorObject.getApp_data();
                    } else {
                        appData = null;
                    }
                    if (appData != null) {
                        // createGradient ignores the data's type field and always produces type 1.
                        // A null colour list makes it throw; that exception is caught below and
                        // then the null check fails.
                        return headerSecondaryBrush = createGradient(current.getAppearance().getBase_style()
                                .getHeader_secondary_color_object().getApp_data());
                    }
                    Appearance fallbackAppearance = current.getAppearance();
                    if (fallbackAppearance != null) {
                        BaseStyle fallbackStyle = fallbackAppearance.getBase_style();
                        if (fallbackStyle != null) {
                            color = fallbackStyle.getHeader_secondary_color();
                        }
                    }
                    if (color != null) {
                        return createSolidBrush(current.getAppearance().getBase_style().getHeader_secondary_color(), "1");
                    }
                    return createSolidBrush("#000000", "1");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when settings is null, when the cache was already filled, or after a caught
        // exception. Only the middle case passes the null check.
        ColorSet brush = headerSecondaryBrush;
        Intrinsics.checkNotNull(brush);
        return brush;
    }

    /**
     * Same three-step lookup as getHeaderSecondaryBrush, but the object path uses createBrush, so
     * the data's type string chooses the brush type. The default is white instead of black. Only
     * the object-built brush is cached, and the final null check throws under the same conditions.
     */
    public static ColorSet getButtonBrush() {
        SettingsResponse current = settings;
        if (current != null) {
            try {
                if (buttonBrush == null) {
                    Appearance appearance = current.getAppearance();
                    String color = null;
                    BaseStyle baseStyle;
                    ButtonColorObject colorObject;
                    AppData appData;
                    if (appearance != null && (baseStyle = appearance.getBase_style()) != null
                            && (colorObject = baseStyle.getButton_color_object()) != null) {
                        appData = colorObject.getApp_data();
                    } else {
                        appData = null;
                    }
                    if (appData != null) {
                        // A colour object whose app data has a null colour list makes createBrush
                        // throw at its null check. The catch then leaves buttonBrush null.
                        return buttonBrush = createBrush(current.getAppearance().getBase_style()
                                .getButton_color_object().getApp_data());
                    }
                    Appearance fallbackAppearance = current.getAppearance();
                    if (fallbackAppearance != null) {
                        BaseStyle fallbackStyle = fallbackAppearance.getBase_style();
                        if (fallbackStyle != null) {
                            color = fallbackStyle.getButton_color();
                        }
                    }
                    if (color != null) {
                        return createSolidBrush(current.getAppearance().getBase_style().getButton_color(), "1");
                    }
                    return createSolidBrush("#FFFFFF", "1");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ColorSet brush = buttonBrush;
        Intrinsics.checkNotNull(brush);
        return brush;
    }

    /**
     * Builds the bottom menu background. It prefers the background colour object, then
     * bottom_menu_bg_colour, then white. Unlike the header and button getters, it caches the solid
     * brush from bg_colour. It also never fails its null check, because the white fallback further
     * down fills the cache whenever nothing else did.
     */
    public static ColorSet getBottomMenuBackground() {
        SettingsResponse current = settings;
        if (current != null) {
            try {
                if (bottomMenuBackgroundBrush == null) {
                    Appearance appearance = current.getAppearance();
                    BottomMenu bottomMenu;
                    BottomMenuStyle bottomMenuStyle;
                    if (appearance != null && (bottomMenu = appearance.getBottom_menu()) != null) {
                        bottomMenuStyle = bottomMenu.getBottom_menu_style();
                    } else {
                        bottomMenuStyle = null;
                    }
                    if (bottomMenuStyle != null) {
                        ButtonColorObject colorObject = current.getAppearance().getBottom_menu()
                                .getBottom_menu_style().getBottom_menu_bg_colour_object();
                        // Requires both the object and its app data. An object with null app data
                        // falls through to the plain bg_colour string.
                        if ((colorObject != null ? colorObject.getApp_data() : null) != null) {
                            return bottomMenuBackgroundBrush = createBrush(current.getAppearance().getBottom_menu()
                                    .getBottom_menu_style().getBottom_menu_bg_colour_object().getApp_data());
                        }
                        // When the style exists but neither the object nor the string is set,
                        // white is returned without caching. The next call therefore repeats the
                        // lookup.
                        if (current.getAppearance().getBottom_menu().getBottom_menu_style()
                                .getBottom_menu_bg_colour() == null) {
                            return createSolidBrush("#FFFFFF", "1");
                        }
                        bottomMenuBackgroundBrush = createSolidBrush(current.getAppearance().getBottom_menu()
                                .getBottom_menu_style().getBottom_menu_bg_colour(), "1");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Covers a null settings, a missing bottom menu or style, and a caught exception. Caching
        // white here means later calls return it directly until applySettings clears it.
        if (bottomMenuBackgroundBrush == null) {
            bottomMenuBackgroundBrush = createSolidBrush("#FFFFFF", "1");
        }
        ColorSet brush = bottomMenuBackgroundBrush;
        Intrinsics.checkNotNull(brush);
        return brush;
    }

    /**
     * This getter has no try block, so an exception in the lookup propagates to the caller. That
     * includes one from the gradient path; a colour list that is null takes the solid fallback.
     */
    public static ColorSet getButtonTextBrush() {
        SettingsResponse current = settings;
        if (current != null && buttonTextBrush == null) {
            Appearance appearance = current.getAppearance();
            String color = null;
            BaseStyle baseStyle;
            ButtonColorObject colorObject;
            AppData appData;
            if (appearance != null && (baseStyle = appearance.getBase_style()) != null
                    && (colorObject = baseStyle.getButton_text_color_object()) != null) {
                appData = colorObject.getApp_data();
            } else {
                appData = null;
            }
            ColorSet brush;
            // createGradient would throw on that null list, and this getter has no catch to absorb
            // it.
            if (appData != null && appData.getColors() == null) appData = null;
            if (appData != null) {
                brush = createGradient(current.getAppearance().getBase_style().getButton_text_color_object()
                        .getApp_data());
                buttonTextBrush = brush;
                Intrinsics.checkNotNull(brush);
            } else {
                Appearance fallbackAppearance = current.getAppearance();
                if (fallbackAppearance != null) {
                    BaseStyle fallbackStyle = fallbackAppearance.getBase_style();
                    if (fallbackStyle != null) {
                        color = fallbackStyle.getButton_text_color();
                    }
                }
                if (color != null) {
                    brush = createSolidBrush(current.getAppearance().getBase_style().getButton_text_color(), "1");
                } else {
                    brush = createSolidBrush("#000000", "1");
                }
            }
            // Only the gradient branch assigned buttonTextBrush. The solid brushes built here are
            // fresh objects each call, because the cache stays null and this branch runs again.
            return brush;
        }
        // With settings null and no cached gradient, this null check throws to the caller.
        ColorSet brush = buttonTextBrush;
        Intrinsics.checkNotNull(brush);
        return brush;
    }

    /**
     * Resolves the unselected item text colour as a hex string. It tries the first colour of the
     * text colour object, then bottom_menu_icon_and_text_colour, then "#000000". When the object
     * has app data but yields no hex, the plain-string field is not consulted and black is
     * returned. An empty colour list makes get(0) throw; the catch swallows it and the method
     * returns black.
     */
    public static String getBottomMenuTextColor() {
        try {
            SettingsResponse current = settings;
            if (current != null) {
                Appearance appearance = current.getAppearance();
                BottomMenu bottomMenu;
                BottomMenuStyle bottomMenuStyle;
                if (appearance != null && (bottomMenu = appearance.getBottom_menu()) != null) {
                    bottomMenuStyle = bottomMenu.getBottom_menu_style();
                } else {
                    bottomMenuStyle = null;
                }
                if (bottomMenuStyle != null) {
                    ButtonColorObject colorObject = current.getAppearance().getBottom_menu()
                            .getBottom_menu_style().getBottom_menu_text_colour_object();
                    if ((colorObject != null ? colorObject.getApp_data() : null) != null) {
                        List<Color> colors = current.getAppearance().getBottom_menu().getBottom_menu_style()
                                .getBottom_menu_text_colour_object().getApp_data().getColors();
                        if (colors != null) {
                            Color color = colors.get(0);
                            if (color != null) {
                                String hex = color.getHex();
                                if (hex != null) {
                                    return hex;
                                }
                            }
                        }
                    } else if (current.getAppearance().getBottom_menu().getBottom_menu_style()
                            .getBottom_menu_icon_and_text_colour() != null) {
                        return current.getAppearance().getBottom_menu().getBottom_menu_style()
                                .getBottom_menu_icon_and_text_colour();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "#000000";
    }

    /**
     * Installs a new settings response and rebuilds the theme. The five caches must be cleared
     * before the getters run, because each getter returns its cached brush whenever one exists;
     * skipping the reset would keep brushes from the previous response. A null argument throws at
     * getAppearance after the caches are cleared. The outer catch then leaves settings null and
     * skips every ThemeUtils update.
     */
    public static void applySettings(SettingsResponse settings) {
        try {
            ThemeManager.settings = settings;
            String fontName = null;
            headerPrimaryBrush = null;
            bottomMenuBackgroundBrush = null;
            headerSecondaryBrush = null;
            buttonBrush = null;
            buttonTextBrush = null;
            Appearance appearance = settings.getAppearance();
            // headerModel changes only when a base style exists. Otherwise it keeps whatever value
            // an earlier call left there.
            if ((appearance != null ? appearance.getBase_style() : null) != null) {
                ColorSet previousHeader = ThemeUtils.headerModel;
                ThemeUtils.headerModel = getHeaderPrimaryBrush();
                getHeaderPrimaryBrush();
            }
            ColorSet previousHeader = ThemeUtils.headerModel;
            // Called for its side effect. getBottomMenuBackground always leaves
            // bottomMenuBackgroundBrush filled, so later calls return the same cached brush.
            getBottomMenuBackground();
            ThemeUtils.bodyModel = getHeaderSecondaryBrush();
            // getButtonTextBrush has no catch of its own. An exception there jumps to the outer
            // catch and skips textModel, the text size and the font settings that follow.
            ThemeUtils.surfaceModel = getButtonTextBrush();
            ThemeUtils.textModel = getButtonBrush();
            ThemeUtils.defaultTextSize = 16.0F;
            // The font lookup has its own catch. A failure while reading the name still falls back
            // to "Poppins-Regular" and lets the assignments below run.
            SettingsResponse current = ThemeManager.settings;
            String headerFontName;
            if (current != null) {
                try {
                    Appearance fontAppearance = current.getAppearance();
                    if (fontAppearance != null) {
                        BaseStyle baseStyle = fontAppearance.getBase_style();
                        if (baseStyle != null) {
                            fontName = baseStyle.getHeader_font_name();
                        }
                    }
                    if (fontName != null) {
                        headerFontName = current.getAppearance().getBase_style().getHeader_font_name();
                    } else {
                        headerFontName = "Poppins-Regular";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    headerFontName = "Poppins-Regular";
                }
            } else {
                headerFontName = "Poppins-Regular";
            }
            Intrinsics.checkNotNullParameter(headerFontName, "<set-?>");
            ThemeUtils.defaultFontName = headerFontName;
            ThemeUtils.defaultColor = R.font.poppinsregular;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the bottom menu border hex. It tries the first colour of the border colour object,
     * then bottom_menu_border_colour. It returns "-1" instead of a colour when neither is set,
     * when settings is null, or when the lookup throws, for example on an empty colour list.
     */
    public static String getBottomMenuBorderColor() {
        try {
            SettingsResponse current = settings;
            if (current != null) {
                Appearance appearance = current.getAppearance();
                String hex = null;
                BottomMenu bottomMenu;
                BottomMenuStyle bottomMenuStyle;
                if (appearance != null && (bottomMenu = appearance.getBottom_menu()) != null) {
                    bottomMenuStyle = bottomMenu.getBottom_menu_style();
                } else {
                    bottomMenuStyle = null;
                }
                if (bottomMenuStyle != null) {
                    ButtonColorObject colorObject = current.getAppearance().getBottom_menu()
                            .getBottom_menu_style().getBottom_menu_border_colour_object();
                    if ((colorObject != null ? colorObject.getApp_data() : null) != null) {
                        AppData appData = current.getAppearance().getBottom_menu().getBottom_menu_style()
                                .getBottom_menu_border_colour_object().getApp_data();
                        if (appData != null) {
                            List<Color> colors = appData.getColors();
                            if (colors != null) {
                                Color color = colors.get(0);
                                if (color != null) {
                                    hex = color.getHex();
                                }
                            }
                        }
                        // A missing hex gives the "-1" sentinel, as no border colour does. This
                        // happens when the object exists but its first
                        // colour is null or has no hex.
                        if (hex == null) return "-1";
                        return String.valueOf(hex);
                    }
                    // Reached only when the border colour object or its app data is missing. A
                    // present object never falls back to this string.
                    if (current.getAppearance().getBottom_menu().getBottom_menu_style()
                            .getBottom_menu_border_colour() != null) {
                        return current.getAppearance().getBottom_menu().getBottom_menu_style()
                                .getBottom_menu_border_colour();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "-1";
    }

    /**
     * Returns the first colour's hex from the unselected icon colour object, or "#000000". Unlike
     * the text colour getter, there is no plain-string fallback, so a style with only
     * bottom_menu_icon_and_text_colour still gives black here.
     */
    public static String getBottomMenuIconColor() {
        try {
            SettingsResponse current = settings;
            if (current != null) {
                Appearance appearance = current.getAppearance();
                BottomMenu bottomMenu;
                BottomMenuStyle bottomMenuStyle;
                if (appearance != null && (bottomMenu = appearance.getBottom_menu()) != null) {
                    bottomMenuStyle = bottomMenu.getBottom_menu_style();
                } else {
                    bottomMenuStyle = null;
                }
                if (bottomMenuStyle != null) {
                    ButtonColorObject colorObject = current.getAppearance().getBottom_menu()
                            .getBottom_menu_style().getBottom_menu_icon_colour_object();
                    if ((colorObject != null ? colorObject.getApp_data() : null) != null) {
                        List<Color> colors = current.getAppearance().getBottom_menu().getBottom_menu_style()
                                .getBottom_menu_icon_colour_object().getApp_data().getColors();
                        if (colors != null) {
                            Color color = colors.get(0);
                            if (color != null) {
                                String hex = color.getHex();
                                if (hex != null) {
                                    return hex;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "#000000";
    }

    /**
     * Returns the selected item text colour. It tries the first hex of the selected text colour
     * object, then bottom_menu_selected_item_colour, then "#000000". As with the unselected text
     * colour, an object that yields no hex skips the string field.
     */
    public static String getBottomMenuSelectedTextColor() {
        try {
            SettingsResponse current = settings;
            if (current != null) {
                Appearance appearance = current.getAppearance();
                BottomMenu bottomMenu;
                BottomMenuStyle bottomMenuStyle;
                if (appearance != null && (bottomMenu = appearance.getBottom_menu()) != null) {
                    bottomMenuStyle = bottomMenu.getBottom_menu_style();
                } else {
                    bottomMenuStyle = null;
                }
                if (bottomMenuStyle != null) {
                    ButtonColorObject colorObject = current.getAppearance().getBottom_menu()
                            .getBottom_menu_style().getBottom_menu_selected_text_colour_object();
                    if ((colorObject != null ? colorObject.getApp_data() : null) != null) {
                        List<Color> colors = current.getAppearance().getBottom_menu().getBottom_menu_style()
                                .getBottom_menu_selected_text_colour_object().getApp_data().getColors();
                        if (colors != null) {
                            Color color = colors.get(0);
                            if (color != null) {
                                String hex = color.getHex();
                                if (hex != null) {
                                    return hex;
                                }
                            }
                        }
                    } else if (current.getAppearance().getBottom_menu().getBottom_menu_style()
                            .getBottom_menu_selected_item_colour() != null) {
                        return current.getAppearance().getBottom_menu().getBottom_menu_style()
                                .getBottom_menu_selected_item_colour();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "#000000";
    }

    /**
     * Returns the first hex of the selected icon colour object, or "#000000". No plain-string
     * field is consulted.
     */
    public static String getBottomMenuSelectedIconColor() {
        try {
            SettingsResponse current = settings;
            if (current != null) {
                Appearance appearance = current.getAppearance();
                BottomMenu bottomMenu;
                BottomMenuStyle bottomMenuStyle;
                if (appearance != null && (bottomMenu = appearance.getBottom_menu()) != null) {
                    bottomMenuStyle = bottomMenu.getBottom_menu_style();
                } else {
                    bottomMenuStyle = null;
                }
                if (bottomMenuStyle != null) {
                    ButtonColorObject colorObject = current.getAppearance().getBottom_menu()
                            .getBottom_menu_style().getBottom_menu_selected_icon_colour_object();
                    if ((colorObject != null ? colorObject.getApp_data() : null) != null) {
                        List<Color> colors = current.getAppearance().getBottom_menu().getBottom_menu_style()
                                .getBottom_menu_selected_icon_colour_object().getApp_data().getColors();
                        if (colors != null) {
                            Color color = colors.get(0);
                            if (color != null) {
                                String hex = color.getHex();
                                if (hex != null) {
                                    return hex;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "#000000";
    }

    /**
     * Reads the alpha of the same first border colour that getBottomMenuBorderColor reads its hex
     * from, so the two values describe one colour. It returns 1.0F when no such colour exists or
     * the lookup throws. Note that getBottomMenuBorderColor returns the border colour string while
     * this still returns 1.0F.
     */
    public static float getBottomMenuBorderAlpha() {
        try {
            SettingsResponse current = settings;
            if (current != null) {
                Appearance appearance = current.getAppearance();
                BottomMenu bottomMenu;
                BottomMenuStyle bottomMenuStyle;
                if (appearance != null && (bottomMenu = appearance.getBottom_menu()) != null) {
                    bottomMenuStyle = bottomMenu.getBottom_menu_style();
                } else {
                    bottomMenuStyle = null;
                }
                if (bottomMenuStyle != null) {
                    ButtonColorObject colorObject = current.getAppearance().getBottom_menu()
                            .getBottom_menu_style().getBottom_menu_border_colour_object();
                    if ((colorObject != null ? colorObject.getApp_data() : null) != null) {
                        List<Color> colors = current.getAppearance().getBottom_menu().getBottom_menu_style()
                                .getBottom_menu_border_colour_object().getApp_data().getColors();
                        if (colors != null) {
                            Color color = colors.get(0);
                            if (color != null) {
                                return color.getAlpha();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1.0F;
    }

    /**
     * Same lookup as the other header getter, using createBrush for the colour object and white as
     * the default. Only the object-built brush is cached. When nothing is cached after the lookup,
     * for example because settings is null or building failed, it returns a new white brush
     * instead of throwing.
     */
    public static ColorSet getHeaderPrimaryBrush() {
        SettingsResponse current = settings;
        if (current != null) {
            try {
                if (headerPrimaryBrush == null) {
                    Appearance appearance = current.getAppearance();
                    String color = null;
                    if ((appearance != null ? appearance.getBase_style() : null) != null) {
                        ButtonColorObject colorObject = current.getAppearance().getBase_style()
                                .getHeader_primary_color_object();
                        if ((colorObject != null ? colorObject.getApp_data() : null) != null) {
                            return headerPrimaryBrush = createBrush(current.getAppearance().getBase_style()
                                    .getHeader_primary_color_object().getApp_data());
                        }
                    }
                    Appearance fallbackAppearance = current.getAppearance();
                    if (fallbackAppearance != null) {
                        BaseStyle baseStyle = fallbackAppearance.getBase_style();
                        if (baseStyle != null) {
                            color = baseStyle.getHeader_primary_color();
                        }
                    }
                    if (color != null) {
                        return createSolidBrush(current.getAppearance().getBase_style().getHeader_primary_color(), "1");
                    }
                    return createSolidBrush("#FFFFFF", "1");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ColorSet brush = headerPrimaryBrush;
        return brush == null ? createSolidBrush("#FFFFFF", "1") : brush;
    }

    /**
     * Builds a multi-stop brush from app data, one stop per colour. Each stop takes the location
     * at the same index when the list is long enough. For example, three colours with locations
     * ["0","0.5"] give locations to stops 0 and 1, while stop 2 keeps LabelConfig's default. Null
     * app data yields a white solid brush.
     */
    public static ColorSet createBrush(AppData appData) {
        if (appData != null) {
            ArrayList<LabelConfig> stops = new ArrayList<>();
            List<Color> colors = appData.getColors();
            List<String> locations = appData.getLocations();
            float angle = appData.getAngle();
            String type = appData.getType();
            IntRange indices;
            if (colors != null) {
                indices = CollectionsKt.getIndices(colors);
            } else {
                indices = null;
            }
            // A null colour list leaves indices null, so this check throws instead of building a
            // brush with no stops.
            Intrinsics.checkNotNull(indices);
            int first = indices.getFirst();
            int last = indices.getLast();
            // For an empty list the range is 0..-1, so the loop is skipped and the builder
            // receives an empty stop list. Otherwise the break after the last index ends the walk
            // over the inclusive range.
            if (first <= last) {
                while (true) {
                    // A null element in the colour list makes getHex throw, which aborts the whole
                    // brush.
                    Color color = appData.getColors().get(first);
                    LabelConfig currentStop = new LabelConfig();
                    currentStop.hex = color.getHex();
                    currentStop.alpha = color.getAlpha();
                    if (locations != null && locations.size() > first) {
                        currentStop.location = locations.get(first);
                    }
                    stops.add(currentStop);
                    if (first == last) {
                        break;
                    }
                    first++;
                }
            }
            // 1 = solid, 2 = linear gradient, 3 = circular gradient
            int brushType;
            // The comparison is exact and case-sensitive. "linear" gives 2 and "circle" gives 3,
            // but "Linear", "radial" or a missing type all give 1.
            if (type != null) {
                if (Intrinsics.areEqual(type, "linear")) {
                    brushType = 2;
                } else if (Intrinsics.areEqual(type, "circle")) {
                    brushType = 3;
                } else {
                    brushType = 1;
                }
            } else {
                brushType = 1;
            }
            // ColorSet.builder is shared static state. All three fields are overwritten before
            // build, so no angle, type or stops carry over from an earlier build.
            ColorSet.builder.angle = angle;
            ColorSet.builder.type = brushType;
            ColorSet.builder.stops = stops;
            return ColorSet.builder.build();
        }
        return createSolidBrush("#FFFFFF", "1");
    }

    /**
     * Implements the Kotlin reflection FlexibleTypeDeserializer. Only the id
     * "kotlin.jvm.PlatformType" yields a real type. Any other id yields an error type of kind
     * ERROR_FLEXIBLE_TYPE that carries the id and both bounds as text. A proto carrying the
     * JvmProtoBuf.isRaw extension becomes a RawTypeImpl; otherwise the result is a plain flexible
     * type spanning lowerBound to upperBound. All four parameters are checked for null first.
     */
    @Override
    public KotlinType create(ProtoBuf.Type proto, String flexibleId, SimpleType lowerBound, SimpleType upperBound) {
        Intrinsics.checkNotNullParameter(proto, "proto");
        Intrinsics.checkNotNullParameter(flexibleId, "flexibleId");
        Intrinsics.checkNotNullParameter(lowerBound, "lowerBound");
        Intrinsics.checkNotNullParameter(upperBound, "upperBound");
        if (!Intrinsics.areEqual(flexibleId, "kotlin.jvm.PlatformType")) {
            return ErrorUtils.createErrorType(ErrorTypeKind.ERROR_FLEXIBLE_TYPE, flexibleId, lowerBound.toString(),
                    upperBound.toString());
        }
        if (proto.hasExtension(JvmProtoBuf.isRaw)) {
            return new RawTypeImpl(lowerBound, upperBound);
        }
        return KotlinTypeFactory.flexibleType(lowerBound, upperBound);
    }


    /**
     * Builds stops the same way as createBrush, but never reads the data's type and always sets
     * type 1. Each location lookup is wrapped in its own try, so a failing lookup leaves that stop
     * without a location and the loop continues. Null app data returns null. Non-null app data
     * with a null colour list leaves brush null and fails the check below. An empty list builds
     * zero stops.
     */
    public static ColorSet createGradient(AppData appData) {
        ColorSet brush = null;
        if (appData != null) {
            ArrayList<LabelConfig> stops = new ArrayList<>();
            if (appData.getColors() != null) {
                List<Color> colors = appData.getColors();
                List<String> locations = appData.getLocations();
                float angle = appData.getAngle();
                int size = colors.size();
                for (int i = 0; i < size; i++) {
                    Color color = colors.get(i);
                    LabelConfig stop = new LabelConfig();
                    stop.hex = color.getHex();
                    stop.alpha = color.getAlpha();
                    if (locations != null) {
                        try {
                            if (locations.size() > i) {
                                stop.location = locations.get(i);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    stops.add(stop);
                }
                ColorSet.builder.angle = angle;
                ColorSet.builder.type = 1;
                ColorSet.builder.stops = stops;
                brush = ColorSet.builder.build();
            }
            Intrinsics.checkNotNull(brush);
        }
        return brush;
    }

    /**
     * Builds a one-stop brush with angle 0, type 1 and an empty location. Any string not starting
     * with "#" is replaced by "#a1a1a1", so "red" becomes "#a1a1a1". alphaStr goes through
     * Float.parseFloat: "1" gives 1.0F, and a non-numeric string throws NumberFormatException. A
     * null colorStr fails the first check.
     */
    public static ColorSet createSolidBrush(String colorStr, String alphaStr) {
        Intrinsics.checkNotNullParameter(colorStr, "colorStr");
        if (!StringsKt.startsWith(colorStr, "#", false)) {
            colorStr = "#a1a1a1";
        }
        // Expand the #RGB shorthand to #RRGGBB
        if (colorStr.length() == 4) {
            // Example: "#1af" becomes "#11aaff". A four-character string with a non-hex digit,
            // such as "#1g2", does not match and passes unchanged. Other lengths are not examined,
            // so "#12" or "#1234567" reach the stop as given.
            Pattern pattern = Pattern.compile("#([0-9a-fA-F])([0-9a-fA-F])([0-9a-fA-F])");
            Intrinsics.checkNotNullExpressionValue(pattern, "compile(pattern)");
            colorStr = pattern.matcher(colorStr).replaceAll("#$1$1$2$2$3$3");
            Intrinsics.checkNotNullExpressionValue(colorStr, "nativePattern.matcher(in…).replaceAll(replacement)");
        }

        ArrayList<LabelConfig> stops = new ArrayList<>();
        LabelConfig stop = new LabelConfig();
        stop.hex = colorStr;
        stop.alpha = Float.parseFloat(alphaStr);

        try {
            stop.location = "";
        } catch (Exception e) {
            e.printStackTrace();
        }

        stops.add(stop);
        // Angle, type and stops are all reset here, so a solid brush never inherits a gradient's
        // angle or stops from an earlier build on the shared builder.
        ColorSet.builder.angle = 0.0F;
        ColorSet.builder.type = 1;
        ColorSet.builder.stops = stops;
        return ColorSet.builder.build();
    }

    static {
        STYLEABLE_ATTRS = new int[]{16842948, 16842987, 16842993, R.attr.fastScrollEnabled,
                R.attr.fastScrollHorizontalThumbDrawable, R.attr.fastScrollHorizontalTrackDrawable,
                R.attr.fastScrollVerticalThumbDrawable, R.attr.fastScrollVerticalTrackDrawable, R.attr.layoutManager,
                R.attr.reverseLayout, R.attr.spanCount, R.attr.stackFromEnd};
        // INSTANCE and SHARED are two distinct objects. ThemeManager has no instance fields, and
        // create reads only its arguments, so the two behave identically.
        INSTANCE = new ThemeManager();
        SHARED = new ThemeManager();
    }
}
