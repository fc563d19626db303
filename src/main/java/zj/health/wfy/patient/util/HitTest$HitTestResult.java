/*
 * Plain holder describing which organ a tap hit: its id, name, tag and screen region.
 */
package zj.health.wfy.patient.util;

import android.graphics.Region;

public class HitTest$HitTestResult
{

    public int id;
    public String name;
    public String tag;
    public Region region;
}
