/*
 * A camera that is released asynchronously.
 */
package unnamed;

// A camera (a device): release gives it up; the result completes once it is released.
public interface CameraHandle {
    ListenableResult release();
}
