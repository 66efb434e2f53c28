/*
 * Builds animation decoders. The static factories wrap a file path, a resource id or an asset path
 * in the matching DataSource and pass it to the base class constructor. createDecoder returns a
 * WebPDecoder for whatever source and render listener it receives.
 */
package app.hybrid.decode;

import android.content.Context;

import com.huaxiaozhu.bucket.animation.decode.FrameSeqDecoder;
import com.huaxiaozhu.bucket.webp.decode.WebPDecoder;

import app.hybrid.animation.BaseDecoderFactory;
import app.hybrid.source.AssetSource;
import app.hybrid.source.DataSource;
import app.hybrid.source.FileSource;
import app.hybrid.source.ResourceSource;

public class DecoderFactory extends BaseDecoderFactory {

    public DecoderFactory(DataSource dataSource) {
        super(dataSource);
    }

    public static DecoderFactory ofFile(String filePath) {
        return new DecoderFactory(new FileSource(filePath));
    }

    public static DecoderFactory ofResource(Context context, int resourceId) {
        return new DecoderFactory(new ResourceSource(context, resourceId));
    }

    public static DecoderFactory ofAsset(Context context, String assetPath) {
        return new DecoderFactory(new AssetSource(context, assetPath));
    }

    /**
     * Uses the source passed in as a parameter. Every source type gets the same WebP decoder, so
     * the three factories differ only in where the bytes come from.
     */
    @Override
    public FrameSeqDecoder createDecoder(DataSource dataSource, FrameSeqDecoder.RenderListener readyListener) {
        return new WebPDecoder(dataSource, readyListener);
    }
}
