/*
 * Matches an Aztec element whose id attribute equals the given id, trimming only the given id.
 */
package com.talberio.tools

import org.wordpressb.aztec.AztecText
import org.xml.sax.Attributes

internal class OnStartAttributePredicate(private val id: String) : AztecText.AttributePredicate {

    override fun matches(attrs: Attributes): Boolean {
        return attrs.getValue("id") == id.trim()
    }
}
