package com.fenralia.app.newsmodule.fragment;

/** A bottom sheet of text items; its listener gets the picked position and the related object. */
public class SimpleBottomSheetDialog {
    public interface ItemClickListener {
        void itemClicked(int position, Object relatedObj);
    }
}
