package com.fenralia.app.model.news;

import java.io.Serializable;

/** A catalog (channel) of the CMS that an article is opened from. */
public class CatalogItem implements Serializable {
}
