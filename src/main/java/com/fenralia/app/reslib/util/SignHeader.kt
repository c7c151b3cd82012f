/*
 * Builds three signing headers from a request's parameters, removing any "sign" entry from the
 * caller's map itself, and passes the rest through StringSort. The signed string joins that
 * output, the seconds and milliseconds of one clock reading and DataInvokeUtil.Sign, then goes
 * through Md5Encryption.md5.
 */
package com.fenralia.app.reslib.util

import com.fenralia.app.assembly.util.StringSort
import com.mediaclound.appfactnet.utils.Md5Encryption

object SignHeader {

    fun signHeader(params: MutableMap<String, String>): LinkedHashMap<String, String> {
        val result = LinkedHashMap<String, String>()
        val timestamp = System.currentTimeMillis()
        val query = params
        query.remove("sign")
        val sortedMap = StringSort.getMapSortKeyValue(StringSort.sortMap(query as Map<CharSequence, CharSequence>))
        val signTimestamp = "sign_timestamp=${timestamp / 1000}"
        val sign =
            "$sortedMap$signTimestamp$timestamp${DataInvokeUtil.Sign}"

        val signature = Md5Encryption.md5(sign)
        // Both headers come from the one reading inside the signature, e.g. 12345678 ms gives
        // "12345" and "12345678".
        result["sign-timestamp"] = (timestamp / 1000).toString()
        result["sign-guid"] = timestamp.toString()
        result["sign-re"] = signature
        return result
    }
}
