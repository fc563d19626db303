/*
 * Turns JSON into display rows and model lists. Missing or empty strings become a fixed
 * placeholder text, and array elements become objects through a JSONObject constructor found by
 * reflection.
 */
package zj.health.wfy.patient.util;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.wfy.model.Model;

public class ParseUtil {
    public static final String getStringOrDefault(JSONObject j, String key) {

        // A null object or key yields the placeholder, and so does a missing or empty value.
        // optString returns an empty string for a missing key, so that is the usual placeholder
        // path.
        return (j == null || key == null) ? "暂无数据" : j.optString(key) == null || "".equals(j.optString(key)) ? "暂无数据" : j.optString(key);
    }

    /**
     * Each call appends one Model labelled with name, whose value is the lookup of key in j.
     */
    public static final void addField(ArrayList datas, String name, JSONObject j, String key) {
        if (datas == null) {
            throw new NullPointerException("datas can not null");
        }
        Model model = new Model();
        model.label = name;
        model.value = getStringOrDefault(j, key);
        datas.add(model);
    }

    /**
     * Appends rather than replacing; a null datas gets a new list. Class c needs a public
     * constructor taking JSONObject. Each parsed element adds one entry; reflection errors are
     * printed, not thrown.
     */
    public static ArrayList parseList(ArrayList datas, JSONArray jArray,
                                      Class c) {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        // A null or empty array returns datas unchanged.
        if (jArray != null && jArray.length() > 0) {
            int size = jArray.length();
            // An element that fails to parse is left out
            Object model = null;
            for (int i = 0; i < size; i++) {
                try {
                    // optJSONObject gives null for an element that is not an object, and the
                    // constructor then receives null. An exception thrown inside the constructor
                    // arrives wrapped in InvocationTargetException.
                    model = c.cast(c.getConstructor(JSONObject.class)
                            .newInstance(jArray.optJSONObject(i)));
                    datas.add(model);
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
        return datas;
    }
}
