/*
 * Empty class with no members; ApiRequest and UrlChecker both extend it.
 */
package ad.request;

public class Base {
}
