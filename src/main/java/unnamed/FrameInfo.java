package unnamed;

// What the camera tells about a frame: how far it is turned from upright.
public record FrameInfo(int rotationDegrees) {
}
