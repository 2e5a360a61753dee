/*
 * Map interface that also exposes an underlying delegate map and a per-key lookup, getValueOrFail.
 */
package app.collection;

import markers.MappedMarker;

import java.util.Map;

public interface MutableMapView<K, V> extends Map<K, V>, MappedMarker {

  Map<K, V> getDelegate();

  V getValueOrFail(K key);
}
