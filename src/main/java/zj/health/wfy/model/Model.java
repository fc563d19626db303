/*
 * Adds a value to Key's label, the pair bound by KeyValueAdapter and
 * ClinicInspectDetailItemAdapter.
 */
package zj.health.wfy.model;

public class Model extends Key {
    public String value;
}
