/*
 * Holds fixed tables of attribute resource ids as int arrays named attrs01 through attrs37, plus
 * int constants named attrsNN_K that give positions inside them. A caller pairs an array with a
 * constant of the same prefix, so attrs05[attrs05_40] reads the id stored at position 40 of
 * attrs05. The class has no methods. The only coupling is that each constant's value must match
 * where its id sits in its array. Nothing links the two in code, so reordering an array changes
 * what every existing constant selects without any error.
 */
package app.resources2;

/**
 * Styleable attribute tables. Each {@code attrsNN} array holds attribute resource ids;
 * each {@code attrsNN_K} constant is the index of an entry in the array of the same prefix.
 */
public final class ResourceIds {

    /**
     * Each constant's value equals the number after its underscore, written in hex: attrs05_40 is
     * 0x28, which is 40. The rows below mix prefixes, and that grouping has no effect; only the
     * prefix decides which array a constant belongs to. These are static final ints initialised
     * from literals, so they are compile-time constants that Java copies into the code that reads
     * them. Changing a value therefore needs the reading code to be recompiled too.
     */
    public static final int attrs04_5 = 0x05;
    public static final int attrs05_40 = 0x28;
    public static final int attrs16_9 = 0x09;
    public static final int attrs25_0 = 0x00;
    public static final int attrs32_0 = 0x00;
    public static final int attrs36_5 = 0x05;
    /**
     * Worked case: attrs36_59 is 0x3B, which is 59, and attrs36[59] is 0x7F040321. Counting that
     * array in rows of four puts this id in the last column of the row holding positions 56 to 59.
     */
    public static final int attrs36_59 = 0x3B;

    public static final int attrs04_6 = 0x06;
    public static final int attrs05_41 = 0x29;
    public static final int attrs16_10 = 0x0A;
    public static final int attrs25_1 = 0x01;
    public static final int attrs32_1 = 0x01;
    public static final int attrs36_6 = 0x06;
    public static final int attrs36_60 = 0x3C;

    public static final int attrs04_7 = 0x07;
    public static final int attrs16_11 = 0x0B;
    public static final int attrs25_2 = 0x02;
    public static final int attrs32_2 = 0x02;
    public static final int attrs36_7 = 0x07;
    public static final int attrs36_61 = 0x3D;

    public static final int attrs04_8 = 0x08;
    public static final int attrs06_0 = 0x00;
    public static final int attrs16_12 = 0x0C;
    public static final int attrs36_8 = 0x08;
    public static final int attrs36_62 = 0x3E;

    public static final int attrs04_9 = 0x09;
    public static final int attrs06_1 = 0x01;
    public static final int attrs16_13 = 0x0D;
    /**
     * attrs26 has 23 entries at positions 0 to 22, but its constants stop at attrs26_20. The ids
     * at 21 and 22, 0x7F0402FD and 0x7F040300, can only be reached with a literal index.
     */
    public static final int attrs26_0 = 0x00;
    /**
     * attrs33 has 26 entries and a constant for every one, 0 to 25. Its ids climb by one from
     * 0x7F040346 but skip 0x7F04035D, so attrs33_22 reads 0x7F04035C while attrs33_23 reads
     * 0x7F04035E. A position therefore cannot be derived by subtracting the first id.
     */
    public static final int attrs33_0 = 0x00;
    public static final int attrs36_9 = 0x09;
    public static final int attrs36_63 = 0x3F;

    public static final int attrs04_10 = 0x0A;
    public static final int attrs06_2 = 0x02;
    public static final int attrs16_14 = 0x0E;
    public static final int attrs26_1 = 0x01;
    public static final int attrs33_1 = 0x01;
    public static final int attrs36_10 = 0x0A;
    public static final int attrs36_64 = 0x40;

    public static final int attrs04_11 = 0x0B;
    public static final int attrs06_3 = 0x03;
    public static final int attrs16_15 = 0x0F;
    public static final int attrs26_2 = 0x02;
    public static final int attrs33_2 = 0x02;
    public static final int attrs36_11 = 0x0B;

    public static final int attrs04_12 = 0x0C;
    public static final int attrs06_4 = 0x04;
    public static final int attrs16_16 = 0x10;
    public static final int attrs26_3 = 0x03;
    public static final int attrs33_3 = 0x03;
    public static final int attrs36_12 = 0x0C;
    public static final int attrs37_0 = 0x00;

    public static final int attrs04_13 = 0x0D;
    public static final int attrs06_5 = 0x05;
    /**
     * attrs16 jumps from attrs16_16 to attrs16_19 here. attrs16 has 21 entries, and positions 17
     * and 18 (0x7F0402FD and 0x7F040300) have no named constant, while 19 and 20 read 0x7F04032D
     * and 0x7F04032E.
     */
    public static final int attrs16_19 = 0x13;
    public static final int attrs26_4 = 0x04;
    public static final int attrs33_4 = 0x04;
    public static final int attrs36_13 = 0x0D;
    public static final int attrs37_1 = 0x01;

    public static final int attrs04_14 = 0x0E;
    public static final int attrs06_6 = 0x06;
    public static final int attrs16_20 = 0x14;
    public static final int attrs26_5 = 0x05;
    public static final int attrs33_5 = 0x05;
    public static final int attrs36_14 = 0x0E;
    public static final int attrs37_2 = 0x02;

    public static final int attrs04_15 = 0x0F;
    public static final int attrs26_6 = 0x06;
    public static final int attrs33_6 = 0x06;
    public static final int attrs36_15 = 0x0F;

    /**
     * attrs04_16 is the highest attrs04 constant and reads 0x7F0402FD. attrs04 has 18 entries, so
     * its last one, 0x7F040300 at position 17, has no name.
     */
    public static final int attrs04_16 = 0x10;
    public static final int attrs07_0 = 0x00;
    public static final int attrs17_0 = 0x00;
    public static final int attrs26_7 = 0x07;
    public static final int attrs33_7 = 0x07;
    public static final int attrs36_16 = 0x10;

    public static final int attrs07_1 = 0x01;
    public static final int attrs17_1 = 0x01;
    public static final int attrs26_8 = 0x08;
    public static final int attrs33_8 = 0x08;
    public static final int attrs36_17 = 0x11;

    public static final int attrs05_0 = 0x00;
    public static final int attrs17_2 = 0x02;
    public static final int attrs26_9 = 0x09;
    public static final int attrs33_9 = 0x09;
    public static final int attrs36_18 = 0x12;

    public static final int attrs05_1 = 0x01;
    public static final int attrs08_0 = 0x00;
    public static final int attrs26_10 = 0x0A;
    public static final int attrs33_10 = 0x0A;
    public static final int attrs36_19 = 0x13;

    public static final int attrs05_2 = 0x02;
    public static final int attrs08_1 = 0x01;
    /**
     * attrs18 constants start at 1 and skip 5. Of its ten entries, position 0 (0x0101020D) and
     * position 5 (0x7F040299) are unnamed.
     */
    public static final int attrs18_1 = 0x01;
    public static final int attrs26_11 = 0x0B;
    public static final int attrs33_11 = 0x0B;
    public static final int attrs36_20 = 0x14;

    public static final int attrs05_3 = 0x03;
    public static final int attrs08_2 = 0x02;
    public static final int attrs18_2 = 0x02;
    public static final int attrs26_12 = 0x0C;
    public static final int attrs33_12 = 0x0C;
    public static final int attrs36_21 = 0x15;

    public static final int attrs05_4 = 0x04;
    public static final int attrs18_3 = 0x03;
    public static final int attrs26_13 = 0x0D;
    public static final int attrs33_13 = 0x0D;
    public static final int attrs36_22 = 0x16;

    public static final int attrs05_5 = 0x05;
    public static final int attrs09_0 = 0x00;
    public static final int attrs18_4 = 0x04;
    public static final int attrs26_14 = 0x0E;
    public static final int attrs33_14 = 0x0E;
    public static final int attrs36_23 = 0x17;

    public static final int attrs05_6 = 0x06;
    /**
     * attrs09 has six entries, but after attrs09_0 its constants resume at 2. This leaves position
     * 1, which holds 0x7F04013F, unnamed.
     */
    public static final int attrs09_2 = 0x02;
    public static final int attrs18_6 = 0x06;
    public static final int attrs26_15 = 0x0F;
    public static final int attrs33_15 = 0x0F;
    public static final int attrs36_24 = 0x18;

    public static final int attrs05_7 = 0x07;
    public static final int attrs09_3 = 0x03;
    public static final int attrs18_7 = 0x07;
    public static final int attrs26_16 = 0x10;
    public static final int attrs33_16 = 0x10;
    public static final int attrs36_25 = 0x19;

    public static final int attrs05_8 = 0x08;
    public static final int attrs09_4 = 0x04;
    public static final int attrs18_8 = 0x08;
    public static final int attrs26_17 = 0x11;
    public static final int attrs33_17 = 0x11;
    public static final int attrs36_26 = 0x1A;

    public static final int attrs05_9 = 0x09;
    public static final int attrs09_5 = 0x05;
    public static final int attrs18_9 = 0x09;
    public static final int attrs26_18 = 0x12;
    public static final int attrs33_18 = 0x12;
    public static final int attrs36_27 = 0x1B;

    public static final int attrs05_10 = 0x0A;
    public static final int attrs26_19 = 0x13;
    public static final int attrs33_19 = 0x13;
    public static final int attrs36_28 = 0x1C;

    public static final int attrs05_11 = 0x0B;
    public static final int attrs10_0 = 0x00;
    public static final int attrs19_0 = 0x00;
    public static final int attrs26_20 = 0x14;
    public static final int attrs33_20 = 0x14;
    public static final int attrs36_29 = 0x1D;

    public static final int attrs05_12 = 0x0C;
    public static final int attrs10_1 = 0x01;
    public static final int attrs19_1 = 0x01;
    public static final int attrs33_21 = 0x15;
    public static final int attrs36_30 = 0x1E;

    public static final int attrs05_13 = 0x0D;
    public static final int attrs19_2 = 0x02;
    public static final int attrs27_0 = 0x00;
    public static final int attrs33_22 = 0x16;
    public static final int attrs36_31 = 0x1F;

    /**
     * attrs01 has eight entries with constants 0 to 7 in order. Its first id, 0x010100D4, is also
     * the first entry of attrs16 and attrs26, so index 0 reads it from any of the three. In
     * general, though, a shared id sits at different positions in different arrays.
     */
    public static final int attrs01_0 = 0x00;
    public static final int attrs05_14 = 0x0E;
    public static final int attrs11_0 = 0x00;
    public static final int attrs19_3 = 0x03;
    public static final int attrs33_23 = 0x17;
    public static final int attrs36_32 = 0x20;

    public static final int attrs01_1 = 0x01;
    public static final int attrs05_15 = 0x0F;
    public static final int attrs19_4 = 0x04;
    public static final int attrs28_0 = 0x00;
    public static final int attrs33_24 = 0x18;
    public static final int attrs36_33 = 0x21;

    public static final int attrs01_2 = 0x02;
    public static final int attrs05_16 = 0x10;
    public static final int attrs12_0 = 0x00;
    public static final int attrs19_5 = 0x05;
    public static final int attrs33_25 = 0x19;
    public static final int attrs36_34 = 0x22;

    public static final int attrs01_3 = 0x03;
    public static final int attrs05_17 = 0x11;
    public static final int attrs12_1 = 0x01;
    public static final int attrs19_6 = 0x06;
    public static final int attrs29_0 = 0x00;
    public static final int attrs36_35 = 0x23;

    public static final int attrs01_4 = 0x04;
    public static final int attrs05_18 = 0x12;
    public static final int attrs19_7 = 0x07;
    public static final int attrs34_0 = 0x00;
    public static final int attrs36_36 = 0x24;

    public static final int attrs01_5 = 0x05;
    public static final int attrs05_19 = 0x13;
    public static final int attrs13_0 = 0x00;
    public static final int attrs19_8 = 0x08;
    public static final int attrs30_0 = 0x00;
    public static final int attrs34_1 = 0x01;
    public static final int attrs36_37 = 0x25;

    public static final int attrs01_6 = 0x06;
    public static final int attrs05_20 = 0x14;
    public static final int attrs13_1 = 0x01;
    public static final int attrs19_9 = 0x09;
    public static final int attrs30_1 = 0x01;
    public static final int attrs34_2 = 0x02;
    public static final int attrs36_38 = 0x26;

    public static final int attrs01_7 = 0x07;
    public static final int attrs05_21 = 0x15;
    public static final int attrs13_2 = 0x02;
    public static final int attrs30_2 = 0x02;
    public static final int attrs34_3 = 0x03;
    public static final int attrs36_39 = 0x27;

    public static final int attrs05_22 = 0x16;
    public static final int attrs20_0 = 0x00;
    public static final int attrs30_3 = 0x03;
    public static final int attrs34_4 = 0x04;
    public static final int attrs36_40 = 0x28;

    public static final int attrs02_0 = 0x00;
    public static final int attrs05_23 = 0x17;
    public static final int attrs14_0 = 0x00;
    public static final int attrs20_1 = 0x01;
    public static final int attrs30_4 = 0x04;
    public static final int attrs34_5 = 0x05;
    public static final int attrs36_41 = 0x29;

    public static final int attrs02_1 = 0x01;
    public static final int attrs05_24 = 0x18;
    public static final int attrs14_1 = 0x01;
    public static final int attrs30_5 = 0x05;
    public static final int attrs34_6 = 0x06;
    public static final int attrs36_42 = 0x2A;

    public static final int attrs05_25 = 0x19;
    public static final int attrs14_2 = 0x02;
    public static final int attrs21_0 = 0x00;
    public static final int attrs30_6 = 0x06;
    public static final int attrs34_7 = 0x07;
    public static final int attrs36_43 = 0x2B;

    public static final int attrs03_0 = 0x00;
    public static final int attrs05_26 = 0x1A;
    public static final int attrs14_3 = 0x03;
    public static final int attrs21_1 = 0x01;
    public static final int attrs30_7 = 0x07;
    public static final int attrs34_8 = 0x08;
    public static final int attrs36_44 = 0x2C;

    public static final int attrs03_1 = 0x01;
    public static final int attrs05_27 = 0x1B;
    public static final int attrs30_8 = 0x08;
    public static final int attrs34_9 = 0x09;
    public static final int attrs36_45 = 0x2D;

    public static final int attrs03_2 = 0x02;
    public static final int attrs05_28 = 0x1C;
    public static final int attrs15_0 = 0x00;
    public static final int attrs22_0 = 0x00;
    public static final int attrs30_9 = 0x09;
    public static final int attrs34_10 = 0x0A;
    public static final int attrs36_46 = 0x2E;

    public static final int attrs03_3 = 0x03;
    public static final int attrs05_29 = 0x1D;
    public static final int attrs22_1 = 0x01;
    /**
     * attrs34 constants cover 0 to 10, then only 12 and 14. Positions 11, 13 and 15 (0x01010585,
     * 0x7F04018F and 0x7F040381) have no names, and attrs34_12 reads 0x7F040186.
     */
    public static final int attrs34_12 = 0x0C;
    public static final int attrs36_47 = 0x2F;

    public static final int attrs03_4 = 0x04;
    public static final int attrs05_30 = 0x1E;
    public static final int attrs16_0 = 0x00;
    public static final int attrs31_0 = 0x00;
    public static final int attrs34_14 = 0x0E;
    public static final int attrs36_48 = 0x30;

    public static final int attrs03_5 = 0x05;
    public static final int attrs05_31 = 0x1F;
    public static final int attrs16_1 = 0x01;
    public static final int attrs23_0 = 0x00;
    public static final int attrs31_1 = 0x01;
    public static final int attrs36_49 = 0x31;

    public static final int attrs03_6 = 0x06;
    public static final int attrs05_32 = 0x20;
    public static final int attrs16_2 = 0x02;
    public static final int attrs23_1 = 0x01;
    public static final int attrs31_2 = 0x02;
    public static final int attrs35_0 = 0x00;
    public static final int attrs36_50 = 0x32;

    public static final int attrs05_33 = 0x21;
    public static final int attrs16_3 = 0x03;
    public static final int attrs23_2 = 0x02;
    public static final int attrs31_3 = 0x03;
    public static final int attrs36_51 = 0x33;

    /**
     * One id can appear in several arrays at different positions, so an index is only valid for
     * its own prefix. For example, 0x0101011F is attrs04[attrs04_0], attrs05[attrs05_4],
     * attrs26[attrs26_2], attrs31[attrs31_0] and attrs36[attrs36_2]. Using attrs04_0 on attrs05
     * would read 0x01010034 instead.
     */
    public static final int attrs04_0 = 0x00;
    public static final int attrs05_34 = 0x22;
    public static final int attrs16_4 = 0x04;
    public static final int attrs31_4 = 0x04;
    public static final int attrs36_0 = 0x00;
    public static final int attrs36_52 = 0x34;

    public static final int attrs04_1 = 0x01;
    public static final int attrs05_35 = 0x23;
    public static final int attrs16_5 = 0x05;
    public static final int attrs24_0 = 0x00;
    public static final int attrs31_5 = 0x05;
    public static final int attrs36_1 = 0x01;
    public static final int attrs36_53 = 0x35;

    public static final int attrs04_2 = 0x02;
    public static final int attrs05_36 = 0x24;
    public static final int attrs16_6 = 0x06;
    public static final int attrs24_1 = 0x01;
    public static final int attrs31_6 = 0x06;
    public static final int attrs36_2 = 0x02;
    public static final int attrs36_54 = 0x36;

    public static final int attrs04_3 = 0x03;
    public static final int attrs05_37 = 0x25;
    public static final int attrs16_7 = 0x07;
    public static final int attrs24_2 = 0x02;
    public static final int attrs31_7 = 0x07;
    public static final int attrs36_3 = 0x03;
    /**
     * attrs36 constants jump from 54 to 57. Positions 55 and 56, holding 0x7F0402FD and
     * 0x7F040300, are unnamed, while attrs36_57 reads 0x7F04031F.
     */
    public static final int attrs36_57 = 0x39;

    public static final int attrs04_4 = 0x04;
    /**
     * attrs05 skips 38 between attrs05_37 and attrs05_39. Position 38 holds 0x7F040300, whereas
     * attrs05_37 reads 0x7F0402FD and attrs05_39 reads 0x7F040308.
     */
    public static final int attrs05_39 = 0x27;
    public static final int attrs16_8 = 0x08;
    public static final int attrs36_4 = 0x04;
    public static final int attrs36_58 = 0x3A;

    /**
     * Declaring an array final fixes only the reference; any code can still assign to its
     * elements. Every reader shares the one array, so such a write changes what all of them see.
     * The ids in each array here are in ascending numeric order, so adding an id in order shifts
     * every later position, and each affected constant must then be renumbered by hand.
     */
    public static final int[] attrs01 = {
            0x010100D4, 0x0101048F, 0x01010540, 0x7F04013F,
            0x7F040158, 0x7F04022B, 0x7F04022C, 0x7F04032B
    };

    public static final int[] attrs02 = {
            0x7F040229, 0x7F04022A
    };

    public static final int[] attrs03 = {
            0x7F040040, 0x7F04004A, 0x7F04004C, 0x7F0401AA,
            0x7F040263, 0x7F04029A, 0x7F0403CF
    };

    public static final int[] attrs04 = {
            0x0101011F, 0x01010440, 0x7F040048, 0x7F040053,
            0x7F040054, 0x7F040055, 0x7F040056, 0x7F040057,
            0x7F040059, 0x7F04005A, 0x7F04005B, 0x7F040196,
            0x7F0402A7, 0x7F0402A9, 0x7F0402AA, 0x7F0402AD,
            0x7F0402FD, 0x7F040300
    };

    /**
     * attrs05 is the second largest table, with 42 entries at positions 0 to 41. Its last two ids,
     * 0x7F04037E and 0x7F040382, are read through attrs05_40 and attrs05_41.
     */
    public static final int[] attrs05 = {
            0x01010034, 0x01010095, 0x01010098, 0x010100AB,
            0x0101011F, 0x0101014F, 0x010101E5, 0x7F040090,
            0x7F040091, 0x7F040094, 0x7F040095, 0x7F040097,
            0x7F040098, 0x7F040099, 0x7F04009B, 0x7F04009C,
            0x7F04009D, 0x7F04009E, 0x7F04009F, 0x7F0400A0,
            0x7F0400A1, 0x7F0400A6, 0x7F0400A7, 0x7F0400A8,
            0x7F0400AA, 0x7F0400B4, 0x7F0400B5, 0x7F0400B6,
            0x7F0400B7, 0x7F0400B8, 0x7F0400B9, 0x7F0400BA,
            0x7F04014D, 0x7F0401A1, 0x7F0401AD, 0x7F0401B2,
            0x7F0402EA, 0x7F0402FD, 0x7F040300, 0x7F040308,
            0x7F04037E, 0x7F040382
    };

    public static final int[] attrs06 = {
            0x7F04008F, 0x7F0400A2, 0x7F0400A3, 0x7F0400A4,
            0x7F0402FB, 0x7F04030F, 0x7F040311
    };

    public static final int[] attrs07 = {
            0x7F0400B0, 0x7F0400B3
    };

    public static final int[] attrs08 = {
            0x7F0400B1, 0x7F04025B, 0x7F0402FC
    };

    public static final int[] attrs09 = {
            0x7F0400BE, 0x7F04013F, 0x7F040161, 0x7F0401A1,
            0x7F040308, 0x7F04030D
    };

    public static final int[] attrs10 = {
            0x7F040051, 0x7F040052
    };

    /**
     * attrs11 holds one id, the same 0x7F040051 that starts attrs10. Both attrs10_0 and attrs11_0
     * are 0, so either pairing reads that id, although the two arrays are distinct objects.
     */
    public static final int[] attrs11 = {
            0x7F040051
    };

    public static final int[] attrs12 = {
            0x7F0401D7, 0x7F04022F
    };

    public static final int[] attrs13 = {
            0x01010109, 0x01010200, 0x7F040192
    };

    public static final int[] attrs14 = {
            0x7F040041, 0x7F040042, 0x7F040043, 0x7F040044
    };

    public static final int[] attrs15 = {
            0x01010220
    };

    public static final int[] attrs16 = {
            0x010100D4, 0x010101B7, 0x010101B8, 0x010101B9,
            0x010101BA, 0x010101E5, 0x7F040048, 0x7F040049,
            0x7F0400F7, 0x7F04013F, 0x7F0401AC, 0x7F0401AE,
            0x7F0401AF, 0x7F0401B0, 0x7F0401B3, 0x7F0401B4,
            0x7F0402EA, 0x7F0402FD, 0x7F040300, 0x7F04032D,
            0x7F04032E
    };

    public static final int[] attrs17 = {
            0x7F04008E, 0x7F0402FB, 0x7F040311
    };

    public static final int[] attrs18 = {
            0x0101020D, 0x7F04010F, 0x7F040110, 0x7F040111,
            0x7F040112, 0x7F040299, 0x7F0402E0, 0x7F0403E7,
            0x7F0403E8, 0x7F0403E9
    };

    public static final int[] attrs19 = {
            0x010101B7, 0x010101B8, 0x010101B9, 0x010101BA,
            0x7F0401C7, 0x7F0401D0, 0x7F0401D1, 0x7F0401D8,
            0x7F0401D9, 0x7F0401DD
    };

    /**
     * attrs20 and attrs21 are separate arrays with identical contents in the same order. Their
     * constants match too (0 reads 0x7F04007A and 1 reads 0x7F0403CA), but an element written
     * through one array is not seen through the other.
     */
    public static final int[] attrs20 = {
            0x7F04007A, 0x7F0403CA
    };

    public static final int[] attrs21 = {
            0x7F04007A, 0x7F0403CA
    };

    /**
     * attrs22 holds only 0x7F0402FD and 0x7F040300, an adjacent pair that also appears in attrs04,
     * attrs05, attrs16, attrs26 and attrs36. In each of those arrays the 0x7F040300 entry has no
     * index constant, while here both ids get one, attrs22_0 and attrs22_1.
     */
    public static final int[] attrs22 = {
            0x7F0402FD, 0x7F040300
    };

    public static final int[] attrs23 = {
            0x010104B6, 0x0101057F, 0x7F04022E
    };

    public static final int[] attrs24 = {
            0x01010034, 0x0101057F, 0x7F04022E
    };

    public static final int[] attrs25 = {
            0x7F040292, 0x7F040332, 0x7F040398
    };

    public static final int[] attrs26 = {
            0x010100D4, 0x010100DD, 0x0101011F, 0x7F04013F,
            0x7F04019A, 0x7F0401C6, 0x7F0401C8, 0x7F0401CA,
            0x7F0401CB, 0x7F0401CC, 0x7F0401CD, 0x7F0401D0,
            0x7F0401D1, 0x7F0401D2, 0x7F0401D3, 0x7F0401D4,
            0x7F0401D5, 0x7F0401D6, 0x7F0401DA, 0x7F0401DD,
            0x7F04026A, 0x7F0402FD, 0x7F040300
    };

    /**
     * attrs27, attrs28 and attrs29 each hold a single id, and their only constant is 0; any other
     * index throws ArrayIndexOutOfBoundsException. The id held here, 0x7F04025B, is also
     * attrs08[attrs08_1].
     */
    public static final int[] attrs27 = {
            0x7F04025B
    };

    public static final int[] attrs28 = {
            0x7F0401C2
    };

    public static final int[] attrs29 = {
            0x7F040058
    };

    public static final int[] attrs30 = {
            0x7F0400F2, 0x7F0400F3, 0x7F0400F4, 0x7F0400F5,
            0x7F0400F6, 0x7F0400F8, 0x7F0400F9, 0x7F0400FA,
            0x7F0400FB, 0x7F0400FC
    };

    public static final int[] attrs31 = {
            0x0101011F, 0x7F040020, 0x7F040031, 0x7F040045,
            0x7F040048, 0x7F040049, 0x7F04013F, 0x7F040261
    };

    /**
     * attrs32 has three ids and constants 0 to 2. attrs32_2 reads 0x0101014F, which is also
     * attrs05[attrs05_5].
     */
    public static final int[] attrs32 = {
            0x01010002, 0x010100F2, 0x0101014F
    };

    public static final int[] attrs33 = {
            0x7F040346, 0x7F040347, 0x7F040348, 0x7F040349,
            0x7F04034A, 0x7F04034B, 0x7F04034C, 0x7F04034D,
            0x7F04034E, 0x7F04034F, 0x7F040350, 0x7F040351,
            0x7F040352, 0x7F040353, 0x7F040354, 0x7F040355,
            0x7F040356, 0x7F040357, 0x7F040358, 0x7F040359,
            0x7F04035A, 0x7F04035B, 0x7F04035C, 0x7F04035E,
            0x7F04035F, 0x7F040360
    };

    public static final int[] attrs34 = {
            0x01010095, 0x01010096, 0x01010097, 0x01010098,
            0x0101009A, 0x0101009B, 0x01010161, 0x01010162,
            0x01010163, 0x01010164, 0x010103AC, 0x01010585,
            0x7F040186, 0x7F04018F, 0x7F040365, 0x7F040381
    };

    public static final int[] attrs35 = {
            0x7F04037F
    };

    /**
     * attrs36 is the largest table, with 65 entries at positions 0 to 64, and attrs36_64 (0x40)
     * reads its last id, 0x7F040338. Entries 5 to 15 run consecutively from 0x7F040062 to
     * 0x7F04006C, so those eleven constants match a simple offset. Later gaps, such as the jump
     * from 0x7F040102 to 0x7F040145 at positions 21 and 22, break that pattern.
     */
    public static final int[] attrs36 = {
            0x0101000E, 0x0101009A, 0x0101011F, 0x0101013F,
            0x01010150, 0x7F040062, 0x7F040063, 0x7F040064,
            0x7F040065, 0x7F040066, 0x7F040067, 0x7F040068,
            0x7F040069, 0x7F04006A, 0x7F04006B, 0x7F04006C,
            0x7F0400FD, 0x7F0400FE, 0x7F0400FF, 0x7F040100,
            0x7F040101, 0x7F040102, 0x7F040145, 0x7F040146,
            0x7F040147, 0x7F040148, 0x7F040149, 0x7F04014A,
            0x7F040150, 0x7F040151, 0x7F040152, 0x7F040153,
            0x7F040154, 0x7F040155, 0x7F040156, 0x7F040159,
            0x7F04019C, 0x7F04019D, 0x7F04019E, 0x7F04019F,
            0x7F0401A4, 0x7F0401A5, 0x7F0401A6, 0x7F0401A7,
            0x7F0402B1, 0x7F0402B2, 0x7F0402B3, 0x7F0402B4,
            0x7F0402B5, 0x7F0402C2, 0x7F0402C3, 0x7F0402C4,
            0x7F0402D5, 0x7F0402D6, 0x7F0402D7, 0x7F0402FD,
            0x7F040300, 0x7F04031F, 0x7F040320, 0x7F040321,
            0x7F040322, 0x7F040323, 0x7F040336, 0x7F040337,
            0x7F040338
    };

    /**
     * attrs37 starts with 0x01010034, the same id that is the first entry of attrs05 and attrs24.
     * So attrs37_0, attrs05_0 and attrs24_0 all read it, each from its own array.
     */
    public static final int[] attrs37 = {
            0x01010034, 0x7F04014B, 0x7F04014C
    };
}
