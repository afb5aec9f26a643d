/*
 * Covers font and cache-file helpers, the text auto-size helper, the image-decode header hook,
 * component registration, and two kinds of TaskRunnable. One TaskRunnable loads a font on an
 * executor; the other builds and refreshes a render node. Every test runs against the Robolectric
 * application context, whose cache directory receives the temporary files. Some checks change
 * global state: the autoSizeEngineBySdkAndPresetSizes test rewrites Build.VERSION.SDK_INT and puts
 * it back, and registrarAndLazyFactory relies on a class's static initializer having run.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.util.Size;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.flutter.embedding.engine.FlutterJNI;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import pro.obleno.omessage.R;

@RunWith(RobolectricTestRunner.class)
public class FontsFilesHoldersTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void fontFilesAndHeaders() throws Exception {
        File file = FontFileUtil.createTempFile(context);
        // The temp name joins the process id, the thread id and a counter. The first call on this
        // thread gets counter 0.
        assertEquals(new File(context.getCacheDir(), ".font" + Process.myPid() + "-" + Process.myTid() + "-0"), file);
        // A second call from the same thread must get the next counter, so names never repeat
        // within a thread.
        assertTrue(FontFileUtil.createTempFile(context).getName().endsWith("-1"));
        Files.write(file.toPath(), "old and longer".getBytes());
        // Copying replaces the whole file. The three new bytes must not leave the tail of the
        // longer old content behind.
        assertTrue(FontFileUtil.copyStream(file, new ByteArrayInputStream("new".getBytes())));
        assertEquals("new", new String(Files.readAllBytes(file.toPath())));
        // reading it throws IOException
        assertFalse(FontFileUtil.copyStream(file, new BufferedInputStream(null)));
        assertTrue(FontFileUtil.copyResource(file, context.getResources(), R.drawable.ic_notification));
        // The copied resource is mapped into a buffer, and its second byte is checked.
        assertEquals('P', FontFileUtil.mapUriToBuffer(context, Uri.fromFile(file)).get(1));
        // Mapping a file that does not exist yields null rather than an exception.
        assertNull(FontFileUtil.mapUriToBuffer(context, Uri.fromFile(new File(file + "-missing"))));

        FileHeader header = new FileHeader(1, 2, 3L, 4L);
        header.write(file);
        // A header written to the file must read back equal to the one written.
        assertEquals(header, FileHeader.read(file));
        // A 23-byte file is too short for a header, so reading it ends in EOFException.
        Files.write(file.toPath(), new byte[23]);
        assertThrows(EOFException.class, () -> FileHeader.read(file));
    }

    @Test
    public void autoSizeEngineBySdkAndPresetSizes() {
        AutoSizeTextView view = new AutoSizeTextView(context);
        // Under the SDK level this test runs with, the helper picks the API 29 engine.
        assertTrue(new AutoSizeHelper(view).engine instanceof Api29SizeEngine);
        // Dropping SDK_INT to 28 before building a second helper makes it choose the default
        // engine.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        DefaultSizeEngine before29 = new AutoSizeHelper(view).engine;
        // SDK_INT is restored before the assertion, so a failing check cannot leave the lowered
        // value for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        assertSame(DefaultSizeEngine.class, before29.getClass());
        // Preset sizes are sorted, duplicates collapse, and values of zero or less are dropped:
        // {3, 1, 3, 0} becomes {1, 3}.
        assertArrayEquals(new int[] {1, 3}, AutoSizeHelper.sanitizePresetSizes(new int[] {3, 1, 3, 0}));
        int[] clean = {2, 5};
        // An array that is already sorted, unique and positive comes back as the very same
        // instance, not a copy.
        assertSame(clean, AutoSizeHelper.sanitizePresetSizes(clean));
    }

    @Test
    public void decodedImageIsSrgbAndSizeReachesEngine() throws Exception {
        DecodeState state = new DecodeState();
        state.headerCallback = new HeaderCallback(42);
        Object[] space = new Object[1];
        // The header listener runs inside the platform decoder's callback. The decoder's private
        // desired colour space is then read by reflection, because there is no getter for it.
        Bitmap bitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(context.getResources(), R.drawable.ic_notification), (decoder, info, source) -> {
            new ImageHeaderListener(state).onHeaderDecoded(decoder, info, source);
            space[0] = ReflectionHelpers.getField(decoder, "mDesiredColorSpace");
        });
        assertEquals(ColorSpace.get(ColorSpace.Named.SRGB), space[0]);
        // The decoded size must be stored under the key that HeaderCallback was given, here 42.
        assertEquals(new Size(bitmap.getWidth(), bitmap.getHeight()), FlutterJNI.imageHeaders.get(42L));
    }

    @Test
    public void registrarAndLazyFactory() throws Exception {
        // Loading the class runs its static initializer, which must register its binding with
        // RegistryHost.
        Class.forName("unnamed.ClientRegistrar");
        IndexedBinding binding = RegistryHost.INSTANCE.bindings.map.get(ClientRegistrar.class);
        assertEquals(13, binding.index);
        assertEquals(3, binding.provider.index);
        ComponentOwner owner = new ComponentOwner() {};
        ComponentConfig config = new ComponentConfig(made -> made);
        // The config's function hands back what it receives, so the factory's result must be the
        // CreationContext it built around the owner.
        CreationContext created = (CreationContext) new LazyFactory(owner, config).get();
        assertSame(owner, created.owner);
    }

    @Test
    public void taskRunnableEmojiFontAndRenderState() throws Exception {
        File font = new File(context.getCacheDir(), "emoji.ttf");
        Files.write(font.toPath(), "font".getBytes());
        BlockingQueue<Object> outcomes = new LinkedBlockingQueue<>();
        LoadCallback callback = new LoadCallback() {
            public void onLoaded(ByteBuffer loaded) {
                outcomes.add(loaded);
            }

            public void onFailed(Throwable error) {
                outcomes.add(error);
            }
        };
        ExecutorService executor = Executors.newFixedThreadPool(1);
        // Tag 9 reads the font file on the executor and hands the bytes to onLoaded.
        new TaskRunnable(new FontConfig(font), callback, executor, 9).run();
        assertEquals('f', ((ByteBuffer) outcomes.poll(5, TimeUnit.SECONDS)).get(0));
        // Waiting for termination only succeeds if the task shut the executor down after loading.
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
        executor = Executors.newFixedThreadPool(1);
        // A fresh executor is needed because the previous one was shut down.
        new TaskRunnable(new FontConfig(new File(font + "-missing")), callback, executor, 9).run();
        // poll without a timeout shows the failure was reported before run returned. The executor
        // is shut down on this path too.
        assertEquals("EmojiCompat font provider not available on this device.", ((Throwable) outcomes.poll()).getMessage());
        assertTrue(executor.isShutdown());

        RenderNode first = new RenderNode(null, null, null, null);
        RenderNode current = new RenderNode(null, null, null, null);
        DefaultSchema schema = new DefaultSchema();
        RenderState state = new RenderState();
        RenderOwner owner = new RenderOwner(new SchemaContext(state, schema));
        Object[] nodes = {first};
        schema.values.put("k", 1);
        // Tag 11 builds a node from the listed entries and records the first node, the current
        // node and a snapshot of the schema values.
        new TaskRunnable(owner, (NodeSource) () -> new ArrayEntryList(nodes), current, 11).run();
        // Changing the array after the run must not change state.entries. The entries are expected
        // to be held apart from this array.
        nodes[0] = current;
        RenderNode built = state.node;
        assertEquals(List.of(first), state.entries);
        assertSame(first, state.firstNode);
        assertSame(current, state.currentNode);
        // The snapshot holds the schema values as they were at build time.
        assertEquals(Map.of("k", 1), built.snapshot);
        schema.values.put("k", 2);
        // A second run with no entries reuses the existing node and only refreshes its snapshot to
        // the new value.
        new TaskRunnable(owner, (NodeSource) () -> new ArrayEntryList(new Object[0]), first, 11).run();
        assertSame(built, state.node);
        assertEquals(Map.of("k", 2), built.snapshot);
    }
}
