/*
 * A ClipItem ArrayList, presized by capacity, usable as a ClipCollection.
 */
package app.data

class ClipList(capacity: Int) : ArrayList<ClipItem>(capacity), ClipCollection
