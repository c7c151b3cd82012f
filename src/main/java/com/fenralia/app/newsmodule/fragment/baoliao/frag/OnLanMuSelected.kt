package com.fenralia.app.newsmodule.fragment.baoliao.frag

import com.fenralia.app.newsmodule.fragment.baoliao.model.add.Catalog

/** Told which catalogue the user picked in the catalogue sheet. */
interface OnLanMuSelected {
    fun onLanMuSelected(catalog: Catalog?)
}
