package app.category

import app.filter.FilterItem

import b1.f0_2

import com.appmysite.baselibrary.custompages.AMSCustomPageView

import app.internal.q0_2

import j0.f3_2

import java.util.ArrayList

/** Rounded chips for the page links; a click opens the linked page. */
class SubItemsList(
    val items: ArrayList<FilterItem>,
    val pageView: AMSCustomPageView
) : Function2<l0.f_2, Int, Unit> {

    /**
     * Emits one chip per item, nothing for an empty list.
     */
    override fun invoke(composer: l0.f_2, changed: Int) {
        if ((changed and 0x0B) == 0x02 && composer.p()) {
            composer.t()
        } else {
            for (item in items) {
                // Two spaces each side pad the chip text; a null title prints as "null".
                val text = "  ${item.title}  "
                val view = pageView
                val color = f0_2.e(view.textColor)
                val style = view.textStyles.chipStyle
                f3_2.b(
                    text,
                    y.s_2.c(
                        q0_2.q(pb.d_2.c(w0.h_2.a_2.t, f0_2.e(view.chipBackgroundColor), g0.f_2.a(20)), 2f),
                        { view.listener?.openPage(item.id!!, item.title!!, false) }
                    ),
                    color,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    2,
                    false,
                    1,
                    null,
                    style,
                    composer,
                    0,
                    3120,
                    22520
                )
            }
        }
    }
}
