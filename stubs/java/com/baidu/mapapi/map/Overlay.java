/*
 * Stand-in for the Baidu map SDK (not served by any registry): a layer of a map view.
 */
package com.baidu.mapapi.map;

public abstract class Overlay {
}
