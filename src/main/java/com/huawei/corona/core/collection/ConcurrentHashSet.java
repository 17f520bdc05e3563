/*
 * A set kept as the key set of a ConcurrentHashMap, with each element mapped to one shared marker
 * object, so each set operation is a single map call. The map is transient and is rebuilt during
 * serialization from an element count followed by the elements. clone gives the copy its own map.
 */
package com.huawei.corona.core.collection;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 线程安全的 SET， 底层使用ConcurrentHashMap
 * 
 */
public class ConcurrentHashSet<E> extends AbstractSet<E> implements Cloneable, Serializable {
  private static final long serialVersionUID = 1L;
  private static final Object PRESENT = new Object();
  private transient Map<E, Object> map;

  public ConcurrentHashSet() {
    map = new ConcurrentHashMap<E, Object>();
  }

  public ConcurrentHashSet(Collection<? extends E> c) {
    map = new ConcurrentHashMap<E, Object>();
    addAll(c);
  }

  public ConcurrentHashSet(int initialCapacity, float loadFactor) {
    map = new ConcurrentHashMap<E, Object>(initialCapacity, loadFactor);
  }

  public ConcurrentHashSet(int initialCapacity) {
    map = new ConcurrentHashMap<E, Object>(initialCapacity);
  }

  public Iterator<E> iterator() {
    return map.keySet().iterator();
  }

  public int size() {
    return map.size();
  }

  public boolean isEmpty() {
    return map.isEmpty();
  }

  public boolean contains(Object o) {
    return map.containsKey(o);
  }

  public boolean add(E e) {
    // put returns the previous mapping, so null means the element was new. As with
    // ConcurrentHashMap, a null element throws NullPointerException.
    if (map.put(e, PRESENT) == null) {
      return true;
    } else {
      return false;
    }
  }

  public boolean remove(Object o) {
    if (map.remove(o) == PRESENT) {
      return true;
    } else {
      return false;
    }
  }

  public void clear() {
    map.clear();
  }

  public Object clone() throws CloneNotSupportedException {
    @SuppressWarnings("unchecked")
    ConcurrentHashSet<E> newSet = (ConcurrentHashSet<E>) super.clone();
    // super.clone copies the map field by reference, so the copy gets a new map with the same
    // keys, keeping the two sets independent.
    newSet.map = new ConcurrentHashMap<E, Object>(map);
    return newSet;
  }

  private void writeObject(ObjectOutputStream s) throws IOException {
    s.defaultWriteObject();
    // The count is written first so that readObject knows how many elements to read back.
    s.writeInt(map.size());
    for (Iterator<E> i = map.keySet().iterator(); i.hasNext();) {
      s.writeObject(i.next());
    }
  }

  private void readObject(ObjectInputStream s) throws IOException,
      ClassNotFoundException {
    s.defaultReadObject();
    map = new ConcurrentHashMap<E, Object>();
    int size = s.readInt();
    for (int i = 0; i < size; i++) {
      @SuppressWarnings("unchecked")
      E e = (E) s.readObject();
      map.put(e, PRESENT);
    }
  }

}
