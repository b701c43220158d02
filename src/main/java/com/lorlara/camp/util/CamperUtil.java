/*
 * Fills six caller-supplied maps with fixed whole-number reference values for boys and girls,
 * keyed by age in years from 1 to 18. The maps are filled in the order boy height, weight and head
 * circumference, then the same three for girls. The method keeps no state and creates no maps:
 * each map passed in is filled in place, so a null argument fails with NullPointerException at its
 * first put.
 */
package com.lorlara.camp.util;

import java.util.HashMap;

public class CamperUtil
{
    /**
     * 按年龄（1~18 岁）填充男孩与女孩的身高、体重等对照表
     */
    public static void fillPercentileTables(HashMap<Integer, Integer> BoyHeight,
            HashMap<Integer, Integer> BoyWeight,
            HashMap<Integer, Integer> BoyHeadCircum,
            HashMap<Integer, Integer> GirlHeight,
            HashMap<Integer, Integer> GirlWeight,
            HashMap<Integer, Integer> GirlHeadCircum)
    {
        // //////////////////////////////////BOY/HEIGHT
        BoyHeight.put(1, 77);
        // Each put overwrites any value the caller already had for that age and leaves other keys
        // untouched, so an empty map ends with exactly 18 entries.
        BoyHeight.put(2, 89);
        BoyHeight.put(3, 97);
        BoyHeight.put(4, 104);
        BoyHeight.put(5, 111);
        BoyHeight.put(6, 118);
        BoyHeight.put(7, 124);
        BoyHeight.put(8, 130);
        BoyHeight.put(9, 135);
        BoyHeight.put(10, 140);
        BoyHeight.put(11, 145);
        BoyHeight.put(12, 152);
        BoyHeight.put(13, 160);
        BoyHeight.put(14, 166);
        BoyHeight.put(15, 170);
        BoyHeight.put(16, 172);
        BoyHeight.put(17, 172);
        // Ages outside 1 to 18, such as 0 or 19, get no entry. get returns null for them, which
        // fails if unboxed to int.
        BoyHeight.put(18, 173);
        // ////////////////////////////////BOY/WEIGHT
        BoyWeight.put(1, 10);
        // Weights rise every year up to 17, and ages 17 and 18 share 61.
        BoyWeight.put(2, 13);
        BoyWeight.put(3, 15);
        BoyWeight.put(4, 17);
        BoyWeight.put(5, 19);
        BoyWeight.put(6, 21);
        BoyWeight.put(7, 24);
        BoyWeight.put(8, 27);
        BoyWeight.put(9, 30);
        BoyWeight.put(10, 34);
        BoyWeight.put(11, 38);
        BoyWeight.put(12, 42);
        BoyWeight.put(13, 48);
        BoyWeight.put(14, 53);
        BoyWeight.put(15, 57);
        BoyWeight.put(16, 59);
        BoyWeight.put(17, 61);
        BoyWeight.put(18, 61);
        // ///////////////////////////////////BOY/HEAD_CIRCUM
        BoyHeadCircum.put(1, 17);
        // Head circumference values stop changing at age 12: every key from 12 to 18 maps to 38.
        BoyHeadCircum.put(2, 20);
        BoyHeadCircum.put(3, 23);
        BoyHeadCircum.put(4, 25);
        BoyHeadCircum.put(5, 27);
        BoyHeadCircum.put(6, 29);
        BoyHeadCircum.put(7, 32);
        BoyHeadCircum.put(8, 34);
        BoyHeadCircum.put(9, 35);
        BoyHeadCircum.put(10, 36);
        BoyHeadCircum.put(11, 37);
        BoyHeadCircum.put(12, 38);
        BoyHeadCircum.put(13, 38);
        BoyHeadCircum.put(14, 38);
        BoyHeadCircum.put(15, 38);
        BoyHeadCircum.put(16, 38);
        BoyHeadCircum.put(17, 38);
        BoyHeadCircum.put(18, 38);
        // ///////////////////////////////////GIRL/HEIGHT
        GirlHeight.put(1, 75);
        // Girl tables use the same age keys as the boy tables, so one age can be looked up in
        // both, e.g. age 10 gives 140 in both height maps.
        GirlHeight.put(2, 87);
        GirlHeight.put(3, 96);
        GirlHeight.put(4, 103);
        GirlHeight.put(5, 110);
        GirlHeight.put(6, 117);
        GirlHeight.put(7, 123);
        GirlHeight.put(8, 129);
        GirlHeight.put(9, 134);
        GirlHeight.put(10, 140);
        GirlHeight.put(11, 147);
        GirlHeight.put(12, 152);
        GirlHeight.put(13, 156);
        GirlHeight.put(14, 159);
        GirlHeight.put(15, 160);
        GirlHeight.put(16, 160);
        GirlHeight.put(17, 160);
        GirlHeight.put(18, 161);
        // ///////////////////////////////////GIRL/WEIGHT
        GirlWeight.put(1, 9);
        GirlWeight.put(2, 12);
        GirlWeight.put(3, 14);
        GirlWeight.put(4, 16);
        GirlWeight.put(5, 18);
        GirlWeight.put(6, 20);
        GirlWeight.put(7, 23);
        GirlWeight.put(8, 25);
        GirlWeight.put(9, 28);
        GirlWeight.put(10, 32);
        GirlWeight.put(11, 36);
        GirlWeight.put(12, 41);
        GirlWeight.put(13, 45);
        GirlWeight.put(14, 48);
        GirlWeight.put(15, 50);
        GirlWeight.put(16, 51);
        GirlWeight.put(17, 51);
        GirlWeight.put(18, 51);
        // ////////////////////////////////////GIRL /HEAD_CIRCUM
        GirlHeadCircum.put(1, 16);
        // As for boys, the value stops changing at age 12, here at 36 for every key up to 18.
        GirlHeadCircum.put(2, 19);
        GirlHeadCircum.put(3, 22);
        GirlHeadCircum.put(4, 24);
        GirlHeadCircum.put(5, 26);
        GirlHeadCircum.put(6, 28);
        GirlHeadCircum.put(7, 31);
        GirlHeadCircum.put(8, 32);
        GirlHeadCircum.put(9, 33);
        GirlHeadCircum.put(10, 34);
        GirlHeadCircum.put(11, 35);
        GirlHeadCircum.put(12, 36);
        GirlHeadCircum.put(13, 36);
        GirlHeadCircum.put(14, 36);
        GirlHeadCircum.put(15, 36);
        GirlHeadCircum.put(16, 36);
        GirlHeadCircum.put(17, 36);
        GirlHeadCircum.put(18, 36);
    }
}
