/*
 * Stand-in for the Baidu map SDK (not served by any registry): the map engine handle.
 */
package com.baidu.mapapi;

public class BMapManager {
}
