/*
 * Image with fixed width and height backed by three buffers, each wrapped in a BufferPlane
 * together with the width.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class ThreePlaneImage extends BaseImage {
    public final int width;
    public final int height;
    public final ImagePlane[] planes;

    public ThreePlaneImage(ImageOwner owner, ByteBuffer firstBuffer, ByteBuffer secondBuffer, ByteBuffer thirdBuffer, int width, int height) {
        super(owner);
        // Planes keep the order of the buffer arguments. getPlanes returns this same array, so a
        // change made by one caller is seen by every later caller.
        this.planes = new ImagePlane[]{new BufferPlane(width, firstBuffer), new BufferPlane(secondBuffer, width), new BufferPlane(thirdBuffer, width)};
        this.width = width;
        this.height = height;
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final int getWidth() {
        return this.width;
    }

    @Override
    public final ImagePlane[] getPlanes() {
        return this.planes;
    }
}
