package com.lanmelor.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text that shows its first lines only; a tap opens or folds it. The tips colour tints the text's links. */
public class CollapsedTextViewAppfac extends AppCompatTextView {
    private int collapsedLines = Integer.MAX_VALUE;
    private boolean expanded;

    public CollapsedTextViewAppfac(Context context) {
        this(context, null);
    }

    public CollapsedTextViewAppfac(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            expanded = !expanded;
            setMaxLines(expanded ? Integer.MAX_VALUE : collapsedLines);
        });
    }

    public void setTipsColor(int color) {
        setLinkTextColor(color);
    }

    public void setCollapsedLines(int lines) {
        collapsedLines = lines;
        if (!expanded) setMaxLines(lines);
    }
}
