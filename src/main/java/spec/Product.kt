/*
 * A marker type without members, for what a factory call returns.
 */
package spec

interface Product
