package app.briralix.scan;

// 用于处理结果
public abstract class TextFilter implements Transforms.Transform<String, String> {
}
