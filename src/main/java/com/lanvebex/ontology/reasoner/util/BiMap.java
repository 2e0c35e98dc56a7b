/*
 * Keeps two hash tables in step so that a key can be found from its value as well as a value from
 * its key. put and remove change both tables together. containsValue and getKey read the
 * value-to-key table, and the other queries and views read the key-to-value table. Because the
 * tables are Hashtables, a null key or value raises a NullPointerException.
 */
package com.lanvebex.ontology.reasoner.util;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

/**
 * This class provides a bidirectional map.
 */
public class BiMap<K, V> implements Map<K, V> {
	/**
	 * Holds the mapping in the forward direction; size, the views and get read only this table.
	 */
	private Hashtable<K,V> keyToValue = new Hashtable<K,V>();
	private Hashtable<V,K> valueToKey = new Hashtable<V,K>();
	
	public int size() {
		return keyToValue.size();
	}
	public boolean isEmpty() {
		return keyToValue.isEmpty();
	}
	public boolean containsKey(Object key) {
		return keyToValue.containsKey(key);
	}
	public boolean containsValue(Object value) {
		return valueToKey.containsKey(value);
	}
	public V get(Object key) {
		return keyToValue.get(key);
	}
	public K getKey(Object v) {
		return valueToKey.get(v);
	}
	public V put(K key, V value) {
		// Values must be unique. A value already present under another key is rejected before either
		// table changes, so the maps stay consistent.
		if(valueToKey.containsKey(value) && !valueToKey.get(value).equals(key)) {
			throw new RuntimeException("Non Unique Key-Value");
		}
		V old = keyToValue.get(key);
		// Drops the reverse entry of a replaced value so that it no longer maps back to this key;
		// e.g. put(a,1) then put(a,2) removes 1→a and adds 2→a.
		if(old != null) {
			valueToKey.remove(old);
		}
		valueToKey.put(value, key);
		return keyToValue.put(key, value);
	}
	public V remove(Object key) {
		if(keyToValue.containsKey(key)) {
			// Removes the reverse entry first, while the forward table can still give the value.
			valueToKey.remove(keyToValue.get(key));
			return keyToValue.remove(key);
		}
		return null;
	}
	public void putAll(Map<? extends K, ? extends V> m) {
		// Does nothing.
	}
	public void clear() {
		keyToValue.clear();
		valueToKey.clear();
	}
	public Set<K> keySet() {
		return keyToValue.keySet();
	}
	public Collection<V> values() {
		return keyToValue.values();
	}
	public Set<Map.Entry<K, V>> entrySet() {
		return keyToValue.entrySet();
	}
}
