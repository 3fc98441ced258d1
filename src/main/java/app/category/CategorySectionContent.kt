/*
 * Lays out one page section as a column. The page links from data.items come first, placed through
 * FlowLayout by CategoryItemsContent, then the description, then a row with an optional icon and
 * two text lines. Each block is skipped when its data is empty, and the whole row is left out when
 * it has no icon and no text. One pageView supplies the colors, the text styles and the listener
 * that the links call. The outer column, the row and the inner text column each open with
 * composer.e calls and end with a run of A and B calls, and the counts of those calls match within
 * each group.
 */
package app.category

import androidx.compose.ui.platform.d1_2
import androidx.compose.ui.platform.n3_2
import androidx.fragment.app.a1_2

import app.ui.FlowLayout

import b0.i0_2
import b0.p0_2

import b1.f0_2

import com.appmysite.baselibrary.custompages.AMSCustomPageView

import app.internal.n0_2
import app.internal.q0_2
import app.internal.r0_2

import j0.f3_2

import java.util.ArrayList

import l0.i2_2

import y.j1_2

/** Column with the page links, the description and an optional icon row with up to two text lines. */
class CategorySectionContent(
    val pageView: AMSCustomPageView,
    val data: PageData
) : Function2<l0.f_2, Int, Unit> {
    override fun invoke(composer: l0.f_2, changed: Int) {
        // When the masked flags equal 2 and composer.p() is true, only composer.t() runs and the
        // section is not drawn.
        if ((changed and 0x0B) == 0x02 && composer.p()) {
            composer.t()
        } else {
            composer.e(-483455358)
            val modifier = w0.h_2.a_2.t
            val top = b0.d_2.b
            val start = w0.a_2.a_3.e
            val columnPolicy = b0.o_2.a(top, start, composer)
            composer.e(-1323940314)
            val localDensity = d1_2.e_4
            val density = composer.C(localDensity) as i2.b_2
            val localLayoutDirection = d1_2.k_2
            val layoutDirection = composer.C(localLayoutDirection) as i2.i_2
            val localViewConfiguration = d1_2.o_3
            val viewConfiguration = composer.C(localViewConfiguration) as n3_2
            val nodeFactory = p1.a_2.a_3.b_4
            val content = com.bumptech.glide.manager.b_2.r(modifier)
            // If composer.s() is not an l0.c_2, r0_2.r() runs and a NullPointerException is
            // thrown, so no part of the section is drawn.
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
            val setMeasurePolicy = p1.a_2.a_3.e_4
            n0_2.u(composer, columnPolicy, setMeasurePolicy)
            val setDensity = p1.a_2.a_3.d_4
            n0_2.u(composer, density, setDensity)
            val setLayoutDirection = p1.a_2.a_3.f
            n0_2.u(composer, layoutDirection, setLayoutDirection)
            val setViewConfiguration = p1.a_2.a_3.g
            n0_2.u(composer, viewConfiguration, setViewConfiguration)
            composer.h()
            content.C(i2_2(composer), composer, 0)
            composer.e(2058660585)
            composer.e(-1163856341)
            // A null items list becomes an empty one, so FlowLayout still runs and
            // CategoryItemsContent draws no links.
            val items = data.items ?: ArrayList()
            val zero = 0f
            val ten = 10f
            val view = pageView
            // CategoryItemsContent gets the same pageView, so link clicks reach pageView.listener.
            FlowLayout.Content(
                q0_2.r(modifier, ten, ten, ten, zero), start, 1, zero,
                pb.d_2.e(composer, 2073217466, CategoryItemsContent(items, view)),
                composer, 224694, 0
            )
            composer.e(1726817986)
            // The !! below is reached only after this check, so a null description cannot throw
            // there.
            if (!data.description.isNullOrEmpty()) {
                f3_2.b(
                    data.description!!,
                    q0_2.r(modifier, ten, 8f, ten, 8f),
                    f0_2.e(view.descriptionColor), 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, null, view.textStyles.descriptionStyle, composer, 48, 0, 32760
                )
            }
            // This runs on both branches, which keeps it paired with the e(1726817986) call
            // whether or not a description was drawn.
            composer.A()

            // The row is built when at least one of iconUrl, primaryText or secondaryText is
            // present.
            if (!(data.iconUrl == null && data.primaryText.isNullOrEmpty() && data.secondaryText.isNullOrEmpty())) {
                var rowHeight = 40f
                // The net result is 20 when primaryText is null or empty and 40 otherwise. For
                // example, secondary text alone or an icon alone gives 20, while primary text
                // alone or both texts give 40.
                if (!(!data.primaryText.isNullOrEmpty() && !data.secondaryText.isNullOrEmpty())) {
                    if (data.primaryText.isNullOrEmpty()) {
                        rowHeight = 20f
                    }
                }
                // The same rowHeight goes into this row modifier and into the text column modifier
                // below, so the two stay in step.
                val rowModifier = p0_2.d(q0_2.r(modifier, ten, zero, ten, 5f), rowHeight)
                val centerVertically = w0.a_2.a_3.d
                composer.e(693286680)
                val rowPolicy = i0_2.a(b0.d_2.a, centerVertically, composer)
                composer.e(-1323940314)
                val rowDensity = composer.C(localDensity) as i2.b_2
                val rowLayoutDirection = composer.C(localLayoutDirection) as i2.i_2
                val rowViewConfiguration = composer.C(localViewConfiguration) as n3_2
                val rowContent = com.bumptech.glide.manager.b_2.r(rowModifier)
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
                n0_2.u(composer, rowPolicy, setMeasurePolicy)
                n0_2.u(composer, rowDensity, setDensity)
                n0_2.u(composer, rowLayoutDirection, setLayoutDirection)
                n0_2.u(composer, rowViewConfiguration, setViewConfiguration)
                composer.h()
                rowContent.C(i2_2(composer), composer, 0)
                composer.e(2058660585)
                composer.e(-678309503)
                composer.e(-1974009773)

                val iconUrl = data.iconUrl
                // With a null iconUrl no image is emitted and the text column comes first in the
                // row. The A call after this block runs in both cases.
                if (iconUrl != null) {
                    j1_2.a(
                        androidx.activity.o_2.g(iconUrl, composer),
                        null,
                        com.bumptech.glide.manager.b_2.k(p0_2.e(30f), g0.f_2.a),
                        null, null, 0.0f, null, composer, 48, 120
                    )
                    a1_2.c(p0_2.f(modifier, 8f), composer, 6)
                }
                composer.A()

                // The inner text column takes rowHeight too, and is arranged with b0.d_2.d where
                // the outer column used b0.d_2.b.
                val columnModifier = p0_2.d(p0_2.b(modifier), rowHeight)
                val centerArrangement = b0.d_2.d
                composer.e(-483455358)
                val textColumnPolicy = b0.o_2.a(centerArrangement, start, composer)
                composer.e(-1323940314)
                val columnDensity = composer.C(localDensity) as i2.b_2
                val columnLayoutDirection = composer.C(localLayoutDirection) as i2.i_2
                val columnViewConfiguration = composer.C(localViewConfiguration) as n3_2
                val columnContent = com.bumptech.glide.manager.b_2.r(columnModifier)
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
                n0_2.u(composer, textColumnPolicy, setMeasurePolicy)
                n0_2.u(composer, columnDensity, setDensity)
                n0_2.u(composer, columnLayoutDirection, setLayoutDirection)
                n0_2.u(composer, columnViewConfiguration, setViewConfiguration)
                composer.h()
                columnContent.C(i2_2(composer), composer, 0)
                composer.e(2058660585)
                composer.e(-1163856341)
                composer.e(1510600469)

                // Each text line is drawn only when it is non-empty. With secondary text alone,
                // the column holds one line at the 20 height.
                if (!data.primaryText.isNullOrEmpty()) {
                    f3_2.b(
                        data.primaryText!!, null, f0_2.e(view.textColor), 0L, null, null, null, 0L, null,
                        f2.d_2(3), 0L, 0, false, 0, null, view.textStyles.bodyStyle, composer, 0, 0, 32250
                    )
                }
                composer.A()

                if (!data.secondaryText.isNullOrEmpty()) {
                    f3_2.b(
                        data.secondaryText!!, null, f0_2.e(view.textColor), 0L, null, null, null, 0L, null,
                        f2.d_2(3), 0L, 0, false, 0, null, view.textStyles.bodyStyle, composer, 0, 0, 32250
                    )
                }
                // Together with the A at 347, this pairs with the e(1510600469) call, and the run
                // that follows ends the text column group.
                composer.A()
                composer.A()
                composer.B()
                composer.A()
                composer.A()

                // This run ends the row group, matching the e calls and the o call made when the
                // row was opened.
                composer.A()
                composer.A()
                composer.B()
                composer.A()
                composer.A()
            }
            // This final run ends the outer column on every path that got past the check at the
            // top.
            composer.A()
            composer.A()
            composer.B()
            composer.A()
            composer.A()
        }
    }
}
