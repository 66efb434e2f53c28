package camera;

/**
 * The surface a camera preview is shown on, handed to preview.PreviewController.setPreviewDisplay.
 * No file calls a member of it.
 */
public interface PreviewSurface {
}
