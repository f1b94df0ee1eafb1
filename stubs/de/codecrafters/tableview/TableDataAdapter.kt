// Stand-in for the table view library's data adapter (see TableView.kt): hands TableView a cell view for
// each row and column of its data.
package de.codecrafters.tableview

import android.content.Context
import android.view.View
import android.view.ViewGroup

abstract class TableDataAdapter<T>(val context: Context, private val data: List<T>) {

    val count: Int get() = data.size

    fun getRowData(rowIndex: Int): T = data[rowIndex]

    abstract fun getCellView(rowIndex: Int, columnIndex: Int, parentView: ViewGroup): View
}
