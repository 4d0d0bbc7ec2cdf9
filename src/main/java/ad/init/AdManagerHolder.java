/*
 * The JVM creates instance once, when this class is first initialized.
 */
package ad.init;

/**
 * AdManager单例的持有者
 */
final class AdManagerHolder {

    static final AdManager instance = new AdManager();

}
