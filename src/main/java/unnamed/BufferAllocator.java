package unnamed;

/** Hands out the buffers streams load into; nothing is asked of it yet. */
public interface BufferAllocator {
}
