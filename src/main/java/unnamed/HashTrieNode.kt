/*
 * Trie node iterator over keys, built with an array of eight key iterators.
 */
package unnamed

class HashTrieNode<K, V>(
    node: TrieNode<K, V>,
) : AbstractTrieNode<K, V, K>(node, Array(8) { KeyIterator() })
