// Stand-in for the table view library's toolkit (see TableView.kt): row backgrounds that alternate between two
// colours, the first on rows 0, 2, 4 ...
package de.codecrafters.tableview.toolkit

import android.graphics.drawable.ColorDrawable
import de.codecrafters.tableview.TableDataRowBackgroundProvider

object TableDataRowBackgroundProviders {

    fun alternatingRowColors(colorEven: Int, colorOdd: Int) =
        TableDataRowBackgroundProvider { rowIndex -> ColorDrawable(if (rowIndex % 2 == 0) colorEven else colorOdd) }
}
