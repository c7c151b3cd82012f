package com.fenralia.app.model.activity;

/** A titled screen that is no article detail. */
public abstract class BaseBackActivity4NoDetail extends BaseBackActivity {
}
