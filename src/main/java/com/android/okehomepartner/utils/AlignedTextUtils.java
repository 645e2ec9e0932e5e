package com.android.okehomepartner.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ScaleXSpan;

/**
 * Form labels padded with full-width spaces ("姓　名／昵　称　：", "手　机　号:") so that the labels
 * of one form line up.
 */
public class AlignedTextUtils {

    private AlignedTextUtils() {
    }

    /**
     * A half-width colon is drawn twice as wide, as wide as a full-width one, so labels of the
     * same character count end at the same place whichever colon they use.
     */
    public static SpannableStringBuilder formatStr(String text) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text == null ? "" : text);
        for (int i = 0; i < sb.length(); i++) {
            if (sb.charAt(i) == ':') {
                sb.setSpan(new ScaleXSpan(2f), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sb;
    }
}
