/*
 * Converts degrees to integer millionths of a degree.
 */
package zj.health.wfy.patient.util;

public final class NumberUtils {
    public static int toE6(double degrees) {
        // The cast truncates toward zero: 30.1234567 gives 30123456.
        return (int) (degrees * 1E6);
    }
}
