/*
 * Builds a PolyArea for each area element of an XML resource, splitting its coords into separate x
 * and y arrays.
 */
package com.pelvofen.imagemap;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

/**
 * Reads the areas of an image from an xml resource:
 * {@code <area id="1" name="..." aliasName="..." coords="x1,y1,x2,y2,..."/>}.
 */
public class ParseMap {

	public static ArrayList<PolyArea> parse(Context context, int xmlResId) {
		ArrayList<PolyArea> areas = new ArrayList<PolyArea>();
		XmlResourceParser parser = context.getResources().getXml(xmlResId);
		try {
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "area".equals(parser.getName())) {
					// Coordinates alternate x and y; an odd trailing value is ignored, so
					// "10,20,30,40,50" gives two points.
					String[] coords = parser.getAttributeValue(null, "coords").split(",");
					float[] xs = new float[coords.length / 2];
					float[] ys = new float[coords.length / 2];
					for (int i = 0; i < xs.length; i++) {
						xs[i] = Float.parseFloat(coords[2 * i].trim());
						ys[i] = Float.parseFloat(coords[2 * i + 1].trim());
					}
					areas.add(new PolyArea(Integer.parseInt(parser.getAttributeValue(null, "id")),
							parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "aliasName"), xs, ys));
				}
			}
		} catch (Exception e) {
			// Any read or number error, including a missing coords or id attribute, is rethrown
			// unchecked with the resource id.
			throw new IllegalStateException("Unable to read the areas of resource " + xmlResId, e);
		} finally {
			// The parser is closed on both success and failure.
			parser.close();
		}
		return areas;
	}
}
