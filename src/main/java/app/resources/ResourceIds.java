/*
 * Holds a table of public static int arrays and int index fields that callers combine as
 * styleable_N[styleable_N_attr_I] to read one element of one array. There are no methods; every
 * value is set when the class is first initialized, with index fields first and then arrays, in
 * textual order. No initializer reads another field, so that order has no effect on the results.
 * An index field only has meaning against the array whose number it carries, since one value can
 * sit at different positions in different arrays. No field is final, so any code can reassign an
 * index or replace or change an array, and every reader then sees the change.
 */
package app.resources;

/**
 * Styleable attribute arrays ({@code styleable_N}) and the positions of single
 * attributes inside them ({@code styleable_N_attr_I} is index I of {@code styleable_N}).
 */
public final class ResourceIds {

  /**
   * Index fields for different arrays are interleaved rather than grouped, so search by the
   * numeric prefix to find every index of one array. Worked example: styleable_29 begins
   * {16842804, 16842901, 16842904, 16842923, ...}, so styleable_29[styleable_29_attr_3] counts
   * positions 0, 1, 2, 3 and returns 16842923.
   */
  public static int styleable_29_attr_3 = 3;
  public static int styleable_74_attr_2 = 2;
  /**
   * styleable_78 holds 13 elements, so its valid positions are 0 to 12 and this field selects the
   * last one, 2130969668. Any larger index would throw ArrayIndexOutOfBoundsException at the read.
   */
  public static int styleable_78_attr_12 = 12;
  /**
   * A field with no initializer takes Java's default int value of 0, so this one selects the first
   * element of styleable_99, which is 2130968661. Every attr_0 field in the class is written this
   * way. Each field that does have an explicit value is given the same number that ends its name.
   */
  public static int styleable_99_attr_0;
  public static int styleable_118_attr_7 = 7;
  /**
   * styleable_130 has 67 elements, so positions 0 to 66 are valid. Counting from position 44
   * (2130969126) at the start of its sixth line, position 49 is 2130969482, and that is what
   * styleable_130[styleable_130_attr_49] returns.
   */
  public static int styleable_130_attr_49 = 49;
  public static int styleable_29_attr_4 = 4;
  public static int styleable_74_attr_3 = 3;
  public static int styleable_99_attr_1 = 1;
  public static int styleable_118_attr_8 = 8;
  /**
   * styleable_129 has a single element, 2130969779, so 0 is its only valid position. Pairing any
   * index other than this one with styleable_129 throws ArrayIndexOutOfBoundsException.
   */
  public static int styleable_129_attr_0;
  public static int styleable_130_attr_50 = 50;
  public static int styleable_29_attr_5 = 5;
  public static int styleable_74_attr_4 = 4;
  /**
   * This field selects position 0 of styleable_79, which is 16843015. The same value also opens
   * styleable_37, where it is likewise reached through index 0.
   */
  public static int styleable_79_attr_0;
  public static int styleable_99_attr_2 = 2;
  public static int styleable_118_attr_9 = 9;
  public static int styleable_130_attr_51 = 51;
  public static int styleable_29_attr_6 = 6;
  public static int styleable_74_attr_5 = 5;
  public static int styleable_79_attr_1 = 1;
  public static int styleable_99_attr_3 = 3;
  public static int styleable_130_attr_0;
  public static int styleable_130_attr_52 = 52;
  public static int styleable_29_attr_7 = 7;
  public static int styleable_74_attr_6 = 6;
  public static int styleable_79_attr_2 = 2;
  public static int styleable_99_attr_4 = 4;
  public static int styleable_130_attr_1 = 1;
  public static int styleable_130_attr_53 = 53;
  /**
   * styleable_20 has 12 elements, and the fields from styleable_20_attr_0 to styleable_20_attr_11
   * give each position 0 to 11 exactly once. For example, styleable_20_attr_6 returns 2130969130,
   * the last value on the array's first line.
   */
  public static int styleable_20_attr_0;
  public static int styleable_29_attr_8 = 8;
  public static int styleable_74_attr_7 = 7;
  public static int styleable_79_attr_3 = 3;
  public static int styleable_99_attr_5 = 5;
  public static int styleable_130_attr_2 = 2;
  public static int styleable_130_attr_54 = 54;
  public static int styleable_20_attr_1 = 1;
  public static int styleable_29_attr_9 = 9;
  public static int styleable_74_attr_8 = 8;
  public static int styleable_79_attr_4 = 4;
  public static int styleable_99_attr_6 = 6;
  public static int styleable_130_attr_3 = 3;
  public static int styleable_130_attr_55 = 55;
  public static int styleable_20_attr_2 = 2;
  public static int styleable_29_attr_10 = 10;
  public static int styleable_74_attr_9 = 9;
  public static int styleable_79_attr_6 = 6;
  public static int styleable_99_attr_7 = 7;
  public static int styleable_130_attr_4 = 4;
  public static int styleable_130_attr_56 = 56;
  public static int styleable_20_attr_3 = 3;
  public static int styleable_29_attr_11 = 11;
  public static int styleable_74_attr_10 = 10;
  public static int styleable_79_attr_7 = 7;
  public static int styleable_99_attr_8 = 8;
  public static int styleable_130_attr_5 = 5;
  /**
   * Counting in styleable_130, position 53 is 2130969497 at the start of its seventh line. Six
   * steps further on, position 59 holds 2130969650, which is what this index selects.
   */
  public static int styleable_130_attr_59 = 59;
  public static int styleable_20_attr_4 = 4;
  public static int styleable_29_attr_12 = 12;
  public static int styleable_74_attr_11 = 11;
  public static int styleable_79_attr_8 = 8;
  public static int styleable_99_attr_9 = 9;
  public static int styleable_130_attr_6 = 6;
  public static int styleable_130_attr_60 = 60;
  public static int styleable_20_attr_5 = 5;
  public static int styleable_29_attr_13 = 13;
  public static int styleable_74_attr_12 = 12;
  public static int styleable_79_attr_9 = 9;
  public static int styleable_99_attr_10 = 10;
  public static int styleable_130_attr_7 = 7;
  public static int styleable_130_attr_61 = 61;
  public static int styleable_20_attr_6 = 6;
  public static int styleable_29_attr_14 = 14;
  public static int styleable_74_attr_13 = 13;
  public static int styleable_79_attr_10 = 10;
  public static int styleable_99_attr_11 = 11;
  public static int styleable_130_attr_8 = 8;
  public static int styleable_130_attr_62 = 62;
  public static int styleable_20_attr_7 = 7;
  public static int styleable_29_attr_15 = 15;
  /**
   * styleable_48 is {2130968674, 2130968675} and styleable_50 is {2130968674}. Both
   * styleable_48_attr_0 and styleable_50_attr_0 default to 0 and reach the same value, but only
   * styleable_48 also has a position 1.
   */
  public static int styleable_48_attr_0;
  public static int styleable_74_attr_14 = 14;
  public static int styleable_99_attr_12 = 12;
  public static int styleable_127_attr_0;
  public static int styleable_130_attr_9 = 9;
  public static int styleable_130_attr_63 = 63;
  public static int styleable_20_attr_8 = 8;
  public static int styleable_29_attr_16 = 16;
  public static int styleable_48_attr_1 = 1;
  public static int styleable_74_attr_15 = 15;
  public static int styleable_99_attr_13 = 13;
  public static int styleable_127_attr_1 = 1;
  public static int styleable_130_attr_10 = 10;
  public static int styleable_130_attr_64 = 64;
  public static int styleable_20_attr_9 = 9;
  public static int styleable_29_attr_17 = 17;
  public static int styleable_74_attr_16 = 16;
  public static int styleable_127_attr_2 = 2;
  public static int styleable_130_attr_11 = 11;
  public static int styleable_130_attr_65 = 65;
  public static int styleable_20_attr_10 = 10;
  public static int styleable_29_attr_18 = 18;
  /**
   * In styleable_74, positions 17 and 18 hold 2130969594 and 2130969602, so this index of 19 lands
   * on 2130969667. Because the next positions hold 2130969668 and 2130969831, positions 20 and 21
   * are the last two.
   */
  public static int styleable_74_attr_19 = 19;
  /**
   * styleable_82 is {2130968725, 2130969885}. Its attr_1 reaches 2130969885, the same value found
   * at position 0 of styleable_125 and at position 10 of styleable_79. This shows that a position
   * is only meaningful against its own array.
   */
  public static int styleable_82_attr_0;
  public static int styleable_127_attr_3 = 3;
  public static int styleable_130_attr_12 = 12;
  public static int styleable_130_attr_66 = 66;
  public static int styleable_20_attr_11 = 11;
  public static int styleable_29_attr_19 = 19;
  public static int styleable_50_attr_0;
  public static int styleable_74_attr_20 = 20;
  public static int styleable_82_attr_1 = 1;
  public static int styleable_127_attr_4 = 4;
  public static int styleable_130_attr_13 = 13;
  public static int styleable_29_attr_20 = 20;
  public static int styleable_74_attr_21 = 21;
  public static int styleable_127_attr_5 = 5;
  public static int styleable_130_attr_14 = 14;
  /**
   * styleable_131 is {16842804, 2130969001, 2130969002}, so attr_0 to attr_2 cover all three of
   * its positions.
   */
  public static int styleable_131_attr_0;
  public static int styleable_29_attr_21 = 21;
  /**
   * styleable_83 is {2130969594, 2130969602}. The same pair appears at positions 37 and 38 of
   * styleable_29, 17 and 18 of styleable_74, 8 and 9 of styleable_118, and 57 and 58 of
   * styleable_130. For example, styleable_118_attr_8 is 8 and not 0, even though it reaches the
   * value that styleable_83_attr_0 reaches.
   */
  public static int styleable_83_attr_0;
  public static int styleable_127_attr_6 = 6;
  public static int styleable_130_attr_15 = 15;
  public static int styleable_131_attr_1 = 1;
  public static int styleable_29_attr_22 = 22;
  /**
   * styleable_75 has three elements, {2130968752, 2130969591, 2130969626}, so attr_0, attr_1 and
   * attr_2 select them in that order.
   */
  public static int styleable_75_attr_0;
  public static int styleable_83_attr_1 = 1;
  public static int styleable_127_attr_7 = 7;
  public static int styleable_130_attr_16 = 16;
  public static int styleable_131_attr_2 = 2;
  /**
   * styleable_23 is {16843072, 2130969175}. Its attr_0 reaches 16843072, which is also position 1
   * of styleable_27, so the same value is reached through index 0 in one array and index 1 in the
   * other.
   */
  public static int styleable_23_attr_0;
  public static int styleable_29_attr_23 = 23;
  public static int styleable_75_attr_1 = 1;
  public static int styleable_127_attr_8 = 8;
  public static int styleable_130_attr_17 = 17;
  public static int styleable_23_attr_1 = 1;
  public static int styleable_29_attr_24 = 24;
  public static int styleable_54_attr_0;
  public static int styleable_75_attr_2 = 2;
  public static int styleable_127_attr_9 = 9;
  public static int styleable_130_attr_18 = 18;
  public static int styleable_29_attr_25 = 25;
  public static int styleable_54_attr_1 = 1;
  /**
   * styleable_85 and styleable_86 differ only in their first element (16843958 and 16842804). So
   * attr_1 of either array reaches 16844159, and attr_2 of either reaches 2130969291.
   */
  public static int styleable_85_attr_0;
  /**
   * styleable_107 is the one-element array {2130969350}. That value also sits at position 1 of
   * styleable_33, so styleable_107_attr_0 (0) and styleable_33_attr_1 (1) lead to the same number
   * through different arrays.
   */
  public static int styleable_107_attr_0;
  public static int styleable_127_attr_10 = 10;
  public static int styleable_130_attr_19 = 19;
  /**
   * styleable_24 has 22 elements. Counting from 16843039 at position 0, position 20 holds
   * 2130969594 and position 21 holds 2130969602, so styleable_24_attr_20 selects 2130969594.
   */
  public static int styleable_24_attr_0;
  public static int styleable_29_attr_26 = 26;
  public static int styleable_54_attr_2 = 2;
  public static int styleable_76_attr_1 = 1;
  public static int styleable_85_attr_1 = 1;
  public static int styleable_127_attr_11 = 11;
  public static int styleable_130_attr_20 = 20;
  public static int styleable_24_attr_1 = 1;
  public static int styleable_29_attr_27 = 27;
  public static int styleable_76_attr_2 = 2;
  public static int styleable_85_attr_2 = 2;
  public static int styleable_127_attr_12 = 12;
  public static int styleable_130_attr_21 = 21;
  public static int styleable_24_attr_2 = 2;
  public static int styleable_29_attr_28 = 28;
  public static int styleable_76_attr_3 = 3;
  public static int styleable_127_attr_13 = 13;
  public static int styleable_130_attr_22 = 22;
  public static int styleable_24_attr_3 = 3;
  public static int styleable_29_attr_29 = 29;
  public static int styleable_76_attr_4 = 4;
  public static int styleable_86_attr_0;
  public static int styleable_127_attr_14 = 14;
  public static int styleable_130_attr_23 = 23;
  public static int styleable_24_attr_4 = 4;
  public static int styleable_29_attr_30 = 30;
  public static int styleable_76_attr_6 = 6;
  public static int styleable_86_attr_1 = 1;
  public static int styleable_127_attr_15 = 15;
  public static int styleable_130_attr_24 = 24;
  public static int styleable_24_attr_5 = 5;
  public static int styleable_29_attr_31 = 31;
  public static int styleable_76_attr_7 = 7;
  public static int styleable_86_attr_2 = 2;
  /**
   * styleable_112 is the one-element array {2130968681}, so this default 0 is its only valid
   * position.
   */
  public static int styleable_112_attr_0;
  public static int styleable_127_attr_16 = 16;
  public static int styleable_130_attr_25 = 25;
  public static int styleable_24_attr_6 = 6;
  public static int styleable_29_attr_32 = 32;
  public static int styleable_76_attr_8 = 8;
  public static int styleable_127_attr_17 = 17;
  public static int styleable_130_attr_26 = 26;
  public static int styleable_24_attr_7 = 7;
  public static int styleable_29_attr_33 = 33;
  public static int styleable_76_attr_9 = 9;
  public static int styleable_127_attr_18 = 18;
  public static int styleable_130_attr_27 = 27;
  public static int styleable_24_attr_8 = 8;
  public static int styleable_29_attr_34 = 34;
  /**
   * styleable_88 has five elements, and attr_0 to attr_4 give each of them one index. attr_4
   * reaches the last value, 2130969817.
   */
  public static int styleable_88_attr_0;
  /**
   * styleable_114 has ten elements, and attr_0 to attr_9 cover every position. Its values are not
   * evenly spaced: 2130968892 at position 4 is followed by 2130968894 at position 5. So a position
   * cannot be found by subtracting the first value.
   */
  public static int styleable_114_attr_0;
  public static int styleable_127_attr_19 = 19;
  public static int styleable_130_attr_28 = 28;
  public static int styleable_24_attr_9 = 9;
  public static int styleable_29_attr_35 = 35;
  /**
   * styleable_77 begins with 16843191, 16843192, 16843193 and 16843194, which are positions 1 to 4
   * of styleable_74. So styleable_77_attr_0 reaches the same value as styleable_74_attr_1, and
   * mixing the two arrays' indexes gives a value one position off.
   */
  public static int styleable_77_attr_0;
  public static int styleable_88_attr_1 = 1;
  public static int styleable_114_attr_1 = 1;
  public static int styleable_127_attr_20 = 20;
  public static int styleable_130_attr_29 = 29;
  public static int styleable_24_attr_10 = 10;
  public static int styleable_29_attr_36 = 36;
  public static int styleable_77_attr_1 = 1;
  public static int styleable_88_attr_2 = 2;
  public static int styleable_114_attr_2 = 2;
  public static int styleable_127_attr_21 = 21;
  public static int styleable_130_attr_30 = 30;
  public static int styleable_24_attr_11 = 11;
  public static int styleable_29_attr_37 = 37;
  public static int styleable_77_attr_2 = 2;
  public static int styleable_88_attr_3 = 3;
  public static int styleable_114_attr_3 = 3;
  public static int styleable_127_attr_22 = 22;
  public static int styleable_130_attr_31 = 31;
  public static int styleable_24_attr_12 = 12;
  public static int styleable_29_attr_39 = 39;
  public static int styleable_77_attr_3 = 3;
  public static int styleable_88_attr_4 = 4;
  public static int styleable_114_attr_4 = 4;
  public static int styleable_127_attr_23 = 23;
  public static int styleable_130_attr_32 = 32;
  public static int styleable_24_attr_13 = 13;
  public static int styleable_29_attr_40 = 40;
  public static int styleable_77_attr_4 = 4;
  public static int styleable_114_attr_5 = 5;
  public static int styleable_127_attr_24 = 24;
  public static int styleable_130_attr_33 = 33;
  /**
   * styleable_11 has eight elements. Its attr_3 reaches 2130968986, which is the only element of
   * styleable_46, position 1 of styleable_99 and position 9 of styleable_74.
   */
  public static int styleable_11_attr_0;
  public static int styleable_24_attr_14 = 14;
  public static int styleable_29_attr_41 = 41;
  public static int styleable_77_attr_5 = 5;
  public static int styleable_114_attr_6 = 6;
  public static int styleable_127_attr_25 = 25;
  public static int styleable_130_attr_34 = 34;
  public static int styleable_11_attr_1 = 1;
  public static int styleable_24_attr_15 = 15;
  public static int styleable_77_attr_6 = 6;
  public static int styleable_114_attr_7 = 7;
  public static int styleable_130_attr_35 = 35;
  public static int styleable_11_attr_2 = 2;
  public static int styleable_24_attr_16 = 16;
  public static int styleable_77_attr_7 = 7;
  public static int styleable_114_attr_8 = 8;
  /**
   * styleable_128 has 16 elements. Position 12 holds 2130969089 and position 13 holds 2130969098,
   * so styleable_128_attr_14 selects 2130969729.
   */
  public static int styleable_128_attr_0;
  public static int styleable_130_attr_36 = 36;
  public static int styleable_11_attr_3 = 3;
  public static int styleable_24_attr_17 = 17;
  public static int styleable_77_attr_8 = 8;
  public static int styleable_114_attr_9 = 9;
  public static int styleable_128_attr_1 = 1;
  public static int styleable_130_attr_37 = 37;
  public static int styleable_11_attr_4 = 4;
  public static int styleable_24_attr_18 = 18;
  /**
   * styleable_32 is {2130968794, 2130968797}. Its two index fields, 0 and 1, cover the whole
   * array.
   */
  public static int styleable_32_attr_0;
  public static int styleable_77_attr_9 = 9;
  public static int styleable_128_attr_2 = 2;
  public static int styleable_130_attr_38 = 38;
  public static int styleable_11_attr_5 = 5;
  public static int styleable_24_attr_19 = 19;
  public static int styleable_32_attr_1 = 1;
  public static int styleable_128_attr_3 = 3;
  public static int styleable_130_attr_39 = 39;
  public static int styleable_11_attr_6 = 6;
  public static int styleable_24_attr_20 = 20;
  /**
   * styleable_73 has six elements, and attr_0 to attr_5 cover them all. This default 0 reaches
   * 16843296.
   */
  public static int styleable_73_attr_0;
  /**
   * This field selects position 0 of styleable_78, which is 16843237. styleable_78_attr_2 reaches
   * 2130968754, the value that styleable_29 holds at position 7.
   */
  public static int styleable_78_attr_0;
  public static int styleable_128_attr_4 = 4;
  public static int styleable_130_attr_40 = 40;
  public static int styleable_11_attr_7 = 7;
  /**
   * styleable_33 is {2130968795, 2130969350, 2130969592}, and attr_0 to attr_2 select them in that
   * order.
   */
  public static int styleable_33_attr_0;
  public static int styleable_73_attr_1 = 1;
  public static int styleable_78_attr_1 = 1;
  public static int styleable_128_attr_5 = 5;
  public static int styleable_130_attr_41 = 41;
  public static int styleable_33_attr_1 = 1;
  public static int styleable_73_attr_2 = 2;
  public static int styleable_78_attr_2 = 2;
  /**
   * styleable_118 has ten elements, and attr_0 to attr_9 give every position one index. This
   * default 0 reaches 16843039.
   */
  public static int styleable_118_attr_0;
  public static int styleable_128_attr_6 = 6;
  public static int styleable_130_attr_42 = 42;
  public static int styleable_33_attr_2 = 2;
  public static int styleable_73_attr_3 = 3;
  public static int styleable_78_attr_3 = 3;
  /**
   * styleable_98 has five elements, and attr_0 to attr_4 cover them. attr_4 reaches 2130969594.
   */
  public static int styleable_98_attr_0;
  public static int styleable_118_attr_1 = 1;
  public static int styleable_128_attr_7 = 7;
  public static int styleable_130_attr_43 = 43;
  /**
   * styleable_13 is {2130969283, 2130969284, 2130969285}, three consecutive values reached through
   * indexes 0, 1 and 2.
   */
  public static int styleable_13_attr_0;
  /**
   * styleable_27 has 13 elements and starts {16843071, 16843072, 2130968727, 2130968728}, so this
   * index of 3 returns 2130968728. Its position 0 matches the only element of styleable_3.
   */
  public static int styleable_27_attr_3 = 3;
  public static int styleable_73_attr_4 = 4;
  public static int styleable_78_attr_4 = 4;
  public static int styleable_98_attr_1 = 1;
  public static int styleable_118_attr_2 = 2;
  public static int styleable_128_attr_8 = 8;
  public static int styleable_130_attr_44 = 44;
  public static int styleable_13_attr_1 = 1;
  public static int styleable_73_attr_5 = 5;
  public static int styleable_78_attr_5 = 5;
  public static int styleable_98_attr_2 = 2;
  public static int styleable_118_attr_3 = 3;
  public static int styleable_128_attr_9 = 9;
  public static int styleable_130_attr_45 = 45;
  public static int styleable_13_attr_2 = 2;
  /**
   * styleable_35 is {2130969221, 2130969222}, so attr_0 and attr_1 cover both positions.
   */
  public static int styleable_35_attr_0;
  public static int styleable_78_attr_6 = 6;
  public static int styleable_98_attr_3 = 3;
  public static int styleable_118_attr_4 = 4;
  public static int styleable_128_attr_10 = 10;
  public static int styleable_130_attr_46 = 46;
  /**
   * This field selects 16842804, the first element of styleable_29. The same value also opens
   * styleable_17, styleable_18, styleable_86, styleable_131 and styleable_133.
   */
  public static int styleable_29_attr_0;
  public static int styleable_35_attr_1 = 1;
  public static int styleable_74_attr_0;
  public static int styleable_78_attr_7 = 7;
  public static int styleable_98_attr_4 = 4;
  public static int styleable_118_attr_5 = 5;
  public static int styleable_128_attr_12 = 12;
  public static int styleable_130_attr_47 = 47;
  public static int styleable_29_attr_1 = 1;
  public static int styleable_74_attr_1 = 1;
  public static int styleable_78_attr_11 = 11;
  public static int styleable_118_attr_6 = 6;
  public static int styleable_128_attr_14 = 14;
  public static int styleable_130_attr_48 = 48;
  /**
   * The arrays come after every index field. Each literal creates one array object during class
   * initialization, and every read of the field returns that same object, so writing
   * styleable_1[0] changes it for every user. Every literal fits in int; the largest here,
   * 2130969917, is below Integer.MAX_VALUE (2147483647).
   */
  public static int[] styleable_1 = {2130968652, 2130968659, 2130968660, 2130968871, 2130968872, 2130968873, 2130968874,
      2130968875, 2130968876, 2130968916, 2130968948, 2130968949, 2130968986, 2130969113, 2130969121, 2130969128,
      2130969129, 2130969133, 2130969154, 2130969181, 2130969311, 2130969446, 2130969507, 2130969527, 2130969528,
      2130969675, 2130969679, 2130969816, 2130969830};
  /**
   * The single value 16842931 is also the first element of styleable_43, styleable_68 and
   * styleable_101, so it is reached through index 0 there too.
   */
  public static int[] styleable_2 = {16842931};
  public static int[] styleable_3 = {16843071};
  /**
   * This array has length 0. A loop over it runs zero times, and any index throws
   * ArrayIndexOutOfBoundsException. styleable_14 is built the same way but is a separate object,
   * so the two compare unequal with ==.
   */
  public static int[] styleable_4 = new int[0];
  public static int[] styleable_5 = {2130968652, 2130968659, 2130968805, 2130969113, 2130969679, 2130969830};
  public static int[] styleable_6 = {2130969017, 2130969160};
  public static int[] styleable_7 = {16842994, 2130968717, 2130968721, 2130969299, 2130969300, 2130969440, 2130969617,
      2130969623};
  /**
   * styleable_121 holds the same six values in the same order. Arrays.equals returns true for the
   * pair but == returns false, and writing into one leaves the other unchanged.
   */
  public static int[] styleable_8 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
  /**
   * 16843161 sits at position 1 here, at position 0 of styleable_10, and as the only element of
   * styleable_122.
   */
  public static int[] styleable_9 = {16842960, 16843161};
  public static int[] styleable_10 = {16843161, 16843849, 16843850, 16843851};
  public static int[] styleable_11 = {16842964, 16843919, 16844096, 2130968986, 2130969018, 2130969288, 2130969289, 2130969665};
  public static int[] styleable_12 = {2130969656, 2130969657, 2130969661, 2130969662};
  public static int[] styleable_13 = {2130969283, 2130969284, 2130969285};
  public static int[] styleable_14 = new int[0];
  public static int[] styleable_15 = {16843033, 2130969646, 2130969814, 2130969815};
  public static int[] styleable_16 = {16843074, 2130969810, 2130969811, 2130969812};
  public static int[] styleable_17 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
  public static int[] styleable_18 = {16842804, 2130968646, 2130968647, 2130968648, 2130968649, 2130968650, 2130968965,
      2130968966, 2130968967, 2130968968, 2130968970, 2130968971, 2130968972, 2130968973, 2130968990, 2130969052,
      2130969089, 2130969098, 2130969211, 2130969291, 2130969729, 2130969784};
  /**
   * The values in this array rise from 16842839 to 2130969914, each larger than the one before.
   * That ascending order is what Arrays.binarySearch requires to locate a value's position.
   */
  public static int[] styleable_19 = {16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584,
      2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594,
      2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603,
      2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968617,
      2130968620, 2130968621, 2130968622, 2130968623, 2130968644, 2130968689, 2130968709, 2130968710, 2130968711,
      2130968712, 2130968713, 2130968723, 2130968724, 2130968751, 2130968762, 2130968818, 2130968819, 2130968820,
      2130968822, 2130968823, 2130968824, 2130968825, 2130968843, 2130968845, 2130968856, 2130968886, 2130968939,
      2130968944, 2130968945, 2130968951, 2130968956, 2130968977, 2130968978, 2130968982, 2130968983, 2130968985,
      2130969128, 2130969148, 2130969295, 2130969296, 2130969297, 2130969298, 2130969301, 2130969302, 2130969303,
      2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969476, 2130969477, 2130969478,
      2130969506, 2130969508, 2130969536, 2130969538, 2130969539, 2130969540, 2130969580, 2130969586, 2130969588,
      2130969589, 2130969634, 2130969635, 2130969692, 2130969752, 2130969754, 2130969755, 2130969756, 2130969758,
      2130969759, 2130969760, 2130969761, 2130969772, 2130969773, 2130969833, 2130969834, 2130969836, 2130969837,
      2130969890, 2130969905, 2130969906, 2130969907, 2130969908, 2130969909, 2130969910, 2130969911, 2130969912,
      2130969913, 2130969914};
  public static int[] styleable_20 = {2130968653, 2130968663, 2130968664, 2130968666, 2130968667, 2130968668, 2130969130,
      2130969131, 2130969367, 2130969455, 2130969888, 2130969889};
  public static int[] styleable_21 = {16843065, 2130969119, 2130969155, 2130969384, 2130969608, 2130969611, 2130969846,
      2130969849, 2130969854};
  public static int[] styleable_22 = {2130968661, 2130968986, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040,
      2130969041, 2130969042, 2130969122, 2130969376, 2130969445, 2130969469, 2130969471, 2130969472, 2130969550};
  public static int[] styleable_23 = {16843072, 2130969175};
  public static int[] styleable_24 = {16843039, 16843040, 16843840, 2130968661, 2130968676, 2130968677, 2130968678, 2130968679,
      2130968680, 2130968682, 2130968683, 2130968684, 2130969106, 2130969319, 2130969320, 2130969321, 2130969469,
      2130969471, 2130969472, 2130969475, 2130969594, 2130969602};
  public static int[] styleable_25 = {2130968628};
  public static int[] styleable_26 = {2130969535, 2130969605};
  public static int[] styleable_27 = {16843071, 16843072, 2130968727, 2130968728, 2130968729, 2130968731, 2130968732,
      2130968733, 2130968877, 2130968878, 2130968880, 2130968881, 2130968883};
  public static int[] styleable_28 = {16843016, 2130968748, 2130968749, 2130968750};
  /**
   * styleable_29 has 42 elements, so positions 0 to 41 are valid. Its first seven values are the
   * smaller numbers, and the larger ones start at position 7. Counting from the end,
   * styleable_29_attr_39 reaches 2130969613 and styleable_29_attr_41 reaches 2130969789.
   */
  public static int[] styleable_29 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968754,
      2130968755, 2130968759, 2130968760, 2130968763, 2130968764, 2130968765, 2130968767, 2130968768, 2130968769,
      2130968770, 2130968771, 2130968772, 2130968773, 2130968778, 2130968779, 2130968780, 2130968782, 2130968798,
      2130968799, 2130968800, 2130968801, 2130968802, 2130968803, 2130968804, 2130969003, 2130969120, 2130969134,
      2130969139, 2130969555, 2130969594, 2130969602, 2130969613, 2130969774, 2130969789};
  public static int[] styleable_30 = {2130968753, 2130968774, 2130968775, 2130968776, 2130969591, 2130969624, 2130969626};
  public static int[] styleable_31 = {2130969156, 2130969158, 2130969159};
  public static int[] styleable_32 = {2130968794, 2130968797};
  public static int[] styleable_33 = {2130968795, 2130969350, 2130969592};
  public static int[] styleable_34 = {2130968809, 2130968810, 2130968811, 2130968884, 2130969020, 2130969021, 2130969022,
      2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969035, 2130969100, 2130969371, 2130969575,
      2130969577, 2130969666, 2130969816, 2130969818, 2130969819, 2130969826, 2130969829, 2130969832};
  public static int[] styleable_35 = {2130969221, 2130969222};
  public static int[] styleable_36 = {16843173, 16843551, 16844359, 2130968629, 2130969207};
  public static int[] styleable_37 = {16843015, 2130968714, 2130968725, 2130968726};
  /**
   * styleable_41 shares this array's first 13 values but then inserts 16843189 and 16843190. So
   * 16843551 is at position 13 here and at position 15 there, and no index can be carried between
   * the two arrays.
   */
  public static int[] styleable_38 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
      16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
      16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968633, 2130968634,
      2130968671, 2130968672, 2130968673, 2130968746, 2130968866, 2130968867, 2130968964, 2130969069, 2130969070,
      2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079,
      2130969080, 2130969081, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969223, 2130969224,
      2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233,
      2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242,
      2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251,
      2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260,
      2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969270,
      2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969281,
      2130969286, 2130969434, 2130969435, 2130969484, 2130969492, 2130969499, 2130969530, 2130969531, 2130969532,
      2130969857, 2130969859, 2130969861, 2130969895};
  public static int[] styleable_39 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
      16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
      16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968671, 2130968672, 2130968673, 2130968746,
      2130968786, 2130968787, 2130968788, 2130968789, 2130968790, 2130968863, 2130968866, 2130968867, 2130969069,
      2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078,
      2130969079, 2130969080, 2130969081, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969215,
      2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231,
      2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240,
      2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249,
      2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258,
      2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267,
      2130969268, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277,
      2130969278, 2130969281, 2130969282, 2130969286};
  public static int[] styleable_40 = {2130968869, 2130969498};
  public static int[] styleable_41 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
      16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
      16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
      2130968633, 2130968634, 2130968671, 2130968672, 2130968673, 2130968746, 2130968862, 2130968866, 2130968867,
      2130968937, 2130968964, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075,
      2130969076, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969083, 2130969084, 2130969085,
      2130969086, 2130969087, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229,
      2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238,
      2130969239, 2130969240, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248,
      2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257,
      2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969265, 2130969266, 2130969267,
      2130969268, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277,
      2130969278, 2130969281, 2130969286, 2130969434, 2130969435, 2130969484, 2130969492, 2130969499, 2130969532,
      2130969859, 2130969861};
  public static int[] styleable_42 = {2130969206, 2130969664};
  public static int[] styleable_43 = {16842931, 2130969218, 2130969219, 2130969220, 2130969269, 2130969279, 2130969280};
  public static int[] styleable_44 = {2130968642, 2130968910, 2130968911, 2130968912, 2130968913, 2130968914, 2130968915,
      2130968917, 2130968918, 2130968919, 2130969380};
  public static int[] styleable_45 = {2130968640, 2130968641, 2130968670, 2130968817, 2130968969, 2130969105, 2130969633,
      2130969795};
  public static int[] styleable_46 = {2130968986};
  public static int[] styleable_47 = {2130968808, 2130968986, 2130969028, 2130969120, 2130969613, 2130969618};
  public static int[] styleable_48 = {2130968674, 2130968675};
  public static int[] styleable_49 = {16842766, 2130968661, 2130968662, 2130968688, 2130968986, 2130969003, 2130969043,
      2130969044, 2130969120, 2130969132, 2130969370, 2130969525, 2130969555, 2130969594, 2130969602, 2130969613,
      2130969884};
  public static int[] styleable_50 = {2130968674};
  public static int[] styleable_51 = {2130969192, 2130969292};
  public static int[] styleable_52 = {2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096};
  public static int[] styleable_53 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969088, 2130969097, 2130969098,
      2130969099, 2130969866};
  public static int[] styleable_54 = {16843017, 16843264, 2130969101};
  /**
   * styleable_56 removes this array's middle element. As a result 16842961 is at position 2 here
   * and at position 1 there.
   */
  public static int[] styleable_55 = {16842755, 16842960, 16842961};
  public static int[] styleable_56 = {16842755, 16842961};
  public static int[] styleable_57 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
      16844049, 16844050, 16844051};
  public static int[] styleable_58 = {16843173, 16844052};
  public static int[] styleable_59 = {2130968631, 2130968685, 2130968708, 2130968885, 2130968906, 2130969149, 2130969150,
      2130969151, 2130969152, 2130969467, 2130969569, 2130969570, 2130969572, 2130969897};
  public static int[] styleable_60 = {2130969319, 2130969320, 2130969321, 2130969469, 2130969471, 2130969472, 2130969475};
  public static int[] styleable_61 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
      16843560, 16843770, 16843840, 2130968909, 2130969103, 2130969434, 2130969436, 2130969857, 2130969859,
      2130969861};
  public static int[] styleable_62 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
      16843840, 2130968909, 2130969103, 2130969434, 2130969436, 2130969859, 2130969861, 2130969899, 2130969900,
      2130969901, 2130969902, 2130969903};
  public static int[] styleable_63 = {2130968909, 2130968964, 2130969103, 2130969204, 2130969436, 2130969484, 2130969486,
      2130969487, 2130969488, 2130969489, 2130969627, 2130969859};
  public static int[] styleable_64 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
      16843840, 2130968909, 2130969103, 2130969434, 2130969436, 2130969859, 2130969861, 2130969898, 2130969899,
      2130969900, 2130969901, 2130969902};
  public static int[] styleable_65 = {2130969103, 2130969436, 2130969437, 2130969438, 2130969457, 2130969459, 2130969460,
      2130969863, 2130969864, 2130969865, 2130969892, 2130969893, 2130969894};
  public static int[] styleable_66 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
      2130968671, 2130968672, 2130968673, 2130968746, 2130968866, 2130968867, 2130969223, 2130969224, 2130969225,
      2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234,
      2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243,
      2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252,
      2130969253, 2130969254, 2130969255, 2130969256, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262,
      2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969270, 2130969271, 2130969272,
      2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969281, 2130969286, 2130969369,
      2130969373, 2130969383, 2130969387};
  public static int[] styleable_67 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968949, 2130968954, 2130969374,
      2130969612};
  public static int[] styleable_68 = {16842931, 16842996, 16842997, 16843137};
  public static int[] styleable_69 = {2130969153, 2130969157};
  public static int[] styleable_70 = {16843436, 16843437};
  public static int[] styleable_71 = {2130968654, 2130968655, 2130968656, 2130968657};
  public static int[] styleable_72 = {2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327};
  public static int[] styleable_73 = {16843296, 16843916, 2130969619, 2130969620, 2130969621, 2130969622};
  /**
   * This array has 22 elements. Its values at positions 1 to 4 reappear as positions 0 to 3 of
   * styleable_77, and positions 17 and 18 match the whole of styleable_83.
   */
  public static int[] styleable_74 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968661, 2130968662,
      2130968893, 2130968986, 2130969133, 2130969135, 2130969136, 2130969137, 2130969140, 2130969141, 2130969555,
      2130969594, 2130969602, 2130969667, 2130969668, 2130969831};
  public static int[] styleable_75 = {2130968752, 2130969591, 2130969626};
  public static int[] styleable_76 = {16843277, 2130968924, 2130968925, 2130968926, 2130968927, 2130969452, 2130969537,
      2130969915, 2130969916, 2130969917};
  public static int[] styleable_77 = {16843191, 16843192, 16843193, 16843194, 2130969173, 2130969185, 2130969186, 2130969193,
      2130969194, 2130969199};
  public static int[] styleable_78 = {16843237, 2130968730, 2130968754, 2130968756, 2130968757, 2130968758, 2130968759,
      2130969555, 2130969594, 2130969602, 2130969658, 2130969667, 2130969668};
  public static int[] styleable_79 = {16843015, 2130968714, 2130968716, 2130968718, 2130968719, 2130968725, 2130968745,
      2130968761, 2130969007, 2130969013, 2130969885};
  public static int[] styleable_80 = {2130969659, 2130969660};
  public static int[] styleable_81 = {2130968950, 2130968952, 2130968953, 2130968955, 2130969212};
  public static int[] styleable_82 = {2130968725, 2130969885};
  public static int[] styleable_83 = {2130969594, 2130969602};
  public static int[] styleable_84 = {2130969798, 2130969799, 2130969800, 2130969850, 2130969851, 2130969852};
  public static int[] styleable_85 = {16843958, 16844159, 2130969291};
  public static int[] styleable_86 = {16842804, 16844159, 2130969291};
  public static int[] styleable_87 = {2130968796, 2130969205};
  public static int[] styleable_88 = {2130969312, 2130969314, 2130969445, 2130969676, 2130969817};
  public static int[] styleable_89 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
  public static int[] styleable_90 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
      16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968615, 2130968630, 2130968870,
      2130969140, 2130969141, 2130969456, 2130969609, 2130969839};
  public static int[] styleable_91 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969524,
      2130969669};
  public static int[] styleable_92 = {2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393};
  public static int[] styleable_93 = {2130968633, 2130968634, 2130968964, 2130969433, 2130969435, 2130969484, 2130969530,
      2130969531, 2130969532, 2130969859};
  public static int[] styleable_94 = {2130969458, 2130969461};
  public static int[] styleable_95 = {2130968637, 2130968908, 2130969215, 2130969394, 2130969434, 2130969614};
  public static int[] styleable_96 = {2130968928, 2130969216};
  public static int[] styleable_97 = {2130969726, 2130969727, 2130969728};
  public static int[] styleable_98 = {16843093, 16843097, 16843173, 2130969318, 2130969594};
  /**
   * styleable_99 has 14 elements, and the fields from attr_0 to attr_13 cover each position once.
   * For example, styleable_99_attr_13 reaches 2130969375.
   */
  public static int[] styleable_99 = {2130968661, 2130968986, 2130969171, 2130969172, 2130969177, 2130969178, 2130969182,
      2130969183, 2130969184, 2130969197, 2130969198, 2130969199, 2130969210, 2130969375};
  public static int[] styleable_100 = {2130969112, 2130969180, 2130969377, 2130969469, 2130969475};
  public static int[] styleable_101 = {16842931, 16842964, 16842973, 16843039, 2130968691, 2130968952, 2130968953, 2130968975,
      2130968986, 2130969112, 2130969172, 2130969174, 2130969176, 2130969177, 2130969178, 2130969179, 2130969184,
      2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969196, 2130969199,
      2130969200, 2130969375, 2130969594, 2130969602, 2130969670, 2130969671, 2130969672, 2130969673, 2130969840};
  public static int[] styleable_102 = {2130968793, 2130969724};
  public static int[] styleable_103 = {2130968643, 2130968961, 2130968962, 2130968963, 2130969290, 2130969364, 2130969372,
      2130969439, 2130969450, 2130969463, 2130969568, 2130969641, 2130969642, 2130969643, 2130969644, 2130969645,
      2130969842, 2130969843, 2130969844};
  public static int[] styleable_104 = {16843126, 16843465, 2130969466};
  public static int[] styleable_105 = {2130969655};
  public static int[] styleable_106 = {16842972, 16843551, 2130969257, 2130969434, 2130969895};
  public static int[] styleable_107 = {2130969350};
  public static int[] styleable_108 = {2130969385, 2130969887};
  public static int[] styleable_109 = {2130969468, 2130969474};
  public static int[] styleable_110 = {16842948, 16842987, 16842993, 2130969045, 2130969046, 2130969047, 2130969048, 2130969049,
      2130969217, 2130969552, 2130969632, 2130969647};
  public static int[] styleable_111 = {2130969162};
  public static int[] styleable_112 = {2130968681};
  public static int[] styleable_113 = {16842970, 16843039, 16843296, 16843364, 2130968798, 2130968860, 2130968930, 2130969108,
      2130969142, 2130969214, 2130969533, 2130969534, 2130969578, 2130969579, 2130969674, 2130969683, 2130969896};
  public static int[] styleable_114 = {2130968888, 2130968889, 2130968890, 2130968891, 2130968892, 2130968894, 2130968895,
      2130968896, 2130968897, 2130968898};
  public static int[] styleable_115 = {2130968877, 2130968878, 2130968879, 2130968880, 2130968881, 2130968882, 2130968883,
      2130969594, 2130969602, 2130969667, 2130969668};
  public static int[] styleable_116 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969110, 2130969111, 2130969208,
      2130969209, 2130969796, 2130969797, 2130969801, 2130969802, 2130969803, 2130969807, 2130969808, 2130969809,
      2130969813, 2130969846, 2130969847, 2130969848, 2130969853};
  public static int[] styleable_117 = {2130969629, 2130969630, 2130969631};
  public static int[] styleable_118 = {16843039, 2130968613, 2130968635, 2130968658, 2130968661, 2130968662, 2130968986,
      2130969365, 2130969594, 2130969602};
  public static int[] styleable_119 = {16842930, 16843126, 16843131, 16843362, 2130969507};
  public static int[] styleable_120 = {16842960, 2130968868};
  public static int[] styleable_121 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
  public static int[] styleable_122 = {16843161};
  public static int[] styleable_123 = {2130968931};
  public static int[] styleable_124 = {16843044, 16843045, 16843074, 2130969616, 2130969640, 2130969688, 2130969689, 2130969693,
      2130969804, 2130969805, 2130969806, 2130969845, 2130969855, 2130969856};
  public static int[] styleable_125 = {2130969885};
  public static int[] styleable_126 = {16842754, 16842994, 16843087};
  /**
   * All 26 positions have index fields. The values rise by one from 2130969696 up to position 21
   * (2130969717), but then skip to 2130969719, 2130969721, 2130969722 and 2130969723. So
   * subtracting the first value does not give a position past 21.
   */
  public static int[] styleable_127 = {2130969696, 2130969697, 2130969698, 2130969699, 2130969700, 2130969701, 2130969702,
      2130969703, 2130969704, 2130969705, 2130969706, 2130969707, 2130969708, 2130969709, 2130969710, 2130969711,
      2130969712, 2130969713, 2130969714, 2130969715, 2130969716, 2130969717, 2130969719, 2130969721, 2130969722,
      2130969723};
  public static int[] styleable_128 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
      16843108, 16843692, 16844165, 2130969089, 2130969098, 2130969729, 2130969784};
  public static int[] styleable_129 = {2130969779};
  /**
   * styleable_130 has 67 elements. attr_0 reaches 16842766 and attr_66 reaches the last value,
   * 2130969682. Positions 57 and 58 hold the same pair that makes up styleable_83.
   */
  public static int[] styleable_130 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968697,
      2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706,
      2130968707, 2130968900, 2130968901, 2130968902, 2130968903, 2130968904, 2130968905, 2130968995, 2130968996,
      2130968997, 2130968998, 2130968999, 2130969000, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012,
      2130969014, 2130969015, 2130969019, 2130969115, 2130969116, 2130969117, 2130969118, 2130969124, 2130969125,
      2130969126, 2130969127, 2130969479, 2130969480, 2130969481, 2130969482, 2130969483, 2130969495, 2130969496,
      2130969497, 2130969521, 2130969522, 2130969523, 2130969594, 2130969602, 2130969650, 2130969651, 2130969652,
      2130969653, 2130969654, 2130969680, 2130969681, 2130969682};
  public static int[] styleable_131 = {16842804, 2130969001, 2130969002};
  public static int[] styleable_132 = {16842927, 16843072, 2130968715, 2130968806, 2130968807, 2130968871, 2130968872,
      2130968873, 2130968874, 2130968875, 2130968876, 2130969311, 2130969313, 2130969366, 2130969375, 2130969443,
      2130969444, 2130969507, 2130969675, 2130969677, 2130969678, 2130969816, 2130969820, 2130969821, 2130969822,
      2130969823, 2130969824, 2130969825, 2130969827, 2130969828};
  public static int[] styleable_133 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968661};
  public static int[] styleable_134 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
      16843770, 16843840, 2130969857};
  public static int[] styleable_135 = {16842960, 2130968651, 2130968864, 2130968865, 2130968980, 2130969216, 2130969431,
      2130969484, 2130969648, 2130969858, 2130969860};
  public static int[] styleable_136 = {2130968868, 2130969546, 2130969547, 2130969548, 2130969549};
  public static int[] styleable_137 = {16842752, 16842970, 2130969470, 2130969473, 2130969794};
  /**
   * The values 2130968661 and 2130968662 at positions 1 and 2 here sit at positions 6 and 7 of
   * styleable_74. 2130968661 is also the last element of styleable_133.
   */
  public static int[] styleable_138 = {16842964, 2130968661, 2130968662};
  /**
   * The single value 16842948 is the first element of styleable_38, styleable_39, styleable_41,
   * styleable_66 and styleable_110.
   */
  public static int[] styleable_139 = {16842948};
  /**
   * This last array has three elements. Its first value, 16842960, also appears at position 1 of
   * styleable_9 and as the first element of styleable_120 and styleable_135.
   */
  public static int[] styleable_140 = {16842960, 16842994, 16842995};
}
