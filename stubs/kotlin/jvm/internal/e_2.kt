// Stand-in for the outside type that ProducerCallback takes; it has no members.
package kotlin.jvm.internal

interface e_2
