/*
 * An image of known width and height, made of planes and kept with the owner it belongs to.
 */
package unnamed;

public abstract class BaseImage {
    public final ImageOwner owner;

    protected BaseImage(ImageOwner owner) {
        this.owner = owner;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract ImagePlane[] getPlanes();
}
