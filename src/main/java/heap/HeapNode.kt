/*
 * Lets an element record which HeapQueue holds it and its array index.
 */
package heap

interface HeapNode {
    var heap: HeapQueue<*>?
    var index: Int
}
