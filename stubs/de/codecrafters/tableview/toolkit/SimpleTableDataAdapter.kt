// Stand-in for the table view library's simple text adapter (see TableView.kt): Result reads only its class
// name, as the log tag of its own copy of the adapter.
package de.codecrafters.tableview.toolkit

class SimpleTableDataAdapter
