package app.probe;

public class Defaults {

    public static double ratio = 0.0;
    public static String name = "";
    public static int limit = 0;
}
