package com.talnolia.toa.trainoffice2.utils;

import android.text.InputFilter;
import android.text.Spanned;

//Inputfilter为android中的过滤输入类
public class InputFilterMinMax implements InputFilter {

    /**
     * Bounds are inclusive and may be given in either order; isInRange sorts them out at check
     * time.
     */
    private int min, max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Both strings must be plain integers, or this constructor throws NumberFormatException.
     */
    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    /**
     * @param source 新输入的字符串
     * @param start  新输入的字符串起始下标，一般为0
     * @param end    新输入的字符串终点下标（不含），一般为source长度
     * @param dest   输入之前文本框内容
     * @param dstart dest中被替换区域的起始下标
     * @param dend   dest中被替换区域的终点下标（不含）
     * @return null表示接受输入，""表示拒绝输入
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // Empty, non-numeric or beyond-int text fails to parse and is rejected. With min 1 and max
        // 100: "1" then "5" gives 15 and is accepted, and a further "0" gives 150 and is rejected.
        try {
            /**
             * 把输入前的文本和输入的文本合成新的文本
             */
            String str = dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length()).toString();
            // The candidate value is the old text with the replaced region swapped for the new
            // text. A deletion has an empty source, so the remaining text is what gets parsed.
            int input = Integer.parseInt(str);
            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException nfe) {
        }
        return "";
    }

    /** 判断是否在数值范围内*/
    private boolean isInRange(int min, int max, int number) {
        // If max <= min, the bounds are treated as swapped. So (100, 1) accepts the same 1..100
        // range as (1, 100).
        return max > min ? number >= min && number <= max : number >= max
                && number <= min;
    }

}
