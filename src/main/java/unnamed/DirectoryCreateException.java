/*
 * Kotlin FileSystemException carrying a file, a second file and a reason, all passed unchanged to
 * the parent.
 */
package unnamed;

import java.io.File;

import kotlin.io.FileSystemException;

public final class DirectoryCreateException extends FileSystemException {
    public DirectoryCreateException(File file, File other, String reason) {
        super(file, other, reason);
    }
}
