/*
 * Stand-in for the Baidu map SDK (not served by any registry): a search result the stand-in never delivers.
 */
package com.baidu.mapapi.search;

public class MKSuggestionResult {
}
