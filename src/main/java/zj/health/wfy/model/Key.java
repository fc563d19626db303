/*
 * Base for list items shown by a label; Serializable, so every subclass is too.
 */
package zj.health.wfy.model;

import java.io.Serializable;

public class Key implements Serializable {
    public String label;
}
