/*
 * Holds three fixed integer attribute identifiers, which the styleable arrays reference; the class
 * is never instantiated.
 */
package pl.droidsonroids.gif;

public final class R$attr {
  public static final int freezesAnimation = 2130968866;
  
  public static final int gifSource = 2130968868;
  
  public static final int isOpaque = 2130968898;
  
  private R$attr() {}
}
