package com.fenralia.app.newsmodule.fragment.baoliao.frag

import com.fenralia.app.newsmodule.fragment.baoliao.model.add.Catalog

/** Posted on the EventBus when a catalogue is picked in the catalogue sheet. */
class BLCatalogEvent(val catalog: Catalog?)
