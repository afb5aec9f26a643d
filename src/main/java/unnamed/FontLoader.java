/*
 * Memory-maps the font file read-only on the executor held in the executor field, then hands the
 * buffer, or the IOException, to the callback.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.concurrent.Executor;

/**
 * Maps the font file on its executor and hands the buffer to the callback.
 */
public final class FontLoader {
    public final Object lock = new Object();
    public Executor executor;
    public final File file;

    public FontLoader(File file) {
        this.file = file;
    }

    public void load(LoadCallback callback) {
        Executor executor;
        // The executor is read under lock, so it must be assigned before load is called.
        synchronized (lock) {
            executor = this.executor;
        }
        executor.execute(() -> {
            // A mapped buffer stays valid after its channel closes, so the callback may keep the
            // buffer beyond this block.
            try (FileChannel channel = FileChannel.open(file.toPath())) {
                callback.onLoaded(channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size()));
            } catch (IOException e) {
                callback.onFailed(e);
            }
        });
    }
}
