/*
 * One mutable static string shared program-wide, initially empty.
 */
package app.probe;

public class LogTags {
    public static String value = "";
}
