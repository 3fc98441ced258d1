package app.sidemenu.model

/** The side menu rows' theme: a text colour ("#RRGGBB") that replaces the theme's secondary colour. */
class LabelConfig(val textColor: String? = null)
