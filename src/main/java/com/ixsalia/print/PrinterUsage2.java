package com.ixsalia.print;

/**
 * 打印用途，可由用途code转换：
 * <pre>
 *   1）交易打印（小票）：1
 *   2）标签打印：2
 *   3）厨房打印：3
 *   4）外卖打印：4
 * </pre>
 */
public enum PrinterUsage2 {
  /**
   * 交易打印
   */
  RECEIPT("receipt") {},
  /**
   * 标签打印
   */
  TAG("tag") {},
  /**
   * 厨房打印
   */
  KITCHEN("kitchen") {},
  /**
   * 外卖打印
   */
  DELIVERY("delivery") {}
  ;
  private String name;

  PrinterUsage2(String name) {
    this.name = name;
  }

  public static PrinterUsage2 from(int code) {
    // Maps usage codes 1 to 4 onto the four usages. Any other code throws RuntimeException.
    switch (code) {
      case 1:
        return RECEIPT;
      case 2:
        return TAG;
      case 3:
        return KITCHEN;
      case 4:{
        return DELIVERY;
      }
      default:
        throw new RuntimeException("not supported " + code);
    }
  }

  public static PrinterUsage2 fromType(String printType) {
    // Returns the first usage, in declaration order, whose group contains the type. A type in no
    // group throws IllegalArgumentException.
    for (PrinterUsage2 usage : values()) {
      if (PrintTypes.PrintTypeGroups.typesOf(usage).contains(printType)) {
        return usage;
      }
    }
    throw new IllegalArgumentException("no such type "+printType);
  }
}
