/*
 * Gives each binding variable a fixed int id; _all, which is 0, is data binding's id for a change
 * to every property.
 */
package binding;

/**
 * Ids of the binding variables of the order module's layouts (what the generated BR holds).
 */
public class BR {
  public static final int _all = 0;

  public static final int checked = 1;

  public static final int item = 2;

  public static final int product = 3;

  public static final int productType = 4;

  public static final int viewModel = 5;
}
