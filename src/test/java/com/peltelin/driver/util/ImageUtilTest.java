/*
 * Checks that ImageUtil.getSampleOptionsForUri reads an image's bounds through a file Uri. It also
 * checks the sample size it picks. The PNG is written with desktop ImageIO into the app's cache
 * directory, so a real file sits behind the Uri.
 */
package com.peltelin.driver.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.BitmapFactory;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilTest {

    @Test
    public void theBoundsOfAnImageAreReadThroughItsUri() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "photo.png");
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", file);

        // For a 40×20 image and an argument of 10, the options carry the full bounds, 40 and 20,
        // and an inSampleSize of 4.
        BitmapFactory.Options opts = ImageUtil.getSampleOptionsForUri(app, Uri.fromFile(file), 10);
        assertEquals(40, opts.outWidth);
        assertEquals(20, opts.outHeight);
        assertEquals(4, opts.inSampleSize);
    }
}
