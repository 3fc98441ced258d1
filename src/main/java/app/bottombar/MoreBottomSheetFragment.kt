/*
 * Shows a bottom sheet dialog whose layout is inflated from XML and whose entries are drawn with
 * Compose. onCreateView sizes the status strip, then sets Compose content that reads
 * moreDataSource, copies its list and config into fields, turns the config into colors through
 * GradientHelper, and shows the entries as a grid or a list depending on showGridView. Tapping an
 * entry writes its index to selectedIndex, a Compose state, so the content redraws with the new
 * highlight, and passes the entry and index to itemClickListener. If moreDataSource is null when
 * the content composes, the sheet shows nothing.
 */
package app.bottombar

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.Typography
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as p_2
import app.braderen.android.R
import model.BottomBarConfig
import model.BottomMenuEntry
import app.ui.theme.GradientHelper
import app.ui.theme.ThemeUtils

class MoreBottomSheetFragment : p_2() {

    /**
     * The layout's root view, looked up in onCreateView; its background takes the config's
     * moreViewBackgroundColor.
     */
    var languageRoot: RelativeLayout? = null

    /**
     * Must be set before the content composes, because the composable reads it there.
     */
    var moreDataSource: MoreDataSource? = null

    var itemClickListener:MoreItemClickListener? = null

    /**
     * Both are filled from moreDataSource each time the content composes.
     */
    var moreList: List<BottomMenuEntry>? = null
    var moreBottomBar: BottomBarConfig? = null

    var composeView: ComposeView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            inflater.inflate(R.layout.fragment_bottom_sheet_dialog, container, false)

        // The strip's height comes from ThemeUtils.defaultFontSize and is used as a pixel count.
        val statusBarView: View = view.findViewById(R.id.ams_status)
        statusBarView.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, ThemeUtils.defaultFontSize.toInt()
        )

        languageRoot = view.findViewById(R.id.language_root)
        composeView = view.findViewById(R.id.bottomMoreCompose)

        // The `!!` throws if the layout has no bottomMoreCompose view.
        composeView!!.setContent {
            // This is read inside the composable, so it takes whatever source is set when
            // composition runs, not when onCreateView returns.
            val moreData = moreDataSource
            if (moreData != null) {
                moreList = moreData.moreList
                moreBottomBar = moreData.moreBottomBar
                // This runs again on every recomposition. It only sets the root background when a
                // value is present, and it throws if language_root is missing.
                if (moreBottomBar?.moreViewBackgroundColor != null) {
                    Log.i("Base Library", "Inside View ------- bottomBarValue?.moreViewBackgroundColor")
                    languageRoot!!.setBackgroundColor(ThemeUtils.firstStopColor(moreBottomBar?.moreViewBackgroundColor!!))
                }

                // Every config field below is forced with `!!`, so a null field in BottomBarConfig
                // throws during composition.
                val backgroundColor = GradientHelper.toBrushModel(item = moreBottomBar?.backgroundColor!!)
                val borderColor = GradientHelper.toBrushModel(
                    item = moreBottomBar?.borderColor!!
                )
                // This value is converted as a color and used as the border of unselected grid
                // cells.
                val borderWidth = GradientHelper.toColorLong(item = moreBottomBar?.borderWidth!!)
                val iconColor = GradientHelper.toColorLong(item = moreBottomBar?.iconColor!!)
                val labelColor = GradientHelper.toColorLong(item = moreBottomBar?.labelColor!!)
                var pressedColor: ComposeColor? = null
                val selectedBackground = GradientHelper.toColorLong(item = moreBottomBar?.selectedBackground!!)
                val selectedBorder = GradientHelper.toColorLong(item = moreBottomBar?.selectedBorder!!)
                val selectedText = GradientHelper.toColorLong(item = moreBottomBar?.selectedText!!)
                val iconCardBackground = GradientHelper.toBrushModel(
                    item = moreBottomBar?.iconCardBackground!!
                )
                // These are the colors for the selected entry. Unselected entries use labelColor
                // as background and iconColor for text.
                var currentIconCardBackground = iconCardBackground
                var currentTextColor = selectedText
                var currentBorderColor = selectedBorder
                var currentBackground = selectedBackground
                // Defaults to 2 columns when the config gives no count.
                val columns = moreBottomBar?.columnCount ?: 2
                val selectedDivider = ComposeColor(Color.parseColor("#e4e4e4"))

                // Only the top corners are rounded, so the sheet meets the screen's bottom edge
                // flush.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp, bottomEnd = 0.dp, bottomStart = 0.dp))
                        .background(backgroundColor!!)
                ) {
                    Column {
                        // Drag handle at the top of the sheet
                        Box(
                            modifier = Modifier
                                .padding(start = 20.dp, top = 10.dp, end = 8.dp, bottom = 8.dp)
                                .width(40.dp)
                                .height(4.dp)
                                .align(Alignment.CenterHorizontally)
                                .clip(RoundedCornerShape(7))
                                .background(selectedDivider)
                        ) {
                            Text("Sample", Modifier.padding(4.dp), color = currentBackground)
                        }

                        // True draws a grid and false draws a single-column list. A null value
                        // throws.
                        if (moreBottomBar?.showGridView!!) {
                            // The column count picks the text style and icon size. 2 columns gives
                            // h3 (16sp) with a 37dp icon, 3 columns gives h1 (14sp) with 35dp, and
                            // any other count gives h2 (11sp) with 32dp.
                            var textStyle = typography.h2
                            var iconSize = 32
                            if (columns == 2) {
                                textStyle = typography.h3
                                iconSize = 37
                            } else if (columns == 3) {
                                textStyle = typography.h1
                                iconSize = 35
                            }

                            // Extra bottom space when the grid holds many entries
                            val listWeight = if (moreList!!.size > 6 && columns == 2) 50 else 10
                            // Worked cases: 7 entries in 2 columns give 50dp; 7 entries in 3
                            // columns give 10dp; 16 entries in 3 columns give 50dp.
                            val weightValue = if (moreList!!.size > 15 && columns == 3) 50 else listWeight

                            // GridCells.Fixed requires a positive count, so a columnCount of zero
                            // or less fails here.
                            LazyVerticalGrid(
                                columns = GridCells.Fixed(columns),
                                contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, weightValue.dp),
                                modifier = Modifier
                                    .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 0.dp)
                                    .wrapContentHeight()
                            ) {
                                // moreList was assigned from the data source above, so the `!!`
                                // holds here.
                                items(moreList!!.size) { index ->
                                    val entry = moreList!![index]
                                    // selectedIndex starts at -1, so no entry is highlighted until
                                    // the first tap.
                                    val isSelected = selectedIndex == index
                                    // A selected cell uses currentBackground and
                                    // currentBorderColor. Other cells use labelColor and the
                                    // converted borderWidth.
                                    Column(
                                        modifier = Modifier
                                            .padding(4.dp)
                                            .clip(RoundedCornerShape(8.dp))
                                            .background(if (isSelected) currentBackground else labelColor)
                                            .border(1.dp, if (isSelected) currentBorderColor else borderWidth, RoundedCornerShape(8.dp))
                                            .clickable {
                                                // Writing the state first makes the highlight move
                                                // on the next recomposition. The listener is then
                                                // told even if the same entry is tapped again, and
                                                // the call is skipped when no listener is set.
                                                selectedIndex = index
                                                itemClickListener?.onItemClick(entry, index)
                                            },
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        // The icon card is a plain colored box of iconSize. It has
                                        // no image.
                                        Box(
                                            modifier = Modifier
                                                .padding(4.dp)
                                                .size(iconSize.dp)
                                                .clip(RoundedCornerShape(8.dp))
                                                .background(currentIconCardBackground!!)
                                                .border(1.dp, borderColor!!, RoundedCornerShape(8.dp))
                                        )
                                        // The entry's label under its icon card
                                        Text(entry.title, style = textStyle, color = if (isSelected) currentTextColor else iconColor)
                                    }
                                }
                            }
                        } else {
                            // Extra bottom space when the list holds many entries
                            val weightValue = if (moreList!!.size > 15) 50 else 10

                            // Rows are spaced 2dp apart. Lists with more than 15 entries get 50dp
                            // of bottom padding, and others get 10dp.
                            LazyColumn(
                                modifier = Modifier
                                    .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 0.dp),
                                contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, weightValue.dp),
                                verticalArrangement = Arrangement.spacedBy(2.dp)
                            ) {
                                items(moreList!!.size) { index ->
                                    val entry = moreList!![index]
                                    val isSelected = selectedIndex == index
                                    // pressedColor is never set in this method, so the background
                                    // always falls through to the selected or unselected color.
                                    Box(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .height(48.dp)
                                            .background(pressedColor ?: if (isSelected) currentBackground else labelColor)
                                            .border(1.dp, if (isSelected) currentBorderColor else iconColor)
                                            .clickable {
                                                // This matches the grid: it updates the highlight,
                                                // then notifies the listener with the entry and its
                                                // position.
                                                selectedIndex = index
                                                itemClickListener?.onItemClick(entry, index)
                                            }
                                    ) { Text(entry.title, Modifier.padding(12.dp), color = if (isSelected) currentTextColor else iconColor) }
                                }
                            }
                        }
                    }
                }
            }
        }
        return view
    }

    private val mainTextColor = Color.parseColor("#a1a1a1")
    private val groupCardBackground = Color.parseColor("#f3f3f3")
    private val selectedDivider = Color.parseColor("#e3e3e3")
    private val selectedCardBorder = Color.parseColor("#3064f9")
    private val groupCardTitleTextColor = Color.parseColor("#000000")

    /**
     * This is backed by Compose state, so any write redraws the entries that read it. A value of
     * -1 or null matches no index.
     */
    var selectedIndex: Int? by mutableStateOf(-1)

    /**
     * Maps each weight to its font resource. Property initializers run when the fragment is
     * constructed, so this family and the typography below are ready before onCreateView composes.
     */
    private val custom = FontFamily(
        Font(R.font.poppinslight, weight = FontWeight.Light),
        Font(R.font.poppinsregular, weight = FontWeight.W400),
        Font(R.font.poppinsmedium, weight = FontWeight.Medium),
        Font(R.font.poppinssemibold, weight = FontWeight.SemiBold),
    )
    /**
     * Only these three styles are read, and the grid's column count chooses among them.
     */
    private val typography = Typography(
        h1 = TextStyle(
            fontFamily = custom, fontWeight = FontWeight.W500, fontSize = 14.sp
        ),
        h2 = TextStyle(
            fontFamily = custom, fontWeight = FontWeight.W500, fontSize = 11.sp
        ),
        h3 = TextStyle(
            fontFamily = custom, fontWeight = FontWeight.SemiBold, fontSize = 16.sp
        )
    )

}
