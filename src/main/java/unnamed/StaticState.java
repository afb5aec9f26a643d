/*
 * Static lock object, paused flag and counter shared by the whole process.
 */
package unnamed;

public abstract class StaticState {

    public static final Object LOCK = new Object();
    public static boolean paused;
    public static int counter;
}
