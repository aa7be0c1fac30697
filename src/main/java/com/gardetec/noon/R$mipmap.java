/*
 * Holds ids of mipmap image resources whose names are given as they stand. The values form one
 * unbroken run of 84 ids, from 2131492864 to 2131492947, in the order the names sort, not in the
 * order of the number after the underscore. For example, a74be42ed0d802eb_71 takes the first
 * value, 2131492864, while image_7406e811ddbd1a48_0 takes 2131492928, the 65th. The trailing
 * numbers cover 0 to 83 once each, but none of them gives a field's value or position, so an image
 * must be picked by its full field name.
 */
package com.gardetec.noon;

public final class R$mipmap {
  /**
   * a74be42ed0d802eb_71 to _75 are consecutive both in suffix and in value (2131492864 to
   * 2131492868). That holds within this one group only, not across the table.
   */
  public static int a74be42ed0d802eb_71 = 2131492864;

  public static int a74be42ed0d802eb_72 = 2131492865;

  public static int a74be42ed0d802eb_73 = 2131492866;

  public static int a74be42ed0d802eb_74 = 2131492867;

  public static int a74be42ed0d802eb_75 = 2131492868;

  public static int af51ef3a35414840_10 = 2131492869;

  public static int d920873f50ce7f85_24 = 2131492870;

  public static int d920873f50ce7f85_25 = 2131492871;

  public static int d920873f50ce7f85_26 = 2131492872;

  /**
   * The f59c8004d88fa7f5 group is the largest, twelve fields with suffixes 54 to 65 and values
   * 2131492873 to 2131492884.
   */
  public static int f59c8004d88fa7f5_54 = 2131492873;

  public static int f59c8004d88fa7f5_55 = 2131492874;

  public static int f59c8004d88fa7f5_56 = 2131492875;

  public static int f59c8004d88fa7f5_57 = 2131492876;

  public static int f59c8004d88fa7f5_58 = 2131492877;

  public static int f59c8004d88fa7f5_59 = 2131492878;

  public static int f59c8004d88fa7f5_60 = 2131492879;

  public static int f59c8004d88fa7f5_61 = 2131492880;

  public static int f59c8004d88fa7f5_62 = 2131492881;

  public static int f59c8004d88fa7f5_63 = 2131492882;

  public static int f59c8004d88fa7f5_64 = 2131492883;

  public static int f59c8004d88fa7f5_65 = 2131492884;

  public static int fbce422d0b493b35_32 = 2131492885;

  public static int fbce422d0b493b35_33 = 2131492886;

  public static int fbce422d0b493b35_34 = 2131492887;

  public static int fbce422d0b493b35_35 = 2131492888;

  public static int fbce422d0b493b35_36 = 2131492889;

  /**
   * The fields that start with image_ sort after those that do not, so they take the later values,
   * from 2131492890 onward.
   */
  public static int image_04eadd3a4360a4b9_3 = 2131492890;

  public static int image_04eadd3a4360a4b9_4 = 2131492891;

  public static int image_04eadd3a4360a4b9_5 = 2131492892;

  public static int image_0914c0a66b338132_66 = 2131492893;

  public static int image_0914c0a66b338132_67 = 2131492894;

  public static int image_0914c0a66b338132_68 = 2131492895;

  public static int image_0914c0a66b338132_69 = 2131492896;

  public static int image_0914c0a66b338132_70 = 2131492897;

  public static int image_1224ac21ee854e5c_37 = 2131492898;

  public static int image_1224ac21ee854e5c_38 = 2131492899;

  public static int image_1224ac21ee854e5c_39 = 2131492900;

  public static int image_1224ac21ee854e5c_40 = 2131492901;

  public static int image_1224ac21ee854e5c_41 = 2131492902;

  public static int image_132f197a16e7cdea_6 = 2131492903;

  public static int image_132f197a16e7cdea_7 = 2131492904;

  public static int image_132f197a16e7cdea_8 = 2131492905;

  public static int image_132f197a16e7cdea_9 = 2131492906;

  public static int image_3713a5d044a110fe_76 = 2131492907;

  public static int image_3713a5d044a110fe_77 = 2131492908;

  public static int image_3713a5d044a110fe_78 = 2131492909;

  public static int image_3713a5d044a110fe_79 = 2131492910;

  public static int image_3ab841dec332fbc0_11 = 2131492911;

  public static int image_3ab841dec332fbc0_12 = 2131492912;

  public static int image_3ab841dec332fbc0_13 = 2131492913;

  public static int image_3ab841dec332fbc0_14 = 2131492914;

  public static int image_3d94f19df631bb5e_15 = 2131492915;

  public static int image_5f5292aeeeb46fb9_49 = 2131492916;

  public static int image_5f5292aeeeb46fb9_50 = 2131492917;

  public static int image_5f5292aeeeb46fb9_51 = 2131492918;

  public static int image_5f5292aeeeb46fb9_52 = 2131492919;

  public static int image_5f5292aeeeb46fb9_53 = 2131492920;

  public static int image_61b2387d857e3022_42 = 2131492921;

  public static int image_61b2387d857e3022_43 = 2131492922;

  public static int image_61b2387d857e3022_44 = 2131492923;

  public static int image_61b2387d857e3022_45 = 2131492924;

  public static int image_61b2387d857e3022_46 = 2131492925;

  public static int image_61b2387d857e3022_47 = 2131492926;

  public static int image_61b2387d857e3022_48 = 2131492927;

  /**
   * image_7406e811ddbd1a48_0 has the smallest suffix, 0, but the value 2131492928, near the end of
   * the run. This is the clearest case where suffix and value disagree.
   */
  public static int image_7406e811ddbd1a48_0 = 2131492928;

  public static int image_755938ab5f18906e_20 = 2131492929;

  public static int image_755938ab5f18906e_21 = 2131492930;

  public static int image_755938ab5f18906e_22 = 2131492931;

  public static int image_755938ab5f18906e_23 = 2131492932;

  public static int image_8341be690034ee2c_27 = 2131492933;

  public static int image_8341be690034ee2c_28 = 2131492934;

  public static int image_8341be690034ee2c_29 = 2131492935;

  public static int image_8341be690034ee2c_30 = 2131492936;

  public static int image_8341be690034ee2c_31 = 2131492937;

  public static int image_8d8a74c739cef767_80 = 2131492938;

  public static int image_8d8a74c739cef767_81 = 2131492939;

  public static int image_8d8a74c739cef767_82 = 2131492940;

  public static int image_8d8a74c739cef767_83 = 2131492941;

  public static int image_928a10c1685dcc54_1 = 2131492942;

  public static int image_928a10c1685dcc54_2 = 2131492943;

  public static int image_9d0ea6f2a705987b_16 = 2131492944;

  public static int image_9d0ea6f2a705987b_17 = 2131492945;

  public static int image_9d0ea6f2a705987b_18 = 2131492946;

  public static int image_9d0ea6f2a705987b_19 = 2131492947;
}
