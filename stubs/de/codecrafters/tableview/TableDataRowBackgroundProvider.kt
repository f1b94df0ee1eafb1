// Stand-in for the table view library's row background provider (see TableView.kt).
package de.codecrafters.tableview

import android.graphics.drawable.Drawable

fun interface TableDataRowBackgroundProvider {
    fun getRowBackground(rowIndex: Int): Drawable
}
