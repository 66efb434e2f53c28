package animation;

import android.content.Context;

import com.huaxiaozhu.bucket.animation.decode.FrameSeqDecoder;
import com.huaxiaozhu.bucket.apng.decode.APNGDecoder;

import decoder.BaseDecoderFactory;
import source.AssetSource;
import source.DataSource;
import source.FileSource;
import source.ResourceSource;

/**
 * 帧序列解码工厂类
 */
public class SeqDecoderFactory extends BaseDecoderFactory {

    public SeqDecoderFactory(DataSource dataSource) {
        super(dataSource);
    }

    /**
     * 从文件创建序列解码工厂
     *
     * @param filePath 文件路径
     * @return SeqDecoderFactory 解码工厂实例
     */
    public static SeqDecoderFactory fromFile(String filePath) {
        // Each factory method only wraps the location in a DataSource; nothing is read until a
        // decoder is created.
        return new SeqDecoderFactory(new FileSource(filePath));
    }

    /**
     * 从资源文件创建序列解码工厂
     *
     * @param context 上下文
     * @param resId 资源ID
     * @return SeqDecoderFactory 解码工厂实例
     */
    public static SeqDecoderFactory fromResource(Context context, int resId) {
        return new SeqDecoderFactory(new ResourceSource(context, resId));
    }

    /**
     * 从Asset资源创建序列解码工厂
     *
     * @param context 上下文
     * @param assetName asset资源名称
     * @return SeqDecoderFactory 解码工厂实例
     */
    public static SeqDecoderFactory fromAsset(final Context context, String assetName) {
        return new SeqDecoderFactory(new AssetSource(context, assetName));
    }

    @Override
    public FrameSeqDecoder create(DataSource dataSource, FrameSeqDecoder.RenderListener renderListener) {
        // Every source is decoded as APNG, whichever factory method built it.
        return new APNGDecoder(dataSource, renderListener);
    }
}
