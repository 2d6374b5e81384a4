// Stand-in for the Qiyu SDK's UnicornImageLoader: the app's loader for the service window's
// images.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {
    Bitmap loadImageSync(String uri, int width, int height);
}
