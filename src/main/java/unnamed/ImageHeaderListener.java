/*
 * Sets up each image decode once its header is read: it asks for sRGB output and applies the
 * shared DecoderSettings. Then, if the DecodeState holds a header callback, it passes that
 * callback's handle with the image's width and height to FlutterJNI.b.
 */
package unnamed;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.util.Size;

import io.flutter.embedding.engine.FlutterJNI;

public final class ImageHeaderListener implements ImageDecoder.OnHeaderDecodedListener {

    public final DecodeState state;

    public ImageHeaderListener(DecodeState state) {
        this.state = state;
    }

    @Override
    public final void onHeaderDecoded(ImageDecoder imageDecoder, ImageDecoder.ImageInfo imageInfo, ImageDecoder.Source source) {
        imageDecoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
        DecoderSettings.applyTo(imageDecoder);
        HeaderCallback callback = this.state.headerCallback;
        // Without a callback only the decoder setup happens.
        if (callback != null) {
            Size size = imageInfo.getSize();
            int width = size.getWidth();
            int height = size.getHeight();
            FlutterJNI.b(callback.handle, width, height);
        }
    }
}
