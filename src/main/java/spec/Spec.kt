/*
 * A marker type without members, for the argument a factory call takes.
 */
package spec

interface Spec
