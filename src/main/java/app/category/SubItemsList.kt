/*
 * Emits one Text chip per FilterItem, with the name padded by two spaces on each side, drawn in
 * textColor with chipStyle on a chipBackgroundColor background with 20-percent rounded corners.
 * Each chip stays on one line without wrapping and ends in an ellipsis when it is too long. An
 * empty list emits nothing.
 */
package app.category

import app.filteritem.FilterItem

import androidx.compose.ui.graphics.Color

import com.appmysite.baselibrary.custompages.AMSCustomPageView

import app.internal.paddingAll

import androidx.compose.material.Text

import java.util.ArrayList

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/** Rounded chips for the page links; a click opens the linked page. */
class SubItemsList(
    val items: ArrayList<FilterItem>,
    val pageView: AMSCustomPageView
) {

    @Composable
    fun Content() {
            for (item in items) {
                val text = "  ${item.name}  "
                val view = pageView
                val color = Color(view.textColor)
                val style = view.textStyles.chipStyle
                // The page opens without its title bar, unlike the links in CategoryItemsContent.
                // A null id or name throws at click time, and a null listener ignores the click.
                Text(
                    text,
                    Modifier.background(Color(view.chipBackgroundColor), RoundedCornerShape(20)).paddingAll(2f).clickable(
                        onClick = { view.listener?.openPage(item.id!!, item.name!!, false) }
                    ),
                    color,
                    TextUnit.Unspecified,
                    null,
                    null,
                    null,
                    TextUnit.Unspecified,
                    null,
                    null,
                    TextUnit.Unspecified,
                    TextOverflow.Ellipsis,
                    false,
                    1,
                    style = style
                )
            }
    }
}
