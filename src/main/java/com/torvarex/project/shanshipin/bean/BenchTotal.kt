/*
 * Holds a mutable position and total page count as one comparable, copyable value.
 */
package com.torvarex.project.shanshipin.bean

data class BenchTotal(var position: Int, var totalPage: Int)
