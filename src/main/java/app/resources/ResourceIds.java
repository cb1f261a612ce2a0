/*
 * Holds two fixed tables of integer resource identifiers as public static arrays, one of twelve
 * attribute IDs and one of three theme IDs.
 */
package app.resources;

public final class ResourceIds {
  public static final int[] attrIds = new int[]{
      2130968667,
      2130968668,
      2130968818,
      2130968819,
      2130968820,
      2130968821,
      2130968822,
      2130968997,
      2130968998,
      2130969002,
      2130969003,
      2130969123
  };

  public static final int[] themeIds = new int[]{
      2130968576,
      2130968577,
      2130968578
  };

}
