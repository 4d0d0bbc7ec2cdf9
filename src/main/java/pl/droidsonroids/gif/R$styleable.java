/*
 * Groups attribute identifiers into arrays; each index constant gives an identifier's position
 * within its array.
 */
package pl.droidsonroids.gif;

public final class R$styleable {
  public static final int[] GifTextureView = new int[] { R$attr.gifSource, R$attr.isOpaque };
  
  public static final int[] GifView = new int[] { R$attr.freezesAnimation };
  
  public static final int GifTextureView_gifSource = 0;
  
  /**
   * Index 1 selects isOpaque, the second entry of GifTextureView.
   */
  public static final int GifTextureView_isOpaque = 1;
  
  public static final int GifView_freezesAnimation = 0;
  
  private R$styleable() {}
}
