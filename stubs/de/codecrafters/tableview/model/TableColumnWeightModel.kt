// Stand-in for the table view library's column model (see TableView.kt): a weight for each column, 1 unless set.
package de.codecrafters.tableview.model

class TableColumnWeightModel(val columnCount: Int) {

    private val weights = IntArray(columnCount) { 1 }

    fun setColumnWeight(columnIndex: Int, weight: Int) {
        weights[columnIndex] = weight
    }

    fun getColumnWeight(columnIndex: Int): Int = weights[columnIndex]
}
