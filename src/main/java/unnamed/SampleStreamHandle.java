package unnamed;

/** A stream of samples that a period hands out for one selection. */
public interface SampleStreamHandle {
}
