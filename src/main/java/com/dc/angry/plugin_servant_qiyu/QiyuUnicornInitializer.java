package com.dc.angry.plugin_servant_qiyu;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * Loads the service window's images through the app's universal image loader.
 */
class QiyuUnicornInitializer implements UnicornImageLoader {
    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        return ImageLoader.getInstance().loadImageSync(uri, new ImageSize(width, height));
    }
}
