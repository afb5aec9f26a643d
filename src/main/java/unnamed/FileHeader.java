/*
 * Stores and compares a 24-byte header of two ints and two longs. read and write use DataInput and
 * DataOutput, which are big-endian, in the order major, minor, size, modified, so either method
 * can read what the other wrote. Each method closes its stream on both success and failure, and a
 * failure from close is added to the original error as a suppressed exception.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public final class FileHeader {
    public final int major;
    public final int minor;
    public final long size;
    public final long modified;

    public FileHeader(int major, int minor, long size, long modified) {
        this.major = major;
        this.minor = minor;
        this.size = size;
        this.modified = modified;
    }

    /**
     * Reads exactly the first 24 bytes of the file and ignores anything after them. A shorter file
     * makes a read method throw EOFException, and that exception is rethrown once the stream is
     * closed.
     */
    public static FileHeader read(File file) throws IOException {
        DataInputStream dataInputStream = new DataInputStream(new FileInputStream(file));
        try {
            FileHeader fileHeader = new FileHeader(dataInputStream.readInt(), dataInputStream.readInt(), dataInputStream.readLong(), dataInputStream.readLong());
            dataInputStream.close();
            return fileHeader;
        } catch (Throwable error) {
            try {
                dataInputStream.close();
            } catch (Throwable closeError) {
                error.addSuppressed(closeError);
            }
            throw error;
        }
    }

    /**
     * Deletes the file first and ignores the result, so an existing file is replaced by exactly
     * these 24 bytes.
     */
    public final void write(File file) throws IOException {
        file.delete();
        DataOutputStream dataOutputStream = new DataOutputStream(new FileOutputStream(file));
        try {
            dataOutputStream.writeInt(this.major);
            dataOutputStream.writeInt(this.minor);
            dataOutputStream.writeLong(this.size);
            dataOutputStream.writeLong(this.modified);
            dataOutputStream.close();
        } catch (Throwable error) {
            try {
                dataOutputStream.close();
            } catch (Throwable closeError) {
                error.addSuppressed(closeError);
            }
            throw error;
        }
    }

    /**
     * Two headers are equal only when all four fields match. hashCode hashes the same four fields,
     * which keeps it consistent with equals.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof FileHeader) && this.minor == ((FileHeader) other).minor && this.size == ((FileHeader) other).size && this.major == ((FileHeader) other).major && this.modified == ((FileHeader) other).modified;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.minor, this.size, this.major, this.modified);
    }
}
