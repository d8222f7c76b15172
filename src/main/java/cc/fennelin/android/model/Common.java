/*
 * Declares an empty class with no fields or methods.
 */
package cc.fennelin.android.model;

public class Common {
}
