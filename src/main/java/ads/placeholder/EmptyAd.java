/*
 * Empty class with no fields or methods.
 */
package ads.placeholder;

public class EmptyAd {
}
