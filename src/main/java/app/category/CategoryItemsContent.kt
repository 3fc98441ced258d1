/*
 * Draws each page link in its own row. The HTML title is reduced to plain text and drawn in the
 * page view's link color and body style. Clicking that text asks the page listener to open the
 * page with its title bar shown. The layout calls for a row run inside the loop, once per item,
 * and a divider in the page's divider color goes between rows.
 */
package app.category

import android.text.Html

import androidx.compose.ui.platform.d1_2
import androidx.compose.ui.platform.n3_2

import app.filter.FilterItem

import b0.i0_2
import b0.p0_2

import b1.d0_2
import b1.f0_2

import com.appmysite.baselibrary.custompages.AMSCustomPageView

import app.internal.n0_2
import app.internal.q0_2
import app.internal.r0_2

import j0.f3_2
import j0.x_2

import java.util.ArrayList

import l0.i2_2

/** Page links laid out one after another, separated by thin dividers; a click opens the linked page. */
class CategoryItemsContent(
    val items: ArrayList<FilterItem>,
    val pageView: AMSCustomPageView
) : Function2<l0.f_2, Int, Unit> {
    override fun invoke(composer: l0.f_2, changed: Int) {
        // When the masked flags equal 2 and composer.p() is true, only composer.t() runs and
        // nothing is drawn.
        if ((changed and 0x0B) == 0x02 && composer.p()) {
            composer.t()
        } else {
            // An empty list draws nothing.
            if (!items.isEmpty() && items.size > 0) {
                var index = 0
                for (item in items) {
                    val centerVertically = w0.a_2.a_3.d
                    composer.e(693286680)
                    val modifier = w0.h_2.a_2.t
                    val measurePolicy = i0_2.a(b0.d_2.a, centerVertically, composer)
                    composer.e(-1323940314)
                    val density = composer.C(d1_2.e_4) as i2.b_2
                    val layoutDirection = composer.C(d1_2.k_2) as i2.i_2
                    val viewConfiguration = composer.C(d1_2.o_3) as n3_2
                    val nodeFactory = p1.a_2.a_3.b_4
                    val content = com.bumptech.glide.manager.b_2.r(modifier)
                    // If composer.s() is not an l0.c_2, r0_2.r() runs and a NullPointerException
                    // ends the call before this row is drawn.
                    if (composer.s() !is l0.c_2) {
                        r0_2.r()
                        throw NullPointerException()
                    }
                    composer.o()
                    if (composer.k()) {
                        composer.f(nodeFactory)
                    } else {
                        composer.w()
                    }
                    composer.q()
                    n0_2.u(composer, measurePolicy, p1.a_2.a_3.e_4)
                    n0_2.u(composer, density, p1.a_2.a_3.d_4)
                    n0_2.u(composer, layoutDirection, p1.a_2.a_3.f)
                    n0_2.u(composer, viewConfiguration, p1.a_2.a_3.g)
                    composer.h()
                    content.C(i2_2(composer), composer, 0)
                    composer.e(2058660585)
                    composer.e(-678309503)
                    val html = item.title
                    // A null title becomes the text "null", because toString on a null reference
                    // gives that string. Otherwise the HTML is parsed and only its visible text is
                    // kept.
                    val text = (if (html != null) Html.fromHtml(html, 0).toString() else null).toString()
                    val view = pageView
                    val color = f0_2.e(view.linkColor)
                    val style = view.textStyles.bodyStyle
                    val background = pb.d_2.c(modifier, d0_2.c, b1.n0_2.a)
                    val zero = 0f
                    f3_2.b(
                        text,
                        y.s_2.c(q0_2.r(background, zero, 2f, 4f, zero), {
                            // This runs at click time. A null id or title throws there, and a null
                            // listener makes the click do nothing.
                            view.listener?.openPage(item.id!!, item.title!!, true)
                        }),
                        color, 0L, null, null, null, 0L, null,
                        f2.d_2(5), 0L, 2, false, 1, null, style, composer, 0, 3120, 22008
                    )
                    val size = items.size
                    // For example, with three items, index reaches 1, 2 and then 3 against a size
                    // of 3, so dividers follow only the first two rows.
                    index++
                    // A divider follows every link except the last one
                    if (size != index) {
                        x_2.a(
                            p0_2.f(q0_2.r(p0_2.d(modifier, 15f), 3f, zero, 5f, zero), 1f),
                            f0_2.e(view.dividerColor), 0.0f, 0.0f, composer, 6, 12
                        )
                    }
                    // These four A calls and one B call match in number the four e calls and one o
                    // call made for this item, so they must change together.
                    composer.A()
                    composer.A()
                    composer.B()
                    composer.A()
                    composer.A()
                }
            }
        }
    }
}
