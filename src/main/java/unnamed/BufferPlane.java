/*
 * An image plane: a byte buffer and the number of bytes between the starts of its rows.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class BufferPlane implements ImagePlane {
    public final ByteBuffer buffer;
    public final int rowStride;

    /** A full-resolution plane whose rows are rowStride bytes apart. */
    public BufferPlane(int rowStride, ByteBuffer buffer) {
        this.buffer = buffer;
        this.rowStride = rowStride;
    }

    /** A chroma plane of a 4:2:0 image: half the image width, rounded up, per row. */
    public BufferPlane(ByteBuffer buffer, int imageWidth) {
        this.buffer = buffer;
        // Rounding up keeps the last column of an odd width, e.g. width 5 gives (5+1)/2 = 3.
        this.rowStride = (imageWidth + 1) / 2;
    }
}
